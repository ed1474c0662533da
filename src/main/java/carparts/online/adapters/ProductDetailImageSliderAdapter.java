/*
 * Backs a product image slider: each page loads one url from a fixed array into an ImageView
 * through ViewHelper.glideLoad. Tapping a page opens a full-screen StfalconImageViewer over the
 * same array, starting at that page.
 */
package carparts.online.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import carparts.online.R;
import carparts.online.utils.ViewHelper;

import com.stfalcon.imageviewer.StfalconImageViewer;

public class ProductDetailImageSliderAdapter extends RecyclerView.Adapter<ProductDetailImageSliderAdapter.mViewHolder>
{
    /**
     * Page order and count come straight from this array, and position indexes it directly.
     */
    private String[] imageUrlArray;

    public ProductDetailImageSliderAdapter(String[] imageUrlArray)
    {
        this.imageUrlArray = imageUrlArray;
    }

    @Override
    public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_detail_image, parent, false);
        return new mViewHolder(view);
    }

    @Override
    public void onBindViewHolder(mViewHolder holder, int position)
    {
        ViewHelper.glideLoad(imageUrlArray[position], holder.productImage);
        // The listener is set again on every bind, and the viewer's start page is read from
        // holder.getAdapterPosition() at tap time, not from the position captured at bind time.
        holder.productImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The viewer loads each url through the same glideLoad helper as the pager, on a
                // white background, and opens at the tapped image.
                new StfalconImageViewer.Builder<String>(holder.productImage.getContext(), imageUrlArray, (imageView, imageUrl) -> {
                    ViewHelper.glideLoad(imageUrl, imageView);
                }).withBackgroundColor(holder.productImage.getContext().getResources().getColor(R.color.white)).withStartPosition(holder.getAdapterPosition()).show(true);

            }
        });
    }

    @Override
    public int getItemCount()
    {
        // An empty array gives no pages.
        return imageUrlArray.length;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        // The attach and detach overrides only defer to RecyclerView.Adapter.
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView)
    {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class mViewHolder extends RecyclerView.ViewHolder
    {
        ImageView productImage;

        mViewHolder(View itemView)
        {
            super(itemView);
            productImage = itemView.findViewById(R.id.product_image);
        }
    }
}
