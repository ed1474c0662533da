/*
 * Draws one dot per page of a ViewPager2, filling the current page's dot with the selected paint.
 * setViewPager2 stores the pager and registers callbacks. A page change only redraws, while an
 * adapter change also remeasures, because the width depends on the page count. With no pager or no
 * adapter the count is zero, so the view measures to its padding and draws nothing.
 */
package carparts.online.library.pagerIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import carparts.online.R;

/**
 * A row of dots under a ViewPager2, one per page; the current page's dot is filled with the accent
 * colour. The pager's adapter must be set before setViewPager2.
 */
public class DotsIndicator extends View {
    private static final int DOT_SIZE_DP = 8;
    private static final int DOT_SPACING_DP = 8;

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * In pixels, for example 8 dp at density 2.0 gives 16 px.
     */
    private final float dotSize;
    private final float dotSpacing;
    private ViewPager2 viewPager;

    public DotsIndicator(Context context) {
        this(context, null);
    }

    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = DOT_SIZE_DP * density;
        dotSpacing = DOT_SPACING_DP * density;
        selectedPaint.setColor(ContextCompat.getColor(context, R.color.orange_yellow));
        unselectedPaint.setColor(ContextCompat.getColor(context, R.color.gun_metal_light));
    }

    public void setViewPager2(ViewPager2 viewPager2) {
        viewPager = viewPager2;
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        // The adapter is read once here, so an adapter set on the pager after this call gets no
        // observer.
        RecyclerView.Adapter<?> adapter = viewPager2.getAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    requestLayout();
                    invalidate();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    // Inserts and removes change the count, so they use the same remeasure and
                    // redraw. Range changes and moves keep the count and fall to the default
                    // no-op.
                    onChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    onChanged();
                }
            });
        }
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        if (viewPager == null || viewPager.getAdapter() == null) return 0;
        return viewPager.getAdapter().getItemCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // For example, 3 pages with 16 px dots and 16 px gaps give 48 + 32 = 80 px plus padding.
        // Math.max keeps the gap term at zero when there are no pages.
        int width = (int) Math.ceil(count * dotSize + Math.max(0, count - 1) * dotSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(dotSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        // A zero count also covers a null viewPager, which the next line would dereference.
        if (count == 0) return;
        int current = viewPager.getCurrentItem();
        float totalWidth = count * dotSize + (count - 1) * dotSpacing;
        // Centred in the view, whatever width the layout gave it.
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - totalWidth) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = dotSize / 2f;
        for (int i = 0; i < count; i++) {
            // Each dot advances by dotSize plus dotSpacing. For example, with startX 10 the
            // centres fall at 18, 50 and 82.
            float centerX = startX + i * (dotSize + dotSpacing) + radius;
            canvas.drawCircle(centerX, centerY, radius, i == current ? selectedPaint : unselectedPaint);
        }
    }
}
