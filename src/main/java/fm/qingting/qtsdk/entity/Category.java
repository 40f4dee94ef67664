/*
 * Gson-bound category holding an Integer id and a name from the "id" and "name" keys. Album keeps
 * a list of these under "categories".
 */
package fm.qingting.qtsdk.entity;

import com.google.gson.annotations.SerializedName;

public class Category extends BaseEntity {

    /**
     * The id is boxed, so it is null when the key is absent.
     */
    @SerializedName("id")
    private Integer categoryId;

    @SerializedName("name")
    private String categoryName;

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
