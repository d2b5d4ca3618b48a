/*
 * Wraps the change-timetable spinner reply: Gson fills status from "status" and a
 * ChangeTTSpinnerResults holding the lists from "result".
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChangeTTSpinnerResponse  implements Serializable {
    @Expose
    @SerializedName("result")
    private ChangeTTSpinnerResults result;
    @Expose
    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }

    public ChangeTTSpinnerResults getResult() {
        return result;
    }

}
