// Stand-in for the QingTing SDK's pay screen (billing; missing from the tree). No purchase can be
// made here: it always answers "1" (not paid) and closes.
package fm.qingting.qtsdk.pay;

import android.app.Activity;
import android.os.Bundle;

import fm.qingting.qtsdk.auth.AuthResponseCallback;

public class QTPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayResponse response = getIntent().getParcelableExtra("response");
        AuthResponseCallback callback = response == null ? null : response.callback();
        if (callback != null) {
            Bundle result = new Bundle();
            result.putString("code", "1");
            callback.onResult(result);
        }
        finish();
    }
}
