/*
 * Holds one exam entry with its title, department name and file, read by Gson from title,
 * department_name and file. It has getters only.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExamViews implements Serializable {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("department_name")
    private String department_name;

    @Expose
    @SerializedName("file")
    private String file;

    public String getTitle() {
        return title;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public String getFile() {
        return file;
    }
}
