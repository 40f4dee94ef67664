/*
 * Gson record holding only a user's avatar and nickname strings, with plain getters and setters.
 * It is a separate type from the UserProfile2 that BasicInfoLog reads.
 */
package fm.qingting.qtsdk.entity;

import com.google.gson.annotations.SerializedName;

public class UserProfile {

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("nickname")
    private String nickname;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

}
