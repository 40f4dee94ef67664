/*
 * Declares an empty package-private class that has no fields or methods.
 */
package com.mi.earing.ui.widget;

class PlaceholderHolder {
}
