/*
 * Gson body for edition lookups, made of an Integer "expire" value and a list of Edition entries.
 * EditionCallback and EditionListCallback hand this object to callers as their result.
 */
package fm.qingting.qtsdk.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EditionResponse {

    @SerializedName("expire")
    private Integer expire;

    @SerializedName("editions")
    private List<Edition> editions;

    public List<Edition> getEditions() {
        return editions;
    }

    public void setExpire(Integer expire) {
        this.expire = expire;
    }

    public void setEditions(List<Edition> editions) {
        this.editions = editions;
    }

    public Integer getExpire() {
        return expire;
    }
}
