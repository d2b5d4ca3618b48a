/*
 * Holds an id and name pair, parsed by Gson from id and name or set through the two-argument
 * constructor or setters. It also has a database-or-local flag without @Expose. The custom
 * serialization hooks carry only Id and Name.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class LPAttendanceClass implements Serializable {

    @Expose
    @SerializedName("id")
    private String Id;

    @Expose
    @SerializedName("name")
    private String Name;

    // whether this come from database or locally created
    private boolean isFromDatabase;


    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }


    public LPAttendanceClass() {
    }

    public LPAttendanceClass(String id, String name) {
        this.Id = id;
        this.Name = name;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public boolean isFromDatabase() {
        return isFromDatabase;
    }

    public void setFromDatabase(boolean fromDatabase) {
        isFromDatabase = fromDatabase;
    }

    /**
     * Stores Id and then Name only, so isFromDatabase is not written and is false after
     * deserialization.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeObject(Id);
        oos.writeObject(Name);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        oos.write(byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.toByteArray().length);
    }

    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {

        // Reads back in write order, Id first and then Name; changing the order would put each
        // value in the other field.
        Id = (String) ois.readObject();
        Name = (String) ois.readObject();

        // drain any remaining bytes from the stream
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int b;
        // In readObject, read() gives -1 at the end of this object's own data block, so the loop
        // cannot run into the bytes of later objects.
        while ((b = ois.read()) != -1) {

            baos.write(b);
        }
        baos.toByteArray();
    }


}
