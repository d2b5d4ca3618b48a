/*
 * Groups a timetable reply by weekday. Gson fills one TimeTableClass list per day for Monday
 * through Saturday, plus a times list and an errors object. There is no Sunday list. Every list
 * starts empty, so a day absent from the JSON reads back as an empty list rather than null.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TimeTableResults implements Serializable {

    @SerializedName("errors")
    @Expose
    private Errors errors;

    /**
     * The Monday list is stored in monday and returned by getMondayTimeTable.
     */
    @SerializedName("Monday")
    @Expose
    private ArrayList<TimeTableClass> monday =new ArrayList<>();

    @SerializedName("Tuesday")
    @Expose
    private ArrayList<TimeTableClass> tuesday =new ArrayList<>();

    /**
     * This key is lowercase wednesday while the other day keys are capitalized. Because Gson
     * matches keys case-sensitively, a reply using Wednesday leaves this list empty.
     */
    @SerializedName("wednesday")
    @Expose
    private ArrayList<TimeTableClass> Wednesday =new ArrayList<>();

    @SerializedName("Thursday")
    @Expose
    private ArrayList<TimeTableClass> Thursday =new ArrayList<>();

    @SerializedName("Friday")
    @Expose
    private ArrayList<TimeTableClass> Friday =new ArrayList<>();

    @SerializedName("Saturday")
    @Expose
    private ArrayList<TimeTableClass> Saturday =new ArrayList<>();

    /**
     * The times key fills Time, which is returned by getTimeTable rather than by a day-named
     * getter.
     */
    @SerializedName("times")
    @Expose
    private ArrayList<TimeTableClass> Time =new ArrayList<>();

    public Errors getErrors() {
        return errors;
    }

    public ArrayList<TimeTableClass> getMondayTimeTable() {
        return monday;
    }

    /**
     * The getter is spelled gettuesdayTimeTable, with a lowercase t, and must be called exactly
     * so.
     */
    public ArrayList<TimeTableClass> gettuesdayTimeTable() {
        return tuesday;
    }

    public ArrayList<TimeTableClass> getWednesdayTimeTable() {
        return Wednesday;
    }
    public ArrayList<TimeTableClass> getThursdayTimeTable() {
        return Thursday;
    }
    public ArrayList<TimeTableClass> getFridayTimeTable() {
        return Friday;
    }
    public ArrayList<TimeTableClass> getSaturdayTimeTable() {
        return Saturday;
    }

    public ArrayList<TimeTableClass> getTimeTable() {
        return Time;
    }
}
