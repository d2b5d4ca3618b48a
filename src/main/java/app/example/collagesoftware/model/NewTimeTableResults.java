/*
 * Result part of the weekly timetable reply: an Errors value plus the timetable rows read from the
 * JSON key times.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewTimeTableResults {
    @Expose
    @SerializedName("errors")
    private Errors errors;

    /**
     * Starts empty, so a reply with no times key yields an empty row list rather than null.
     */
    @Expose
    @SerializedName("times")
    private ArrayList<NewTimeTableClass> newTimeTable = new ArrayList<>();

    public Errors getErrors() {
        return errors;
    }

    public ArrayList<NewTimeTableClass> getNewTimeTable() {
        return newTimeTable;
    }
}
