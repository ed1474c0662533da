/*
 * Holds a name from the JSON key "name" in semtName and the object under the key "city", parsed as
 * an IlceModel, each with a plain getter and setter.
 */
package carparts.online.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SemtModel {
    @Expose
    @SerializedName("name")
    private String semtName;
    @Expose
    @SerializedName("city")
    private IlceModel ilce;

    public String getSemtName() {
        return semtName;
    }

    public void setSemtName(String semtName) {
        this.semtName = semtName;
    }

    public IlceModel getIlce() {
        return ilce;
    }

    public void setIlce(IlceModel ilce) {
        this.ilce = ilce;
    }
}
