// Stand-in for the QingTing SDK's UserProfile2 (missing from the tree): UserProfile plus the fields
// of user/v7/userinfo that the launch log reads.
package fm.qingting.qtsdk.entity;

import com.google.gson.annotations.SerializedName;

public class UserProfile2 extends UserProfile {

    @SerializedName("user_id")
    private String userId;
    @SerializedName("gender")
    private String gender;
    @SerializedName("birthday")
    private String birthday;

    public String getUserId() {
        return userId;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }
}
