/*
 * Shows a single fixed prompt row asking the user to enter credit card details, however many cards
 * the list holds. The card list is used only to clear each card's isSelected flag when the prompt
 * is tapped. After the tap, the isCardInfoEnterClicked flag keeps the prompt's orange border, and
 * the listener is told of the tap with the row position.
 */
package carparts.online.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import carparts.online.R;
import carparts.online.models.Card;

import java.util.ArrayList;

public class CardAdapter extends RecyclerView.Adapter {

    private ArrayList<Card> cards;
    private CardListener clickListener;
    private boolean isPaymentForPage;

    /**
     * Set to true on the first tap and never reset in this adapter, so the orange border stays for
     * the adapter's lifetime.
     */
    private boolean isCardInfoEnterClicked = false;

    public CardAdapter(ArrayList<Card> cards, CardListener clickListener) {
        this.cards = cards;
        this.clickListener = clickListener;

        this.isPaymentForPage = false;
    }

    public CardAdapter(ArrayList<Card> cards, boolean isPaymentForPage, CardListener clickListener) {
        this.cards = cards;
        this.clickListener = clickListener;
        this.isPaymentForPage = isPaymentForPage;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_card, parent, false);
        return new mViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        mViewHolder viewHolder = (mViewHolder) holder;

        // Icon and separator are hidden because the row is a prompt, not a stored card.
        viewHolder.iv_cardIcon.setVisibility(View.GONE);
        viewHolder.seperator.setVisibility(View.GONE);

        // Fixed Turkish prompt text is shown where a card name and number would go.
        viewHolder.tv_cardName.setText("Kart Numarası Giriş");
        viewHolder.tv_cardNumber.setText("Kredi kart bilgilerinizi şimdi girin.");


        // Bind item status indicator
        viewHolder.container.setBackgroundResource(isCardInfoEnterClicked ? R.drawable.bg_rounded_stroked_orange : R.drawable.bg_rounded_stroked);


        // Item click functionality
        viewHolder.itemView.setOnClickListener(v -> {
            isCardInfoEnterClicked = true;

            // Clearing the card flags deselects any stored card, so only the entry prompt counts
            // as chosen.
            for (int i = 0; i < cards.size(); i++) {
                cards.get(i).isSelected = false;
            }

            if (clickListener != null) {
                // The position passed here is always 0, since the adapter has one row.
                clickListener.onCardInfoEnterClicked(position);
            }

            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // Always one row; the size of cards has no effect on the count.
        return 1;
    }

    private static class mViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_cardIcon;
        View seperator;
        TextView tv_cardName, tv_cardNumber;
        ConstraintLayout container;

        mViewHolder(@NonNull View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.container);
            iv_cardIcon = itemView.findViewById(R.id.iv_cardIcon);
            seperator = itemView.findViewById(R.id.seperator);
            tv_cardName = itemView.findViewById(R.id.tv_cardName);
            tv_cardNumber = itemView.findViewById(R.id.tv_cardNumber);
        }
    }

    public interface CardListener {
        void onCardInfoEnterClicked(int position);
        void onCardClicked(RecyclerView.ViewHolder holder, Card card, int position);
        void onCreateCardClicked();
    }
}
