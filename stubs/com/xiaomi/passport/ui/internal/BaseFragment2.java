// Stand-in for the Xiaomi passport SDK (com.xiaomi.passport, not served): the base of the login fragments.
package com.xiaomi.passport.ui.internal;

import android.support.v4.app.Fragment;

public class BaseFragment2 extends Fragment {
}
