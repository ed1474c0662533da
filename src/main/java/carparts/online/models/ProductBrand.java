package carparts.online.models;

import carparts.online.models.bases.BaseModel;

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A brand of the brand list, shown as a logo tile; its id opens the brand's product list.
 */
public class ProductBrand extends BaseModel implements ViewModel {

    /**
     * The tile loads this without a null check.
     */
    @SerializedName("image")
    @Expose
    private Image image;

    /**
     * No args constructor for use in serialization
     */
    public ProductBrand() {
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }
}
