// Stand-in for the Xiaomi passport SDK (com.xiaomi.passport, not served): a background step of the login UI.
package com.xiaomi.passport.ui.internal;

public abstract class Task {
    public abstract Object execute() throws Exception;
}
