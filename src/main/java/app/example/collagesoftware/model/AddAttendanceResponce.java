/*
 * Wraps the reply to adding attendance: Gson fills status from "status" and the nested
 * AddAttendanceResult from "result", and both are exposed only through getters.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddAttendanceResponce implements Serializable {
    @Expose
    @SerializedName("result")
    private AddAttendanceResult result;
    @Expose
    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }

    public AddAttendanceResult getResult() {
        return result;
    }
}
