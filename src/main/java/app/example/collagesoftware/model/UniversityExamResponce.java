/*
 * Gson model for a university exam reply. It pairs a status string with UniversityExamResults
 * holding the result links.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UniversityExamResponce implements Serializable {


    /**
     * The blank lines do not split the annotations, so status is still bound to the status key and
     * exposed.
     */
    @SerializedName("status")


    @Expose
    private String status;

    @SerializedName("result")
    @Expose
    private UniversityExamResults result;

    public String getStatus() {
        return status;
    }

    public UniversityExamResults getResult() {
        return result;
    }
}
