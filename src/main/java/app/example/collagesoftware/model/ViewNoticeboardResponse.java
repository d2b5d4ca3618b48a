/*
 * Gson target for a noticeboard reply, with "status" as a string and "result" as a
 * ViewNoticeboardResults.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ViewNoticeboardResponse implements Serializable {
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * Stays null when the reply has no "result" key, so callers check it before reading.
     */
    @Expose
    @SerializedName("result")
    private ViewNoticeboardResults result = null;

    public String getStatus() {
        return status;
    }

    public ViewNoticeboardResults getResult() {
        return result;
    }

}
