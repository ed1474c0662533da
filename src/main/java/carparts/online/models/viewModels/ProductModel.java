/*
 * Holds one product as read from a JSON payload by Gson, with each field bound to a JSON key
 * through @SerializedName and marked with @Expose so that a Gson instance which skips unannotated
 * fields still reads and writes it. There is no logic beyond single-field getters and setters and
 * the implicit no-argument constructor that Gson uses to build instances. Nesting is limited to
 * other model objects, lists of them, and a list of further ProductModel instances. Implementing
 * ViewModel lets instances be given to the renderer-recycler-view adapter as items, and
 * Serializable lets them pass through Java serialization.
 */
package carparts.online.models.viewModels;

import carparts.online.models.Brand;
import carparts.online.models.Image;
import carparts.online.models.InstallmentCardType;
import carparts.online.models.MediaHolderModel;
import carparts.online.models.SupportedVehicle;

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A missing JSON key leaves a primitive field at its default (0.0 for a double, false for a
 * boolean) but leaves a boxed Integer or Double field null. So callers cannot tell an absent price
 * from a zero price, but they can tell an absent sort order from zero.
 */
public class ProductModel implements ViewModel, Serializable {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("fullName")
    private String fullName;
    @Expose
    @SerializedName("sku")
    private String sku;
    @Expose
    @SerializedName("barcode")
    private String barcode;
    @Expose
    @SerializedName("price")
    private double currentPrice;
    @Expose
    @SerializedName("tax")
    private double tax;
    @Expose
    @SerializedName("stockAmount")
    private double stockAmount;
    /**
     * Like every sort-order field here, this is a boxed Integer that is null when the key is
     * absent, and unboxing it into an int without a check throws NullPointerException.
     */
    @Expose
    @SerializedName("campaignedSortOrder")
    private Integer campaignedSortOrder;
    @Expose
    @SerializedName("newSortOrder")
    private Integer newSortOrder;
    @Expose
    @SerializedName("discount")
    private double discount;
    @Expose
    @SerializedName("order")
    private Integer order;
    @Expose
    @SerializedName("discountType")
    private String discountType;
    /**
     * Public as well as reachable through getId and setId, so writes can bypass the setter; it
     * stays null when the payload has no id.
     */
    @Expose
    @SerializedName("id")
    public Integer id;
    @Expose
    @SerializedName("calculatedTax")
    private double calculatedTax;
    @Expose
    @SerializedName("taxIncluded")
    private boolean taxIncluded;
    @Expose
    @SerializedName("details")
    private String details;
    /**
     * The explicit null matches the default, so an absent medias key leaves the list null rather
     * than empty, and code that iterates it needs a null check.
     */
    @SerializedName("medias")
    @Expose
    private ArrayList<MediaHolderModel> medias = null;
    @Expose
    @SerializedName("discountedPrice")
    private double discountedPrice;
    @Expose
    @SerializedName("stockAvailable")
    private boolean stockAvailable;
    @Expose
    @SerializedName("tag")
    private String tag;
    @Expose
    @SerializedName("gift")
    private String gift;
    @Expose
    @SerializedName("volumetricWeight")
    private double volumetricWeight;
    @Expose
    @SerializedName("buyingPrice")
    private double buyingPrice;
    @Expose
    @SerializedName("stockTypeLabel")
    private String stockTypeLabel;
    @Expose
    @SerializedName("moneyOrderDiscount")
    private double moneyOrderDiscount;
    @Expose
    @SerializedName("distributor")
    private String distributor;
    @Expose
    @SerializedName("customShippingCost")
    private double customShippingCost;
    @Expose
    @SerializedName("customShippingDisabled")
    private boolean customShippingDisabled;
    @Expose
    @SerializedName("marketPriceDetail")
    private String marketPriceDetail;
    @Expose
    @SerializedName("metaKeywords")
    private String metaKeywords;
    @Expose
    @SerializedName("metaDescription")
    private String metaDescription;
    @Expose
    @SerializedName("pageTitle")
    private String pageTitle;
    @Expose
    @SerializedName("shortDetails")
    private String shortDetails;
    @Expose
    @SerializedName("searchKeywords")
    private String searchKeywords;
    @Expose
    @SerializedName("homeSortOrder")
    private Integer homeSortOrder;
    @Expose
    @SerializedName("popularSortOrder")
    private Integer popularSortOrder;
    @Expose
    @SerializedName("brandSortOrder")
    private Integer brandSortOrder;
    @Expose
    @SerializedName("featuredSortOrder")
    private Integer featuredSortOrder;
    @Expose
    @SerializedName("warranty")
    private boolean warranty;
    @Expose
    @SerializedName("freeShipping")
    private boolean freeShipping;
    /**
     * Java serialization of this model also writes the nested Image, Brand, InstallmentCardType,
     * MediaHolderModel and SupportedVehicle objects, and it throws NotSerializableException if a
     * non-null one does not implement Serializable.
     */
    @Expose
    @SerializedName("image")
    private Image image;
    /**
     * Gson reads the JSON string PRODUCT_FILTER into the only constant of DashboardItemSubAction,
     * and a string that names no constant is read as null.
     */
    @Expose
    @SerializedName("action")
    private DashboardItemSubAction action;
    @Expose
    @SerializedName("brand")
    private Brand brand;
    /**
     * The JSON key is isGifted while the accessors are isGifted and setGifted, and Gson binds
     * through the field, so the accessor names play no part in parsing.
     */
    @Expose
    @SerializedName("isGifted")
    private boolean isGifted;
    /**
     * Each element is a full ProductModel parsed with the same mapping, so a nested product can
     * carry its own similarProducts, and Java serialization walks this whole tree.
     */
    @Expose
    @SerializedName("similarProducts")
    private ArrayList<ProductModel> similarProducts;
    @Expose
    @SerializedName("installmentCardTypes")
    private ArrayList<InstallmentCardType> installmentCardTypes;
    @Expose
    @SerializedName("hasOption")
    private boolean hasOption;
    @SerializedName("fastShipmentAvailable")
    @Expose
    private boolean fastShipmentAvailable;
    @SerializedName("discountedSortOrder")
    @Expose
    private Integer discountedSortOrder;
    /**
     * Public boxed Double with no accessors; it is null when the key is absent, so reading it into
     * a double without a check throws NullPointerException.
     */
    @Expose
    @SerializedName("bankTransferDiscountedPrice")
    public Double bankTransferDiscountedPrice;
    /**
     * Handled like bankTransferDiscountedPrice: null when absent and read directly, since no
     * getter exists.
     */
    @Expose
    @SerializedName("bankTransferDiscountPercentage")
    public Double bankTransferDiscountPercentage;
    @Expose
    @SerializedName("supportPhone")
    private String supportPhone;

