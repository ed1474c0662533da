package carparts.online.models.requestModels;

/**
 * Adds a review or replaces the user's review of the same product. There are no serialization
 * annotations, so each field name is the JSON key as written.
 */
public class AddReviewBody {
    private Integer productId;
    private int rating;
    private String reviewText;

    public AddReviewBody(Integer productId, int rating, String reviewText) {
        this.productId = productId;
        this.rating = rating;
        this.reviewText = reviewText;
    }
}
