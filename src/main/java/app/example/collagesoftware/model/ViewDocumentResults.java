/*
 * Holds the "result" part of a document reply: an Errors object plus the "list" array, which Gson
 * reads into DocumentViews entries.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ViewDocumentResults implements Serializable {

    @Expose
    @SerializedName("errors")
    private Errors errors;
    /**
     * When the reply has no "list" key, the default constructor's empty list remains, so the
     * getter returns an empty list rather than null.
     */
    @Expose
    @SerializedName("list")
    private ArrayList<DocumentViews> documentViews = new ArrayList<>();

    public Errors getErrors() {
        return errors;
    }

    public ArrayList<DocumentViews> getDocumentViews() {
        return documentViews;
    }
}
