/*
 * Holds a product's reviews as Gson reads them from JSON: the review list, the current user's own
 * review, the review count, whether that user has rated, and the total rating. It is Serializable,
 * so Java serialization of it needs Review to be Serializable too.
 */
package carparts.online.models.responseModels;

import carparts.online.models.Review;
import carparts.online.models.bases.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductReviewsResponse extends BaseModel implements Serializable {

    @SerializedName("reviews")
    @Expose
    private ArrayList<Review> reviews = null;
    /**
     * Stays null when the JSON has no userReview key.
     */
    @SerializedName("userReview")
    @Expose
    private Review userReview = null;
    /**
     * Taken as sent, not derived from the size of the reviews list; nothing here keeps the two in
     * step.
     */
    @SerializedName("reviewCount")
    @Expose
    private Integer reviewCount;
    @SerializedName("hasUserRated")
    @Expose
    private Boolean hasUserRated;

    /**
     * Boxed Double: null when the key is absent.
     */
    @SerializedName("totalRating")
    @Expose
    private Double totalRating;

    /**
     * No args constructor for use in serialization
     *
     */
    public ProductReviewsResponse() {
    }

    public ArrayList<Review> getReviews() {
        return reviews;
    }

    public void setReviews(ArrayList<Review> reviews) {
        this.reviews = reviews;
    }

    public Integer getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(Integer reviewCount) {
        this.reviewCount = reviewCount;
    }

    public Boolean getHasUserRated() {
        return hasUserRated;
    }

    public void setHasUserRated(Boolean hasUserRated) {
        this.hasUserRated = hasUserRated;
    }


    public Double getTotalRating() {
        return totalRating;
    }

    public void setTotalRating(Double totalRating) {
        this.totalRating = totalRating;
    }

    public Review getUserReview() {
        return userReview;
    }

    public void setUserReview(Review userReview) {
        this.userReview = userReview;
    }
}
