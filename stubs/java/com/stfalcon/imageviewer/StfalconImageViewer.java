// Stand-in for com.github.stfalcon-studio:StfalconImageViewer (not served by the registry),
// written from the app's callers: a full-screen image pager in a dialog.
package com.stfalcon.imageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Shows the images one page each in a full-screen dialog; every page is loaded through the
 * builder's ImageLoader. Back closes it.
 */
public class StfalconImageViewer<T> {

    @NonNull
    private final Dialog mDialog;

    private StfalconImageViewer(@NonNull final Dialog dialog) {
        mDialog = dialog;
    }

    /**
     * Loads one image into the page's view.
     */
    public interface ImageLoader<T> {
        void loadImage(@NonNull ImageView imageView, T image);
    }

    public static class Builder<T> {

        @NonNull
        private final Context mContext;
        @NonNull
        private final T[] mImages;
        @NonNull
        private final ImageLoader<T> mImageLoader;
        @ColorInt
        private int mBackgroundColor = Color.BLACK;
        private int mStartPosition;

        public Builder(@NonNull final Context context, @NonNull final T[] images, @NonNull final ImageLoader<T> imageLoader) {
            mContext = context;
            mImages = images;
            mImageLoader = imageLoader;
        }

        @NonNull
        public Builder<T> withBackgroundColor(@ColorInt final int color) {
            mBackgroundColor = color;
            return this;
        }

        /**
         * The image shown first.
         */
        @NonNull
        public Builder<T> withStartPosition(final int position) {
            mStartPosition = position;
            return this;
        }

        /**
         * Builds the dialog and shows it; with animate the window fades in and out.
         */
        @NonNull
        public StfalconImageViewer<T> show(final boolean animate) {
            final ViewPager2 pager = new ViewPager2(mContext);
            pager.setBackgroundColor(mBackgroundColor);
            pager.setAdapter(new PageAdapter<>(mImages, mImageLoader));
            pager.setCurrentItem(mStartPosition, false);

            final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(pager, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (animate && dialog.getWindow() != null) {
                dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
            }
            final StfalconImageViewer<T> viewer = new StfalconImageViewer<>(dialog);
            viewer.mDialog.show();
            return viewer;
        }
    }

    private static class PageAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        private final T[] mImages;
        @NonNull
        private final ImageLoader<T> mImageLoader;

        PageAdapter(@NonNull final T[] images, @NonNull final ImageLoader<T> imageLoader) {
            mImages = images;
            mImageLoader = imageLoader;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            // Each page is a plain ImageView, so this stub offers no pinch zoom and no
            // swipe-to-dismiss, unlike the library, whose viewer allows both by default.
            final ImageView imageView = new ImageView(parent.getContext());
            // ViewPager2 requires pages that fill it.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return new RecyclerView.ViewHolder(imageView) { };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            mImageLoader.loadImage((ImageView) holder.itemView, mImages[position]);
        }

        @Override
        public int getItemCount() {
            return mImages.length;
        }
    }
}
