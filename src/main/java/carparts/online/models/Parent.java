/*
 * Models an ancestor category as Gson reads it. It has the same name, slug, sort order, percent,
 * image, showcase and page-title fields as CategoryModel, but no children or selection state. Its
 * parent field has the same type, so an ancestry is read as a linked chain. Follow getParent until
 * it returns null, which happens where the JSON has no "parent" key. Every method simply gets or
 * sets one field.
 */
package carparts.online.models;

import carparts.online.models.bases.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Parent extends BaseModel {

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
     * Integer here but String in CategoryModel. A JSON value here that is not a number fails to
     * parse into this field.
     */
    @SerializedName("showcaseContentDisplayType")
    @Expose
    private Integer showcaseContentDisplayType;
    @SerializedName("pageTitle")
    @Expose
    private String pageTitle;
    /**
     * The field is self-typed, so the chain is as deep as the JSON nesting. For JSON nesting A
     * inside B inside C, A.getParent() is B, B.getParent() is C, and C.getParent() is null.
     */
    @SerializedName("parent")
    @Expose
    private Parent parent;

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

    public Integer getShowcaseContentDisplayType() {
        return showcaseContentDisplayType;
    }

    public void setShowcaseContentDisplayType(Integer showcaseContentDisplayType) {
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

}
