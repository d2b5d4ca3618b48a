/*
 * Gson target for a question paper reply: "status" becomes the status string and "result" becomes
 * a ViewQuestionPaperResults holding errors and the paper list.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ViewQuestionPaperResponse implements Serializable{

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("result")
    private ViewQuestionPaperResults result;

    public String getStatus() {
        return status;
    }

    public ViewQuestionPaperResults getResult() {
        return result;
    }
}
