/*
 * Keeps attendance lookup data and attendance records in a local SQLite database, and reads them
 * back on background threads. onCreate builds seven tables, and onUpgrade drops and rebuilds them,
 * so a version change discards every stored row. Each add method opens the writable database,
 * inserts one row and closes it again; the attendancestatus methods leave the database open. Each
 * fetch method starts a thread that queries one table, posts every row to the main thread as it is
 * read, then posts the full list followed by onHideDialog. The attendance fetch filters by
 * selection values that it reads from static fields of AttendanceActivity.
 */
package app.example.collagesoftware.SQLiteData;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.example.collagesoftware.AttendanceActivity;
import app.example.collagesoftware.AttendanceViewActivity;
import app.example.collagesoftware.model.AttendanceClass;
import app.example.collagesoftware.model.ClassClass;
import app.example.collagesoftware.model.DepartmentClass;
import app.example.collagesoftware.model.DivisionClass;
import app.example.collagesoftware.model.LPAttendanceClass;
import app.example.collagesoftware.model.SubjectClass;

import java.util.ArrayList;
import java.util.List;

/**
 * Column names are the contract between the writers and readers here: each fetch thread reads
 * columns by the same names that the matching add method writes, so renaming a column means
 * changing both sides.
 */
public class FlowerDatabase extends SQLiteOpenHelper {
    private static final String TAG = FlowerDatabase.class.getSimpleName();

    /**
     * SQLiteOpenHelper calls onCreate the first time the database is opened, and onUpgrade when
     * the stored version is lower than DB_VERSION.
     */
    public FlowerDatabase(Context context) {
        super(context, Constants.DATABASE.DB_NAME, null, Constants.DATABASE.DB_VERSION);
    }

    /**
     * All seven CREATE statements share one try block, so if one of them fails, the tables after
     * it are not created and the exception is only logged.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Every column is NOT NULL, so an AttendanceClass with any null field cannot be
            // stored. addFlower leaves U_id out, and because U_id is an INTEGER PRIMARY KEY,
            // SQLite assigns it a row id.
            db.execSQL("CREATE TABLE viewattendance(U_id INTEGER PRIMARY KEY not null," +
                    "user_id TEXT not null," +
                    "roll_no TEXT not null," +
                    "fullname TEXT not null," +
                    "subject_id TEXT not null," +
                    "department_id TEXT not null," +
                    "division_id TEXT not null," +
                    "class_id TEXT not null," +
                    "lecttypes TEXT not null," +
                    "todays_date TEXT not null )");

            // The lookup tables take their IDs from the caller instead of generating them.
            // Inserting an ID that is already stored fails, and the first row stays.
            db.execSQL("CREATE TABLE department(" +
                    "department_id INTEGER PRIMARY KEY not null," +
                    "department_name TEXT not null )");

            // The class table keeps the class name in a column called division_name. addClass
            // writes that column and ClassFetch reads it, so renaming it must change both.
            db.execSQL("CREATE TABLE class(" +
                    "class_id INTEGER PRIMARY KEY not null," +
                    "division_name TEXT not null )");
            db.execSQL("CREATE TABLE Division(" +
                    "division_id INTEGER PRIMARY KEY not null," +
                    "division_name TEXT not null )");
            db.execSQL("CREATE TABLE Subject(" +
                    "subject_id INTEGER PRIMARY KEY not null," +
                    "subject_name TEXT not null )");
            db.execSQL("CREATE TABLE Attendancetype(" +
                    "id INTEGER PRIMARY KEY not null," +
                    "name TEXT not null )");
            // AUTOINCREMENT keeps ID values from being reused, even after deleteData removes rows from the
            // table. The other columns here accept null.
            db.execSQL("create table attendancestatus (ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "User_id TEXT" +
                    ",school_id TEXT" +
                    ",department_id TEXT" +
                    ",class_id TEXT" +
                    ",student_id TEXT" +
                    ",division_id TEXT" +
                    ",selectedDate TEXT" +
                    ",Subject_id TEXT" +
                    ",Lecttypes TEXT)");
        } catch (SQLException e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Drops every table, stored attendance included, and rebuilds the current schema through
     * onCreate. No rows are carried across a version change. IF EXISTS lets the drops succeed even
     * for a table that onCreate never managed to create.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS viewattendance");
        db.execSQL("DROP TABLE IF EXISTS department");
        db.execSQL("DROP TABLE IF EXISTS class");
        db.execSQL("DROP TABLE IF EXISTS Division");
        db.execSQL("DROP TABLE IF EXISTS Subject");
        db.execSQL("DROP TABLE IF EXISTS Attendancetype");
        db.execSQL("DROP TABLE IF EXISTS attendancestatus");
        onCreate(db);
    }

    /**
     * Adds one viewattendance row, in place of the same student's row for the same lecture. insert
     * reports a failed row, such as one with a null field, by returning -1. That value is ignored,
     * so the row is dropped without notice.
     */
    public void addFlower(AttendanceClass c) {
        Log.d(TAG, "Values Got " + c.getFullname());
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("user_id", c.getUser_id());
        values.put("roll_no", c.getRoll_no());
        values.put("fullname", c.getFullname());
        values.put("subject_id", c.getSubject_id());
        values.put("department_id", c.getDepartment_id());
        values.put("division_id", c.getDivision_id());
        values.put("class_id", c.getClass_id());
        values.put("lecttypes", c.getLecttypes());
        values.put("todays_date", c.getTodays_date());


        try {
            // A student already kept for this lecture is replaced, so a list loaded again does not
            // show the student twice offline.
            db.delete("viewattendance", "user_id = ? AND subject_id = ? AND department_id = ? AND division_id = ? AND class_id = ? AND todays_date = ?",
                    new String[]{String.valueOf(c.getUser_id()), c.getSubject_id(), c.getDepartment_id(), c.getDivision_id(), c.getClass_id(), c.getTodays_date()});
            // The delete key above leaves out roll_no, fullname and lecttypes. For example, the
            // same student, subject, department, division, class and date with a different
            // lecttypes value replaces the earlier row instead of adding a second one.
            db.insert("viewattendance", null, values);
        } catch (Exception ignored) {
        }
        // Closing here means each add call opens and releases the connection on its own, so adding
        // many rows repeats that cost once per row.
        db.close();
    }

