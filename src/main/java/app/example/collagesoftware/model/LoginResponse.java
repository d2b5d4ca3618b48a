/*
 * Top-level reply for a login request: a status string from status and a LoginResultData object
 * from result, filled by Gson.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginResponse implements Serializable {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("result")
    private LoginResultData result;

    public String getStatus() {
        return status;
    }

    public LoginResultData getResult() {
        return result;
    }

}
