/*
 * Holds the "result" part of the add-document reply: Errors, a message and a user id, set only by
 * JSON parsing.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddDocumentResult implements Serializable {
    @Expose
    @SerializedName("errors")
    private Errors errors;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * This key is "user_id", unlike the assignment, event, notes and notice board results, which
     * read "userid".
     */
    @Expose
    @SerializedName("user_id")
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
