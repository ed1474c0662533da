/*
 * Lists product reviews, optionally capped at three review rows plus one "show more" row. When
 * limitNumberOfReviews is true and there are more than three reviews, getItemCount returns 4 and
 * getItemViewType marks position 3 as SHOW_MORE. In every other case all reviews appear as REVIEW
 * rows. onBindViewHolder fills review rows, hides the separator under the last visible review, and
 * routes edit and show-more taps to the Listener. The reviews list is held by reference, so its
 * size at bind time decides the cap, the separator and the count text.
 */
package carparts.online.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import carparts.online.R;
import carparts.online.models.Review;
import carparts.online.utils.GeneralUtil;

import java.util.ArrayList;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class ProductReviewAdapter extends RecyclerView.Adapter {

    /**
     * These values are only compared for equality to choose a layout.
     */
    private static final int REVIEW = 104;
    private static final int SHOW_MORE = 917;
    private ArrayList<Review> reviews;
    private Listener listener;
    /**
     * When true and more than three reviews exist, only the first three reviews plus a show-more
     * row are displayed.
     */
    private boolean limitNumberOfReviews;

    public ProductReviewAdapter(ArrayList<Review> reviews, boolean limitNumberOfReviews, Listener listener) {
        this.reviews = reviews;
        this.listener = listener;
        this.limitNumberOfReviews = limitNumberOfReviews;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == REVIEW){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_review, parent, false);
            return new ReviewViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_review_show_more, parent, false);
            return new ReviewShowMoreViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ReviewViewHolder){
            final ReviewViewHolder viewHolder = (ReviewViewHolder) holder;
            final Review review = reviews.get(position);

            // A null text hides the view; the else branch sets it VISIBLE again so a recycled row
            // does not stay hidden.
            if (review.getReviewText() == null)
                viewHolder.review.setVisibility(View.GONE);
            else {
                viewHolder.review.setVisibility(View.VISIBLE);
                viewHolder.review.setText(review.getReviewText());
            }

            viewHolder.fullName.setText(review.getMaskedUserName());
            viewHolder.date.setText(GeneralUtil.getDate(review.getCreatedAt()));
            // intValue() drops any fractional part, e.g. a rating of 4.7 sets progress 4.
            viewHolder.rating_bar.setProgress(review.getRating().intValue());

            // Hides the separator under the last visible review. With 5 reviews capped, rows 0..2
            // are reviews, so it is hidden at position 2. Uncapped with 5 reviews, it is hidden at
            // position 4.
            if (reviews.size() > 3 && limitNumberOfReviews)
                viewHolder.seperator.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
            else
                viewHolder.seperator.setVisibility(position == reviews.size() - 1 ? View.GONE : View.VISIBLE);

            // Only the current user's review shows the edit icon and an orange name; the else
            // branch restores both on recycled rows.
            if (review.isCurrentUserReview())
            {
                viewHolder.edit.setVisibility(View.VISIBLE);
                viewHolder.fullName.setTextColor(viewHolder.fullName.getContext().getResources().getColor(R.color.orange_yellow));
            }
            else
            {
                viewHolder.edit.setVisibility(View.GONE);
                viewHolder.fullName.setTextColor(viewHolder.fullName.getContext().getResources().getColor(R.color.dark));
            }

            // Re-set on every bind so the tap reports the review now in this row; the listener
            // must be non-null by the time of a tap.
            viewHolder.edit.setOnClickListener(v -> listener.onEditClicked(review));

        }else if (holder instanceof ReviewShowMoreViewHolder){
            ReviewShowMoreViewHolder viewHolder = (ReviewShowMoreViewHolder) holder;
            // Shows the total number of reviews, not just the hidden ones, e.g. 10 reviews gives
            // "(10)".
            viewHolder.show_more.setText("Daha Fazla Yorum G\u00f6ster (" + reviews.size() + ")");

            viewHolder.itemView.setOnClickListener(v -> listener.onShowMoreClicked());
        }

    }

    @Override
    public int getItemViewType(int position) {
        // SHOW_MORE is possible only at position 3, and only under the same condition that makes
        // getItemCount return 4.
        return reviews.size() > 3 && limitNumberOfReviews ?
                (position == 3 ? SHOW_MORE : REVIEW)
                : REVIEW;
    }

    @Override
    public int getItemCount() {
        // Examples: limited with 7 reviews gives 4 rows; limited with 2 gives 2; unlimited with 7
        // gives 7.
        return limitNumberOfReviews ?
                (reviews.size() > 3 ? 4 : reviews.size())
                : reviews.size();
    }

    /**
     * Implemented by the host to react to the show-more row and to the edit icon on the user's own
     * review.
     */
    public interface Listener {
        void onShowMoreClicked();

        void onEditClicked(Review review);
    }

    public static class ReviewViewHolder extends RecyclerView.ViewHolder {
        TextView fullName, date, review;
        ImageView edit;
        MaterialRatingBar rating_bar;
        View seperator;

        ReviewViewHolder(View view) {
            super(view);

            fullName = view.findViewById(R.id.fullName);
            date = view.findViewById(R.id.date);
            review = view.findViewById(R.id.review);
            edit = view.findViewById(R.id.edit);
            rating_bar = view.findViewById(R.id.rating_bar);
            seperator = view.findViewById(R.id.seperator);
        }
    }

    public static class ReviewShowMoreViewHolder extends RecyclerView.ViewHolder {
        TextView show_more;

        ReviewShowMoreViewHolder(View view) {
            super(view);

            show_more = view.findViewById(R.id.show_more);
        }
    }

}
