/*
 * Makes a support-library Fragment act as an ISupportFragment by forwarding lifecycle callbacks,
 * navigation calls and result handling to one SupportFragmentDelegate built around the fragment
 * itself. The lifecycle overrides call super and the delegate in a fixed order: creation-side
 * callbacks call super first, and destruction-side callbacks call the delegate first. Navigation
 * helpers such as loadFragment, startFragment, popTo and popToChild are thin renamings of delegate
 * methods. Lookups go through SupportHelper, against either the fragment manager this fragment
 * sits in or its child fragment manager. The activity field is filled from the delegate on attach
 * and read by getTopFragmentOfActivity.
 */
package com.mi.earing;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;

import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.SupportHelper;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class BaseFragment2 extends Fragment implements ISupportFragment {

    /**
     * Created during field initialization with this fragment as its owner, so it exists before any
     * lifecycle callback arrives. Every override below routes through this one instance, so they
     * all share whatever state it keeps.
     */
    final SupportFragmentDelegate supportDelegate = new SupportFragmentDelegate(this);

    /**
     * Null until onAttach(Activity) runs. It is taken from the delegate rather than from the
     * callback parameter, so it matches the activity the delegate uses.
     */
    protected FragmentActivity activity;

    public BaseFragment2 getPreFragment() {
        // Casts the fragment below this one to BaseFragment2. A previous fragment of another
        // ISupportFragment type makes the cast throw ClassCastException, while a null result
        // passes through as null.
        return (BaseFragment2) SupportHelper.getPreFragment(this);
    }

    public BaseFragment2 getTopFragment() {
        // Searches the child fragment manager, so the result is the top fragment nested inside
        // this one, not the top fragment of the activity.
        return (BaseFragment2) SupportHelper.getTopFragment(getChildFragmentManager());
    }

    public BaseFragment2 getTopFragmentOfActivity() {
        // activity is assigned only in onAttach(Activity), so calling this before attach throws
        // NullPointerException.
        return (BaseFragment2) SupportHelper.getTopFragment(activity.getSupportFragmentManager());
    }

    /**
     * This no-argument hook only hides the soft keyboard. It is separate from
     * onLazyInitView(Bundle), the interface callback that is forwarded to the delegate.
     */
    protected void onLazyInitView() {
        supportDelegate.hideSoftInput();
    }

    public void dispatchSupportVisible() {
        // Both dispatchers call the same delegate method and differ only in the flag: true here,
        // false in dispatchSupportInvisible.
        supportDelegate.dispatchSupportVisible(true);
    }

    public void dispatchSupportInvisible() {
        supportDelegate.dispatchSupportVisible(false);
    }

    @Override
    public void onNewBundle(Bundle bundle) {
        supportDelegate.onNewBundle(bundle);
    }

    @Override
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        supportDelegate.setFragmentAnimator(fragmentAnimator);
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return supportDelegate.getFragmentAnimator();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return supportDelegate.onCreateFragmentAnimator();
    }

    public void loadFragment(int containerId, ISupportFragment toFragment) {
        // This overload passes no back-stack or animation flags and leaves those choices to the
        // delegate's two-argument loadRootFragment.
        supportDelegate.loadRootFragment(containerId, toFragment);
    }

    public void loadFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        supportDelegate.loadRootFragment(containerId, toFragment, addToBackStack, allowAnimation);
    }

    public void loadFragments(int containerId, int showPosition, ISupportFragment... toFragments) {
        supportDelegate.loadMultipleRootFragment(containerId, showPosition, toFragments);
    }

    public void startFragment(ISupportFragment toFragment) {
        supportDelegate.start(toFragment);
    }

    public void switchFragment(ISupportFragment fromFragment, ISupportFragment toFragment) {
        supportDelegate.showHideFragment(fromFragment, toFragment);
    }

    /**
     * Only accepts BaseFragment2. pushFragment below makes the same delegate call for any
     * ISupportFragment.
     */
    public void startWithPop(BaseFragment2 toFragment) {
        supportDelegate.startWithPop(toFragment);
    }

    public void startFragmentForResult(ISupportFragment toFragment, int requestCode) {
        // requestCode is returned to this fragment's onFragmentResult together with the result
        // that the started fragment sets.
        supportDelegate.startForResult(toFragment, requestCode);
    }

    public void startBaseFragment(BaseFragment2 fromFragment, int resultCode) {
        // Passes resultCode to the delegate as the request code of startForResult, the same call
        // that startFragmentForResult makes.
        supportDelegate.startForResult(fromFragment, resultCode);
    }

    @Override
    public void setFragmentResult(int requestCode, Bundle data) {
        supportDelegate.setFragmentResult(requestCode, data);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        supportDelegate.onFragmentResult(requestCode, resultCode, data);
    }

    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        supportDelegate.replaceFragment(toFragment, addToBackStack);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        // The popToChild and popTo overloads only add an after-pop Runnable and then a pop
        // animation, and each is passed unchanged to the delegate overload with the same
        // arguments.
        supportDelegate.popToChild(targetFragmentClass, includeTargetFragment);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        supportDelegate.popToChild(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnim);
    }

    public void pushFragment(ISupportFragment fragment) {
        supportDelegate.startWithPop(fragment);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        supportDelegate.popToChild(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        supportDelegate.popTo(targetFragmentClass, includeTargetFragment);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        supportDelegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        supportDelegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnim);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return supportDelegate.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void enqueueAction(Runnable runnable) {
        supportDelegate.enqueueAction(runnable);
    }

    @Override
    public void post(Runnable runnable) {
        supportDelegate.post(runnable);
    }

    @Override
    public boolean onBackPressedSupport() {
        return supportDelegate.onBackPressedSupport();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // super runs first, and the delegate then receives the same bundle.
        supportDelegate.onSaveInstanceState(savedInstanceState);
    }

    protected void onViewInitialized(View view) {
        supportDelegate.showSoftInput(view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume call super before the delegate, so the delegate runs after the
        // framework has already changed state.
        supportDelegate.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        supportDelegate.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean hidden) {
        super.setUserVisibleHint(hidden);
        // super records the value before the delegate sees it.
        supportDelegate.setUserVisibleHint(hidden);
    }

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return supportDelegate;
    }

    @Override
    public ExtraTransaction extraTransaction() {
        return supportDelegate.extraTransaction();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        supportDelegate.onAttach(activity);
        // Read only after delegate.onAttach, so the delegate has already been handed the activity
        // when it is asked for it.
        this.activity = supportDelegate.getActivity();
    }

    @Override
    public void onDestroy() {
        // The delegate is torn down before super.onDestroy, which reverses the super-first order
        // used by onCreate and onActivityCreated.
        supportDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // As in onDestroy(), the delegate runs before super.
        supportDelegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void putNewBundle(Bundle savedInstanceState) {
        supportDelegate.putNewBundle(savedInstanceState);
    }

    @Override
    public final boolean isSupportVisible() {
        // Declared final, so subclasses cannot change how visibility is reported; the answer
        // always comes from the delegate.
        return supportDelegate.isSupportVisible();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle outState) {
        supportDelegate.onLazyInitView(outState);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        supportDelegate.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle outState) {
        super.onActivityCreated(outState);
        supportDelegate.onActivityCreated(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle outState) {
        super.onCreate(outState);
        // super.onCreate completes before the delegate gets the saved bundle.
        supportDelegate.onCreate(outState);
    }

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        super.onHiddenChanged(isVisibleToUser);
        supportDelegate.onHiddenChanged(isVisibleToUser);
    }

    @Override
    public void onSupportInvisible() {
        supportDelegate.onSupportInvisible();
    }

    @Override
    public void onSupportVisible() {
        supportDelegate.onSupportVisible();
    }

    // Looks the fragment up in the fragment manager this fragment belongs to
    public <T extends BaseFragment2> T findChildFragment(Class<T> fragmentClass) {
        // T erases to BaseFragment2, so only that cast is checked here. A mismatch between
        // BaseFragment2 subclasses shows up later, at the point where the caller assigns the
        // result.
        return (T) SupportHelper.findFragment(getFragmentManager(), fragmentClass);
    }

    // Looks the fragment up in the child fragment manager
    public <T extends BaseFragment2> T findFragment(Class<T> fragmentClass) {
        // Same unchecked cast as findChildFragment, but the search covers only fragments nested in
        // this one.
        return (T) SupportHelper.findFragment(getChildFragmentManager(), fragmentClass);
    }
}
