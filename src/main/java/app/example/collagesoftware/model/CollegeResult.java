/*
 * Holds one exam line: the exam title, subject name, total marks and obtained marks, read from
 * snake_case JSON keys. The marks stay strings, so any sum or percentage needs parsing first. For
 * example, "45" out of "50" gives 90 percent only after both are converted to numbers.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CollegeResult implements Serializable {
    @Expose
    @SerializedName("exam_title")
    private String exam_title;
    @Expose
    @SerializedName("total_marks")
    private String total_marks;
    @Expose
    @SerializedName("obtained_marks")
    private String obtained_marks;
    @Expose
    @SerializedName("subject_name")
    private String subject_name;

    public String getExam_title() {
        return exam_title;
    }

    public String getTotal_marks() {
        return total_marks;
    }

    public String getObtained_marks() {
        return obtained_marks;
    }

    public String getSubject_name() {
        return subject_name;
    }
}
