/*
 * Result part of the notification reply: an Errors value plus NotificationList entries.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class NotificationResults implements Serializable {

    @Expose
    @SerializedName("errors")
    private Errors errors;

    /**
     * The key is List with a capital L, and Gson matches names by exact case, so a lower-case list
     * key would leave this empty.
     */
    @Expose
    @SerializedName("List")
    private ArrayList<NotificationList> notificationList = new ArrayList<>();

    public Errors getErrors() {
        return errors;
    }

    public ArrayList<NotificationList> getNotificationList() {
        return notificationList;
    }
}
