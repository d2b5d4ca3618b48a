/*
 * One row of a weekly timetable. time_slot labels the row, and Mon through Sat hold that slot's
 * entry for each of six days; there is no Sunday column. Thursday's key is spelled Thur, so the
 * JSON must use that exact key for the field to fill.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewTimeTableClass implements Serializable {
    @Expose
    @SerializedName("time_slot")
    private String time_slot;

    @Expose
    @SerializedName("Mon")
    private String Mon;

    @Expose
    @SerializedName("Tue")
    private String Tue;

    @Expose
    @SerializedName("Wed")
    private String Wed;

    @Expose
    @SerializedName("Thur")
    private String Thur;

    @Expose
    @SerializedName("Fri")
    private String Fri;

    @Expose
    @SerializedName("Sat")
    private String Sat;

    public String getTime_slot() {
        return time_slot;
    }

    public String getMon() {
        return Mon;
    }

    public String getTue() {
        return Tue;
    }

    public String getWed() {
        return Wed;
    }

    public String getThur() {
        return Thur;
    }

    public String getFri() {
        return Fri;
    }

    public String getSat() {
        return Sat;
    }
}
