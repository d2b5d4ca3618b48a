/*
 * Holds one department as an id and name, filled by Gson from the JSON keys department_id and
 * department_name or set through the two-argument constructor or setters. The isFromDatabase flag
 * marks whether the entry came from the database or was made locally. It has no @Expose, and the
 * custom writeObject and readObject carry only the id and name.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class DepartmentClass implements Serializable {

    @Expose
    @SerializedName("department_id")
    private String departmentId;

    @Expose
    @SerializedName("department_name")
    private String departmentName;

    // whether this come from database or locally created
    private boolean isFromDatabase;


    public String getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public DepartmentClass() {
    }

    public DepartmentClass(String departmentId, String departmentName) {
        this.departmentId = departmentId;
        this.departmentName = departmentName;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public boolean isFromDatabase() {
        return isFromDatabase;
    }

    public void setFromDatabase(boolean fromDatabase) {
        isFromDatabase = fromDatabase;
    }

    /**
     * Writes only the id and then the name, so isFromDatabase is not stored and comes back as
     * false after Java deserialization.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeObject(departmentId);
        oos.writeObject(departmentName);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        oos.write(byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.toByteArray().length);
    }

    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {

        // Reads in the same order writeObject wrote them, id then name; swapping these two reads
        // would swap the restored values.
        departmentId = (String) ois.readObject();
        departmentName = (String) ois.readObject();

        // drain any remaining bytes from the stream
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int b;
        // Inside readObject, read() returns -1 at the end of this object's own data block, so the
        // loop stops there and does not consume data of later objects.
        while ((b = ois.read()) != -1) {

            baos.write(b);
        }
        baos.toByteArray();
    }


}
