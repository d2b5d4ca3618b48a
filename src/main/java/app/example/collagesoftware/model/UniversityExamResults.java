/*
 * Holds a university exam reply's body: errors plus the list key mapped onto UniversityResult
 * items.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class UniversityExamResults implements Serializable {


    @SerializedName("errors")
    @Expose
    private Errors errors;

    /**
     * Starts empty, so when list is absent getUniversityResult returns an empty list, not null.
     */
    @SerializedName("list")
    @Expose
    private ArrayList<UniversityResult> universityResults =new ArrayList<>();

    public Errors getErrors() {
        return errors;
    }

    public ArrayList<UniversityResult> getUniversityResult(){
        return universityResults;
    }
}
