/*
 * Holds the seven text values describing one vehicle that a product fits, filled by Gson from the
 * JSON keys named in each SerializedName and read back through plain getters and setters.
 */
package carparts.online.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A vehicle a product fits. Every value is display text, kept as sent. Serializable because
 * ProductModel is.
 */
public class SupportedVehicle implements Serializable {

    /**
     * Every field is a String, so a missing key leaves null, and readers must check before using a
     * value.
     */
    @SerializedName("manufacturerName")
    @Expose
    private String manufacturerName;
    @SerializedName("modelName")
    @Expose
    private String modelName;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Power and cylinder capacity are strings rather than numbers, so nothing here parses them or
     * checks them as numbers.
     */
    @SerializedName("power")
    @Expose
    private String power;
    @SerializedName("cylinderCapacity")
    @Expose
    private String cylinderCapacity;
    @SerializedName("yearsOfConstruction")
    @Expose
    private String yearsOfConstruction;
    /**
     * A single string, not a list, so Gson expects a JSON string under this key; an array or
     * object there makes parsing throw.
     */
    @SerializedName("vehicleCriterias")
    @Expose
    private String vehicleCriterias;

    /**
     * No args constructor for use in serialization
     */
    public SupportedVehicle() {
    }

    /**
     * Getters return the stored value unchanged, null included, and setters do no checks.
     */
    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getCylinderCapacity() {
        return cylinderCapacity;
    }

    public void setCylinderCapacity(String cylinderCapacity) {
        this.cylinderCapacity = cylinderCapacity;
    }

    public String getYearsOfConstruction() {
        return yearsOfConstruction;
    }

    public void setYearsOfConstruction(String yearsOfConstruction) {
        this.yearsOfConstruction = yearsOfConstruction;
    }

    public String getVehicleCriterias() {
        return vehicleCriterias;
    }

    public void setVehicleCriterias(String vehicleCriterias) {
        this.vehicleCriterias = vehicleCriterias;
    }
}
