/*
 * Pairs a timetable row id with a day name, from the JSON keys "table_id" and "days". The getters
 * use different names, getTableId and getDaysName, and the constructor builds an instance
 * directly.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DaysNameClass implements Serializable {
    @Expose
    @SerializedName("table_id")
    private String table_id;
    @Expose
    @SerializedName("days")
    private String days;

    public String getTableId() {
        return table_id;
    }
    public String getDaysName() {
        return days;
    }

    public DaysNameClass(String table_id, String days) {
        this.table_id = table_id;
        this.days = days;
    }
}
