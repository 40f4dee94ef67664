// Stand-in for the QingTing SDK's Thumbs (missing from the tree): cover image URLs by size.
package fm.qingting.qtsdk.entity;

import com.google.gson.annotations.SerializedName;

public class Thumbs {

    @SerializedName("small_thumb")
    private String small;
    @SerializedName("medium_thumb")
    private String medium;
    @SerializedName("large_thumb")
    private String large;
}
