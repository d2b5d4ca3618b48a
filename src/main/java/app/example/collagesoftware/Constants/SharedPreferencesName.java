/*
 * Declares the key strings under which user session, profile, school and class identifiers are
 * kept in preferences. Classes implement this interface to use the keys unqualified, as both
 * activities here do with School_Id, SCHOOL_NAME and USER_ID.
 */
package app.example.collagesoftware.Constants;

public interface SharedPreferencesName {

    String SHARED_PREFERENCES = "digin_shared_preferences";
    String ACCESS_TOKEN = "ACCESS_TOKEN";
    String FIRST_NAME = "first_name";
    String LAST_NAME = "last_name";
    String MOBILE = "mobile";
    String ZIPCODE = "zipcode";
    String EMAIL = "email";
    String DEVICE_TOKEN = "device_token";
    String USER_IMAGE = "user_image";
    /**
     * The stored key text differs from the constant name, so saved data is found by the string
     * value and not by the identifier.
     */
    String User_Type_Id = "getUser_type_id";
    String USER_ID = "USER_ID";
    String IS_SOCIAL_LOGIN = "is_social_login";
    String SOCIAL_ID = "social_id";
    String USERNAME = "USERNAME";
    String PASSWORD = "PASSWORD";
    String SAVE_LOGIN = "SAVE_LOGIN";
    String IS_USER = "is_user";
    String USER_NAME = "user_name";
    String STUD_BATCH_NO = "stud_batch_no";
    String PRN_NO = "prn_no";
    String STUD_ELIGIBLITY_NO = "stud_eligibility_no";
    String STUD_SHIFT_NO = "stud_shift_no";
    String ROLL_NO = "roll_no";
    String School_Id = "school_id";
    String Department_Id = "department_id";
    String Class_Id = "class_id";
    String Division_Id = "division_id";
    String Subject_Id = "subject_id";
    String SCHOOL_NAME = "school_name";
    String CURRENT_DATE = "current_date";
}
