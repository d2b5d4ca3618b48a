/*
 * Holds one notification's type, title and creation date, read from noti_type, noti_title and
 * noti_crDate. The mixed-case key noti_crDate must match exactly for Gson to fill the date.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationList implements Serializable {

    @Expose
    @SerializedName("noti_type")
    private String Noti_type;

    @Expose
    @SerializedName("noti_title")
    private String Noti_title;

    @Expose
    @SerializedName("noti_crDate")
    private String Noti_crDate;

    public String getNoti_type() {
        return Noti_type;
    }

    public String getNoti_title() {
        return Noti_title;
    }

    public String getNoti_crDate() {
        return Noti_crDate;
    }
}
