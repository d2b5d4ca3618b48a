/*
 * Result part of the event attendance reply, holding an Errors value and the attendee rows read
 * from the JSON key list.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EventAttendanceResults implements Serializable {

    @Expose
    @SerializedName("errors")
    private Errors errors;

    /**
     * Starts as an empty list, so when the JSON has no list key the getter returns an empty list
     * instead of null.
     */
    @Expose
    @SerializedName("list")
    private ArrayList<EventAttendanceList> eventAttendanceList = new ArrayList<>();

    public Errors getErrors() {
        return errors;
    }

    public ArrayList<EventAttendanceList> getEventListViews() {
        return eventAttendanceList;
    }
}
