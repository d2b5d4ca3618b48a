/*
 * Gson model for an assignment list reply. It pairs a status string with ViewAssignmentResults
 * holding the assignments and errors.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ViewAssignmentResponse implements Serializable {


    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("result")
    @Expose
    private ViewAssignmentResults result;

    public String getStatus() {
        return status;
    }

    public ViewAssignmentResults getResult() {
        return result;
    }
}