    /**
     * department_id is the primary key. A second call with the same ID makes insert return -1, the
     * stored name is kept, and nothing reports the failure.
     */
    public void addDepartment(DepartmentClass c) {
        Log.d(TAG, "Values Got " + c.getDepartmentName());
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("department_id", c.getDepartmentId());
        values.put("department_name", c.getDepartmentName());
        try {
            db.insert("department", null, values);
        } catch (Exception ignored) {
        }
        db.close();
    }

    /**
     * Same pattern as addDepartment, keyed by the id column, so a repeated id keeps the type
     * stored first.
     */
    public void addAttendanceType(LPAttendanceClass c) {
        Log.d(TAG, "Values Got " + c.getName());
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", c.getId());
        values.put("name", c.getName());
        try {
            db.insert("Attendancetype", null, values);
        } catch (Exception ignored) {
        }
        db.close();
    }

    /**
     * The class name goes into the division_name column of the class table, which is where
     * ClassFetch looks for it.
     */
    public void addClass(ClassClass c) {
        Log.d(TAG, "Values Got " + c.getClassName());
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("class_id", c.getClassId());
        values.put("division_name", c.getClassName());
        try {
            db.insert("class", null, values);
        } catch (Exception ignored) {
        }
        db.close();


    }

    /**
     * Same pattern as addDepartment; a repeated division_id keeps the name stored first.
     */
    public void addDivision(DivisionClass c) {
        Log.d(TAG, "Values Got " + c.getDivisionName());
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("division_id", c.getDivisionId());
        values.put("division_name", c.getDivisionName());
        try {
            db.insert("Division", null, values);
        } catch (Exception ignored) {
        }
        db.close();


    }

    /**
     * Same pattern as addDepartment; a repeated subject_id keeps the name stored first.
     */
    public void addSubject(SubjectClass c) {
        Log.d(TAG, "Values Got " + c.getSubjectName());
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("subject_id", c.getSubjectId());
        values.put("subject_name", c.getSubjectName());
        try {
            db.insert("Subject", null, values);
        } catch (Exception ignored) {
        }
        db.close();
    }

