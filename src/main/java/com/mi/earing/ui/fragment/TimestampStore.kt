/*
 * One mutable Long shared through a singleton object; it starts at 0.
 */
package com.mi.earing.ui.fragment

object TimestampStore {
  var timestamp : Long = 0
}
