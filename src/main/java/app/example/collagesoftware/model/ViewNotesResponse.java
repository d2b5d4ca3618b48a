/*
 * Gson target for a notes reply: "status" becomes the status string and "result" becomes a nested
 * ViewNotesResults holding errors and the notes list.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ViewNotesResponse implements Serializable{

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("result")
    private ViewNotesResults result;

    public String getStatus() {
        return status;
    }

    public ViewNotesResults getResult() {
        return result;
    }
}
