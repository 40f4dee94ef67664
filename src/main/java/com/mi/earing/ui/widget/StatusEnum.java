/*
 * Enumerates three load states: still loading, loaded successfully, and load failed.
 */
package com.mi.earing.ui.widget;

public enum StatusEnum {
    Loading,
    LoadSuccess,
    LoadFailure
}
