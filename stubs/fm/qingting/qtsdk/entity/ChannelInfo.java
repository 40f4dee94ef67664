// Stand-in for the QingTing SDK's ChannelInfo bean (missing from the tree): the channel fields of the
// open API's replies.
package fm.qingting.qtsdk.entity;

import com.google.gson.annotations.SerializedName;

public class ChannelInfo {

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
