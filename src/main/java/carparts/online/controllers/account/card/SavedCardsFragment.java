/*
 * Shows the user's saved cards in a vertical list and offers an entry point to add a new card.
 * onViewCreated builds a CardAdapter over the cards list, attaches it to the RecyclerView with a
 * linear layout, then requests the list from the server. The success callback appends the returned
 * cards to that same list and tells the adapter to redraw.
 */
package carparts.online.controllers.account.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import carparts.online.R;
import carparts.online.adapters.CardAdapter;
import carparts.online.bases.BaseFragment;
import carparts.online.constants.Enums;
import carparts.online.models.Card;
import carparts.online.models.bases.BaseResponse;
import carparts.online.models.responseModels.CardListResponse;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;

import java.util.ArrayList;

public class SavedCardsFragment extends BaseFragment {
    @BindView(R.id.payment_options_rv)
    RecyclerView payment_options_rv;
    /**
     * Handed to the adapter, which reads this same list; it is filled only by getCardList.
     */
    ArrayList<Card> cards = new ArrayList<>();
    CardAdapter adapter;

    @Override
    public View onCreateViewACA(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_saved_cards, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new CardAdapter(cards, new CardAdapter.CardListener() {
            @Override
            public void onCreateCardClicked() {
                // Opens the add card screen through the activity's fragment operation in ADD mode,
                // with the given title string.
                getActivityOfThis().fragmentOp(new AddNewCardFragment(), "Kredi Kartı Ekle", true, Enums.FragmentOp.ADD);
            }

            @Override
            public void onCardClicked(RecyclerView.ViewHolder holder, Card model, int originPosition) {

            }

            @Override
            public void onCardInfoEnterClicked(int cvv) {

            }
        });
        payment_options_rv.setLayoutManager(new LinearLayoutManager(getActivityOfThis()));
        payment_options_rv.setAdapter(adapter);
        // Runs only after the adapter exists, because the response callback calls
        // adapter.notifyDataSetChanged.
        getCardList();
    }

    private void getCardList() {
        ApiCall.getCardList(new ApiListener<BaseResponse<CardListResponse>>() {
            @Override
            public void onSuccess(BaseResponse<CardListResponse> response) {
                // Appends to the shared list rather than replacing it; the RecyclerView only
                // redraws after the adapter is notified of the change.
                cards.addAll(response.getData().getCards());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String message) {
            }
        });
    }
}
