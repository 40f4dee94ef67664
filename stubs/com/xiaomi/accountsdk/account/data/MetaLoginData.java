// Stand-in for the Xiaomi account SDK (com.xiaomi.accountsdk, not served): the login metadata a second-step login carries.
package com.xiaomi.accountsdk.account.data;

public class MetaLoginData {
}
