/*
 * Routable host screen that embeds a HomeFragment as the root of its tab container and hands its
 * own arguments down to it. On first creation it builds the HomeFragment through a factory and
 * loads it. After recreation it looks up the existing instance instead of adding a second one.
 * Later setArguments calls are forwarded to the HomeFragment, and the back key needs two presses
 * within three seconds before the base class handles it.
 */
package com.mi.earing.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.mi.earing.MainApp
import com.mi.earing.R
import com.mi.earing.base.constant.FloatPlayConfigState
import com.mi.earing.base.utils.ToastUtils

@Route(path = "/view/tabHost")
class TabHostFragment : BaseFragment() {

    @JvmField
    @Autowired(name= TARGET_TAB_KEY)
    var targetTab: String? = ""

    @JvmField
    @Autowired(name= SUB_KEY)
    var sub: String? = ""

    override var mBaiduStatEvent: Boolean = false

    companion object {

        private const val TAG = "TabHostFragment"
        
        const val TARGET_TAB_KEY = "targetTab"

        const val SUB_KEY = "sub"
    }

    private var keyBackTime: Long = 0
    private var homeFragment: HomeFragment? = null

    /**
     * Records the bottom tab bar height through setBottomHeight before reporting CAN_SHOW.
     */
    override fun defaultFloatPlayConfigState(): FloatPlayConfigState {
        setBottomHeight(MainApp.instance.resources.getDimension(R.dimen.bottom_tab_height))
        return FloatPlayConfigState.CAN_SHOW
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tab_host, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A null state means first creation. On recreation the fragment manager already holds the
        // HomeFragment, so it is found rather than loaded again.
        if (savedInstanceState == null) {
            homeFragment = HomeFragmentFactory.newInstance(arguments)
            if (arguments != null) {
                homeFragment!!.arguments = arguments
            }
            loadRootFragment(R.id.tab_host_container, homeFragment!!)
        } else {
            homeFragment = findFragment(HomeFragment::class.java)
            if (arguments != null) {
                homeFragment?.arguments = arguments
            }
        }
    }

    override fun onBackPressedSupport(): Boolean {
        val time = System.currentTimeMillis()
        // Example: the first press (keyBackTime 0) shows a toast and is consumed. A second press
        // 2000 ms later reaches super, while one 3500 ms later shows the toast again and restarts
        // the window.
        if (time - keyBackTime > 3000 || keyBackTime == 0L) {
            keyBackTime = System.currentTimeMillis()
            ToastUtils.show("\u518d\u6309\u4e00\u6b21\u9000\u51fa")
            return true
        }

        return super.onBackPressedSupport()
    }

    override fun setArguments(bundle: Bundle?) {
        super.setArguments(bundle)
        // homeFragment is null before onActivityCreated, so a bundle set that early only becomes
        // this fragment's arguments, which onActivityCreated later passes on.
        homeFragment?.onNewBundle(bundle)
    }
    
}
