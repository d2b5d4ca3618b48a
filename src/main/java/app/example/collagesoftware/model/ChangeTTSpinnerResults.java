/*
 * Holds the lists returned for changing a timetable: classes under "list", to-times under "to" and
 * from-times under "from", plus any Errors. Its ChangeTTCLass entries are the row type that
 * CustomChangeTimeTableSpinnerAdapter displays.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ChangeTTSpinnerResults implements Serializable {
    /**
     * Each list starts empty. When the object is built through its no-argument constructor and a
     * key is absent, the getter returns an empty list rather than null.
     */
    @Expose
    @SerializedName("list")
    private ArrayList<ChangeTTCLass> changeTTCLass = new ArrayList<>();
    @Expose
    @SerializedName("to")
    private ArrayList<ToTimeClass> totimeClass = new ArrayList<>();
    /**
     * The JSON key "from" maps to fromTimeClass, which getFromTimeClass returns.
     */
    @Expose
    @SerializedName("from")
    private ArrayList<FromTimeClass> fromTimeClass = new ArrayList<>();
    @Expose
    @SerializedName("errors")
    private Errors errors;

    public Errors getErrors() {
        return errors;
    }

    public ArrayList<ChangeTTCLass> getChangeTTCLass() {
        return changeTTCLass;
    }

    public ArrayList<ToTimeClass> getTotimeClass() {
        return totimeClass;
    }

    public ArrayList<FromTimeClass> getFromTimeClass() {
        return fromTimeClass;
    }

}
