// Stand-in for the Xiaomi account SDK (com.xiaomi.accountsdk, not served): a sign-in request error.
package com.xiaomi.accountsdk.request;

public class InvalidResponseException extends Exception {
    public InvalidResponseException(String message) {
        super(message);
    }
}
