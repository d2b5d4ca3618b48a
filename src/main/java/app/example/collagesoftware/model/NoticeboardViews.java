/*
 * Holds one noticeboard post: file, title, description, a date, the post id and the posting user's
 * id, all read by Gson as strings. There are getters only, so the values come from the parse.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NoticeboardViews implements Serializable {

    @Expose
    @SerializedName("file")
    private String File;

    @Expose
    @SerializedName("title")
    private String Title;

    @Expose
    @SerializedName("description")
    private String Description;

    /**
     * Filled from end_date, so getDate returns the notice's end date and not a creation date.
     */
    @Expose
    @SerializedName("end_date")
    private String date;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("user_id")
    private String user_id;

    public String getFile() {
        return File;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }
}
