/*
 * Wraps the attendance-view reply: Gson fills status from "status" and a ViewAttendanceResults
 * from "result", and both are read through getters.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AttendanceResponse implements Serializable {
    @Expose
    @SerializedName("result")
    private ViewAttendanceResults result;
    @Expose
    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }

    public ViewAttendanceResults getResult() {
        return result;
    }
}
