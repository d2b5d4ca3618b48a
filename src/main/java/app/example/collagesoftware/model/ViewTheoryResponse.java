/*
 * Gson target for a theory attendance reply: "status" becomes the status string and "result"
 * becomes a ViewTheoryResults holding errors and attendance rows.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ViewTheoryResponse implements Serializable{

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("result")
    private ViewTheoryResults result;

    public String getStatus() {
        return status;
    }

    public ViewTheoryResults getResult() {
        return result;
    }
}
