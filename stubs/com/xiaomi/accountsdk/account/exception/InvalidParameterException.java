// Stand-in for the Xiaomi account SDK (com.xiaomi.accountsdk, not served): a sign-in service error.
package com.xiaomi.accountsdk.account.exception;

public class InvalidParameterException extends Exception {
    public InvalidParameterException(String message) {
        super(message);
    }
}
