/*
 * Lets the user turn push notifications on or off. After the view exists, it reads a stored guid,
 * sets the switch from the saved push_switch preference and sends taps to PushSwitchClickListener.
 * With no saved preference, the switch shows on and an on-request is sent with force set. Each
 * request goes through the ViewModel, and its reply comes back on a LiveData that is observed
 * again for each request.
 */
package com.mi.earing.setting

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.kyleduo.switchbutton.SwitchButton
import com.mi.earing.R
import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.setting.data.PushStatusType
import com.mi.earing.setting.viewmodel.PushMessageManagerViewModel
import com.mi.earing.ui.fragment.BaseFragment
import com.mi.earing.ui.widget.TitleBarLayout

import java.util.HashMap

class PushMessageManagerFragment : BaseFragment() {

	private var guid: String = ""
	companion object {
		private const val TAG = "PushMessageManagerFragment"
		// 当前推送状态SharedPreference存储命名PUSH_SWITCH_KEY
		const val PUSH_SWITCH_KEY = "push_switch"
	}

	private var viewModel: PushMessageManagerViewModel? = null

	private fun initPushSwitch() {
		// When nothing is stored, guid is an empty string, and that value is what every later
		// request sends.
		guid = PreferenceHelper.getString("guid", "")
		queryPushSwitch()
		(findCachedView(R.id.pushSwitch) as SwitchButton).setOnClickListener(PushSwitchClickListener(this))
	}

	private fun queryPushSwitch() {
		when (PreferenceHelper.contains(PUSH_SWITCH_KEY)) {
			true -> (findCachedView(R.id.pushSwitch) as SwitchButton).setChecked(PreferenceHelper.getBoolean(PUSH_SWITCH_KEY, true))
			false -> {
				(findCachedView(R.id.pushSwitch) as SwitchButton).setChecked(true)
				// 默认开启Push
				setPushSwitch(true, true)
			}
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_push_message_manager, container, false)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// This is created in onCreate because setPushSwitch asserts it with !!. It is scoped to
		// this fragment, so it outlives configuration changes.
		viewModel = ViewModelProviders.of(this).get(PushMessageManagerViewModel::class.java)
	}

	override fun onBackPressedSupport(): Boolean {
		closePage()
		return true
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		(findCachedView(R.id.title_bar) as TitleBarLayout).setLeftAction { closePage() }
		initPushSwitch()
	}

	/****
	 * 设置推送开关状态
	 */
	internal fun setPushSwitch(isChecked: Boolean, force: Boolean = false) {
		val actionType = if (isChecked) PushStatusType.SWITCH_ON.type else PushStatusType.SWITCH_OFF.type
		// Dropping earlier observers stops one reply from being handled by several
		// PushSwitchObservers made for older taps.
		viewModel!!.pushSwitchResult.removeObservers(this)
		// A value already held is the previous request's reply, which a new observer gets at once.
		var stale = viewModel!!.pushSwitchResult.value != null
		viewModel!!.setPushSwitch(guid, actionType)
		val observer = PushSwitchObserver(this, isChecked, force)
		// Example: an earlier reply is held, so stale starts true, the immediate replay is skipped
		// and clears the flag, and the next emission (this request's reply) reaches the observer.
		// With no held value, the first emission goes straight through.
		viewModel!!.pushSwitchResult.observe(this, Observer {
			if (!stale) observer.onChanged(it)
			stale = false
		})
	}

	private var viewCache: HashMap<Int, View>? = null

	fun clearViewCache() {
		viewCache?.clear()
	}

	fun findCachedView(idRes: Int): View? {
		if (viewCache == null) {
			viewCache = HashMap()
		}
		return viewCache?.get(idRes) ?: view?.findViewById<View>(idRes)?.apply {
			viewCache?.set(idRes, this)
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		clearViewCache()
	}
}
