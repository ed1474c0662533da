/*
 * Gson maps JSON "name" to ilceName and a nested "state" object to il, an IlModel. That IlModel in
 * turn holds a UlkeModel, giving a three-level chain.
 */
package carparts.online.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IlceModel {
    @SerializedName("name")
    @Expose
    private String ilceName;

    @SerializedName("state")
    @Expose
    private IlModel il;

    public String getIlceName() {
        return ilceName;
    }

    public void setIlceName(String ilceName) {
        this.ilceName = ilceName;
    }

    public IlModel getIl() {
        return il;
    }

    public void setIl(IlModel il) {
        this.il = il;
    }
}
