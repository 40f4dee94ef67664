// Stand-in for the Xiaomi account diagnosis SDK (com.xiaomi.account.diagnosis, not served): the
// callback of its log upload.
package com.xiaomi.account.diagnosis.task;

public class SendDiagnosisLogTask {
    public interface Callback {
        void onResult(boolean success, String remoteUrl);
    }
}
