/*
 * Turns the Bundle reply of the payment screen into one ResultCallback call that carries the raw
 * status string and an optional error. Statuses "1" and "4" carry ERROR_PAY_FAILED, while "0", "2"
 * and "3" carry no error. Unknown statuses are dropped, and cancel() reports "2".
 */
package fm.qingting.qtsdk;

import android.os.Bundle;

import fm.qingting.qtsdk.auth.AuthResponseCallback;
import fm.qingting.qtsdk.callback.ResultCallback;

final class PayResultListener extends AuthResponseCallback.AuthResponseStub {

    /**
     * This is a raw type, so the status String is passed on without a type check; QTSdk.pay
     * supplies a ResultCallback<String>.
     */
    final ResultCallback callback;

    PayResultListener(ResultCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onResult(Bundle result) {
        // A null bundle ends here without any call to the callback.
        if (null == result) {
            return;
        }

        QTException error = null;
        String errorCode;
        int code;

        if (result.containsKey("code")) {
            // The default applies when the key is present but maps to null, so such a reply
            // becomes status "3" and is reported with no error.
            errorCode = result.getString("code", "3");
        } else {
            this.callback.onResult("1", new QTException("pay fail", QTConstant.ERROR_PAY_FAILED));
            return;
        }

        switch (errorCode) {
            case "0":
                code = 0;
                break;
            case "1":
                code = 1;
                break;
            case "2":
                code = 2;
                break;
            case "3":
                code = 3;
                break;
            case "4":
                code = 4;
                break;
            default:
                code = -1;
                break;
        }

        switch (code) {
            case 0:
                break;
            case 1:
                error = new QTException("pay fail", QTConstant.ERROR_PAY_FAILED);
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                error = new QTException("pay fail", QTConstant.ERROR_PAY_FAILED);
                break;
            default:
                // unknown result codes are not reported
                return;
        }

        this.callback.onResult(errorCode, error);
    }

    @Override
    public void cancel() {
        this.callback.onResult("2", null);
    }
}
