/*
 * Filter and sort criteria for a search request: keyword, tag, price range, discount threshold and
 * flag, category and brand ids, ordering entries, a garage category, a result limit, a vehicle id
 * and a free-shipment flag. The constructors seed only the category list and the vehicle id.
 * Everything else starts null or false and is set through setters before serialization under
 * mostly capitalized keys. Under Gson's default settings, boxed fields left null are dropped,
 * while the two boolean flags are always written.
 */
package carparts.online.models.requestModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class DynamicFilterBody implements Serializable {

    @SerializedName("Keyword")
    private String keyword;
    @SerializedName("Tag")
    private String tag;
    @SerializedName("PriceRangeBegin")
    private Integer priceRangeBegin;
    @SerializedName("PriceRangeEnd")
    private Integer priceRangeEnd;
    /**
     * A Double, while the price bounds are whole Integers.
     */
    @SerializedName("DiscountLowerLimit")
    private Double discountLowerLimit;
    @SerializedName("OnlyDiscounted")
    private boolean onlyDiscounted;

    @SerializedName("CategoryIds")
    private ArrayList<Integer> categoryIds;
    @SerializedName("BrandIds")
    private ArrayList<Integer> brandIds;

    /**
     * Raw HashMap elements, so each ordering entry is an untyped map, written as a JSON object
     * with whatever keys the caller adds.
     */
    @SerializedName("OrderQuery")
    private ArrayList<HashMap> orderQuery;

    @SerializedName("CategoryGarageId")
    private Integer categoryGarageId;

    @SerializedName("Limit")
    private Integer limit;

    /**
     * Lower-case key, unlike its neighbours. It has no getter or setter, so only the two-argument
     * constructor assigns it.
     */
    @SerializedName("vehicleId")
    private Integer vehicleId;

    @SerializedName("OnlyFreeShipment")
    private boolean onlyFreeShipment;

    /**
     * A non-null id is wrapped in a new one-element list; for example, 12 gives CategoryIds [12].
     * A null id leaves the list null, so the key is omitted. The vehicle id is stored as given,
     * null included.
     */
    public DynamicFilterBody(Integer childrenOfCategoryId, Integer vehicleId){
        if (childrenOfCategoryId != null) {
            categoryIds = new ArrayList<Integer>();
            categoryIds.add(childrenOfCategoryId);
        }
        this.vehicleId = vehicleId;
    }

    /**
     * Handles the category the same way as the two-argument constructor but leaves vehicleId null.
     */
    public DynamicFilterBody(Integer childrenOfCategoryId){
        if (childrenOfCategoryId != null) {
            categoryIds = new ArrayList<Integer>();
            categoryIds.add(childrenOfCategoryId);
        }
    }

    /**
     * Stores the caller's list itself and not a copy, so later changes to that list show up in
     * this body.
     */
    public DynamicFilterBody(ArrayList<Integer> categoryIds){
        this.categoryIds = categoryIds;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Integer getPriceRangeBegin() {
        return priceRangeBegin;
    }

    public void setPriceRangeBegin(Integer priceRangeBegin) {
        this.priceRangeBegin = priceRangeBegin;
    }

    public Integer getPriceRangeEnd() {
        return priceRangeEnd;
    }

    public void setPriceRangeEnd(Integer priceRangeEnd) {
        this.priceRangeEnd = priceRangeEnd;
    }

    public Double getDiscountLowerLimit() {
        return discountLowerLimit;
    }

    public void setDiscountLowerLimit(Double discountLowerLimit) {
        this.discountLowerLimit = discountLowerLimit;
    }

    public boolean isOnlyDiscounted() {
        return onlyDiscounted;
    }

    public void setOnlyDiscounted(boolean onlyDiscounted) {
        this.onlyDiscounted = onlyDiscounted;
    }

    /**
     * Returns the internal list, so edits made through it change what is serialized.
     */
    public ArrayList<Integer> getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(ArrayList<Integer> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public ArrayList<Integer> getBrandIds() {
        return brandIds;
    }

    public void setBrandIds(ArrayList<Integer> brandIds) {
        this.brandIds = brandIds;
    }

    public ArrayList<HashMap> getOrderQuery() {
        return orderQuery;
    }

    public void setOrderQuery(ArrayList<HashMap> orderQuery) {
        this.orderQuery = orderQuery;
    }

    public Integer getCategoryGarageId() {
        return categoryGarageId;
    }

    public void setCategoryGarageId(Integer categoryGarageId) {
        this.categoryGarageId = categoryGarageId;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public boolean isOnlyFreeShipment() {
        return onlyFreeShipment;
    }

    public void setOnlyFreeShipment(boolean onlyFreeShipment) {
        this.onlyFreeShipment = onlyFreeShipment;
    }
}
