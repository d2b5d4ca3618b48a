/*
 * Gson model for a timetable edit reply. It pairs a status string with UpdateTimeTableResults
 * holding the option lists for the edit.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdatetimetableResponse implements Serializable {


    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("result")
    @Expose
    private UpdateTimeTableResults result;

    public String getStatus() {
        return status;
    }

    public UpdateTimeTableResults getResult() {
        return result;
    }
}
