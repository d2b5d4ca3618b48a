/*
 * Gson target for a timetable reply: "status" becomes the status string and "result" becomes a
 * nested ViewTimeTableResults holding errors and the timetable entries.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ViewTimeTableResponse implements Serializable {

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("result")
    private ViewTimeTableResults result;

    public String getStatus() {
        return status;
    }

    public ViewTimeTableResults getResult() {
        return result;
    }
}
