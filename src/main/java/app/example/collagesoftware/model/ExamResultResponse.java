/*
 * Top-level reply for exam result links: a status string beside an ExamUrlResults object from
 * result, both filled by Gson.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExamResultResponse implements Serializable {
   @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("result")
    private ExamUrlResults result;

    public String getStatus() {
        return status;
    }

    public ExamUrlResults getResult(){
        return result;
    }
}
