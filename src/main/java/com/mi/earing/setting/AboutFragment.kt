/*
 * Runs the about page: it inflates the layout, wires the title bar's back action and three
 * tappable rows, and sets the version text. Two rows open agreement screens, and the third sends
 * an implicit intent that falls back to a toast when nothing handles it. Views come from an
 * id-to-view cache that fills lazily and is emptied in onDestroyView, so a recreated view never
 * gets old entries.
 */
package com.mi.earing.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.mi.earing.EulaActivity
import com.mi.earing.R
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.base.utils.guard.ClickThrottle
import com.mi.earing.ui.fragment.BaseFragment
import com.mi.earing.ui.widget.TitleBarLayout

import java.util.HashMap

import org.jetbrains.anko.onClick

class AboutFragment : BaseFragment() {
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_about_us, container, false)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
	}

	/****************
	 *
	 * 发起添加QQ群流程
	 *
	 * @return 返回true表示呼起手Q成功，返回false表示呼起失败
	 */
	fun joinQQGroup(): Boolean {
		var key = "YOUR_QQ_GROUP_KEY"
		var intent = Intent()
		// The key goes inside a query parameter that is already percent-encoded, so it must be
		// URL-safe itself; no component is set, so any app that claims the scheme may receive the
		// intent.
		intent.data = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$key")
		// startActivity throws when no activity resolves the intent; the catch turns that into a
		// false result and a toast instead of a crash.
		try {
			startActivity(intent)
			init()
			return true
		} catch (e: Exception) {
			// 未安装手Q或安装的版本不支持
			ToastUtils.showShort("未安装手机QQ或安装的版本不支持")
			return false
		}
	}


	override fun onBackPressedSupport(): Boolean {
		closePage()
		// Returning true consumes the back press, so the default back handling does not run after
		// closePage.
		return true
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		(findCachedView(R.id.title_bar) as TitleBarLayout).setLeftAction { closePage() }
		(findCachedView(R.id.userAgreement) as LinearLayout).onClick({
			// activity is null once the fragment is detached, so it is read once and checked
			// before the intent is built; fast repeat taps are dropped by the throttle.
			val preActivity = activity
			if (null != preActivity && !ClickThrottle.isFastClick())  {
				startActivity(EulaActivity.createUserAgreementIntent(preActivity))
			}
		})
		(findCachedView(R.id.privacy) as LinearLayout).onClick({
			val preActivity = activity
			if (null != preActivity && !ClickThrottle.isFastClick()) {
				startActivity(EulaActivity.createPrivacyClauseIntent(preActivity))
			}
		})
		(findCachedView(R.id.rl_qq) as RelativeLayout).onClick({
			joinQQGroup()
		})
		(findCachedView(R.id.tv_version) as TextView).text = "V1.5.0"
	}

	private var viewCache: HashMap<Int, View>? = null

	fun clearViewCache() {
		viewCache?.clear()
	}

	fun findCachedView(idRes: Int): View? {
		if (viewCache == null) {
			viewCache = HashMap()
		}
		// A hit returns the cached view. A miss searches the current root and caches only non-null
		// results, so an id not in the layout is searched again on every call, and before
		// onCreateView (view null) the result is null.
		return viewCache?.get(idRes) ?: view?.findViewById<View>(idRes)?.apply {
			viewCache?.set(idRes, this)
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		clearViewCache()
	}
}
