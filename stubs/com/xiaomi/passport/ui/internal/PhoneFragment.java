// Stand-in for the Xiaomi passport SDK (com.xiaomi.passport, not served): the phone login fragment.
package com.xiaomi.passport.ui.internal;

public class PhoneFragment extends PassportFragment {
    public PassportPresenter.PhoneWrapper phoneWrapper;
    public boolean requesting;
}
