// Stand-in for the Xiaomi passport SDK (com.xiaomi.passport, not served): the area-code picker screen.
package com.xiaomi.passport.ui.internal;

import android.app.Activity;

public class AreaCodePickerActivity extends Activity {
}
