// Stand-in for the Xiaomi account SDK (com.xiaomi.accountsdk, not served): what the sign-in service knows of a phone number.
package com.xiaomi.accountsdk.account.data;

public class RegisterUserInfo {
}
