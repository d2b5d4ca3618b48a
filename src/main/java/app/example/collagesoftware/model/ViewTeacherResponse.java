/*
 * Gson target for a teacher reply: "status" becomes the status string and "result" becomes a
 * nested ViewTeacherResults holding errors and the contact list.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ViewTeacherResponse implements Serializable {

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("result")
    private ViewTeacherResults result;

    public String getStatus() {
        return status;
    }

    public ViewTeacherResults getResult() {
        return result;
    }
}
