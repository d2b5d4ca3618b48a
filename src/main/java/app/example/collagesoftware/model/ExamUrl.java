/*
 * One exam result entry, with a title from result_title and a target from link. Unlike the
 * read-only models beside it, this class has setters, so both values can be replaced after
 * parsing.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExamUrl implements Serializable {

    @Expose
    @SerializedName("result_title")
    private String Result_title;

    @Expose
    @SerializedName("link")
    private String Link;

    public String getResult_title() {
        return Result_title;
    }

    public void setResult_title(String result_title) {
        Result_title = result_title;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        Link = link;
    }
}
