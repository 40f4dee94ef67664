// Stand-in for the Xiaomi account SDK's passport settings (com.xiaomi.accountsdk, not served): the
// staging (preview) server switch the developer page flips. It is kept for the process; the
// sign-in servers are not reached either way.
package com.xiaomi.accountsdk.account;

public final class XMPassportSettings {
    private static final XMPassportSettings INSTANCE = new XMPassportSettings();

    private volatile boolean staging;

    private XMPassportSettings() {
    }

    public static XMPassportSettings get() {
        return INSTANCE;
    }

    public static void setStaging(XMPassportSettings settings, boolean staging) {
        settings.staging = staging;
    }

    public boolean isStaging() {
        return staging;
    }
}
