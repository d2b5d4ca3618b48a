/*
 * Holds one attendee row parsed by Gson: first and last name, email, phone and school name, each
 * taken from the snake_case key in its @SerializedName. There are no setters or declared
 * constructors, so values arrive only through deserialization. EventAttendanceResults keeps a list
 * of these under the key list.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventAttendanceList implements Serializable {

    @Expose
    @SerializedName("first_name")
    private String First_name;

    @Expose
    @SerializedName("last_name")
    private String Last_name;

    @Expose
    @SerializedName("email")
    private String Email;

    @Expose
    @SerializedName("phone")
    private String Phone;

    @Expose
    @SerializedName("school_name")
    private String School_name;

    public String getFirst_name() {
        return First_name;
    }

    public String getLast_name() {
        return Last_name;
    }

    public String getEmail() {
        return Email;
    }

    public String getPhone() {
        return Phone;
    }

    public String getSchool_name() {
        return School_name;
    }
}