    @Expose
    @SerializedName("actionParameters")
    private String actionParameters;

    @SerializedName("supportedVehicles")
    @Expose
    private ArrayList<SupportedVehicle> supportedVehicles;

    @Expose
    @SerializedName("displayTecDocLogo")
    private boolean displayTecDocLogo;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isWarranty() {
        return warranty;
    }

    public void setWarranty(boolean warranty) {
        this.warranty = warranty;
    }

    public boolean isGifted() {
        return isGifted;
    }

    public void setGifted(boolean gifted) {
        isGifted = gifted;
    }

    public boolean isFastShipmentAvailable() {
        return fastShipmentAvailable;
    }

    public void setFastShipmentAvailable(boolean fastShipmentAvailable) {
        this.fastShipmentAvailable = fastShipmentAvailable;
    }

    public boolean isCustomShippingDisabled() {
        return customShippingDisabled;
    }

    public void setCustomShippingDisabled(boolean customShippingDisabled) {
        this.customShippingDisabled = customShippingDisabled;
    }

    public boolean isHasOption() {
        return hasOption;
    }

    public void setHasOption(boolean hasOption) {
        this.hasOption = hasOption;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    /**
     * Returns 0.0 both when the payload sent a zero price and when the price key was missing.
     */
    public double getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public boolean isTaxIncluded() {
        return taxIncluded;
    }

    public void setTaxIncluded(boolean taxIncluded) {
        this.taxIncluded = taxIncluded;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing through it changes
     * this model.
     */
    public ArrayList<MediaHolderModel> getMedias() {
        return medias;
    }

    public void setMedias(ArrayList<MediaHolderModel> medias) {
        this.medias = medias;
    }

    public double getDiscountedPrice() {
        return discountedPrice;
    }

    /**
     * Stored as given; nothing in this class derives it from currentPrice, discount or
     * discountType, so changing those fields does not update it.
     */
    public void setDiscountedPrice(double discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public double getCalculatedTax() {
        return calculatedTax;
    }

    /**
     * Stored as given and not recomputed from tax or taxIncluded when either of them changes.
     */
    public void setCalculatedTax(double calculatedTax) {
        this.calculatedTax = calculatedTax;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public double getStockAmount() {
        return stockAmount;
    }

    public void setStockAmount(double stockAmount) {
        this.stockAmount = stockAmount;
    }

    public double getVolumetricWeight() {
        return volumetricWeight;
    }

    public void setVolumetricWeight(double volumetricWeight) {
        this.volumetricWeight = volumetricWeight;
    }

    public double getBuyingPrice() {
        return buyingPrice;
    }

    public void setBuyingPrice(double buyingPrice) {
        this.buyingPrice = buyingPrice;
    }

    public String getStockTypeLabel() {
        return stockTypeLabel;
    }

    public void setStockTypeLabel(String stockTypeLabel) {
        this.stockTypeLabel = stockTypeLabel;
    }

    public double getMoneyOrderDiscount() {
        return moneyOrderDiscount;
    }

    public void setMoneyOrderDiscount(double moneyOrderDiscount) {
        this.moneyOrderDiscount = moneyOrderDiscount;
    }

    public String getDistributor() {
        return distributor;
    }

    public void setDistributor(String distributor) {
        this.distributor = distributor;
    }

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public double getCustomShippingCost() {
        return customShippingCost;
    }

    public void setCustomShippingCost(double customShippingCost) {
        this.customShippingCost = customShippingCost;
    }

    public String getMarketPriceDetail() {
        return marketPriceDetail;
    }

    public void setMarketPriceDetail(String marketPriceDetail) {
        this.marketPriceDetail = marketPriceDetail;
    }

    public String getMetaKeywords() {
        return metaKeywords;
    }

    public void setMetaKeywords(String metaKeywords) {
        this.metaKeywords = metaKeywords;
    }

    public String getMetaDescription() {
        return metaDescription;
    }

    public void setMetaDescription(String metaDescription) {
        this.metaDescription = metaDescription;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getShortDetails() {
        return shortDetails;
    }

    public void setShortDetails(String shortDetails) {
        this.shortDetails = shortDetails;
    }

    public String getSearchKeywords() {
        return searchKeywords;
    }

    public void setSearchKeywords(String searchKeywords) {
        this.searchKeywords = searchKeywords;
    }

    /**
     * Null when the payload had no homeSortOrder, which is different from an explicit 0.
     */
    public Integer getHomeSortOrder() {
        return homeSortOrder;
    }

    public void setHomeSortOrder(Integer homeSortOrder) {
        this.homeSortOrder = homeSortOrder;
    }

    public Integer getPopularSortOrder() {
        return popularSortOrder;
    }

    public void setPopularSortOrder(Integer popularSortOrder) {
        this.popularSortOrder = popularSortOrder;
    }

    public Integer getBrandSortOrder() {
        return brandSortOrder;
    }

    public void setBrandSortOrder(Integer brandSortOrder) {
        this.brandSortOrder = brandSortOrder;
    }

    public Integer getFeaturedSortOrder() {
        return featuredSortOrder;
    }

    public void setFeaturedSortOrder(Integer featuredSortOrder) {
        this.featuredSortOrder = featuredSortOrder;
    }

    public Integer getCampaignedSortOrder() {
        return campaignedSortOrder;
    }

    public void setCampaignedSortOrder(Integer campaignedSortOrder) {
        this.campaignedSortOrder = campaignedSortOrder;
    }

    public Integer getNewSortOrder() {
        return newSortOrder;
    }

    public void setNewSortOrder(Integer newSortOrder) {
        this.newSortOrder = newSortOrder;
    }

    public Integer getDiscountedSortOrder() {
        return discountedSortOrder;
    }

    public void setDiscountedSortOrder(Integer discountedSortOrder) {
        this.discountedSortOrder = discountedSortOrder;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public DashboardItemSubAction getAction() {
        return action;
    }

    public void setAction(DashboardItemSubAction action) {
        this.action = action;
    }

    public boolean isFreeShipping() {
        return freeShipping;
    }

    public void setFreeShipping(boolean freeShipping) {
        this.freeShipping = freeShipping;
    }

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    /**
     * Like getMedias, this hands out the live list, which is null when the payload had no
     * similarProducts.
     */
    public ArrayList<ProductModel> getSimilarProducts() {
        return similarProducts;
    }

    public void setSimilarProducts(ArrayList<ProductModel> similarProducts) {
        this.similarProducts = similarProducts;
    }

    public ArrayList<InstallmentCardType> getInstallmentCardTypes() {
        return installmentCardTypes;
    }

    public void setInstallmentCardTypes(ArrayList<InstallmentCardType> installmentCardTypes) {
        this.installmentCardTypes = installmentCardTypes;
    }


    /**
     * Independent of stockAmount: both come from the payload, and neither is derived from the
     * other here.
     */
    public boolean isStockAvailable() {
        return stockAvailable;
    }

    public void setStockAvailable(boolean stockAvailable) {
        this.stockAvailable = stockAvailable;
    }

    public String getSupportPhone() {
        return supportPhone;
    }

    public void setSupportPhone(String supportPhone) {
        this.supportPhone = supportPhone;
    }

    /**
     * Returns the raw actionParameters string; nothing in this class parses it or relates it to
     * action.
     */
    public String getActionParameters() {
        return actionParameters;
    }

    public ArrayList<SupportedVehicle> getSupportedVehicles() {
        return supportedVehicles;
    }

    /**
     * False when the displayTecDocLogo key is absent, because the field is a primitive boolean.
     */
    public boolean isDisplayTecDocLogo() {
        return displayTecDocLogo;
    }

    public void setDisplayTecDocLogo(boolean displayTecDocLogo) {
        this.displayTecDocLogo = displayTecDocLogo;
    }

    /**
     * Replaces the list reference; the previous list is neither copied nor cleared.
     */
    public void setSupportedVehicles(ArrayList<SupportedVehicle> supportedVehicles) {
        this.supportedVehicles = supportedVehicles;
    }

    /**
     * Writes the same field that getActionParameters reads, even though it is declared after the
     * vehicle accessors.
     */
    public void setActionParameters(String actionParameters) {
        this.actionParameters = actionParameters;
    }

    /**
     * Used only as the type of action; as an enum it is serializable by default, and Gson reads
     * and writes it by constant name.
     */
    public enum DashboardItemSubAction {
        PRODUCT_FILTER
    }
}
