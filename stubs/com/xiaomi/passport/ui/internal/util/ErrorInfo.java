// Stand-in for the Xiaomi passport SDK (com.xiaomi.passport, not served): the message of each login error.
package com.xiaomi.passport.ui.internal.util;

import com.xiaomi.passport.ui.R;

import java.io.IOException;

public enum ErrorInfo {
    ERROR_UNKNOWN(R.string.passport_error_unknown),
    ERROR_NETWORK(R.string.passport_error_network);

    public final int errorMessageId;

    ErrorInfo(int errorMessageId) {
        this.errorMessageId = errorMessageId;
    }

    public static int getMsgIdGivenException(Throwable error) {
        return (error instanceof IOException ? ERROR_NETWORK : ERROR_UNKNOWN).errorMessageId;
    }
}
