// Stand-in for the QingTing SDK's ContentPage (missing from the tree): the live channel categories
// of media/v7/channellive_categories.
package fm.qingting.qtsdk.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContentPage {

    @SerializedName("categories")
    private List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }
}
