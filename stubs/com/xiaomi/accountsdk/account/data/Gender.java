// Stand-in for the Xiaomi account SDK (com.xiaomi.accountsdk, not served): the gender of a profile.
package com.xiaomi.accountsdk.account.data;

public enum Gender {
    MALE, FEMALE
}
