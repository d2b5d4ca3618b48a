/*
 * Top-level reply for an exam listing: a status string from status and a ViewExamResults object
 * from result, both filled by Gson.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExamResponse implements Serializable {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("result")
    private ViewExamResults result;

    public String getStatus() {
        return status;
    }

    public ViewExamResults getResult() {
        return result;
    }

}
