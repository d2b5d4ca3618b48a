/*
 * Holds one university result entry: its title and link, kept as the strings received and returned
 * by getters.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UniversityResult implements Serializable {


    @SerializedName("result_title")
    @Expose
    private String result_title;

    @SerializedName("link")
    @Expose
    private String link;

    public String getResult_title() {
        return result_title;
    }

    public String getLink() {
        return link;
    }
}
