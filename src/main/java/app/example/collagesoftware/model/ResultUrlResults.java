/*
 * Holds the document list and errors of a result link reply. The JSON key list is mapped onto
 * documentViews.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResultUrlResults implements Serializable {

    @SerializedName("errors")
    @Expose
    private Errors errors;


    /**
     * Starts as an empty list, so if the list key is absent Gson leaves it empty rather than null.
     */
    @SerializedName("list")
    @Expose
    private ArrayList<DocumentViews> documentViews =new ArrayList<>();

    public Errors getErrors() {
        return errors;
    }

    public ArrayList<DocumentViews> getDocumentViews() {
        return documentViews;
    }

}
