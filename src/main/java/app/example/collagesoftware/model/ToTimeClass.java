/*
 * Wraps a single to_time string read from JSON. The to_time list of UpdateTimeTableResults uses
 * it.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ToTimeClass implements Serializable {

    @SerializedName("to_time")
    @Expose
    private String to_time;

    public String getTo_time() {
        return to_time;
    }

    public ToTimeClass(String totime, String to_time) {
        this.to_time = to_time;
    }
}
