/*
 * Parses the change-password reply: status from "status" and the nested Results from "result".
 * Results carries the message and any Errors. All values arrive through Gson, as there are no
 * setters.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChangePasswordResponse implements Serializable {
    @Expose
    @SerializedName("result")
    private Results result;
    @Expose
    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }

    public Results getResult() {
        return result;
    }

    /**
     * This is a non-static inner class, so each instance holds an implicit reference to an
     * enclosing ChangePasswordResponse.
     */
    public class Results  implements Serializable {
        @Expose
        @SerializedName("message")
        private String message;

        public Errors getErrors() {
            return errors;
        }

        public String getMessage() {
            return message;
        }

        @Expose
        @SerializedName("errors")
        private Errors errors;


    }
}
