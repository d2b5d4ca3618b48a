/*
 * Holds one notes entry parsed by Gson: file, title, description, creation date and subject name.
 * The creation date comes from the single-word key createddate and is kept as a raw string. There
 * are only getters.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotesViews implements Serializable {

    @Expose
    @SerializedName("file")
    private String File;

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
    @SerializedName("subject_name")
    private String Subject_name;

    public String getFile() {
        return File;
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

    public String getSubject_name() {
        return Subject_name;
    }
}
