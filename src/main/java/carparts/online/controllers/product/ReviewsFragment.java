/*
 * Lists a product's reviews in a bottom sheet, using a vertical RecyclerView driven by
 * ProductReviewAdapter. The reviews and the listener come in through the constructor and are kept
 * in final fields. When the adapter reports an edit, the sheet dismisses itself and then passes
 * that review to the caller's listener.
 */
package carparts.online.controllers.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import carparts.online.R;
import carparts.online.adapters.ProductReviewAdapter;
import carparts.online.models.Review;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

/**
 * Bottom sheet with all of a product's reviews, unlimited. Editing the user's own review closes the
 * sheet and hands the review to the listener.
 */
public class ReviewsFragment extends BottomSheetDialogFragment {

    private final ArrayList<Review> reviews;
    /**
     * Must not be null, because onEditClicked calls it without a check.
     */
    private final ReviewsFragmentListener listener;

    public ReviewsFragment(ArrayList<Review> reviews, ReviewsFragmentListener listener) {
        this.reviews = reviews;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the layout inflated by RecyclerViewRenderer. Only its recycler_view is looked up.
        return inflater.inflate(R.layout.renderer_recycler_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The second argument is false, and the show-more callback below is left empty to match
        // it.
        recyclerView.setAdapter(new ProductReviewAdapter(reviews, false, new ProductReviewAdapter.Listener() {
            @Override
            public void onShowMoreClicked() {
                // Without limiting there is no "show more" row.
            }

            @Override
            public void onEditClicked(Review review) {
                // Dismissing first means the sheet is already closing by the time the listener
                // runs.
                dismiss();
                listener.onEditClicked(review);
            }
        }));
    }

    /**
     * The caller implements this to receive the review chosen for editing.
     */
    public interface ReviewsFragmentListener {
        void onEditClicked(Review review);
    }
}
