/*
 * Describes one timetable slot as delivered in JSON: table and line ids, days, start and end
 * times, subject name and full name. All seven values are strings returned unchanged, and no times
 * are parsed or compared here.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimeTableClass implements Serializable {

    @SerializedName("table_id")
    @Expose
    private String Table_id;


    /**
     * Gson matches keys case-sensitively, so only a key spelled line_Id, with a capital I, fills
     * this field.
     */
    @SerializedName("line_Id")
    @Expose
    private String Line_id;

    @SerializedName("days")
    @Expose
    private String Days;

    @SerializedName("from_time")
    @Expose
    private String From_time;


    @SerializedName("to_time")
    @Expose
    private String To_time;

    @SerializedName("subject_name")
    @Expose
    private String Subject_name;

    @SerializedName("fullname")
    @Expose
    private String fullname;

    public String getTable_id() {
        return Table_id;
    }

    public String getLine_id() {
        return Line_id;
    }

    public String getDays() {
        return Days;
    }

    public String getFrom_time() {
        return From_time;
    }

    public String getTo_time() {
        return To_time;
    }

    public String getSubject_name() {
        return Subject_name;
    }

    public String getFullname() {
        return fullname;
    }
}
