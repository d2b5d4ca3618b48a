/*
 * Gson model of an error object from the server. Each field is tied to the JSON key in its
 * annotation, and a key absent from the response leaves its field null. The three message getters
 * all read the same field.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What the server refused, field by field, and why in general. The screens read the general
 * message under three names.
 */
public class Errors implements Serializable {

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("password")
    private String password;

    /**
     * The JSON key is "phone", but the field and getter use the name mobile.
     */
    @Expose
    @SerializedName("phone")
    private String mobile;

    @Expose
    @SerializedName("first_name")
    private String first_name;

    @Expose
    @SerializedName("last_name")
    private String last_name;

    @Expose
    @SerializedName("to_time")
    private String to_time;

    @Expose
    @SerializedName("message")
    private String message;

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getMobile() {
        return mobile;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getTo_time() {
        return to_time;
    }

    public String getMessage() {
        return message;
    }

    /**
     * getMessage, getErrorMessage and getErrorsMessage all return message, so a change to the
     * "message" key affects all three.
     */
    public String getErrorMessage() {
        return message;
    }

    public String getErrorsMessage() {
        return message;
    }
}
