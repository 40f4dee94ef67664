// Stand-in for the QingTing SDK's AuthToken (missing from the tree): the token of auth/v7/access,
// kept in preferences as JSON. expires_in is relative (seconds); TokenStore turns it into expiresAt.
package fm.qingting.qtsdk.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class AuthToken {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("expires_in")
    private Integer expiresIn;
    @SerializedName("expires_at")
    private Long expiresAt;
    @SerializedName("user_id")
    private String userId;

    /** Null for an empty or broken text. */
    public static AuthToken parse(String json) {
        try {
            return new Gson().fromJson(json, AuthToken.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    /** A token with no known expiry counts as expired, so it gets renewed. */
    public boolean isExpired() {
        return expiresAt == null || System.currentTimeMillis() >= expiresAt;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public Integer getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(Integer expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setExpiresAt(Long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public String getUserId() {
        return userId;
    }
}
