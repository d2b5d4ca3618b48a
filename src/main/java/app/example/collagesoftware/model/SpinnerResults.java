/*
 * Carries every option list a dropdown reply can hold: subjects, departments, divisions, classes,
 * years, patterns and lecture types, plus an errors object. Gson fills each list from its own JSON
 * key. Each list starts empty, so a reply that sends only some keys still gives empty lists, not
 * null, for the rest. Getters return the stored lists themselves, so changes a caller makes are
 * seen by later callers.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SpinnerResults implements Serializable {

    @SerializedName("errors")
    @Expose
    private Errors errors;


    /**
     * The subjects key reuses SubjectClass, the same type the subject list reply uses.
     */
    @SerializedName("subjects")
    @Expose
    private ArrayList<SubjectClass> subjectClass=new ArrayList<>();

    @SerializedName("departments")
    @Expose
    private ArrayList<DepartmentClass> departmentClass=new ArrayList<>();

    @SerializedName("divisions")
    @Expose
    private ArrayList<DivisionClass> divisionClass=new ArrayList<>();


    @SerializedName("classes")
    @Expose
    private ArrayList<ClassClass> classClass=new ArrayList<>();


    @SerializedName("years")
    @Expose
    private ArrayList<YearClass> yearClasses=new ArrayList<>();

    /**
     * The key patterns fills syllabusClasses.
     */
    @SerializedName("patterns")
    @Expose
    private ArrayList<SyllabusClass> syllabusClasses=new ArrayList<>();

    /**
     * The key lecttypes fills attendanceClasses, which holds LPAttendanceClass items.
     */
    @SerializedName("lecttypes")
    @Expose
    private ArrayList<LPAttendanceClass> attendanceClasses=new ArrayList<>();


    public Errors getErrors() {
        return errors;
    }

    public ArrayList<SubjectClass> getSubjectClass() {
        return subjectClass;
    }

    /**
     * Returns the departments list; the method name is spelled geDepartmentClass, and callers must
     * use it exactly so.
     */
    public ArrayList<DepartmentClass> geDepartmentClass() {
        return departmentClass;
    }

    public ArrayList<DivisionClass> getDivisionClass() {
        return divisionClass;
    }

    public ArrayList<ClassClass> getClassClass() {
        return classClass;
    }

    public ArrayList<YearClass> getYearClasses() {
        return yearClasses;
    }

    public ArrayList<SyllabusClass> getSyllabusClasses() {
        return syllabusClasses;
    }

    public ArrayList<LPAttendanceClass> getAttendanceClasses() {
        return attendanceClasses;
    }
}
