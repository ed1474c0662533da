package carparts.online.models.responseModels;

import carparts.online.models.bases.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user, kept as JSON in the preferences. A guest is a new User(), whose names are
 * empty rather than null.
 */
public class User extends BaseModel {

    /**
     * Null for a guest.
     */
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * With the declared no-arg constructor, Gson runs these initializers, so a missing key leaves
     * ""; an explicit JSON null still sets null.
     */
    @SerializedName("firstName")
    @Expose
    private String firstName = "";
    @SerializedName("lastName")
    @Expose
    private String lastName = "";

    /**
     * No args constructor for use in serialization
     *
     */
    public User() {
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
