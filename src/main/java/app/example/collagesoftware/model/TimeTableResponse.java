/*
 * Gson model for a timetable reply. It pairs a status string with a TimeTableResults object
 * grouping the slots by weekday.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimeTableResponse implements Serializable {


    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("result")
    @Expose
    private TimeTableResults result;

    public String getStatus() {
        return status;
    }

    public TimeTableResults getResult() {
        return result;
    }
}
