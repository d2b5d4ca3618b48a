/*
 * Holds the "result" part of the add-assignment reply: the server's Errors, a message and a user
 * id. With no setters, these values come only from JSON parsing.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddAssignmentResult implements Serializable {
    @Expose
    @SerializedName("errors")
    private Errors errors;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Reads the key "userid", while AddDocumentResult reads "user_id" for its matching field.
     */
    @Expose
    @SerializedName("userid")
    private String user_id;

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
