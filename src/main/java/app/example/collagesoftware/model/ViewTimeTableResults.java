/*
 * Holds the "result" part of a timetable reply: an Errors object and one day's array of
 * TimeTableViews entries.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ViewTimeTableResults implements Serializable {

    @Expose
    @SerializedName("errors")
    private Errors errors;
    /**
     * Only the "Monday" key fills this list, and Gson ignores any other day keys.
     */
    @Expose
    @SerializedName("Monday")
    private ArrayList<TimeTableViews> timetableViews = new ArrayList<>();

    public Errors getErrors() {
        return errors;
    }

    public ArrayList<TimeTableViews> getTimetableViews() {
        return timetableViews;
    }
}
