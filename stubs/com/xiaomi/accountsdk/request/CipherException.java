// Stand-in for the Xiaomi account SDK (com.xiaomi.accountsdk, not served): a sign-in request error.
package com.xiaomi.accountsdk.request;

public class CipherException extends Exception {
    public CipherException(String message) {
        super(message);
    }
}
