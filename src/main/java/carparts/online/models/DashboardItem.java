/*
 * Describes one dashboard section parsed by Gson. It holds a title, a display type, a list of
 * ProductModel entries read from the JSON "data" key, and a dynamicQuery string. Every method only
 * gets or sets a field.
 */
package carparts.online.models;

import carparts.online.models.bases.BaseModel;
import carparts.online.models.viewModels.ProductModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DashboardItem extends BaseModel implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Gson matches the JSON text to a DashboardItemType constant by its name. A value that matches
     * no constant leaves type null.
     */
    @SerializedName("type")
    @Expose
    private DashboardItemType type;
    /**
     * Starts null, so getDashboardItemSubs returns null when the JSON has no "data" key.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<ProductModel> dashboardItemSubs = null;
    @SerializedName("dynamicQuery")
    @Expose
    private String dynamicQuery;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public DashboardItemType getType() {
        return type;
    }

    public void setType(DashboardItemType type) {
        this.type = type;
    }

    public ArrayList<ProductModel> getDashboardItemSubs() {
        return dashboardItemSubs;
    }

    public void setDashboardItemSubs(ArrayList<ProductModel> dashboardItemSubs) {
        this.dashboardItemSubs = dashboardItemSubs;
    }

    public String getDynamicQuery() {
        return this.dynamicQuery;
    }

    public void setDynamicQuery(String dynamicQuery) {
        this.dynamicQuery = dynamicQuery;
    }

    /**
     * Constant names must equal the JSON text exactly, so renaming a constant stops that value
     * from parsing into it.
     */
    public enum DashboardItemType {
        StorySliderDisplay, FluidSliderDisplay, FluidButtonDisplay, ProductFilterDisplay, CarouselSliderDisplay
    }
}
