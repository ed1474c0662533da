/*
 * Describes one shipment choice from the server: cost, name, description, method id, fast-shipment
 * and eligibility flags with a reason text, fast-shipment time windows, a pay-at-door flag and an
 * image. Gson fills the @Expose fields by their @SerializedName keys. isSelected is a local,
 * unannotated selection flag that is public and also has a getter and setter. The nested
 * OnlineExpressDateModel pairs a date string with its own selection flag.
 */
package carparts.online.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ShipmentOption {
    @Expose
    @SerializedName("shipmentCost")
    private Double shipmentCost;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("shipmentMethodId")
    private Integer shipmentMethodId;
    /**
     * isFastShipmentMethod is read by both isOnlineExpress and isFastShipmentMethod, which always
     * return the same value, and is written by setFastShipmentMethod.
     */
    @Expose
    @SerializedName("isFastShipmentMethod")
    private boolean isFastShipmentMethod;
    /**
     * eligibleForShipment is a primitive, so a missing key reads as false and the option counts as
     * not eligible.
     */
    @Expose
    @SerializedName("eligibleForShipment")
    private boolean eligibleForShipment;
    @Expose
    @SerializedName("notEligibleForShipmentDescription")
    private String notEligibleForShipmentDescription;
    /**
     * getFastShipmentWindows returns this list itself, not a copy, so edits made through it change
     * this option; the list is null when the key is absent.
     */
    @Expose
    @SerializedName("fastShipmentWindows")
    private ArrayList<String> fastShipmentWindows;
    public boolean isSelected = false;
    /**
     * isPayAtDoorOption is boxed and may be null; its accessors are getPayAtDoorOption and
     * setPayAtDoorOption.
     */
    @Expose
    @SerializedName("isPayAtDoorOption")
    private Boolean isPayAtDoorOption;

    @Expose
    @SerializedName("image")
    private Image image;

    public ShipmentOption() {

    }

    public Integer getShipmentMethodId() {
        return shipmentMethodId;
    }

    public void setShipmentMethodId(Integer shipmentMethodId) {
        this.shipmentMethodId = shipmentMethodId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getShipmentCost() {
        return shipmentCost;
    }

    public void setShipmentCost(Double shipmentCost) {
        this.shipmentCost = shipmentCost;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isOnlineExpress() {
        return isFastShipmentMethod;
    }

    public boolean isEligibleForShipment() {
        return eligibleForShipment;
    }

    public void setEligibleForShipment(boolean eligibleForShipment) {
        this.eligibleForShipment = eligibleForShipment;
    }

    public void setFastShipmentMethod(boolean fastShipmentMethod) {
        isFastShipmentMethod = fastShipmentMethod;
    }

    public String getNotEligibleForShipmentDescription() {
        return notEligibleForShipmentDescription;
    }

    public void setNotEligibleForShipmentDescription(String notEligibleForShipmentDescription) {
        this.notEligibleForShipmentDescription = notEligibleForShipmentDescription;
    }

    public ArrayList<String> getFastShipmentWindows() {
        return fastShipmentWindows;
    }

    public void setFastShipmentWindows(ArrayList<String> fastShipmentWindows) {
        this.fastShipmentWindows = fastShipmentWindows;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isFastShipmentMethod() {
        return isFastShipmentMethod;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public Boolean getPayAtDoorOption() {
        return isPayAtDoorOption;
    }

    public void setPayAtDoorOption(Boolean payAtDoorOption) {
        isPayAtDoorOption = payAtDoorOption;
    }

    /**
     * Unlike the outer class, this nested class implements Serializable; the constructor sets its
     * two public fields, which can also be changed directly.
     */
    public static class OnlineExpressDateModel implements Serializable {
        public String date;
        public boolean isSelected;

        public OnlineExpressDateModel(String date, boolean isSelected) {
            this.date = date;
            this.isSelected = isSelected;
        }
    }
}
