package com.mi.earing.ui.widget;

import android.content.Context;

/**
 * What PlayClickListener plays through: a view (its context shows the toast) that starts the
 * current audio.
 */
public interface PlayerHost {
    Context getContext();

    void play();
}
