/*
 * Holds one subject's theory attendance: its name and percent, both strings. Unlike its neighbours
 * it does not implement Serializable.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TheoryAttendanceViews {

    @SerializedName("subject_name")
    @Expose
    private String SubjectName;

    @SerializedName("percent")
    @Expose
    private String Percent;

    public String getSubjectName() {
        return SubjectName;
    }

    public String getPercent() {
        return Percent;
    }
}
