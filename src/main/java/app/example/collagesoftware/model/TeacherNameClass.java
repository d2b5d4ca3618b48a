/*
 * Pairs a teacher's user_id with a first_name. It is filled by Gson from JSON or built directly
 * through the constructor.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeacherNameClass implements Serializable {
    @SerializedName("user_id")
    @Expose
    private String Userid;
    @SerializedName("first_name")
    @Expose
    private String firstname;

    public String getUserid() {
        return Userid;
    }

    public String getFirstname() {
        return firstname;
    }

    /**
     * Stores userid first and firstname second, matching the field order. There is no no-argument
     * constructor.
     */
    public TeacherNameClass(String userid, String firstname) {
        Userid = userid;
        this.firstname = firstname;
    }
}
