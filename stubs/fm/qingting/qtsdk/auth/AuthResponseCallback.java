// Stand-in for the QingTing SDK's AuthResponseCallback (missing from the tree): the binder-style
// callback a pay or auth screen answers through.
package fm.qingting.qtsdk.auth;

import android.os.Binder;
import android.os.Bundle;

public interface AuthResponseCallback {

    void onResult(Bundle result);

    void cancel();

    abstract class AuthResponseStub extends Binder implements AuthResponseCallback {
    }
}
