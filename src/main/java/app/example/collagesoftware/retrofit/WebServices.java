/*
 * Declares the web endpoints the app calls. Each is an asynchronous void method whose result
 * arrives in a Callback of String. Form POSTs send @Field or @FieldMap values URL-encoded in the
 * body. @Multipart POSTs send each @PartMap entry as its own part. GETs append @Query values to
 * the URL in parameter order. RestClient.getWebServices supplies the implementation, so each path
 * is resolved against its configured endpoint.
 */
package app.example.collagesoftware.retrofit;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PartMap;
import retrofit.http.Query;

/**
 * The college web service. Every answer comes back as the raw JSON string; the screens parse it.
 * The four account steps share one form endpoint, told apart by the "user" key.
 */
public interface WebServices {

    // Account

    @FormUrlEncoded
    @POST("/user")
    void userLogin(@FieldMap Map<String, String> params, Callback<String> callback);

    /**
     * For the same map, the request is identical to userLogin's; only the entries in params differ
     * between the four account calls.
     */
    @FormUrlEncoded
    @POST("/user")
    void userSignUp(@FieldMap Map<String, String> params, Callback<String> callback);

    @FormUrlEncoded
    @POST("/user")
    void VerifyOTP(@FieldMap Map<String, String> params, Callback<String> callback);

    @FormUrlEncoded
    @POST("/user")
    void PasswordVerify(@FieldMap Map<String, String> params, Callback<String> callback);

    /**
     * Sends a single form field named email.
     */
    @FormUrlEncoded
    @POST("/forgotPassword")
    void providerForgotPassword(@Field("email") String email, Callback<String> callback);

    /**
     * The old and new password travel URL-encoded in the form body, not in the URL.
     */
    @FormUrlEncoded
    @POST("/changePassword")
    void userChangePassword(@Field("user_id") String user_id, @Field("old_password") String old_password,
                            @Field("new_password") String new_password, Callback<String> callback);

    /**
     * Each map entry becomes a named part. A TypedOutput value, such as a file, is sent as is, and
     * other values pass through StringConverter as text.
     */
    @Multipart
    @POST("/updateProfile")
    void updateProfile(@PartMap Map<String, Object> params, Callback<String> callback);

    /**
     * Form POST whose Object values are each sent as text.
     */
    @FormUrlEncoded
    @POST("/deleteDeviceToken")
    void deleteDeviceToken(@FieldMap Map<String, Object> params, Callback<String> callback);

    // Lookups

    @GET("/allSpinner")
    void getAllSpinner(@Query("user_id") String user_id, @Query("school_id") String school_id, Callback<String> callback);

    /**
     * Same user_id and school_id query pair as getAllSpinner; only the path differs.
     */
    @GET("/allSubjectName")
    void getAllSubjectName(@Query("user_id") String user_id, @Query("school_id") String school_id, Callback<String> callback);

    @GET("/changeTTSpinner")
    void getChangeTTSpinner(@Query("user_id") String user_id, @Query("school_id") String school_id, Callback<String> callback);

    /**
     * Also user_id then school_id; the caller parses the returned string.
     */
    @GET("/collegeInfo")
    void getCollegeInfo(@Query("user_id") String user_id, @Query("school_id") String school_id, Callback<String> callback);

    // Attendance

    @GET("/attendance")
    void getAttendace(@Query("user_id") String user_id, @Query("school_id") String school_id,
                      @Query("department_id") String department_id, @Query("class_id") String class_id,
                      @Query("division_id") String division_id, @Query("date") String date,
                      @Query("lecttypes") String lecttypes, @Query("subject_id") String subject_id,
                      Callback<String> callback);

    /**
     * Each value in params is written into the form as text.
     */
    @FormUrlEncoded
    @POST("/addAttendance")
    void addAttendance(@FieldMap Map<String, Object> params, Callback<String> callback);

    /**
     * Counts are requested by user_id and school_id only.
     */
    @GET("/attendanceCount")
    void getAttendanceCount(@Query("user_id") String user_id, @Query("school_id") String school_id, Callback<String> callback);

    /**
     * lecttypes comes first here, so the URL begins with lecttypes=, unlike the attendance list
     * where it is the seventh query.
     */
    @GET("/theoryAttendance")
    void getViewTheoryAttendance(@Query("lecttypes") String lecttypes, @Query("user_id") String user_id,
                                 @Query("school_id") String school_id, Callback<String> callback);

    // Assignments

    @Multipart
    @POST("/addAssignment")
    void addAssignment(@PartMap Map<String, Object> params, Callback<String> callback);

    /**
     * The teacher lookup filters by user, subject and the department, class and division ids; the
     * student variant below sends only school and subject.
     */
    @GET("/teacherAssignment")
    void getViewTeacherAssignment(@Query("user_id") String user_id, @Query("subject_id") String subject_id,
                                  @Query("department_id") String department_id, @Query("class_id") String class_id,
                                  @Query("division_id") String division_id, Callback<String> callback);

    /**
     * Student assignments are asked for by school_id and subject_id, without a user id.
     */
    @GET("/studentAssignment")
    void getStudentViewAssignment(@Query("school_id") String school_id, @Query("subject_id") String subject_id, Callback<String> callback);

    /**
     * The deletion request goes as a URL-encoded form built from params.
     */
    @FormUrlEncoded
    @POST("/deleteAssignment")
    void deleteAssignment(@FieldMap Map<String, Object> params, Callback<String> callback);

    // Notes

    @Multipart
    @POST("/addNotes")
    void addNotes(@PartMap Map<String, Object> params, Callback<String> callback);

    /**
     * Same five filters as the teacher assignment lookup, on the notes path.
     */
    @GET("/notes")
    void getViewNotes(@Query("user_id") String user_id, @Query("subject_id") String subject_id,
                      @Query("department_id") String department_id, @Query("class_id") String class_id,
                      @Query("division_id") String division_id, Callback<String> callback);

