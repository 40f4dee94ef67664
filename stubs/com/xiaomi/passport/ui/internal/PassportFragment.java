// Stand-in for the Xiaomi passport SDK (com.xiaomi.passport, not served): the login fragment with the user agreement.
package com.xiaomi.passport.ui.internal;

import android.support.v4.app.Fragment;
import android.view.View;

public class PassportFragment extends Fragment {
    public interface AgreementAcceptor {
        void accept(String agreementId);
    }

    public static class UserAgreementData {
        public String agreementId;
    }

    public AgreementAcceptor agreementAcceptor;
    public UserAgreementData userAgreementData;
    public final PassportPresenter presenter = new PassportPresenter();
    public String appId;

    /** The fragment's view; throws while it has none. */
    public View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view");
        }
        return view;
    }

    public void navigate(PassportPresenter.Step step) {
    }
}
