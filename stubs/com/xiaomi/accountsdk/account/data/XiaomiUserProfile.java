// Stand-in for the Xiaomi account SDK (com.xiaomi.accountsdk, not served): the profile fields a profile upload sends.
package com.xiaomi.accountsdk.account.data;

public class XiaomiUserProfile {
    private final String userId;
    private String userName;
    private Gender gender;

    public XiaomiUserProfile(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public Gender getGender() {
        return gender;
    }
}
