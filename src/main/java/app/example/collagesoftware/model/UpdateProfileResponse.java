/*
 * Gson model for a profile update reply. It pairs a status string with UpdateProfileResults
 * holding the edited profile, errors and message.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateProfileResponse implements Serializable {


    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("result")
    @Expose
    private UpdateProfileResults result;

    public String getStatus() {
        return status;
    }

    public UpdateProfileResults getResult() {
        return result;
    }
}
