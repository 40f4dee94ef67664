// Stand-in for the Xiaomi account SDK (com.xiaomi.accountsdk, not served): the profile of the signed-in account, which the stand-in
// takes from the platform account (see XMPassport).
package com.xiaomi.accountsdk.account.data;

public class XiaomiUserCoreInfo {
    public enum Flag {
        BASE_INFO, BIND_ADDRESS, EXTRA_INFO
    }

    public final String userId;
    public final String userName;
    public final String nickName;
    public final String avatarAddress;
    public final String safePhone;
    public final Gender gender;

    public XiaomiUserCoreInfo(String userId, String userName, String nickName, String avatarAddress,
                              String safePhone, Gender gender) {
        this.userId = userId;
        this.userName = userName;
        this.nickName = nickName;
        this.avatarAddress = avatarAddress;
        this.safePhone = safePhone;
        this.gender = gender;
    }
}
