/*
 * Holds one event as parsed by Gson: file, title, description, start and end dates, event id,
 * attendee, and the school's id and name. Every value is kept as a string, dates included, so any
 * date handling happens in the code that reads these getters. There are no setters, so instances
 * are filled only by deserialization.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventView implements Serializable {

    @Expose
    @SerializedName("file")
    private String File;


    @Expose
    @SerializedName("title")
    private String Title;

    @Expose
    @SerializedName("description")
    private String Description;

    @Expose
    @SerializedName("start_date")
    private String Start_date;

    @Expose
    @SerializedName("end_date")
    private String End_date;

    @Expose
    @SerializedName("event_id")
    private String Event_id;

    @Expose
    @SerializedName("attendee")
    private String Attendee;

    @Expose
    @SerializedName("school_id")
    private String School_id;

    /**
     * Spelled in lower case, unlike its neighbours; getSchool_name returns this field, which is
     * filled from the key school_name.
     */
    @Expose
    @SerializedName("school_name")
    private String school_name;

    public String getSchool_id() {
        return School_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public String getFile() {
        return File;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }

    public String getStart_date() {
        return Start_date;
    }

    public String getEnd_date() {
        return End_date;
    }

    /**
     * Returns the event_id value; this getter is named getEventId rather than following the
     * field's underscore form.
     */
    public String getEventId() {
        return Event_id;
    }

    public String getAttendee() {
        return Attendee;
    }
}
