/*
 * Pairs a timetable row id with a class name, from the JSON keys "table_id" and "class".
 * CustomChangeTimeTableSpinnerAdapter shows getTimeTableclass as each row's text.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChangeTTCLass implements Serializable {

    @Expose
    @SerializedName("table_id")
    private String Table_id;

    public String getTable_id() {
        return Table_id;
    }

    public void setTable_id(String table_id) {
        Table_id = table_id;
    }

    public String getTimeTableclass() {
        return TimeTableclass;
    }

    public void setTimeTableclass(String timeTableclass) {
        TimeTableclass = timeTableclass;
    }

    @Expose
    @SerializedName("class")
    private String TimeTableclass;

    public ChangeTTCLass(String table_id, String timeTableclass) {
        Table_id = table_id;
        TimeTableclass = timeTableclass;
    }
}
