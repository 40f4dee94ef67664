// Stand-in for Fragmentation 1.3.x (me.yokeyword:fragmentation, not served): the activity side's
// interface, with the members the app's activities call.
package me.yokeyword.fragmentation;

public interface ISupportActivity {
    void onBackPressedSupport();

    void loadRootFragment(int containerId, ISupportFragment toFragment);

    void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments);

    void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment);
}
