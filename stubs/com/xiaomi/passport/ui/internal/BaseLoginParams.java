// Stand-in for the Xiaomi passport SDK (com.xiaomi.passport, not served): the parameters every SNS login carries.
package com.xiaomi.passport.ui.internal;

public class BaseLoginParams {
    public final String provider;
    public final String appId;
    public final String sid;

    public BaseLoginParams(String provider, String appId, String sid) {
        this.provider = provider;
        this.appId = appId;
        this.sid = sid;
    }
}
