/*
 * Gson pair of an object id and a numeric type code. Both are primitive ints, so missing keys
 * deserialize as 0 rather than null.
 */
package fm.qingting.qtsdk.entity;

import com.google.gson.annotations.SerializedName;

public class ObjectType extends BaseEntity {

    @SerializedName("id")
    private int objectId;

    @SerializedName("type")
    private int objectType;

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

}
