/*
 * Shows the user's coupons in a vertical list and copies a coupon's code to the clipboard when it
 * is tapped. onViewCreated sets up the list first and then requests the coupons from
 * ApiCall.listUserCoupons. The adapter is built only when the reply arrives, with this fragment as
 * its listener, and it routes taps to onCouponClicked.
 */
package carparts.online.controllers.account;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import carparts.online.R;
import carparts.online.adapters.CouponListAdapter;
import carparts.online.bases.BaseFragment;
import carparts.online.models.Coupon;
import carparts.online.models.bases.BaseResponse;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;

import java.util.ArrayList;

public class MyCouponsFragment extends BaseFragment implements CouponListAdapter.CouponListListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    ArrayList<Coupon> coupons = new ArrayList<>();

    CouponListAdapter adapter;

    @Override
    public View onCreateViewACA(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_coupons, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivityOfThis()));

        // Errors are ignored, so after a failure the list has no adapter and shows no rows.
        ApiCall.listUserCoupons(new ApiListener<BaseResponse<ArrayList<Coupon>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<Coupon>> response) {
                // The field is replaced by the reply's list rather than filled, and the adapter is
                // given that same list.
                coupons = response.getData();
                adapter = new CouponListAdapter(coupons, MyCouponsFragment.this);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    @Override
    public void onCouponClicked(RecyclerView.ViewHolder holder, Coupon model, int pos) {
        // getActivity() is null once the fragment is detached, and in that case the tap does
        // nothing.
        if(getActivity() != null) {
            getActivityOfThis().showSnackSuccess("Kopyalandı.");
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Coupon", model.getCode());
            // The success message is shown before this check, so it appears even when the
            // clipboard service is unavailable.
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
            }
        }
    }
}
