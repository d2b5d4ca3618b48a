/*
 * Gson model for a result link reply. It pairs a status string with a ResultUrlResults object
 * holding the document list and errors.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResultUrlResponse implements Serializable {


    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("result")
    @Expose
    private ResultUrlResults result;

    public String getStatus() {
        return status;
    }

    public ResultUrlResults getResult() {
        return result;
    }
}
