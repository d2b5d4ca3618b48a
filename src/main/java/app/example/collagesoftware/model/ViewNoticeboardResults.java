/*
 * Holds the "result" part of a noticeboard reply: an Errors object and the "list" array, read into
 * NoticeboardViews entries.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ViewNoticeboardResults implements Serializable {
    @Expose
    @SerializedName("errors")
    private Errors errors;

    @Expose
    @SerializedName("list")
    private ArrayList<NoticeboardViews> noticeboardViews = new ArrayList<>();

    public Errors getErrors() {
        return errors;
    }

    /**
     * Returns the list filled from the "list" key, or an empty list when that key is absent.
     */
    public ArrayList<NoticeboardViews> getNoticeViews() {
        return noticeboardViews;
    }
}
