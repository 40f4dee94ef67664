// Stand-in for the QingTing SDK's Record (missing from the tree): one value of an attribute
// (media/v7/attributes).
package fm.qingting.qtsdk.entity;

import com.google.gson.annotations.SerializedName;

public class Record {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
}
