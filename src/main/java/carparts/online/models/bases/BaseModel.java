package carparts.online.models.bases;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Base of the server models that carry an id. Subclasses must not declare their own "id" or
 * "createdAt" key, or Gson fails with "multiple JSON fields". Serializable, so every subclass is
 * too; their nested objects must be as well.
 */
public class BaseModel implements Serializable {

    /**
     * Boxed, so null when the key is missing; unboxing it then throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * The server's timestamp text, kept as sent.
     */
    @SerializedName("createdAt")
    @Expose
    private String createdAt;

    /**
     * No args constructor for use in serialization
     */
    public BaseModel() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
