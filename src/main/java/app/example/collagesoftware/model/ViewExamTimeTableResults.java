/*
 * Holds the "result" part of an exam timetable reply: an Errors object and the "list" array, which
 * Gson reads into ExamTimeTableViews entries.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ViewExamTimeTableResults implements Serializable {

    @Expose
    @SerializedName("errors")
    private Errors errors;
    /**
     * When the reply has no "list" key, the getter returns this empty list, not null.
     */
    @Expose
    @SerializedName("list")
    private ArrayList<ExamTimeTableViews> examtimetableViews= new ArrayList<>();

    public Errors getErrors() {
        return errors;
    }

    public ArrayList<ExamTimeTableViews> getExamtimetableViews() {
        return examtimetableViews;
    }
}
