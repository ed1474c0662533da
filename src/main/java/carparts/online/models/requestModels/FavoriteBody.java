/*
 * Request payload carrying one product id, written as ProductId under Gson's default naming.
 */
package carparts.online.models.requestModels;

public class FavoriteBody {
    private int ProductId;

    public FavoriteBody(int ProductId) {
        this.ProductId = ProductId;
    }
}
