// Stand-in for Fragmentation 1.3.x (me.yokeyword:fragmentation, not served): the four animation
// resources of a fragment's transitions (0: none).
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
    protected int enter;
    protected int exit;
    protected int popEnter;
    protected int popExit;
}
