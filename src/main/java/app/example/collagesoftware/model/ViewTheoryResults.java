/*
 * Holds the "result" part of a theory attendance reply: an Errors object and an array read into
 * TheoryAttendanceViews entries.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ViewTheoryResults implements Serializable{

    @Expose
    @SerializedName("errors")
    private Errors errors;
    /**
     * Gson matches keys case-sensitively, so this list is filled only from a key spelled "List"
     * with a capital L and otherwise stays empty.
     */
    @Expose
    @SerializedName("List")
    private ArrayList<TheoryAttendanceViews> theoryAttendanceViewses = new ArrayList<>();

    public Errors getErrors() {
        return errors;
    }

    public ArrayList<TheoryAttendanceViews> getTheoryAttendanceViewses() {
        return theoryAttendanceViewses;
    }
}
