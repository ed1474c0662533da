/*
 * Request payload listing notification ids under the key NotificationIds.
 */
package carparts.online.models.requestModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotificationsSetSeenBody {

    @Expose
    @SerializedName("NotificationIds")
    private ArrayList<Integer> notificationIds;

    /**
     * Keeps the caller's list by reference, so changes made to it before serialization are
     * included.
     */
    public NotificationsSetSeenBody(ArrayList<Integer> notificationIds) {
        this.notificationIds = notificationIds;
    }
}
