package carparts.online.models;

import carparts.online.models.bases.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for a product review. Serializable, since it is passed in a Bundle.
 */
public class Review extends BaseModel implements Serializable {

    /**
     * Null when the user gave only a rating.
     */
    @SerializedName("reviewText")
    @Expose
    private String reviewText;
    @SerializedName("maskedUserName")
    @Expose
    private String maskedUserName;
    /**
     * Whole stars. Boxed, so null when the key is missing; unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("rating")
    @Expose
    private Integer rating;
    /**
     * Set only on the client, for the review of the signed-in user.
     */
    private boolean currentUserReview;

    /**
     * No args constructor for use in serialization
     */
    public Review() {
    }

    public String getReviewText() {
        return reviewText;
    }

    public void setReviewText(String reviewText) {
        this.reviewText = reviewText;
    }

    public String getMaskedUserName() {
        return maskedUserName;
    }

    public void setMaskedUserName(String maskedUserName) {
        this.maskedUserName = maskedUserName;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public boolean isCurrentUserReview() {
        return currentUserReview;
    }

    public void setCurrentUserReview(boolean currentUserReview) {
        this.currentUserReview = currentUserReview;
    }
}
