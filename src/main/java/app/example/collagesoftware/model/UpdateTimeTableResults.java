/*
 * Collects the option lists used when editing a timetable entry: end times, teachers, start times,
 * subjects and days. Gson fills each list from its own JSON key, and the matching getter returns
 * the same list object. An errors object rides alongside. The lists start empty, so keys missing
 * from the reply read back as empty lists.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UpdateTimeTableResults {

    @SerializedName("errors")
    @Expose
    private Errors errors;

    /**
     * The to_time key maps onto totimeClass, a list of single-value ToTimeClass items.
     */
    @SerializedName("to_time")
    @Expose
    private ArrayList<ToTimeClass> totimeClass =new ArrayList<>();
    /**
     * Each teachersdata entry becomes a TeacherNameClass pair of user_id and first_name.
     */
    @SerializedName("teachersdata")
    @Expose
    private ArrayList<TeacherNameClass> teachernameClass =new ArrayList<>();

    /**
     * fromTimeClass holds the "from_time" list, "subjectsdata" reuses SubjectClass, and "daysArr"
     * fills daysNameClass.
     */
    @SerializedName("from_time")
    @Expose
    private ArrayList<FromTimeClass> fromTimeClass =new ArrayList<>();

    @SerializedName("subjectsdata")
    @Expose
    private ArrayList<SubjectClass> subjectClassesClass =new ArrayList<>();

    @SerializedName("daysArr")
    @Expose
    private ArrayList<DaysNameClass> daysNameClass =new ArrayList<>();

    public Errors getErrors() {
        return errors;
    }

    public ArrayList<ToTimeClass> getTotimeClass() {
        return totimeClass;
    }

    public ArrayList<TeacherNameClass> getTeachernameClass() {
        return teachernameClass;
    }

    public ArrayList<FromTimeClass> getFromTimeClass() {
        return fromTimeClass;
    }

    public ArrayList<SubjectClass> getSubjectClassesClass() {
        return subjectClassesClass;
    }

    public ArrayList<DaysNameClass> getDaysNameClass() {
        return daysNameClass;
    }
}
