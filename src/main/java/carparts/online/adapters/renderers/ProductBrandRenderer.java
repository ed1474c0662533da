/*
 * Binds product brand models into holders that show only the brand image. Holders are inflated
 * from the given layout id; bindView and rebindView both run bindInner, which loads the brand
 * image URL and sends taps on the whole item to the listener with the bound brand.
 */
package carparts.online.adapters.renderers;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import carparts.online.adapters.viewholders.ProductBrandViewHolder;
import carparts.online.models.ProductBrand;
import carparts.online.utils.ViewHelper;

import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer;
import com.github.vivchar.rendererrecyclerviewadapter.ViewState;

import java.util.List;

public class ProductBrandRenderer extends ViewRenderer<ProductBrand, ProductBrandViewHolder> {
    private static final String TAG = "ProductBrandRenderer";
    private final int mLayoutID;
    private final Listener mListener;

    public ProductBrandRenderer(final int layoutID, final Listener listener) {
        super(ProductBrand.class);
        this.mLayoutID = layoutID;
        this.mListener = listener;
    }

    @Override
    public void bindView(@NonNull final ProductBrand model, @NonNull final ProductBrandViewHolder holder) {
        bindInner(model, holder);
    }

    @Override
    public void rebindView(@NonNull final ProductBrand model, @NonNull final ProductBrandViewHolder holder, @NonNull final List<Object> payloads) {
        bindInner(model, holder);
    }

    private void bindInner(final ProductBrand model, final ProductBrandViewHolder holder) {
        // getImage() is dereferenced directly, so a brand bound here needs an image object.
        final String brandUrl = model.getImage().getUrl();

        ViewHelper.glideLoad(brandUrl, holder.brandImage);

        // Reassigned on each bind so a recycled holder reports its current brand.
        holder.itemView.setOnClickListener(view -> {
            mListener.onProductBrandClicked(model);
        });
    }

    @NonNull
    @Override
    public ProductBrandViewHolder createViewHolder(@NonNull final ViewGroup parent) {
        return new ProductBrandViewHolder(inflate(this.mLayoutID, parent));
    }

    @Override
    public int createViewStateID(@NonNull final ProductBrand model) {
        // The brand's id is returned as the view state id.
        return model.getId();
    }

    @Override
    public ViewState createViewState(@NonNull ProductBrandViewHolder holder) {
        return null;
    }

    public interface Listener {
        void onProductBrandClicked(ProductBrand productBrand);
    }
}
