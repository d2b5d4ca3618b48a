/*
 * Result of a forgot-password request: errors, a message, and two nested ForgotPasswordUser
 * objects read from Forgot_Password_User and Forgot_Password_Merchant. Those JSON keys keep their
 * exact capitalisation.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ForgotPasswordResult implements Serializable {

    @Expose
    @SerializedName("errors")
    private Errors errors;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("Forgot_Password_User")
    private ForgotPasswordUser Forgot_Password_User;

    /**
     * Uses the same ForgotPasswordUser type as the user branch, so both branches carry only a msg
     * string.
     */
    @Expose
    @SerializedName("Forgot_Password_Merchant")
    private ForgotPasswordUser Forgot_Password_Merchant;

    public Errors getErrors() {
        return errors;
    }

    public String getMessage() {
        return message;
    }

    public ForgotPasswordUser getForgot_Password_User() {
        return Forgot_Password_User;
    }

    public ForgotPasswordUser getForgot_Password_Merchant() {
        return Forgot_Password_Merchant;
    }
}
