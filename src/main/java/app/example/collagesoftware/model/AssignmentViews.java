/*
 * Describes one assignment as sent by the server: its file, start and end dates, title,
 * description, creation date, assignment id and owner user id. Each value is kept as the raw JSON
 * string from its snake_case key. Gson fills the fields and the getters expose them read-only. No
 * date is parsed here, so callers must convert the strings themselves.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AssignmentViews implements Serializable {

    @Expose
    @SerializedName("file")
    private String File;
    @Expose
    @SerializedName("start_date")
    private String StrartDate;
    /**
     * This field is package-private, unlike its neighbours, so classes in this package can read or
     * set it directly as well as through getEndDate.
     */
    @Expose
    @SerializedName("end_date")
    String EndDate;
    @Expose
    @SerializedName("title")
    private String Title;
    @Expose
    @SerializedName("description")
    private String Description;
    @Expose
    @SerializedName("createddate")
    private String Createddate;
    @Expose
    @SerializedName("assignment_id")
    private String Assignment_id;
    @Expose
    @SerializedName("user_id")
    private String user_id;

    public String getFile() {
        return File;
    }

    public String getStrartDate() {
        return StrartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }

    public String getCreateddate() {
        return Createddate;
    }

    public String getAssignment_id() {
        return Assignment_id;
    }

    public String getUser_id() {
        return user_id;
    }
}
