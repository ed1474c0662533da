/*
 * Request payload pairing a vehicle id with a chassis number, sent under the keys VehicleId and
 * ChassisNo.
 */
package carparts.online.models.requestModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddCarBody {

    /**
     * This field is public and chassisNo is private, but both serialize the same way through their
     * keys.
     */
    @Expose
    @SerializedName("VehicleId")
    public Integer vehicleId;

    @Expose
    @SerializedName("ChassisNo")
    private String chassisNo;

    public AddCarBody(Integer vehicleId,String chassisNo) {
        this.vehicleId = vehicleId;
        this.chassisNo = chassisNo;
    }
}
