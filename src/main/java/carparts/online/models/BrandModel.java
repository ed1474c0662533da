package carparts.online.models;

import carparts.online.models.bases.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A brand found by search. Its id opens the brand's product list.
 */
public class BrandModel extends BaseModel implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Null when the brand has no logo.
     */
    @SerializedName("image")
    @Expose
    private Image image;

    /**
     * No args constructor for use in serialization
     */
    public BrandModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }
}
