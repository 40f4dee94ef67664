// Stand-in for the Xiaomi passport SDK (com.xiaomi.passport, not served): an SNS login error with its code.
package com.xiaomi.passport.snscorelib.internal.exception;

public class SNSLoginException extends Exception {
    private final int code;

    public SNSLoginException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
