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

/**
 * Fragment that forwards its lifecycle callbacks and navigation calls to a
 * SupportFragmentDelegate. Subclasses that override a callback must keep the forwarding, or the
 * delegate's stack state drifts from the real fragments.
 */
public class BaseFragment2 extends Fragment implements ISupportFragment {

    /**
     * Built from this fragment at construction, so the delegate exists before any lifecycle
     * callback reaches it.
     */
    final SupportFragmentDelegate supportDelegate = new SupportFragmentDelegate(this);

    protected FragmentActivity activity;

    public BaseFragment2 getPreFragment() {
        // A non-null result that is not a BaseFragment2 makes this cast throw ClassCastException.
        // The same applies to the other lookups below.
        return (BaseFragment2) SupportHelper.a(this);
    }

    public BaseFragment2 getTopFragment() {
        return (BaseFragment2) SupportHelper.c(C());
    }

    public BaseFragment2 getTopFragmentOfActivity() {
        // activity is assigned only in a(Activity), so calling this before attach throws
        // NullPointerException.
        return (BaseFragment2) SupportHelper.c(activity.getSupportFragmentManager());
    }

    protected void onLazyInitView() {
        supportDelegate.g();
    }

    public void dispatchSupportVisible() {
        supportDelegate.q();
    }

    public void dispatchSupportInvisible() {
        supportDelegate.r();
    }

    @Override
    public void a(Bundle bundle) {
        supportDelegate.e(bundle);
    }

    @Override
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        supportDelegate.a(fragmentAnimator);
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return supportDelegate.e();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return supportDelegate.j();
    }

    public void loadFragment(int containerId, ISupportFragment toFragment) {
        supportDelegate.a(containerId, toFragment);
    }

    public void loadFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        supportDelegate.a(containerId, toFragment, addToBackStack, allowAnimation);
    }

    public void loadFragments(int containerId, int showPosition, ISupportFragment... toFragments) {
        supportDelegate.a(containerId, showPosition, toFragments);
    }

    public void startFragment(ISupportFragment toFragment) {
        supportDelegate.a(toFragment);
    }

    public void switchFragment(ISupportFragment fromFragment, ISupportFragment toFragment) {
        supportDelegate.a(fromFragment, toFragment);
    }

    public void startWithPop(BaseFragment2 toFragment) {
        supportDelegate.b(toFragment);
    }

    public void startFragmentForResult(ISupportFragment toFragment, int requestCode) {
        supportDelegate.a(toFragment, requestCode);
    }

    public void startBaseFragment(BaseFragment2 fromFragment, int resultCode) {
        supportDelegate.d(fromFragment, resultCode);
    }

    @Override
    public void a(int requestCode, Bundle data) {
        supportDelegate.a(requestCode, data);
    }

    @Override
    public void a(int requestCode, int resultCode, Bundle data) {
        supportDelegate.a(requestCode, resultCode, data);
    }

    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        supportDelegate.b(toFragment, addToBackStack);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        supportDelegate.b(targetFragmentClass, includeTargetFragment);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        supportDelegate.b(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnim);
    }

    public void pushFragment(ISupportFragment fragment) {
        supportDelegate.e(fragment);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        supportDelegate.b(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        supportDelegate.a(targetFragmentClass, includeTargetFragment);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        supportDelegate.a(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        supportDelegate.a(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnim);
    }

    @Override
    public Animation a(int transit, boolean enter, int nextAnim) {
        return supportDelegate.a(transit, enter, nextAnim);
    }

    @Override
    public void a(Runnable runnable) {
        supportDelegate.a(runnable);
    }

    @Override
    public void post(Runnable runnable) {
        supportDelegate.b(runnable);
    }

    @Override
    public boolean onBackPressedSupport() {
        return supportDelegate.i();
    }

    @Override
    public void i(Bundle savedInstanceState) {
        super.i(savedInstanceState);
        // Super runs first, then the delegate. The delegate sees state the framework has already
        // restored.
        supportDelegate.f(savedInstanceState);
    }

    protected void onViewInitialized(View view) {
        supportDelegate.b(view);
    }

    @Override
    public void xa() {
        super.xa();
        supportDelegate.m();
    }

    @Override
    public void ya() {
        super.ya();
        supportDelegate.n();
    }

    @Override
    public void l(boolean hidden) {
        super.l(hidden);
        supportDelegate.b(hidden);
    }

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        // Returns the shared instance, so callers act on the same state as this fragment.
        return supportDelegate;
    }

    @Override
    public ExtraTransaction extraTransaction() {
        return supportDelegate.a();
    }

    @Override
    public void a(Activity activity) {
        super.a(activity);
        supportDelegate.a(activity);
        // Read from the delegate only after both super and the delegate have handled the attach.
        this.activity = supportDelegate.b();
    }

    @Override
    public void ta() {
        // The delegate is notified before super here, the reverse of the attach and create
        // callbacks.
        supportDelegate.k();
        super.ta();
    }

    @Override
    public void va() {
        // As in ta(), the delegate runs before super.
        supportDelegate.l();
        super.va();
    }

    @Override
    public void b(Bundle savedInstanceState) {
        // No super call: the delegate alone handles this callback. The same holds for the other
        // overrides below that omit super.
        supportDelegate.g(savedInstanceState);
    }

    @Override
    public final boolean m() {
        // Final, so subclasses cannot bypass the delegate's answer.
        return supportDelegate.h();
    }

    @Override
    public void d(@Nullable Bundle outState) {
        supportDelegate.d(outState);
    }

    @Override
    public void c(Bundle savedInstanceState) {
        supportDelegate.c(savedInstanceState);
    }

    @Override
    public void f(@Nullable Bundle outState) {
        super.f(outState);
        supportDelegate.a(outState);
    }

    @Override
    public void g(@Nullable Bundle outState) {
        super.g(outState);
        supportDelegate.b(outState);
    }

    @Override
    public void a(boolean isVisibleToUser) {
        super.a(isVisibleToUser);
        supportDelegate.a(isVisibleToUser);
    }

    @Override
    public void r() {
        supportDelegate.o();
    }

    @Override
    public void t() {
        supportDelegate.p();
    }

    // Looks the fragment up in the child fragment manager
    public <T extends BaseFragment2> T findChildFragment(Class<T> fragmentClass) {
        // The generic cast is unchecked, so a wrong type surfaces at the caller's assignment.
        return (T) SupportHelper.a(I(), fragmentClass);
    }

    // Looks the fragment up in the fragment manager this fragment belongs to
    public <T extends BaseFragment2> T findFragment(Class<T> fragmentClass) {
        return (T) SupportHelper.a(C(), fragmentClass);
    }
}
