// Stand-in for the Xiaomi passport SDK (com.xiaomi.passport, not served): what an SNS login button reports to.
package com.xiaomi.passport.ui.internal;

public interface SnsLoginCallback {
}
