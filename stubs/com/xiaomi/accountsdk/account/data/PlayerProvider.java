// Stand-in for the Xiaomi account SDK (com.xiaomi.accountsdk, not served): the phone number (and its ticket) a register query is made for.
package com.xiaomi.accountsdk.account.data;

public class PlayerProvider {
}
