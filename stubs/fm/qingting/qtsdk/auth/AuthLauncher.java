// Stand-in for the QingTing SDK's AuthLauncher (missing from the tree). The real one hands the
// request to the provider's app or login page; neither exists here, so authorization fails as it
// does when that app is missing.
package fm.qingting.qtsdk.auth;

import android.app.Activity;

import fm.qingting.qtsdk.QTConstant;
import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.callback.ResultListener;

public class AuthLauncher {

    private final Activity activity;
    private QTAuthRequest request;

    public AuthLauncher(Activity activity) {
        this.activity = activity;
    }

    public AuthLauncher setRequest(QTAuthRequest request) {
        this.request = request;
        return this;
    }

    public void start(ResultListener listener) {
        listener.onError(new QTException("authorization is not available", QTConstant.ERROR_AUTH));
    }

    public void startChecked(ResultListener listener) {
        start(listener);
    }
}
