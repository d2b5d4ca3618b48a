/*
 * Read-only holder for one document entry, filled by Gson from the keys file_title, date and file.
 * getTitle returns the file_title value, and Date is package-private while the other two fields
 * are private.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DocumentViews implements Serializable {

    @Expose
    @SerializedName("file_title")
    private String FileTitle;

    @Expose
    @SerializedName("date")
    String Date;

    @Expose
    @SerializedName("file")
    private String File;

    public String getFile() {
        return File;
    }

    public String getDate() {
        return Date;
    }

    public String getTitle() {
        return FileTitle;
    }


}
