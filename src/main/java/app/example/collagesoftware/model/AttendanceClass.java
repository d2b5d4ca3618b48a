/*
 * Models one student row in attendance. Gson fills the class, division, department, subject, date,
 * lecture type, user id, roll number and full name from JSON, and the setters let the app build or
 * change rows itself. Two flags with no JSON key, isSelected and isFromDatabase, hold app-side
 * state. Java serialization is custom: eight fields travel as objects in one fixed order.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class AttendanceClass implements Serializable {

    @Expose
    @SerializedName("class_id")
    private String Class_id;
    @Expose
    @SerializedName("division_id")
    private String Division_id;
    @Expose
    @SerializedName("department_id")
    private String Department_id;
    @Expose
    @SerializedName("subject_id")
    private String Subject_id;
    @Expose
    @SerializedName("todays_date")
    private String Todays_date;
    @Expose
    @SerializedName("lecttypes")
    private String Lecttypes;
    /**
     * This id is typed Integer, unlike the String ids, and it stays null when the key is absent;
     * readObject casts it back as Integer.
     */
    @Expose
    @SerializedName("user_id")
    private Integer User_id;
    @Expose
    @SerializedName("roll_no")
    private String Roll_no ;
    @Expose
    @SerializedName("fullname")
    private String Fullname;

    /**
     * Holds the row's selection state and starts unchecked. It is not written by writeObject, so a
     * deserialized copy reads false.
     */
    private boolean isSelected = false;

    /**
     * An app-side flag with no JSON key, set only through setFromDatabase. It is not serialized,
     * so it reads false after readObject.
     */
    private boolean isFromDatabase;

    public Integer getUser_id() {
        return User_id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getRoll_no() {
        return Roll_no;
    }

    public String getFullname() {
        return Fullname;
    }

    public AttendanceClass() {
        Roll_no = Roll_no;
        Fullname = Fullname;
    }

    public void setUser_id(Integer user_id) {
        User_id = user_id;
    }

    public void setRoll_no(String roll_no) {
        Roll_no = roll_no;
    }

    public void setFullname(String fullname) {
        Fullname = fullname;
    }


    public String getSubject_id() {
        return Subject_id;
    }

    public void setSubject_id(String subject_id) {
        Subject_id = subject_id;
    }

    public String getDepartment_id() {
        return Department_id;
    }

    public void setDepartment_id(String department_id) {
        Department_id = department_id;
    }

    public String getDivision_id() {
        return Division_id;
    }

    public void setDivision_id(String division_id) {
        Division_id = division_id;
    }

    public String getClass_id() {
        return Class_id;
    }

    public void setClass_id(String class_id) {
        Class_id = class_id;
    }

    public String getLecttypes() {
        return Lecttypes;
    }

    public void setLecttypes(String lecttypes) {
        Lecttypes = lecttypes;
    }

    public String getTodays_date() {
        return Todays_date;
    }

    public void setTodays_date(String todays_date) {
        Todays_date = todays_date;
    }

    public boolean isFromDatabase() {
        return isFromDatabase;
    }

    public void setFromDatabase(boolean fromDatabase) {
        isFromDatabase = fromDatabase;
    }

    /**
     * Writes eight fields as separate objects in a fixed order: User_id, Roll_no, Fullname,
     * Department_id, Class_id, Division_id, Subject_id, Todays_date. readObject must read them
     * back in exactly this order and with the same types, or its casts throw ClassCastException.
     * There is no defaultWriteObject call, so Lecttypes and both flags are dropped. A new field
     * must be added to both methods at the same position.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {

        out.writeObject(User_id);
        out.writeObject(Roll_no);
        out.writeObject(Fullname);
        out.writeObject(Department_id);
        out.writeObject(Class_id);
        out.writeObject(Division_id);
        out.writeObject(Subject_id);
        out.writeObject(Todays_date);

            byte b[]=new ByteArrayOutputStream().toByteArray();
            out.write(b, 0, b.length);

    }

    /**
     * Restores the fields in the order writeObject wrote them: User_id as an Integer, then seven
     * Strings. Lecttypes is not read, and field initializers do not run on deserialization, so it
     * stays null and both flags stay false.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {

        User_id=(Integer) in.readObject();
        Roll_no =(String) in.readObject();
        Fullname =(String) in.readObject();
        Department_id =(String) in.readObject();
        Class_id =(String) in.readObject();
        Division_id =(String) in.readObject();
        Subject_id =(String) in.readObject();
        Todays_date =(String) in.readObject();

        // drain any trailing raw bytes written after the fields
        int l;
        // Reads byte by byte until read returns -1, which marks the end of this object's custom
        // data.
        ByteArrayOutputStream bo=new ByteArrayOutputStream();
        while ((l = in.read()) != -1)
            bo.write(l);
        byte[] bytes=bo.toByteArray();

    }




}
