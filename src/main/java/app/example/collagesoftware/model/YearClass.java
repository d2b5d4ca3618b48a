/*
 * Value object pairing an id with a year, both kept as strings, which Gson can fill from JSON or
 * callers can build directly.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class YearClass implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("year")
    private String year;

    public String getId() {
        return id;
    }


    public String getYear() {
        return year;
    }



    public YearClass(String id, String year) {
        this.id = id;
        this.year = year;
    }
}
