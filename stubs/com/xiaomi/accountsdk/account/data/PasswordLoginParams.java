// Stand-in for the Xiaomi account SDK (com.xiaomi.accountsdk, not served): the parameters of a password login.
package com.xiaomi.accountsdk.account.data;

public class PasswordLoginParams {
}
