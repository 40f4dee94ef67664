// Stand-in for Fragmentation 1.3.x (me.yokeyword:fragmentation, not served): the type that
// extraTransaction() returns. The app calls none of its members.
package me.yokeyword.fragmentation;

public class ExtraTransaction {
}
