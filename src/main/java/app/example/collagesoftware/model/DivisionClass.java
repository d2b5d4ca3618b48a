/*
 * Holds one division as an id and name, parsed by Gson from division_id and division_name or set
 * through the two-argument constructor or setters. The flag marking database or local origin has
 * no @Expose. The custom writeObject and readObject pair stores only the id and name.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class DivisionClass implements Serializable {

    @Expose
    @SerializedName("division_id")
    private String divisionId;

    @Expose
    @SerializedName("division_name")
    private String divisionName;

    // whether this come from database or locally created
    private boolean isFromDatabase;


    public String getDivisionId() {
        return divisionId;
    }

    public String getDivisionName() {
        return divisionName;
    }


    public DivisionClass() {
    }

    public DivisionClass(String divisionId, String divisionName) {
        this.divisionId = divisionId;
        this.divisionName = divisionName;
    }

    public void setDivisionId(String divisionId) {
        this.divisionId = divisionId;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    public boolean isFromDatabase() {
        return isFromDatabase;
    }

    public void setFromDatabase(boolean fromDatabase) {
        isFromDatabase = fromDatabase;
    }

    /**
     * Writes only divisionId and then divisionName, so isFromDatabase is not stored and reads back
     * as false.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeObject(divisionId);
        oos.writeObject(divisionName);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        oos.write(byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.toByteArray().length);
    }

    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {

        // Must mirror the write order, id first and then name; reversing it would swap the two
        // values on restore.
        divisionId = (String) ois.readObject();
        divisionName = (String) ois.readObject();

        // drain any remaining bytes from the stream
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int b;
        // Within readObject, read() reports -1 at the end of this object's custom data, so
        // draining stops before the data of any following object.
        while ((b = ois.read()) != -1) {

            baos.write(b);
        }
        baos.toByteArray();
    }


}