    /**
     * The student notes call sends only school_id and subject_id.
     */
    @GET("/studentNotes")
    void getViewStudentNotes(@Query("school_id") String school_id, @Query("subject_id") String subject_id, Callback<String> callback);

    // Notice board

    @Multipart
    @POST("/addNotice")
    void addNoticeBoard(@PartMap Map<String, Object> params, Callback<String> callback);

    /**
     * No user_id here; notices are chosen by school and the department, class and division ids.
     */
    @GET("/notices")
    void getViewNotice(@Query("school_id") String school_id, @Query("department_id") String department_id,
                       @Query("class_id") String class_id, @Query("division_id") String division_id, Callback<String> callback);

    /**
     * The student notices call takes user_id and school_id instead of the section ids.
     */
    @GET("/studentNotices")
    void getStudentViewNotice(@Query("user_id") String user_id, @Query("school_id") String school_id, Callback<String> callback);

    /**
     * Form POST; every map value is sent as text.
     */
    @FormUrlEncoded
    @POST("/deleteNotice")
    void deleteNotice(@FieldMap Map<String, Object> params, Callback<String> callback);

    // Events

    @Multipart
    @POST("/addEvent")
    void addEvent(@PartMap Map<String, Object> params, Callback<String> callback);

    /**
     * The teacher and student event lookups take the same two queries and differ only in path.
     */
    @GET("/events")
    void getViewEvent(@Query("user_id") String user_id, @Query("school_id") String school_id, Callback<String> callback);

    @GET("/studentEvents")
    void getStudentViewEvent(@Query("user_id") String user_id, @Query("school_id") String school_id, Callback<String> callback);

    /**
     * Form POST to addEventAttendance with the map's entries as fields.
     */
    @FormUrlEncoded
    @POST("/addEventAttendance")
    void addEventAttendance(@FieldMap Map<String, Object> params, Callback<String> callback);

    /**
     * Attendance for one event is asked for by school_id and event_id.
     */
    @GET("/eventAttendance")
    void getEventAttendaceList(@Query("school_id") String school_id, @Query("event_id") String event_id, Callback<String> callback);

    /**
     * Form POST to deleteEvent carrying the map's entries.
     */
    @FormUrlEncoded
    @POST("/deleteEvent")
    void deleteEven(@FieldMap Map<String, Object> params, Callback<String> callback);

    // Documents, contacts, notifications

    @Multipart
    @POST("/addDocument")
    void addDocument(@PartMap Map<String, Object> params, Callback<String> callback);

    /**
     * Documents are asked for by user_id then school_id.
     */
    @GET("/documents")
    void getViewDocument(@Query("user_id") String user_id, @Query("school_id") String school_id, Callback<String> callback);

    /**
     * The order is school_id then user_id, the reverse of neighbouring GETs; both are Strings, so
     * a swapped call still compiles.
     */
    @GET("/teachers")
    void getViewTeacherinfo(@Query("school_id") String school_id, @Query("user_id") String user_id, Callback<String> callback);

    /**
     * Notifications take only user_id.
     */
    @GET("/notifications")
    void getNotificationList(@Query("user_id") String user_id, Callback<String> callback);

    // Timetable

    @GET("/newTimeTable")
    void getNewTimeTable(@Query("action") String action, @Query("school_id") String school_id,
                         @Query("user_id") String user_id, @Query("shift") String shift, Callback<String> callback);

    /**
     * Declared exactly like getNewTimeTable, so the same arguments build the same request; any
     * difference comes from the values the caller passes.
     */
    @GET("/newTimeTable")
    void getNewStudentTimeTable(@Query("action") String action, @Query("school_id") String school_id,
                                @Query("user_id") String user_id, @Query("shift") String shift, Callback<String> callback);

    /**
     * The older timetable path takes action, school_id and user_id, with no shift.
     */
    @GET("/timeTable")
    void getTimeTable(@Query("action") String action, @Query("school_id") String school_id,
                      @Query("user_id") String user_id, Callback<String> callback);

    /**
     * Identical to getTimeTable in path and parameters.
     */
    @GET("/timeTable")
    void getStudentTimeTable(@Query("action") String action, @Query("school_id") String school_id,
                             @Query("user_id") String user_id, Callback<String> callback);

    /**
     * Timetable changes go as a URL-encoded form from the map.
     */
    @FormUrlEncoded
    @POST("/updateTimeTable")
    void UpdateTimeTable(@FieldMap Map<String, Object> params, Callback<String> callback);

    // Exams, results, question papers

    @GET("/examSchedules")
    void getExamSchedules(@Query("level") String level, @Query("kind") String kind, @Query("school_id") String school_id,
                          @Query("user_id") String user_id, Callback<String> callback);

    /**
     * College and university exams take level, school_id and user_id; only the examSchedules call
     * adds kind.
     */
    @GET("/collegeExam")
    void getCollegeExam(@Query("level") String level, @Query("school_id") String school_id,
                        @Query("user_id") String user_id, Callback<String> callback);

    /**
     * Same three queries as getCollegeExam, on its own path.
     */
    @GET("/universityExam")
    void getUniversityExam(@Query("level") String level, @Query("school_id") String school_id,
                           @Query("user_id") String user_id, Callback<String> callback);

    /**
     * Question papers are filtered by type, school, department, syllabus_id and year, in that URL
     * order.
     */
    @GET("/questionPapers")
    void getviewQuestionPaper(@Query("type") String type, @Query("school_id") String school_id,
                              @Query("department_id") String department_id, @Query("syllabus_id") String syllabus_id,
                              @Query("year") String year, Callback<String> callback);
}
