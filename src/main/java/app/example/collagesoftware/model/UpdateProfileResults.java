/*
 * Holds a profile update reply's body: the updated UserProfile under the key user_profile, an
 * errors object and a message string. It has getters only.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateProfileResults implements Serializable {


    /**
     * The user_profile key fills Edit_User_Profile, which is read through getEdit_User_Profile.
     */
    @SerializedName("user_profile")
    @Expose
    private UserProfile Edit_User_Profile;


    @SerializedName("errors")
    @Expose
    private Errors errors;

    @SerializedName("message")
    @Expose
    private String message;

    public UserProfile getEdit_User_Profile() {
        return Edit_User_Profile;
    }

    public Errors getErrors() {
        return errors;
    }

    public String getMessage() {
        return message;
    }
}
