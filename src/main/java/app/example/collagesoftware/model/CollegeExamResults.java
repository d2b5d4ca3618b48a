/*
 * Holds the exam result list from the key "list" and any Errors. The list starts empty, so
 * getCollegeResult gives an empty list, not null, when the key is absent and the default
 * constructor was used.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CollegeExamResults implements Serializable {
    @Expose
    @SerializedName("list")
    private ArrayList<CollegeResult> collegeResults = new ArrayList<>();
    @Expose
    @SerializedName("errors")
    private Errors errors;

    public Errors getErrors() {
        return errors;
    }

    public ArrayList<CollegeResult> getCollegeResult() {
        return collegeResults;
    }
}
