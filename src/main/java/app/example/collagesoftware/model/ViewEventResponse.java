/*
 * Gson target for an event reply: "status" becomes the status string and "result" becomes a nested
 * ViewEventResults holding errors and the event list.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ViewEventResponse implements Serializable{

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("result")
    private ViewEventResults result;

    public String getStatus() {
        return status;
    }

    public ViewEventResults getResult() {
        return result;
    }
}
