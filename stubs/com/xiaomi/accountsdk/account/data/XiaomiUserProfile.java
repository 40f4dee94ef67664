// Stand-in for the Xiaomi account SDK (com.xiaomi.accountsdk, not served): the profile fields a profile upload sends.
package com.xiaomi.accountsdk.account.data;

public class XiaomiUserProfile {
}
