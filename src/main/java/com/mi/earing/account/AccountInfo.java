package com.mi.earing.account;

/**
 * The signed-in account as the app keeps it: the passport user id, the service token the app
 * server accepts as access token, and the profile shown in the app. AccountInfoCache stores it as
 * JSON under these field names.
 */
public class AccountInfo {
    private String userId;
    private String accessToken;
    private String userName;
    private String nickName;
    private String avatarUrl;
    private String safePhone;
    private int gender;

    public AccountInfo(String userId, String accessToken, String userName, String nickName,
                       String avatarUrl, int gender) {
        this.userId = userId;
        this.accessToken = accessToken;
        this.userName = userName;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
        this.gender = gender;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    /** Returns this account, so an edit can be passed on in one expression. */
    public AccountInfo setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    /** Null when the account has no avatar (callers' toString() then gives "null"). */
    @org.jetbrains.annotations.Nullable
    public String getAvatarUrl() {
        return avatarUrl;
    }

    public AccountInfo setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public String getSafePhone() {
        return safePhone;
    }

    public AccountInfo setSafePhone(String safePhone) {
        this.safePhone = safePhone;
        return this;
    }

    /** 1 male, 2 female, 0 not set. */
    public int getGender() {
        return gender;
    }

    public AccountInfo setGender(int gender) {
        this.gender = gender;
        return this;
    }

    @Override
    public String toString() {
        return "AccountInfo{userId=" + userId + ", nickName=" + nickName + "}";
    }
}
