// Stand-in for the Xiaomi account SDK (com.xiaomi.accountsdk, not served): the account a passport login returns.
package com.xiaomi.accountsdk.account.data;

public class AccountInfo {
}
