/*
 * Gson model for a dropdown option reply. It pairs a status string with a SpinnerResults object
 * holding the option lists.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SelectSpinnerResponse implements Serializable {


    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("result")
    @Expose
    private SpinnerResults result;

    public String getStatus() {
        return status;
    }

    public SpinnerResults getResult() {
        return result;
    }
}
