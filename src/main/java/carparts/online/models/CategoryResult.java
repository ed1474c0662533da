package carparts.online.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of SearchResponse.categoryResults, wrapping the category found.
 */
public class CategoryResult {

    @SerializedName("categoryModel")
    @Expose
    private CategoryModel categoryModel;

    /**
     * No args constructor for use in serialization
     */
    public CategoryResult() {
    }

    public CategoryModel getCategoryModel() {
        return categoryModel;
    }

    public void setCategoryModel(CategoryModel categoryModel) {
        this.categoryModel = categoryModel;
    }
}
