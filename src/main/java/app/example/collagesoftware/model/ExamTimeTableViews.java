/*
 * Holds one exam timetable entry, a file and a title, read by Gson from the keys file and title.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExamTimeTableViews implements Serializable {

    @Expose
    @SerializedName("file")
    private String File;


    @Expose
    @SerializedName("title")
    private String Title;

    public String getFile() {
        return File;
    }

    public String getTitle() {
        return Title;
    }
}
