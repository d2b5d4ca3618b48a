/*
 * Holds the result part of a password reply: the userid, password, errors and message keys, each
 * mapped by Gson onto a private field. The class offers getters only, so the values come solely
 * from deserialization.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PasswordResultData implements Serializable {


    @SerializedName("userid")
    @Expose
    private String user_id;

    @SerializedName("password")
    @Expose
    private String password;


    @SerializedName("errors")
    @Expose
    private Errors errors;

    @SerializedName("message")
    @Expose
    private String message;


    public String getUser_id() {
        return user_id;
    }

    public Errors getErrors() {
        return errors;
    }

    public String getMessage() {
        return message;
    }

    public String getPassword() {
        return password;
    }
}
