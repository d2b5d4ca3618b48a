/*
 * Top-level reply for a forgot-password request, pairing a status string with a
 * ForgotPasswordResult parsed from result.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ForgotPasswordResponse implements Serializable {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("result")
    private ForgotPasswordResult result;

    public String getStatus() {
        return status;
    }

    public ForgotPasswordResult getResult() {
        return result;
    }

}
