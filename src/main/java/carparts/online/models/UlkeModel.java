/*
 * Holds a single name read from the JSON key "name" into ulkeName, with a plain getter and setter.
 */
package carparts.online.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UlkeModel {
    @Expose
    @SerializedName("name")
    private String ulkeName;

    public String getUlkeName() {
        return ulkeName;
    }

    public void setUlkeName(String ulkeName) {
        this.ulkeName = ulkeName;
    }
}
