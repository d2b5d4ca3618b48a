/*
 * Holds the "result" part of an exam reply: an Errors object and the "list" array, which Gson
 * reads into ExamViews entries.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ViewExamResults implements Serializable {

    @Expose
    @SerializedName("errors")
    private Errors errors;
    /**
     * When the reply has no "list" key, the getter returns this empty list, not null.
     */
    @Expose
    @SerializedName("list")
    private ArrayList<ExamViews> examViews = new ArrayList<>();

    public Errors getErrors() {
        return errors;
    }

    public ArrayList<ExamViews> getExamViews() {
        return examViews;
    }
}
