/*
 * Wraps the server's reply to adding an assignment: Gson fills status from the "status" key and
 * the nested AddAssignmentResult from "result", and callers read both through getters.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddAssignmentResponse implements Serializable {
    @Expose
    @SerializedName("result")
    private AddAssignmentResult result;
    @Expose
    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }

    public AddAssignmentResult getResult() {
        return result;
    }
}
