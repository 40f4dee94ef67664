/*
 * Holds two lookup tables, each indexed by a DownloadState ordinal, that turn a state into a small
 * case number for a switch. Both are filled once in the static initializer, and states left unset
 * read as 0. The two tables number the states in different orders, and only the second one gives
 * COMPLETED a number.
 */
package com.mi.earing.download.view;

import com.mi.earing.download.support.DownloadState;

// Ordinal lookup tables used by switch statements over DownloadState.
public final class DownloadStateSwitchMap {
    public static final int[] $SwitchMap$com$mi$earing$download$support$DownloadState = new int[DownloadState.values().length];
    public static final int[] $SwitchMap$com$mi$earing$download$support$DownloadState$;

    static {
        // COMPLETED is never set in this table, so it reads as 0 here and matches none of the
        // numbered cases 1 to 5.
        $SwitchMap$com$mi$earing$download$support$DownloadState[DownloadState.UNDOWNLOAD.ordinal()] = 1;
        $SwitchMap$com$mi$earing$download$support$DownloadState[DownloadState.PAUSE.ordinal()] = 2;
        $SwitchMap$com$mi$earing$download$support$DownloadState[DownloadState.ERROR.ordinal()] = 3;
        $SwitchMap$com$mi$earing$download$support$DownloadState[DownloadState.WAIT.ordinal()] = 4;
        $SwitchMap$com$mi$earing$download$support$DownloadState[DownloadState.DOWNLOAD.ordinal()] = 5;
        $SwitchMap$com$mi$earing$download$support$DownloadState$ = new int[DownloadState.values().length];
        $SwitchMap$com$mi$earing$download$support$DownloadState$[DownloadState.UNDOWNLOAD.ordinal()] = 1;
        $SwitchMap$com$mi$earing$download$support$DownloadState$[DownloadState.DOWNLOAD.ordinal()] = 2;
        $SwitchMap$com$mi$earing$download$support$DownloadState$[DownloadState.WAIT.ordinal()] = 3;
        $SwitchMap$com$mi$earing$download$support$DownloadState$[DownloadState.PAUSE.ordinal()] = 4;
        $SwitchMap$com$mi$earing$download$support$DownloadState$[DownloadState.ERROR.ordinal()] = 5;
        $SwitchMap$com$mi$earing$download$support$DownloadState$[DownloadState.COMPLETED.ordinal()] = 6;
    }
}
