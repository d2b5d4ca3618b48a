/*
 * Gson model for a sign-up reply. It pairs a status string with a SignUpResultData result, and
 * both are read through getters.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignupResponse implements Serializable {


    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("result")
    @Expose
    private SignUpResultData result;

    public String getStatus() {
        return status;
    }

    public SignUpResultData getResult() {
        return result;
    }
}
