/*
 * Holds a reduced timetable slot with only the start time, end time, subject name and full name.
 * The times stay strings in whatever format the server uses, and each getter returns the stored
 * value unchanged.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimeTableViews implements Serializable {


    @SerializedName("from_time")
    @Expose
    private String Fromtime;

    @SerializedName("to_time")
    @Expose
    private String Totime;

    @SerializedName("subject_name")
    @Expose
    private String subjectname;

    @SerializedName("fullname")
    @Expose
    private String fullname;

    public String getFromtime() {
        return Fromtime;
    }

    public String getTotime() {
        return Totime;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public String getFullname() {
        return fullname;
    }
}
