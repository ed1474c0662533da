/*
 * Request payload for adding a product in a given quantity to the cart, with no attributes chosen.
 */
package carparts.online.models.requestModels;

public class AddItemToCartBody {
    @SuppressWarnings("unused")
    private int productId;
    @SuppressWarnings("unused")
    private int quantity;
    @SuppressWarnings("unused")
    private int[] attributes;

    public AddItemToCartBody(int productId, int quantity) {
        this.productId = productId;
        this.quantity = quantity;
        // Set to an empty array, so the payload carries [] instead of dropping the key, which Gson
        // does for null fields by default.
        this.attributes = new int[]{};
    }
}
