package carparts.online.models.responseModels;

import carparts.online.models.DashboardItem;
import carparts.online.models.bases.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The homepage rows, in display order. The app caches the whole object as JSON in the
 * preferences, lastUpdate included.
 */
public class DashboardResponse extends BaseModel {

    /**
     * Empty, not null, when the key is missing.
     */
    @SerializedName("dashboardItems")
    @Expose
    private ArrayList<DashboardItem> dashboardItems = new ArrayList<>();

    /**
     * Set by the client, in milliseconds, when the reply arrives. Not transient, so the cached copy
     * keeps it and its age can be told.
     */
    public long lastUpdate;

    /**
     * No args constructor for use in serialization
     *
     */
    public DashboardResponse() {
    }

    public ArrayList<DashboardItem> getDashboardItems() {
        return dashboardItems;
    }

    public void setDashboardItems(ArrayList<DashboardItem> dashboardItems) {
        this.dashboardItems = dashboardItems;
    }
}
