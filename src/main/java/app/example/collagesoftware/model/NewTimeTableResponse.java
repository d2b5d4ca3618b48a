/*
 * Top-level reply for the weekly timetable, with a status and a NewTimeTableResults from result.
 * It and NewTimeTableResults do not implement Serializable, unlike the other reply wrappers.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewTimeTableResponse {
    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("result")
    private NewTimeTableResults result;

    public String getStatus() {
        return status;
    }

    public NewTimeTableResults getResult() {
        return result;
    }

}
