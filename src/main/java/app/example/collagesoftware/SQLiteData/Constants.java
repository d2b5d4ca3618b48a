/*
 * Central string constants for the local SQLite attendance database: table names, column names,
 * and the CREATE, DROP and SELECT statements built from them. Each statement is assembled by
 * string concatenation when the class loads, so renaming a column constant changes both the schema
 * and every query built from it. Nested classes group the values. Config supplies a package prefix
 * that REFERENCE extends.
 */
package app.example.collagesoftware.SQLiteData;

import app.example.collagesoftware.Constants.SharedPreferencesName;

public class Constants implements SharedPreferencesName {

    public static final class Config {
        /**
         * Ends with a dot, so a name appended to it, for example "flower" in REFERENCE, forms a
         * dotted package-style key.
         */
        public static final String PACKAGE_NAME = "app.example.collagesoftware.";
    }

    public static final class REFERENCE {
        public static final String FLOWER = Config.PACKAGE_NAME + "flower";
    }

    public static final class DATABASE {
        public static final String Attendance_id="";
        public static final String DB_NAME = "attendance";
        public static final int DB_VERSION = 1;
        public static final String TABLE_NAME = "viewattendance";
        public static final String TABLE_DEPARTMENT = "department";
        public static final String TABLE_DIVISION = "Division";
        public static final String TABLE_CLASS = "class";
        public static final String TABLE_SUBJECT = "Subject";
        public static final String TABLE_ATTENDANCESTATUS = "attendancestatus";
        public static final String TABLE_ATTENDANCE_TYPE = "Attendancetype";

        public static final String School_id = "school_id";
        public static final String U_id = "U_id";
        public static final String User_id = "user_id";
        public static final String Roll_no = "roll_no";
        public static final String Fullname = "fullname";
        public static final String Subject_id = "subject_id";

        public static final String Department_id = "department_id";
        public static final String Department_name = "department_name";
        public static final String Division_id = "division_id";
        public static final String Division_name = "division_name";
        public static final String Class_id = "class_id";
        public static final String Class_name = "division_name";
        public static final String Subject_name = "subject_name";

        /**
         * The attendance type table uses the plain column names id and name rather than
         * table-prefixed ones like the other lookup tables.
         */
        public static final String Attendance_type_id = "id";
        public static final String Attendance_type_name = "name";
        public static final String Lecttypes = "lecttypes";
        public static final String Student_id = "student_id";
        public static final String Todays_date = "todays_date";
        public static final String Teacher_id = "teacher_id";
        public static final String SelectedDate = "selectedDate";

        /**
         * Builds the viewattendance table, where U_id is the integer primary key and every other
         * column is non-null TEXT, so ids, roll numbers and the date are all stored as strings.
         */
        public static final String CREATE_TABLE_QUERY = "CREATE TABLE " +
                TABLE_NAME + "(" + U_id + " INTEGER PRIMARY KEY not null," +
                User_id + " TEXT not null," +
                Roll_no + " TEXT not null," +
                Fullname + " TEXT not null," +
                Subject_id + " TEXT not null," +
                Department_id + " TEXT not null," +
                Division_id + " TEXT not null," +
                Class_id + " TEXT not null," +
                Lecttypes + " TEXT not null," +
                Todays_date + " TEXT not null )";

        /**
         * TABLE_DEPARTMENT holds the "department" table, keyed by department_id with its name.
         */
        public static final String CREATE_TABLE_DEPARTMENT = "CREATE TABLE " +
                TABLE_DEPARTMENT + "(" + Department_id + " INTEGER PRIMARY KEY not null,"
                + Department_name + " TEXT not null )";
        /**
         * The division, class, subject and attendance type tables share the department layout: an
         * integer primary key plus one non-null TEXT name column.
         */
        public static final String CREATE_TABLE_DIVISION = "CREATE TABLE " +
                TABLE_DIVISION + "(" + Division_id + " INTEGER PRIMARY KEY not null,"
                + Division_name + " TEXT not null )";
        /**
         * Expands to CREATE TABLE class(class_id INTEGER PRIMARY KEY not null,division_name TEXT
         * not null ), since Class_name holds the text "division_name".
         */
        public static final String CREATE_TABLE_CLASS = "CREATE TABLE " +
                TABLE_CLASS + "(" + Class_id + " INTEGER PRIMARY KEY not null,"
                + Class_name + " TEXT not null )";
        public static final String CREATE_TABLE_SUBJECT = "CREATE TABLE " +
                TABLE_SUBJECT + "(" + Subject_id + " INTEGER PRIMARY KEY not null,"
                + Subject_name + " TEXT not null )";
        public static final String CREATE_TABLE_ATTENDANCE_TYPE = "CREATE TABLE " +
                TABLE_ATTENDANCE_TYPE + "(" + Attendance_type_id + " INTEGER PRIMARY KEY not null,"
                + Attendance_type_name + " TEXT not null )";
        /**
         * DROP_QUERY drops only viewattendance, and every other table has its own drop. IF EXISTS
         * means dropping a table that was never created raises no error.
         */
        public static final String DROP_QUERY = "DROP TABLE IF EXISTS " + TABLE_NAME;
        /**
         * Each GET query selects all columns and rows with no filter or ORDER BY, so callers get
         * the rows in whatever order SQLite returns them.
         */
        public static final String GET_DEPARTMENT_QUERY = "SELECT * FROM " + TABLE_DEPARTMENT;
        public static final String GET_DIVISION_QUERY = "SELECT * FROM " + TABLE_DIVISION;
        public static final String GET_CLASS_QUERY = "SELECT * FROM " + TABLE_CLASS;
        public static final String GET_SUBJECT_QUERY = "SELECT * FROM " + TABLE_SUBJECT;
        public static final String GET_ATTENDANCE_TYPE_QUERY = "SELECT * FROM " + TABLE_ATTENDANCE_TYPE;
        public static final String DROP_QUERY_DEPARTMENT = "DROP TABLE IF EXISTS " + TABLE_DEPARTMENT;
        public static final String DROP_QUERY_DIVISION = "DROP TABLE IF EXISTS " + TABLE_DIVISION;
        public static final String DROP_QUERY_CLASS = "DROP TABLE IF EXISTS " + TABLE_CLASS;
        public static final String DROP_QUERY_SUBJECT = "DROP TABLE IF EXISTS " + TABLE_SUBJECT;
        public static final String DROP_QUERY_ATTENDANCESTATUS = "DROP TABLE IF EXISTS " + TABLE_ATTENDANCESTATUS;
        public static final String DROP_QUERY_ATTENDANCE_TYPE = "DROP TABLE IF EXISTS " + TABLE_ATTENDANCE_TYPE;
    }

    /**
     * Returns the same text as DATABASE.Department_id but as a separate literal, so changing one
     * leaves the other unchanged.
     */
    public static final String Department() {
        return "department_id";
    }
}
