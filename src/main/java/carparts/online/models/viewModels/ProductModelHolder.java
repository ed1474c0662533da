/*
 * Groups one ProductModel with its reviews, average rating and review count as one adapter item;
 * every field is public and starts null.
 */
package carparts.online.models.viewModels;

import carparts.online.models.Review;

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel;

import java.util.ArrayList;

public class ProductModelHolder implements ViewModel {
    public ProductModel productModel;
    public ArrayList<Review> reviews;
    public Double totalRating;
    public Integer reviewCount;
}
