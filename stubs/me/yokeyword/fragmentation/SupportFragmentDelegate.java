// Stand-in for Fragmentation 1.3.x (me.yokeyword:fragmentation, not served): what a support
// fragment forwards its lifecycle and navigation to. It works out when the fragment becomes visible
// to the user or stops being so (resumed, not hidden, user-visible hint, parent visible), calls
// onLazyInitView before the first onSupportVisible, and does the fragment transactions on the
// support FragmentManager (see TransactionDelegate).
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragmentDelegate {
    private static final android.os.Handler MAIN = new android.os.Handler(android.os.Looper.getMainLooper());

    private final ISupportFragment support;
    private final Fragment fragment;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FragmentActivity activity;
    private FragmentAnimator fragmentAnimator;
    private boolean supportVisible;
    private boolean lazyInitDone;
    private Bundle savedState;
    Bundle newBundle;

    public SupportFragmentDelegate(ISupportFragment support) {
        this.support = support;
        this.fragment = (Fragment) support;
    }

    public ExtraTransaction extraTransaction() {
        // This returns an ExtraTransaction with no members, so nothing can be set or started
        // through it; in Fragmentation it is a builder for a tag, custom animations and shared
        // elements that then starts or loads fragments.
        return new ExtraTransaction();
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void onAttach(Activity activity) {
        // Any activity that is not a FragmentActivity is passed over silently and leaves activity
        // null, whereas Fragmentation throws when the activity does not implement
        // ISupportActivity.
        if (activity instanceof FragmentActivity) this.activity = (FragmentActivity) activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        savedState = savedInstanceState;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        // onEnterAnimationEnd runs as the next main-looper message, since no enter animation plays
        // here; in Fragmentation it fires once the enter animation has ended.
        post(() -> support.onEnterAnimationEnd(savedInstanceState));
    }

    public void onResume() {
        if (!supportVisible && shouldBeVisible()) dispatchSupportVisible(true);
    }

    public void onPause() {
        if (supportVisible) dispatchSupportVisible(false);
    }

    public void onHiddenChanged(boolean hidden) {
        if (!fragment.isResumed()) return;
        if (hidden == supportVisible) dispatchSupportVisible(!hidden && shouldBeVisible());
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!fragment.isResumed()) return;
        if (isVisibleToUser != supportVisible) dispatchSupportVisible(isVisibleToUser && shouldBeVisible());
    }

    /**
     * This saves nothing, whereas Fragmentation stores the fragment's hidden state and animator
     * here and restores them when the fragment is re-created.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
        TransactionDelegate.deliverResult(fragment);
    }

    /** Hooks the fragment's own callbacks forward to; the dispatch happens in this class. */
    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
        hideSoftInput();
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    public void onNewBundle(Bundle args) {
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public boolean onBackPressedSupport() {
        return false;
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    public void putNewBundle(Bundle newBundle) {
        this.newBundle = newBundle;
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        Bundle args = fragment.getArguments();
        Bundle record = args == null ? null : args.getBundle(TransactionDelegate.ARG_RESULT_RECORD);
        if (record == null) return;
        record.putInt(TransactionDelegate.KEY_RESULT_CODE, resultCode);
        record.putBundle(TransactionDelegate.KEY_DATA, bundle);
    }

    private boolean shouldBeVisible() {
        if (fragment.isHidden() || !fragment.getUserVisibleHint() || !fragment.isResumed()) return false;
        Fragment parent = fragment.getParentFragment();
        return !(parent instanceof ISupportFragment) || ((ISupportFragment) parent).isSupportVisible();
    }

    public void dispatchSupportVisible(boolean visible) {
        if (visible == supportVisible) return;
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                support.onLazyInitView(savedState);
            }
            support.onSupportVisible();
        } else {
            support.onSupportInvisible();
        }
        if (!fragment.isAdded()) return;
        List<Fragment> children = fragment.getChildFragmentManager().getFragments();
        for (Fragment child : children) {
            if (child instanceof ISupportFragment) {
                SupportFragmentDelegate delegate = ((ISupportFragment) child).getSupportDelegate();
                if (visible) delegate.onResume();
                else delegate.onPause();
            }
        }
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) fragmentAnimator = support.onCreateFragmentAnimator();
        return fragmentAnimator;
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.fragmentAnimator = fragmentAnimator;
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    /**
     * This always returns null, so the FragmentAnimator is never played; Fragmentation builds the
     * enter, exit and pop animations from it here.
     */
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    public void enqueueAction(Runnable runnable) {
        handler.post(runnable);
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void hideSoftInput() {
        View view = fragment.getView();
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showSoftInput(View view) {
        if (view == null) return;
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, true, false);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        // allowAnimation is ignored here; in Fragmentation it decides whether the root fragment's
        // enter animation plays.
        TransactionDelegate.loadRoot(fragment.getChildFragmentManager(), containerId, toFragment, addToBackStack);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        TransactionDelegate.loadMultipleRoot(fragment.getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment) {
        showHideFragment(showFragment, null);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        TransactionDelegate.showHide(fragment.getChildFragmentManager(), showFragment, hideFragment);
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    /** As the library's action queue does, the start runs as the main looper's next message. */
    public void start(final ISupportFragment toFragment, final int launchMode) {
        MAIN.post(() -> TransactionDelegate.start(fragment, toFragment, -1, launchMode, true));
    }

    public void startForResult(final ISupportFragment toFragment, final int requestCode) {
        MAIN.post(() -> TransactionDelegate.start(fragment, toFragment, requestCode, ISupportFragment.STANDARD, true));
    }

    /** Starts toFragment and takes this fragment off the stack. */
    public void startWithPop(ISupportFragment toFragment) {
        android.support.v4.app.FragmentManager fm = fragment.getFragmentManager();
        if (fm == null) return;
        int containerId = TransactionDelegate.containerOf(fragment);
        fm.popBackStackImmediate();
        Fragment to = (Fragment) toFragment;
        TransactionDelegate.args(to).putInt(TransactionDelegate.ARG_CONTAINER, containerId);
        fm.beginTransaction().add(containerId, to, TransactionDelegate.tagOf(to))
                .addToBackStack(TransactionDelegate.tagOf(to)).commitAllowingStateLoss();
    }

    /** Puts toFragment in this fragment's place (in its container). */
    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        android.support.v4.app.FragmentManager fm = fragment.getFragmentManager();
        if (fm == null) return;
        int containerId = TransactionDelegate.containerOf(fragment);
        Fragment to = (Fragment) toFragment;
        TransactionDelegate.args(to).putInt(TransactionDelegate.ARG_CONTAINER, containerId);
        android.support.v4.app.FragmentTransaction ft =
                fm.beginTransaction().replace(containerId, to, TransactionDelegate.tagOf(to));
        if (addToBackStack) ft.addToBackStack(TransactionDelegate.tagOf(to));
        ft.commitAllowingStateLoss();
    }

    public void pop() {
        TransactionDelegate.pop(fragment.getFragmentManager());
    }

    public void popChild() {
        TransactionDelegate.pop(fragment.getChildFragmentManager());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(targetFragmentClass, includeTargetFragment, null);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        TransactionDelegate.popTo(fragment.getFragmentManager(), targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        // popAnim is ignored here; in Fragmentation it is the animation played for this pop.
        popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popToChild(targetFragmentClass, includeTargetFragment, null);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        TransactionDelegate.popTo(fragment.getChildFragmentManager(), targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        // popAnim is ignored here as well, unlike in Fragmentation.
        popToChild(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }
}
