/*
 * Gson-mapped record of the user. Every field is a String tied to the JSON key in its annotation,
 * and a key missing from the response leaves its field null. The class has only getters and no
 * setters, so values come from deserialization. Several keys, such as school_id, department_id,
 * class_id and division_id, share names with the query parameters declared in WebServices.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user as stored after a profile update; the same keys as the login result.
 */
public class UserProfile implements Serializable {

    /**
     * The user's id as text; WebServices calls take user_id as a String.
     */
    @Expose
    @SerializedName("user_id")
    private String user_id;

    @Expose
    @SerializedName("profile_pic")
    private String profile_pic;

    @Expose
    @SerializedName("first_name")
    private String first_name;

    @Expose
    @SerializedName("last_name")
    private String last_name;

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("email")
    private String email;

    /**
     * Stored as mobile but tied to the JSON key "phone", the same mapping Errors uses.
     */
    @Expose
    @SerializedName("phone")
    private String mobile;

    /**
     * The user type is kept as a String, so any check against it is a string comparison, not a
     * numeric one.
     */
    @Expose
    @SerializedName("user_type_id")
    private String user_type_id;

    @Expose
    @SerializedName("school_id")
    private String school_id;

    @Expose
    @SerializedName("school_name")
    private String school_name;

    /**
     * department_id, class_id and division_id carry the same key names as the query parameters of
     * getViewNotes and getViewNotice.
     */
    @Expose
    @SerializedName("department_id")
    private String department_id;

    @Expose
    @SerializedName("class_id")
    private String class_id;

    @Expose
    @SerializedName("division_id")
    private String division_id;

    @Expose
    @SerializedName("subject_id")
    private String subject_id;

    /**
     * prn_no, roll_no and the stud_ fields are all Strings, so they are shown and compared as
     * text, not used as numbers.
     */
    @Expose
    @SerializedName("prn_no")
    private String prn_no;

    @Expose
    @SerializedName("zipcode")
    private String zipcode;

    @Expose
    @SerializedName("roll_no")
    private String roll_no;

    @Expose
    @SerializedName("stud_batch_no")
    private String stud_batch_no;

    @Expose
    @SerializedName("stud_eligibility_no")
    private String stud_eligibility_no;

    @Expose
    @SerializedName("stud_shift_no")
    private String stud_shift_no;

    /**
     * Each getter returns its field as parsed, which may be null.
     */
    public String getUser_id() {
        return user_id;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUser_type_id() {
        return user_type_id;
    }

    public String getSchool_id() {
        return school_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getDivision_id() {
        return division_id;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public String getPrn_no() {
        return prn_no;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getRoll_no() {
        return roll_no;
    }

    public String getStud_batch_no() {
        return stud_batch_no;
    }

    public String getStud_eligibility_no() {
        return stud_eligibility_no;
    }

    public String getStud_shift_no() {
        return stud_shift_no;
    }
}
