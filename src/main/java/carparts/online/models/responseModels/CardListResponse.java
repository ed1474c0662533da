package carparts.online.models.responseModels;

import carparts.online.models.Card;
import carparts.online.models.bases.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The user's saved cards. The list is empty, not null, when the key is missing.
 */
public class CardListResponse extends BaseModel {

    @SerializedName("cards")
    @Expose
    private ArrayList<Card> cards = new ArrayList<>();

    /**
     * No args constructor for use in serialization
     *
     */
    public CardListResponse() {
    }

    public ArrayList<Card> getCards() {
        return cards;
    }

    public void setCards(ArrayList<Card> cards) {
        this.cards = cards;
    }
}
