package carparts.online.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "error" object of a failed reply. Serializable because BaseResponse, which holds it, is put
 * in an Intent.
 */
public class APIError implements Serializable {

    /**
     * Text meant for the user; null when the key is missing.
     */
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * No args constructor for use in serialization
     */
    public APIError() {
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
