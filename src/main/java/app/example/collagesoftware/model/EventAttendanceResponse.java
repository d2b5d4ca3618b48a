/*
 * Top-level reply for an event attendance request: a status string from status and an
 * EventAttendanceResults object from result, which carries the attendee list and errors.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventAttendanceResponse implements Serializable {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("result")
    private EventAttendanceResults result;

    public String getStatus() {
        return status;
    }

    public EventAttendanceResults getResult() {
        return result;
    }


}
