/*
 * Gson model for a password request reply. It pairs a status string with a PasswordResultData
 * result, and both are read through getters.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PasswordResponse implements Serializable {


    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("result")
    @Expose
    private PasswordResultData result;

    public String getStatus() {
        return status;
    }

    public PasswordResultData getResult() {
        return result;
    }
}
