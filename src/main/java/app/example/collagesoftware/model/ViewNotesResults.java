/*
 * Holds the "result" part of a notes reply: an Errors object and the "list" array, which Gson
 * reads into NotesViews entries.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ViewNotesResults implements Serializable {

    @Expose
    @SerializedName("errors")
    private Errors errors;
    /**
     * When the reply has no "list" key, the getter returns this empty list, not null.
     */
    @Expose
    @SerializedName("list")
    private ArrayList<NotesViews> notesViews = new ArrayList<>();

    public Errors getErrors() {
        return errors;
    }

    public ArrayList<NotesViews> getNotesViews() {
        return notesViews;
    }
}
