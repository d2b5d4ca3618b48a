/*
 * Models a class as an id and a name. Gson fills them from "class_id" and "class_name", or the
 * two-argument constructor sets them; the no-argument constructor plus the setters also work.
 * isFromDatabase is app-side state with no JSON key. Custom Java serialization writes the id, then
 * the name, and readObject must read them in that same order.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ClassClass implements Serializable {
    @Expose
    @SerializedName("class_id")
    private String classId;
    @Expose
    @SerializedName("class_name")
    private String className;

    private boolean isFromDatabase;

    public ClassClass() {
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public ClassClass(String class_id, String class_name) {
        this.classId = class_id;
        this.className = class_name;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public boolean isFromDatabase() {
        return isFromDatabase;
    }

    public void setFromDatabase(boolean fromDatabase) {
        isFromDatabase = fromDatabase;
    }


    /**
     * There is no defaultWriteObject call, so isFromDatabase is never written and comes back
     * false. Any new field must be written here and read at the same position in readObject.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {

        out.writeObject(classId);
        out.writeObject(className);

        byte b[]=new ByteArrayOutputStream().toByteArray();
        out.write(b,0, b.length);

    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {

        classId=(String) in.readObject();
        className =(String) in.readObject();

        // drain any trailing raw bytes written after the fields
        int l;
        ByteArrayOutputStream bo=new ByteArrayOutputStream();
        while ((l = in.read()) != -1)
            bo.write(l);
        byte[] bytes=bo.toByteArray();

    }
}
