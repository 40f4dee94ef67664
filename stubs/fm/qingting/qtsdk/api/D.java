// Stands in for the QingTing SDK's obfuscated class api.D, whose static a() the app calls before
// asking for a program's stream URLs (a warm-up of the SDK's access token). In this tree the SDK's
// ApiClient fetches and renews the token itself on each request (TokenStore, AuthRetryInterceptor),
// so a() only makes sure the SDK was initialised, as every request needs.
package fm.qingting.qtsdk.api;

import fm.qingting.qtsdk.QTSdk;

public final class D {
    private D() {
    }

    /** Throws IllegalStateException when QTSdk.init has not run, as the SDK's requests would. */
    public static void a() {
        QTSdk.getAppKey();
    }
}
