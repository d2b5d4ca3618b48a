/*
 * Holds the "result" part of a question paper reply: an Errors object and the "list" array, which
 * Gson reads into QuestionPaper entries.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ViewQuestionPaperResults implements Serializable{

    @Expose
    @SerializedName("errors")
    private Errors errors;
    /**
     * When the reply has no "list" key, the getter returns this empty list, not null.
     */
    @Expose
    @SerializedName("list")
    private ArrayList<QuestionPaper> questionpaperViews = new ArrayList<>();

    public Errors getErrors() {
        return errors;
    }

    public ArrayList<QuestionPaper> getQuestionpaperViews() {
        return questionpaperViews;
    }
}