    /**
     * Returns at once; results arrive later on the main thread. AttendanceViewActivity is passed
     * where a FlowerFetchListener is expected, so it implements that interface. The selection
     * fields of AttendanceActivity must be set before this call.
     */
    public void fetchFlowers(AttendanceViewActivity listener) {
        FlowerFetcher flowerFetcher = new FlowerFetcher(listener, getWritableDatabase());
        flowerFetcher.start();
    }

    /**
     * This method and the four below each start a new thread on every call, so calling one twice
     * delivers every row twice.
     */
    public void fetchDepartmentData(AttendanceActivity listener) {
        DepartmentFetch dept = new DepartmentFetch(listener, getWritableDatabase());
        dept.start();
    }

    public void fetchClassData(AttendanceActivity listener) {
        ClassFetch classFetch = new ClassFetch(listener, getWritableDatabase());
        classFetch.start();
    }

    public void fetchDivisionData(AttendanceActivity listener) {
        DivisionFetch divisionFetch = new DivisionFetch(listener, getWritableDatabase());
        divisionFetch.start();
    }

    public void fetchSubject(AttendanceActivity listener) {
        SubjectFetch subjectFetch = new SubjectFetch(listener, getWritableDatabase());
        subjectFetch.start();
    }


    public void fetchAttendanceType(AttendanceActivity listener) {
        AttendanceTypeFetch attendancetype = new AttendanceTypeFetch(listener, getWritableDatabase());
        attendancetype.start();
    }

    /**
     * Reads all department rows off the main thread. Results go through a Handler on the main
     * Looper, so listener callbacks run on the main thread and not on this one.
     */
    private class DepartmentFetch extends Thread {
        private final DepartmentFetchListener mListener;
        private final SQLiteDatabase mDb;

        public DepartmentFetch(DepartmentFetchListener listener, SQLiteDatabase db) {
            mListener = listener;
            mDb = db;
        }

