/*
 * Holds what a product detail view shows as one item: image URLs, brand, description,
 * availability, category type, stock code, shop delivery availability and shipping date text. The
 * constructor sets only the images, brand and description; the rest stay null or false until their
 * setters run, so a renderer that reads them before that gets those defaults.
 */
package carparts.online.models.viewModels;

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel;

import java.util.Random;

public class ProductDetailViewModel implements ViewModel {

    /**
     * The array is stored as passed, not copied, so changes the caller makes to it afterwards show
     * here too.
     */
    private String[] imageUrlArrays;
    private String productBrandStr;
    private String productDescStr;
    /**
     * Primitive boolean, so an unset value reads as false, meaning unavailable rather than
     * unknown.
     */
    private boolean isProductAvailable;
    private String categoryTypeStr;
    private String stockCodeStr;
    /**
     * Also a primitive boolean, so it reads false until setDeliveryToShopAvailable is called.
     */
    private boolean isDeliveryToShopAvailable;
    private String shippingDateInfoStr;

    public ProductDetailViewModel(String[] imageUrlArrays, String productBrandStr, String productDescStr) {
        this.imageUrlArrays = imageUrlArrays;
        this.productBrandStr = productBrandStr;
        this.productDescStr = productDescStr;
    }

    public String[] getImageUrlArrays() {
        return imageUrlArrays;
    }

    public void setImageUrlArrays(String[] imageUrlArrays) {
        this.imageUrlArrays = imageUrlArrays;
    }

    public String getProductBrandStr() {
        return productBrandStr;
    }

    public void setProductBrandStr(String productBrandStr) {
        this.productBrandStr = productBrandStr;
    }

    public String getProductDescStr() {
        return productDescStr;
    }

    public void setProductDescStr(String productDescStr) {
        this.productDescStr = productDescStr;
    }

    public boolean isProductAvailable() {
        return isProductAvailable;
    }

    public void setProductAvailable(boolean productAvailable) {
        isProductAvailable = productAvailable;
    }

    public String getCategoryTypeStr() {
        return categoryTypeStr;
    }

    public void setCategoryTypeStr(String categoryTypeStr) {
        this.categoryTypeStr = categoryTypeStr;
    }

    public String getStockCodeStr() {
        return stockCodeStr;
    }

    public void setStockCodeStr(String stockCodeStr) {
        this.stockCodeStr = stockCodeStr;
    }

    public boolean isDeliveryToShopAvailable() {
        return isDeliveryToShopAvailable;
    }

    public void setDeliveryToShopAvailable(boolean deliveryToShopAvailable) {
        isDeliveryToShopAvailable = deliveryToShopAvailable;
    }

    public String getShippingDateInfoStr() {
        return shippingDateInfoStr;
    }

    public void setShippingDateInfoStr(String shippingDateInfoStr) {
        this.shippingDateInfoStr = shippingDateInfoStr;
    }

    /**
     * New random value from 0 to 999999 on every call; none is stored.
     */
    public int getId() {
        return new Random().nextInt(1000000);
    }
}
