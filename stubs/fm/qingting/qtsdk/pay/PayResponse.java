// Stand-in for the QingTing SDK's PayResponse (missing from the tree): carries the caller's result
// callback to the pay screen inside the intent.
package fm.qingting.qtsdk.pay;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import fm.qingting.qtsdk.auth.AuthResponseCallback;

public class PayResponse implements Parcelable {

    private final IBinder binder;

    public PayResponse(AuthResponseCallback.AuthResponseStub listener) {
        binder = listener;
    }

    PayResponse(Parcel in) {
        binder = in.readStrongBinder();
    }

    /** The callback, when the pay screen runs in the caller's process. */
    public AuthResponseCallback callback() {
        return binder instanceof AuthResponseCallback ? (AuthResponseCallback) binder : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(binder);
    }

    public static final Creator<PayResponse> CREATOR = new Creator<PayResponse>() {
        @Override
        public PayResponse createFromParcel(Parcel in) {
            return new PayResponse(in);
        }

        @Override
        public PayResponse[] newArray(int size) {
            return new PayResponse[size];
        }
    };
}
