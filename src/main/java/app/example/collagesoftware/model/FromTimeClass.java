/*
 * Holds a single from_time string, read from JSON by Gson or set from the constructor's fromTime
 * argument.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FromTimeClass implements Serializable {

    @Expose
    @SerializedName("from_time")
    private String From_time;


    public String getFrom_time() {
        return From_time;
    }

    public FromTimeClass(String text, String fromTime) {
        From_time=fromTime;
    }
}
