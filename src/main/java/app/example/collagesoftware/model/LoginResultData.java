/*
 * Carries the profile returned by a login. It has ids linking the user to division, class,
 * department, subject, school, user type, merchant and provider, plus name, contact, roll, batch,
 * shift, eligibility and prn details. The same object also holds errors and a message. Every field
 * is a String, and Gson accepts a JSON number for a String field, so an id sent as 12 reads back
 * as "12". There are only getters, so the values are fixed by the parse.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginResultData implements Serializable {
    @Expose
    @SerializedName("division_id")
    private String division_id;

    @Expose
    @SerializedName("class_id")
    private String class_id;

    @Expose
    @SerializedName("department_id")
    private String department_id;

    @Expose
    @SerializedName("subject_id")
    private String subject_id;

    @Expose
    @SerializedName("school_id")
    private String school_id;

    @Expose
    @SerializedName("user_type_id")
    private String user_type_id;

    @Expose
    @SerializedName("merchant_id")
    private String merchant_id;

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("first_name")
    private String first_name;

    @Expose
    @SerializedName("last_name")
    private String last_name;

    /**
     * Filled from the JSON key phone but named mobile, so callers read it through getMobile.
     */
    @Expose
    @SerializedName("phone")
    private String mobile;

    @Expose
    @SerializedName("email")
    private String email;

    /**
     * Errors and message arrive in the same object as the profile fields, so a caller can read any
     * failure details from this object.
     */
    @Expose
    @SerializedName("errors")
    private Errors errors;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("user_id")
    private String user_id;

    @Expose
    @SerializedName("provider_id")
    private String provider_id;

    @Expose
    @SerializedName("profile_pic")
    private String profile_pic;

    @Expose
    @SerializedName("stud_batch_no")
    private String stud_batch_no;

    @Expose
    @SerializedName("roll_no")
    private String roll_no;

    @Expose
    @SerializedName("stud_shift_no")
    private String stud_shift_no;

    @Expose
    @SerializedName("school_name")
    private String school_name;

    @Expose
    @SerializedName("stud_eligibility_no")
    private String stud_eligibility_no;

    /**
     * The field is capitalised, but the JSON key stays lower case as prn_no, and the getter is
     * getPrn_no.
     */
    @Expose
    @SerializedName("prn_no")
    private String Prn_no;

    /**
     * Read from the lower-case key zipcode, even though the field name is capitalised.
     */
    @Expose
    @SerializedName("zipcode")
    private String Zipcode;

    public String getStud_shift_no() {
        return stud_shift_no;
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

    public String getDivision_id() {
        return division_id;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public String getSchool_id() {
        return school_id;
    }

    public String getUser_type_id() {
        return user_type_id;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getUsername() {
        return username;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public Errors getErrors() {
        return errors;
    }

    public String getMessage() {
        return message;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getProvider_id() {
        return provider_id;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public String getSchool_name() {
        return school_name;
    }

    public String getPrn_no() {
        return Prn_no;
    }

    public String getZipcode() {
        return Zipcode;
    }
}
