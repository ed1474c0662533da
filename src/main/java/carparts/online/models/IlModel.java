/*
 * Gson reads JSON "name" into ilName and a nested "country" object into ulke, a UlkeModel.
 * IlceModel nests this class under its "state" key.
 */
package carparts.online.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IlModel {
    @SerializedName("name")
    @Expose
    private String ilName;

    @SerializedName("country")
    @Expose
    private UlkeModel ulke;

    public String getIlName() {
        return ilName;
    }

    public void setIlName(String ilName) {
        this.ilName = ilName;
    }

    public UlkeModel getUlke() {
        return ulke;
    }

    public void setUlke(UlkeModel ulke) {
        this.ulke = ulke;
    }
}
