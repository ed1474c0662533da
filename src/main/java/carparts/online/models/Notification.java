package carparts.online.models;

import carparts.online.models.bases.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a notification of the user.
 */
public class Notification extends BaseModel {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Primitive, so a missing key reads as not seen.
     */
    @SerializedName("isSeen")
    @Expose
    private boolean isSeen;
    /**
     * A link the tap opens; null when the notification has none.
     */
    @SerializedName("action")
    @Expose
    private String action;

    /**
     * No args constructor for use in serialization
     */
    public Notification() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean getSeen() {
        return isSeen;
    }

    public void setSeen(boolean seen) {
        isSeen = seen;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
