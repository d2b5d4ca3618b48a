/*
 * Holds one teacher's contact card from JSON: first and last name, email, phone and profile
 * picture. Every field is a string returned unchanged by its getter, and there are no setters.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeacherContactViews implements Serializable {


    @SerializedName("first_name")
    @Expose
    private String FirstName;

    @SerializedName("last_name")
    @Expose
    private String LastName;

    @SerializedName("email")
    @Expose
    private String Email;

    @SerializedName("phone")
    @Expose
    private String Phone;


    /**
     * The profile_pic value is kept as the raw string sent; no loading or checking happens here.
     */
    @SerializedName("profile_pic")
    @Expose
    private String Profilepic;

    public String getProfilepic() {
        return Profilepic;
    }

    public String getEmail() {
        return Email;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getPhone() {
        return Phone;
    }
}
