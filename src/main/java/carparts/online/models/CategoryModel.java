/*
 * Maps one JSON category node into a tree shape. children holds nested CategoryModel objects of
 * the same shape, while parent points upward through Parent objects that can nest further parents.
 * Gson fills the annotated fields; isSelected has no annotation and serves as local selection
 * state. isParent is the only method with logic, and it judges parent status from the children
 * list, not from the hasChildren flag.
 */
package carparts.online.models;

import carparts.online.models.bases.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryModel extends BaseModel {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("sortOrder")
    @Expose
    private Integer sortOrder;
    @SerializedName("percent")
    @Expose
    private Double percent;
    @SerializedName("image")
    @Expose
    private Image image;
    @SerializedName("displayShowcaseContent")
    @Expose
    private Integer displayShowcaseContent;
    /**
     * Typed String here, whereas Parent maps the same JSON key to Integer. The two classes
     * therefore accept different JSON value types for it.
     */
    @SerializedName("showcaseContentDisplayType")
    @Expose
    private String showcaseContentDisplayType;
    @SerializedName("pageTitle")
    @Expose
    private String pageTitle;
    @SerializedName("parent")
    @Expose
    private Parent parent;
    /**
     * A primitive boolean, so it stays false when the JSON has no "hasChildren" key.
     */
    @SerializedName("hasChildren")
    @Expose
    private boolean hasChildren;
    /**
     * Has no initializer, so it stays null when the JSON has no "children" key.
     */
    @SerializedName("children")
    @Expose
    private ArrayList<CategoryModel> childCategories;
    public boolean isSelected = false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Double getPercent() {
        return percent;
    }

    public void setPercent(Double percent) {
        this.percent = percent;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public Integer getDisplayShowcaseContent() {
        return displayShowcaseContent;
    }

    public void setDisplayShowcaseContent(Integer displayShowcaseContent) {
        this.displayShowcaseContent = displayShowcaseContent;
    }

    public String getShowcaseContentDisplayType() {
        return showcaseContentDisplayType;
    }

    public void setShowcaseContentDisplayType(String showcaseContentDisplayType) {
        this.showcaseContentDisplayType = showcaseContentDisplayType;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public Parent getParent() {
        return parent;
    }

    public void setParent(Parent parent) {
        this.parent = parent;
    }

    public boolean getHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public ArrayList<CategoryModel> getChildCategories() {
        return this.childCategories;
    }

    public void setChildCategories(ArrayList<CategoryModel> childCategories) {
        this.childCategories = childCategories;
    }

    /**
     * Checks the size of the children list and ignores hasChildren. An empty children array gives
     * false even when hasChildren is true, and a list of 3 gives true. childCategories must be
     * non-null, set either from JSON or through setChildCategories; otherwise size() throws
     * NullPointerException.
     */
    public boolean isParent() {
        return this.childCategories.size() != 0;
    }

}
