// Stand-in for the Xiaomi passport SDK (com.xiaomi.passport, not served): the password step of a phone login.
package com.xiaomi.passport.ui.internal;

public class PasswordLoginStep {
    public String password;
}
