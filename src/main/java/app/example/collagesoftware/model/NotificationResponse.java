/*
 * Top-level reply for notifications, pairing a status string with a NotificationResults object
 * from result.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationResponse implements Serializable {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("result")
    private NotificationResults result;

    public String getStatus() {
        return status;
    }

    public NotificationResults getResult() {
        return result;
    }

}
