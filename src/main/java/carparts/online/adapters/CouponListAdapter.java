/*
 * Shows one row per coupon with its code, discount amount and expiry date, and passes taps to the
 * listener with the holder, the coupon and the position.
 */
package carparts.online.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import carparts.online.R;
import carparts.online.models.Coupon;
import carparts.online.utils.GeneralUtil;
import carparts.online.utils.StringHelper;

import java.util.ArrayList;

public class CouponListAdapter extends RecyclerView.Adapter {

    /**
     * The list passed in is stored as a reference, not copied, and is read on every bind and
     * count.
     */
    private ArrayList<Coupon> coupons;
    private CouponListListener couponListListener;

    public CouponListAdapter(ArrayList<Coupon> coupons, CouponListListener couponListListener) {
        this.coupons = coupons;
        this.couponListListener = couponListListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CouponViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
        Coupon coupon = coupons.get(position);
        couponViewHolder.couponTitle.setText(coupon.getCode());
        // Only coupons that are not percentage-based get a money amount; percentage coupons
        // leave the amount view empty.
        if (coupon.getDiscountType() != Coupon.DiscountType.Percentage) {
            // The discount amount is converted to double before it is formatted as money.
            couponViewHolder.couponAmount.setText(StringHelper.formatMoney(coupon.getDiscountAmount().doubleValue()));
        } else {
            couponViewHolder.couponAmount.setText("");
        }
        // The expiry value goes to GeneralUtil.getDate with a date-and-time input pattern and a
        // day.month.year output pattern, and is shown after a fixed label prefix.
        couponViewHolder.couponExpireDate.setText("Geçerlilik Süresi " + GeneralUtil.getDate(coupon.getValidUntil(), "yyyy-MM-dd'T'HH:mm:ss", "dd.MM.yyyy"));
        // The lambda captures the position at bind time and passes it to the listener unchanged.
        couponViewHolder.itemView.setOnClickListener(v -> couponListListener.onCouponClicked(couponViewHolder, coupon, position));
    }

    @Override
    public int getItemViewType(int position) {
        // Every coupon uses the same single row layout.
        return 0;
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    private static class CouponViewHolder extends RecyclerView.ViewHolder {

        TextView couponTitle, couponAmount, couponExpireDate;

        CouponViewHolder(@NonNull View itemView) {
            super(itemView);
            couponTitle = itemView.findViewById(R.id.coupon_title);
            couponAmount = itemView.findViewById(R.id.coupon_amount);
            couponExpireDate = itemView.findViewById(R.id.coupon_expire_date);
        }
    }

    /**
     * Receives the tapped row's holder, the coupon and its position.
     */
    public interface CouponListListener {
        void onCouponClicked(RecyclerView.ViewHolder holder, Coupon coupon, int position);
    }

}
