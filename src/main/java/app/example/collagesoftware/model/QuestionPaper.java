/*
 * Describes one question paper entry taken from JSON: its year, type, title and attachment. All
 * four are kept as plain strings and returned unchanged.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuestionPaper implements Serializable {


    @SerializedName("year")
    @Expose
    private String Year;

   /**
    * The s_type key fills Stype, which is returned by getStype.
    */
   @SerializedName("s_type")
    @Expose
    private String Stype;


   @SerializedName("title")
    @Expose
    private String Title;


   /**
    * The attachment value is stored exactly as the server sends it; nothing here parses or checks
    * it.
    */
   @SerializedName("attachment")
    @Expose
    private String Attachment;


    public String getYear() {
        return Year;
    }

    public String getStype() {
        return Stype;
    }

    public String getTitle() {
        return Title;
    }

    public String getAttachment() {
        return Attachment;
    }
}
