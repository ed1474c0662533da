/*
 * Carries a status string and a note read from JSON keys of the same names, kept in public fields
 * without accessors.
 */
package carparts.online.models;

import carparts.online.models.bases.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Update extends BaseModel implements Serializable {
    @Expose
    @SerializedName("status")
    public String status;
    @Expose
    @SerializedName("note")
    public String note;
}
