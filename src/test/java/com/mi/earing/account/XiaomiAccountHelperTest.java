/*
 * Checks that XiaomiAccountHelper.findAccount chooses an account by its type. With only a
 * com.example account on the device it returns null. Once a com.xiaomi account is added, it
 * returns that account, compared by name and type through Account.equals.
 */
package com.mi.earing.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XiaomiAccountHelperTest {

    @Test
    public void findsTheSystemXiaomiAccountOnlyWhenThePlatformHasOne() {
        Application app = RuntimeEnvironment.getApplication();
        AccountManager.get(app).addAccountExplicitly(new Account("other", "com.example"), "pw", null);
        assertNull(new XiaomiAccountHelper(app).findAccount());

        Account account = new Account("12345", "com.xiaomi");
        AccountManager.get(app).addAccountExplicitly(account, "token", null);
        assertEquals(account, new XiaomiAccountHelper(app).findAccount());
    }
}
