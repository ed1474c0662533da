/*
 * Gson target with two public fields; isCheckOS reads as 0 when the JSON lacks that key.
 */
package carparts.online.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckOS {
    @SerializedName("isCheckOS")
    @Expose
    public int isCheckOS;
    @SerializedName("checkOSMsg")
    @Expose
    public String checkOSMsg;
}
