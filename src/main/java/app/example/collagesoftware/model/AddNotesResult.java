/*
 * Holds the "result" part of the add-notes reply: Errors, a message and a user id, set only by
 * JSON parsing. The user id comes from the key "userid".
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddNotesResult implements Serializable {
    @Expose
    @SerializedName("errors")
    private Errors errors;
    @Expose
    @SerializedName("message")
    private String message;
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
