package com.mi.earing

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.mi.earing.audioplay.AudioPlayFragment
import com.mi.earing.base.log.Logger
import com.mi.earing.base.rx.io
import com.mi.earing.history.repository.HistoryRepository
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.router.Router
import com.mi.earing.ui.fragment.BaseFragment

/**
 * The main activity's page holder (ContentFragmentFactory, argument "intent" = the launch intent).
 * Its first child is the tab host (/view/tabHost); the page of a route (<scheme>://main/view/...,
 * router.Router) opens on top of the pages it holds, from the launch intent or a later one
 * (handleNewIntent). Back pops its pages; when the last one goes, the activity ends.
 */
class ContentFragment : BaseFragment() {

    override var mBaiduStatEvent: Boolean = false

    /** The page on top of this holder's pages, null before the first one is loaded. */
    val topChildFragment: BaseFragment?
        get() = getTopFragment() as? BaseFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FrameLayout(inflater.context).apply { id = R.id.content_container }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        childFragmentManager.addOnBackStackChangedListener(BackStackListener(this))
        // With nothing to play (a new process), the start takes up the last item of the history.
        if (!DataContainer.hasPlayable()) {
            HistoryRepository.getInstance().loadDataFromDb(1).compose(io())
                    .subscribe(PlayFirstHistoryAction(savedInstanceState), LogErrorAction)
        }
        // After a restore the child fragment manager holds the pages already.
        if (savedInstanceState != null) return
        Router.instance.createFragment(Uri.EMPTY)?.let { loadRootFragment(R.id.content_container, it) }
        arguments?.getParcelable<Intent>("intent")?.let { handleNewIntent(it) }
    }

    /** Opens the page of the intent's route; the tab host's own route gives it the new arguments. */
    fun handleNewIntent(intent: Intent) {
        val uri = intent.data ?: return
        Logger.i(TAG, "handleNewIntent: $uri")
        if (uri.path.isNullOrEmpty() || uri.path == TAB_HOST) {
            while (childFragmentManager.backStackEntryCount > 1) childFragmentManager.popBackStackImmediate()
            topChildFragment?.arguments = Router.instance.createFragment(uri)?.arguments
            return
        }
        val target = Router.instance.createFragment(uri) ?: return
        val task = ChildFragmentOpener(this, true, target.arguments, target)
        supportDelegate.post(Runnable {
            task.performOpen()
            // The player page plays a link's audio id only from a new bundle: once open, it gets the
            // link's arguments as Fragmentation delivers one.
            if (target is AudioPlayFragment) supportDelegate.post(Runnable {
                childFragmentManager.executePendingTransactions()
                target.onNewBundle(target.arguments)
            })
        })
    }

    /** A page opens from the one on top when the stack is kept and there is one. */
    fun shouldStartFromTopChild(keepStack: Boolean, arguments: Bundle?): Boolean {
        Logger.i(TAG, "open ${arguments?.keySet()} keepStack=$keepStack")
        return keepStack && topChildFragment != null
    }

    /** Opens target above from, or as this holder's first page when there is no page yet. */
    fun startChildForResult(from: BaseFragment?, target: BaseFragment, requestCode: Int) {
        if (from == null) {
            loadRootFragment(R.id.content_container, target)
        } else {
            from.startForResult(target, requestCode)
        }
    }

    override fun onBackPressedSupport(): Boolean {
        if (childFragmentManager.backStackEntryCount > 1) {
            supportDelegate.popChild()
            return true
        }
        return super.onBackPressedSupport()
    }

    companion object {
        private const val TAG = "ContentFragment"
        private const val TAB_HOST = "/view/tabHost"
    }
}
