/*
 * Gson model for an OTP verification reply. It holds a status string and a result object with the
 * user's details or errors, and it exposes both through getters only.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OtpVerificationResponse implements Serializable {


    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("result")
    @Expose
    private OtpVerificationResultData result;

    public String getStatus() {
        return status;
    }

    public OtpVerificationResultData getResult() {
        return result;
    }
}
