// Stand-in for Fragmentation 1.3.x (me.yokeyword:fragmentation, not served): the type of a
// fragment's transition animations. The app calls none of its members; transitions run without
// animation here.
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
}
