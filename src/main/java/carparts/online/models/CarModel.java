package carparts.online.models;

import carparts.online.models.bases.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model for a node of the vehicle tree (manufacturer, model or variation) and for a car in
 * the user's garage. For a garage car, the id is the garage entry and vehicleId the vehicle.
 * Serializable, since a garage car is passed as an Intent extra.
 */
public class CarModel extends BaseModel implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Manufacturer, model and variation in one line.
     */
    @SerializedName("completeName")
    @Expose
    private String completeName;
    @SerializedName("image")
    @Expose
    private Image image;
    @SerializedName("manufacturerImage")
    @Expose
    private Image manufacturerImage;
    /**
     * Null when the car was not added by its chassis number.
     */
    @SerializedName("chassisNo")
    @Expose
    private String chassisNo;
    /**
     * Boxed, so null when the key is missing.
     */
    @SerializedName("vehicleId")
    @Expose
    private Integer vehicleId;
    /**
     * Set only on the client, when the children of this node are loaded; null until then.
     */
    private ArrayList<CarModel> childCategories;

    /**
     * No args constructor for use in serialization
     */
    public CarModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompleteName() {
        return completeName;
    }

    public void setCompleteName(String completeName) {
        this.completeName = completeName;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public Image getManufacturerImage() {
        return manufacturerImage;
    }

    public void setManufacturerImage(Image manufacturerImage) {
        this.manufacturerImage = manufacturerImage;
    }

    public String getChassisNo() {
        return chassisNo;
    }

    public void setChassisNo(String chassisNo) {
        this.chassisNo = chassisNo;
    }

    public Integer getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Integer vehicleId) {
        this.vehicleId = vehicleId;
    }

    public ArrayList<CarModel> getChildCategories() {
        return childCategories;
    }

    public void setChildCategories(ArrayList<CarModel> childCategories) {
        this.childCategories = childCategories;
    }
}
