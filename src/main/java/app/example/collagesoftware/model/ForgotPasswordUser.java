/*
 * Wraps one msg string, read from the JSON key msg or passed to the one-argument constructor.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ForgotPasswordUser implements Serializable {

    @Expose
    @SerializedName("msg")
    private String msg;

    public String getMsg() {
        return msg;
    }

    public ForgotPasswordUser(String msg) {
        this.msg = msg;
    }
}
