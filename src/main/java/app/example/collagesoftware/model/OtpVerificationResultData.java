/*
 * Holds the result part of an OTP verification reply, filled by Gson from the keys userid, email,
 * phone, errors and message. The class has no setters or constructors, so its fields are set only
 * by reflective deserialization.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OtpVerificationResultData implements Serializable {


    @SerializedName("userid")
    @Expose
    private String user_id;

    @SerializedName("email")
    @Expose
    private String email;


    /**
     * The JSON key phone fills the field named mobile, which is read back through getMobile.
     */
    @SerializedName("phone")
    @Expose
    private String mobile;


    @SerializedName("errors")
    @Expose
    private Errors errors;

    @SerializedName("message")
    @Expose
    private String message;


    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public Errors getErrors() {
        return errors;
    }

    public String getMessage() {
        return message;
    }

    public String getUser_id() {
        return user_id;
    }
}
