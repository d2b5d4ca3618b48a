/*
 * Holds the "result" part of the add-attendance reply: an Errors object and a message, with no
 * user id. Values come only from JSON parsing, since there are no setters.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddAttendanceResult implements Serializable {
    @Expose
    @SerializedName("errors")
    private Errors errors;
    @Expose
    @SerializedName("message")
    private String message;

    public Errors getErrors() {
        return errors;
    }

    public String getMessage() {
        return message;
    }
}