        @Override
        public void run() {
            // The query has no ORDER BY, so rows arrive in whatever order SQLite returns them.
            Cursor cursor = mDb.rawQuery("SELECT * FROM department", null);
            final List<DepartmentClass> departmentList = new ArrayList<>();

            // On an empty table the loop is skipped, but the listener still receives an empty list
            // and onHideDialog.
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        DepartmentClass department = new DepartmentClass();
                        department.setFromDatabase(true);
                        // department_id is an INTEGER column, and getString returns it as text, so
                        // a stored 5 arrives as "5".
                        department.setDepartmentId(cursor.getString(
                                cursor.getColumnIndex("department_id")));

                        department.setDepartmentName(cursor.getString(
                                cursor.getColumnIndex("department_name")));
                        departmentList.add(department);
                        // Every post goes into the same main-thread queue in order. For three
                        // rows, the listener gets three onDeliverDepartment calls, then
                        // onDeliverAllDepartment, then onHideDialog.
                        publishDepartment(department);

                    } while (cursor.moveToNext());
                }
            }
            // The cursor is closed before the final post. The list holds only plain objects, so it
            // stays usable after the close.
            cursor.close();


            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mListener.onDeliverAllDepartment(departmentList);
                    mListener.onHideDialog();
                }
            });

        }

        /**
         * The row object is captured by the Runnable and handed over unchanged when the main
         * thread runs it.
         */
        private void publishDepartment(final DepartmentClass department) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mListener.onDeliverDepartment(department);
                }
            });
        }
    }

    /**
     * Same flow as DepartmentFetch for the class table, delivering through onDeliverClass and
     * onDeliverAllCLass.
     */
    private class ClassFetch extends Thread {
        private final DepartmentFetchListener mListener;
        private final SQLiteDatabase mDb;

        public ClassFetch(DepartmentFetchListener listener, SQLiteDatabase db) {
            mListener = listener;
            mDb = db;
        }

        @Override
        public void run() {
            Cursor cursor = mDb.rawQuery("SELECT * FROM class", null);
            final List<ClassClass> classList = new ArrayList<>();

            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        ClassClass clssclass = new ClassClass();
                        clssclass.setFromDatabase(true);
                        clssclass.setClassId(cursor.getString(
                                cursor.getColumnIndex("class_id")));

                        // The class name is read from division_name, the column addClass writes it
                        // to.
                        clssclass.setClassName(cursor.getString(
                                cursor.getColumnIndex("division_name")));
                        classList.add(clssclass);
                        publishClass(clssclass);

                    } while (cursor.moveToNext());
                }
            }
            cursor.close();


            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mListener.onDeliverAllCLass(classList);
                    mListener.onHideDialog();
                }
            });

        }

        private void publishClass(final ClassClass classClass) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mListener.onDeliverClass(classClass);
                }
            });
        }
    }


    /**
     * Same flow as DepartmentFetch for the Division table, delivering through onDeliverDivision
     * and onDeliverAllDivision.
     */
    private class DivisionFetch extends Thread {
        private final DepartmentFetchListener mListener;
        private final SQLiteDatabase mDb;

        public DivisionFetch(DepartmentFetchListener listener, SQLiteDatabase db) {
            mListener = listener;
            mDb = db;
        }

        @Override
        public void run() {
            Cursor cursor = mDb.rawQuery("SELECT * FROM Division", null);
            final List<DivisionClass> divisionList = new ArrayList<>();

            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        DivisionClass divisionclass = new DivisionClass();
                        divisionclass.setFromDatabase(true);
                        divisionclass.setDivisionId(cursor.getString(
                                cursor.getColumnIndex("division_id")));

                        divisionclass.setDivisionName(cursor.getString(
                                cursor.getColumnIndex("division_name")));
                        divisionList.add(divisionclass);
                        publishDivision(divisionclass);

                    } while (cursor.moveToNext());
                }
            }
            cursor.close();


            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mListener.onDeliverAllDivision(divisionList);
                    mListener.onHideDialog();
                }
            });

        }

        private void publishDivision(final DivisionClass division) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mListener.onDeliverDivision(division);
                }
            });
        }
    }

    /**
     * Same flow as DepartmentFetch for the Subject table, delivering through onDeliverSubject and
     * onDeliverAllSubject.
     */
    private class SubjectFetch extends Thread {
        private final DepartmentFetchListener mListener;
        private final SQLiteDatabase mDb;

        public SubjectFetch(DepartmentFetchListener listener, SQLiteDatabase db) {
            mListener = listener;
            mDb = db;
        }

        @Override
        public void run() {
            Cursor cursor = mDb.rawQuery("SELECT * FROM Subject", null);
            final List<SubjectClass> subjectList = new ArrayList<>();

            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        SubjectClass subjectclass = new SubjectClass();
                        subjectclass.setFromDatabase(true);
                        subjectclass.setSubjectId(cursor.getString(
                                cursor.getColumnIndex("subject_id")));

                        subjectclass.setSubjectName(cursor.getString(
                                cursor.getColumnIndex("subject_name")));
                        subjectList.add(subjectclass);
                        publishSubject(subjectclass);

                    } while (cursor.moveToNext());
                }
            }
            cursor.close();


            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mListener.onDeliverAllSubject(subjectList);
                    mListener.onHideDialog();
                }
            });

        }

        private void publishSubject(final SubjectClass subject) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mListener.onDeliverSubject(subject);
                }
            });
        }
    }


    /**
     * Same flow as DepartmentFetch for the Attendancetype table, delivering through
     * onDeliverAttendanceType and onDeliverAllAttendanceType.
     */
    private class AttendanceTypeFetch extends Thread {
        private final DepartmentFetchListener mListener;
        private final SQLiteDatabase mDb;

        public AttendanceTypeFetch(DepartmentFetchListener listener, SQLiteDatabase db) {
            mListener = listener;
            mDb = db;
        }

        @Override
        public void run() {
            Cursor cursor = mDb.rawQuery("SELECT * FROM Attendancetype", null);
            final List<LPAttendanceClass> attendanceTypeList = new ArrayList<>();

            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        LPAttendanceClass attendanceClass = new LPAttendanceClass();
                        attendanceClass.setFromDatabase(true);
                        // The INTEGER id is read as text, so a stored 2 arrives as "2".
                        attendanceClass.setId(cursor.getString(
                                cursor.getColumnIndex("id")));

                        attendanceClass.setName(cursor.getString(
                                cursor.getColumnIndex("name")));
                        attendanceTypeList.add(attendanceClass);
                        publishAttendanceType(attendanceClass);

                    } while (cursor.moveToNext());
                }
            }
            cursor.close();


            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mListener.onDeliverAllAttendanceType(attendanceTypeList);
                    mListener.onHideDialog();
                }
            });

        }

        private void publishAttendanceType(final LPAttendanceClass attendanceType) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mListener.onDeliverAttendanceType(attendanceType);
                }
            });
        }
    }

    /**
     * Stores one attendancestatus row and returns true when insert succeeded, or false when it
     * returned -1. ID is assigned by AUTOINCREMENT, and unlike the add methods, the database is
     * left open afterwards.
     */
    public boolean insertAttendanceStatusData(String User_id, String School_id, String Department_id, String Class_id, String Student_id, String Division_id
            , String selectedDate, String Subject_id, String Lecttypes) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        // SQLite matches column names without regard to case, so keys such as user_id and
        // subject_id fill the User_id and Subject_id columns.
        values.put("user_id", User_id);
        values.put("school_id", School_id);
        values.put("department_id", Department_id);
        values.put("class_id", Class_id);
        values.put("student_id", Student_id);
        values.put("division_id", Division_id);
        values.put("selectedDate", selectedDate);
        values.put("subject_id", Subject_id);
        values.put("lecttypes", Lecttypes);
        long result = db.insert("attendancestatus", null, values);
        Log.d(TAG, "Values Got " + result);
        return result != -1;
    }


    /**
     * Returns an open cursor over every attendancestatus row, positioned before the first row. The
     * caller must move it before reading and close it afterwards.
     */
    public Cursor getAllData() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from attendancestatus", null);
        return res;
    }

    /**
     * Removes the row with the given ID. The return value is the number of rows deleted.
     */
    public Integer deleteData(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The ID is bound as text. SQLite converts it to the INTEGER type of the ID column before
        // comparing, so "7" matches the row whose ID is 7.
        return db.delete("attendancestatus", "ID = ?", new String[]{id});
    }

    /**
     * Loads the stored attendance list for the current selection and delivers it to a
     * FlowerFetchListener on the main thread.
     */
    private class FlowerFetcher extends Thread {
        private final FlowerFetchListener mListener;
        private final SQLiteDatabase mDb;

        public FlowerFetcher(FlowerFetchListener listener, SQLiteDatabase db) {
            mListener = listener;
            mDb = db;
        }

        @Override
        public void run() {
            // The selection is read when the thread runs, not when fetchFlowers was called, so a
            // selection changed in between is the one used. None of these values may be null,
            // because Android rejects a null bind argument with IllegalArgumentException.
            String departmentId = AttendanceActivity.selecteddepartmentId;
            String classId = AttendanceActivity.selectedclassid;
            String divisionId = AttendanceActivity.selecteddivisionid;
            String subjectId = AttendanceActivity.selectedsubjectid;
            String selectedDate = AttendanceActivity.selectedDate;


            // Only rows matching all five values are returned. user_id and lecttypes do not
            // filter, so every student and every lecture type stored for that lecture and date
            // comes back.
            Cursor cursor = mDb.rawQuery("SELECT * FROM viewattendance WHERE " +
                            "department_id = ? AND " +
                            "class_id = ? AND " +
                            "division_id = ? AND " +
                            "subject_id = ? AND " +
                            "todays_date = ?",
                    new String[]{departmentId, classId, divisionId, subjectId, selectedDate});

            final List<AttendanceClass> flowerList = new ArrayList<>();

            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        AttendanceClass flower = new AttendanceClass();
                        flower.setFromDatabase(true);
                        // user_id is stored as TEXT, and getInt converts it, so "42" reads as 42.
                        flower.setUser_id(cursor.getInt(
                                cursor.getColumnIndex("user_id")));

                        // Only user_id, roll_no and fullname are copied into each object; the
                        // other stored columns are not read.
                        flower.setRoll_no(cursor.getString(cursor.getColumnIndex("roll_no")));
                        flower.setFullname(cursor.getString(
                                cursor.getColumnIndex("fullname")));
                        flowerList.add(flower);
                        publishFlower(flower);

                    } while (cursor.moveToNext());
                }
            }
            cursor.close();


            // This post is queued after every publishFlower post, so the full list and
            // onHideDialog always come after the single rows.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mListener.onDeliverAllFlowers(flowerList);
                    mListener.onHideDialog();
                }
            });

        }

        private void publishFlower(final AttendanceClass flower) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mListener.onDeliverFlower(flower);
                }
            });
        }

    }
}
