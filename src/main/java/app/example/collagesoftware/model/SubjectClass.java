/*
 * Represents one subject as an id and name pair. Gson fills it from subject_id and subject_name,
 * or a caller builds it through the constructors and setters. Alongside those it keeps a local
 * isFromDatabase flag. Custom writeObject and readObject methods control Java serialization, and
 * the two must keep the same field order.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SubjectClass implements Serializable {

    @SerializedName("subject_id")
    @Expose
    private String subjectId;
    @SerializedName("subject_name")
    @Expose
    private String subjectName;



    /**
     * Has no SerializedName or Expose and is changed only through setFromDatabase, so it is
     * tracked apart from the JSON keys.
     */
    private boolean isFromDatabase;

    public SubjectClass() {
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public SubjectClass(String subjectId, String subjectName) {
        this.subjectId = subjectId;
        this.subjectName = subjectName;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public boolean isFromDatabase() {
        return isFromDatabase;
    }

    public void setFromDatabase(boolean fromDatabase) {
        isFromDatabase = fromDatabase;
    }

    // Only the id and name are serialized; isFromDatabase is not written.
    private void writeObject(ObjectOutputStream out) throws IOException {

        // The id must come before the name, because readObject reads the two objects back in that
        // exact order and casts each to String.
        out.writeObject(subjectId);
        out.writeObject(subjectName);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        byte[] data = baos.toByteArray();

        out.write(data, 0, data.length);
    }

    // Reads the id and name, then drains any remaining bytes of the stream.
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {

        // Because defaultReadObject is never called and the flag is not in the stream,
        // isFromDatabase is false on every deserialized copy. For example, an instance written
        // with the flag set to true comes back with it false.
        this.subjectId = (String)in.readObject();
        this.subjectName = (String)in.readObject();

        int buffer;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        while((buffer = in.read()) != -1) {
            baos.write(buffer);
        }

        byte[] data = baos.toByteArray();
    }

}
