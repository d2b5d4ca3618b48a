/*
 * Robolectric tests of the profile, password, college details, teacher contacts, document and
 * notification screens, run against a CollegeBackend that setUp starts and resets before each
 * test. Most screens are reached through the home screen's drawer list by position: 0 is the
 * profile, 1 notifications, 2 the wall and 3 the college details. The tests check local form
 * checks first, then server refusals, and then the stored values in backend.store. Pictures are
 * handed to a screen by calling its onActivityResult directly with an intent from picked. A
 * server_not_reachable dialog is answered through retry, which presses the positive button and
 * waits for the answer.
 */
package app.example.collagesoftware;

import static app.example.collagesoftware.Screens.click;
import static app.example.collagesoftware.Screens.error;
import static app.example.collagesoftware.Screens.logIn;
import static app.example.collagesoftware.Screens.next;
import static app.example.collagesoftware.Screens.popup;
import static app.example.collagesoftware.Screens.string;
import static app.example.collagesoftware.Screens.text;
import static app.example.collagesoftware.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.example.collagesoftware.Student.StudentAssignmentListActivity;
import app.example.collagesoftware.utils.Prefs;
import backend.CollegeBackend;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Kept so tests can read backend.store users, school and files and switch the backend's
     * answering.
     */
    private CollegeBackend backend;

    @Before
    public void setUp() {
        backend = CollegeBackend.start();
        backend.reset();
    }

    /** The row at the position of a list, laid out. */
    private static View row(Activity activity, int id, int position) {
        RecyclerView list = activity.findViewById(id);
        // Idling first lets pending adapter updates land before the measure and the 1080 by 1920
        // layout that create the view holders.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads one TextView of a row, with the list given by id, so the same helper serves both the
     * drawer and the content lists.
     */
    private static String cell(Activity activity, int list, int position, int id) {
        return ((TextView) row(activity, list, position).findViewById(id)).getText().toString();
    }

    private static int rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.mViewRecyclerView);
        // Counts only the main content list and reports 0 while its adapter is unset.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static <T extends Activity> T drawer(HomeActivity home, int position, Class<T> screen) {
        // Clicks a drawer row on home and returns the screen it opens, so position and class must
        // agree: for example 0 with MyProfileActivity and 3 with AboutCollegeActivity.
        row(home, R.id.RecyclerView, position).performClick();
        return next(home, screen);
    }

    /** A small picture, as the gallery hands it back to the screen's onActivityResult. */
    private static Intent picked(Activity activity, String name) {
        try {
            File dir = new File(activity.getCacheDir(), "picked");
            dir.mkdirs();
            File file = new File(dir, name);
            // The file holds only a few fixed bytes, since the tests check only that a stored file
            // exists or which URL it has.
            Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
            // Only the intent is returned, and the caller passes it to onActivityResult with
            // request code 291.
            return new Intent().setData(Uri.fromFile(file));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void retry() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitForAnswer();
    }

    private static MyDocumentUploadActivity openUpload(HomeActivity home) {
        // The upload screen is reached from the wall's attach button, not from a drawer row.
        MyWallActivity wall = drawer(home, 2, MyWallActivity.class);
        click(wall, R.id.btnAttachFile);
        return next(wall, MyDocumentUploadActivity.class);
    }

    private static MyViewDocumentActivity uploadDocument(HomeActivity home, String title) {
        MyDocumentUploadActivity upload = openUpload(home);
        type(upload, R.id.etDocname, title);
        // The picture is always marksheet.png, whatever title the document is given.
        upload.onActivityResult(291, Activity.RESULT_OK, picked(upload, "marksheet.png"));
        click(upload, R.id.btnAddUploadDocument);
        return next(upload, MyViewDocumentActivity.class);
    }

    @Test
    public void editProfileShowsTheNewNameInTheDrawer() {
        HomeActivity home = logIn("anita.sharma@example.com", "teacher123");
        MyProfileActivity profile = drawer(home, 0, MyProfileActivity.class);
        click(profile, R.id.ivEditButton);
        type(profile, R.id.etFirstName, "Anu");
        // A new profile picture is handed in alongside the changed first name, so the save sends
        // both.
        profile.onActivityResult(291, Activity.RESULT_OK, picked(profile, "face.png"));
        click(profile, R.id.ivSaveButton);
        assertEquals("Profile updated", popup());
        // Saving keeps the department and subject ids saved in Prefs at login, 21 and 51 for this
        // teacher.
        assertEquals("21;51", Prefs.with(home).getString("department_id", "") + ";" + Prefs.with(home).getString("subject_id", ""));
        // The picture reference saved on user 81, the logged-in teacher, resolves to a stored
        // file.
        assertTrue(backend.store.file(backend.store.user("81").profile_pic) != null);

        click(profile, R.id.ivBackButton);
        // The profile's result code is delivered back to home, which refreshes the drawer header
        // with the saved name.
        shadowOf(home).receiveResult(profile.getIntent(), shadowOf(profile).getResultCode(), null);
        assertEquals("Anu Sharma", cell(home, R.id.RecyclerView, 0, R.id.tvName));
    }

    @Test
    public void profileFormAndServerRefuseWrongValues() {
        HomeActivity home = logIn("ravi@example.com", "student123");
        MyProfileActivity profile = drawer(home, 0, MyProfileActivity.class);
        click(profile, R.id.ivEditButton);
        // "R" is one character, so the local length check stops the save before any request.
        type(profile, R.id.etFirstName, "R");
        click(profile, R.id.ivSaveButton);
        assertEquals(string(R.string.must_be_greater_than_2_characters), error(profile, R.id.etFirstName).toString());

        type(profile, R.id.etFirstName, "Ravi");
        type(profile, R.id.etEmail, "priya@example.com");
        click(profile, R.id.ivSaveButton);
        // The email belongs to another seeded user, so the server refuses it and its message
        // appears as the field's error.
        assertEquals("This email belongs to another account", error(profile, R.id.etEmail).toString());
        // The refused save leaves user 91's email unchanged.
        assertEquals("ravi@example.com", backend.store.user("91").email);
    }

    @Test
    public void changePasswordThenOnlyTheNewOneLogsIn() {
        HomeActivity home = logIn("ravi@example.com", "student123");
        MyProfileActivity profile = drawer(home, 0, MyProfileActivity.class);
        click(profile, R.id.btnChangePassword);
        ChangePasswordActivity change = next(profile, ChangePasswordActivity.class);
        type(change, R.id.etOldPassword, "student123");
        type(change, R.id.etPassword, "fresh99");
        type(change, R.id.etConfirmPassword, "fresh99");
        click(change, R.id.btnChangePassword);
        // A successful change finishes the screen.
        assertTrue(change.isFinishing());

        Prefs.removeAll();
        LoginActivity login = Screens.open(LoginActivity.class);
        type(login, R.id.etUserName, "ravi@example.com");
        type(login, R.id.etPassword, "student123");
        click(login, R.id.btnUserLogin);
        // The login screen shows the rejection text both as a popup and as the password field's
        // error, so the two must be equal.
        assertEquals(popup(), error(login, R.id.etPassword).toString());
        // Only the new password now logs in.
        logIn("ravi@example.com", "fresh99");
    }

    @Test
    public void changePasswordChecksItsFieldsAndTheOldPassword() {
        logIn("anita.sharma@example.com", "teacher123");
        ChangePasswordActivity change = Screens.open(ChangePasswordActivity.class);
        type(change, R.id.etOldPassword, "teacher123");
        // "abcde" has five characters and is refused, while the six-character "abcdef" passes this
        // check.
        type(change, R.id.etPassword, "abcde");
        type(change, R.id.etConfirmPassword, "abcde");
        click(change, R.id.btnChangePassword);
        assertEquals(string(R.string.must_be_greater_than_5_character), error(change, R.id.etPassword).toString());
        type(change, R.id.etPassword, "abcdef");
        type(change, R.id.etConfirmPassword, "abcdeg");
        click(change, R.id.btnChangePassword);
        // The two new passwords differ only in their last letter, and the confirm field gets the
        // mismatch error.
        assertEquals(string(R.string.password_mismatch), error(change, R.id.etConfirmPassword).toString());

        type(change, R.id.etOldPassword, "not-mine");
        type(change, R.id.etConfirmPassword, "abcdef");
        click(change, R.id.btnChangePassword);
        // With the fields valid, only the server can tell that the old password is wrong, and it
        // returns this message.
        assertEquals("The old password is wrong", popup());
        // The refused change leaves the stored password as it was.
        assertEquals("teacher123", backend.store.user("81").password);
    }

    @Test
    public void collegeDetailsComeFromTheServerAndRetryAsksAgain() {
        HomeActivity home = logIn("ravi@example.com", "student123");
        backend.setAnswering(false);
        // With the backend silent, the college screen shows the server_not_reachable popup.
        AboutCollegeActivity about = drawer(home, 3, AboutCollegeActivity.class);
        assertEquals(string(R.string.server_not_reachable), popup());
        backend.setAnswering(true);
        retry();
        // Each field id is paired by index with the school value it must display once the retried
        // request has answered.
        int[] fields = {R.id.tvcolgName, R.id.tvAddress, R.id.tvEmail, R.id.tvPhone, R.id.tvCity, R.id.tvZipCode,
                R.id.tvTrustName, R.id.tvCollege_owner, R.id.tvAbout};
        Store.School s = backend.store.school;
        String[] values = {s.college_name, s.college_address, s.college_email, s.college_phone, s.college_city,
                s.college_zipcode, s.college_trust_name, s.owner_name, s.college_about_school};
        for (int i = 0; i < fields.length; i++) {
            assertEquals(values[i], text(about, fields[i]));
        }
    }

    @Test
    public void teacherContactsSearchAndCall() {
        HomeActivity home = logIn("ravi@example.com", "student123");
        click(home, R.id.llTeacherContact);
        TeacherContactActivity contacts = next(home, TeacherContactActivity.class);
        // The student sees two teacher contacts, and the first row is user 81's name, email and
        // phone.
        assertEquals(2, rows(contacts));
        assertEquals("Anita Sharma", cell(contacts, R.id.mViewRecyclerView, 0, R.id.tvteachername));
        assertEquals("anita.sharma@example.com", cell(contacts, R.id.mViewRecyclerView, 0, R.id.tvemail));
        assertEquals(backend.store.user("81").phone, cell(contacts, R.id.mViewRecyclerView, 0, R.id.tvcontact));

        // The search field is used after the search icon is clicked.
        click(contacts, R.id.ivSearchSymball);
        type(contacts, R.id.etSearch, "rah");
        assertEquals(1, rows(contacts));
        // Clicking the contact number of the single remaining row starts a dial intent.
        row(contacts, R.id.mViewRecyclerView, 0).findViewById(R.id.tvcontact).performClick();
        Intent dial = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI is "tel:" plus user 82's stored phone, so "rah" leaves user 82 and drops
        // user 81.
        assertEquals("tel:" + backend.store.user("82").phone, dial.getDataString());
        type(contacts, R.id.etSearch, "");
        assertEquals(2, rows(contacts));
    }

    @Test
    public void documentUploadShowsInMyList() {
        HomeActivity home = logIn("anita.sharma@example.com", "teacher123");
        MyDocumentUploadActivity upload = openUpload(home);
        // The document name is checked before the file: an empty name gives a field error, and a
        // named document without a file gives a popup.
        click(upload, R.id.btnAddUploadDocument);
        assertEquals(string(R.string.please_enter_document_name), error(upload, R.id.etDocname).toString());
        type(upload, R.id.etDocname, "Degree certificate");
        click(upload, R.id.btnAddUploadDocument);
        assertEquals(string(R.string.please_attach_file), popup());

        MyViewDocumentActivity list = uploadDocument(home, "Marksheet");
        assertEquals(1, rows(list));
        assertEquals("Marksheet", cell(list, R.id.mViewRecyclerView, 0, R.id.tvTitle));
    }

    @Test
    public void imageOpensFullScreenAndDownloads() {
        HomeActivity home = logIn("ravi@example.com", "student123");
        MyViewDocumentActivity list = uploadDocument(home, "Marksheet");
        row(list, R.id.mViewRecyclerView, 0).performClick();
        FullScreenImageActivity image = next(list, FullScreenImageActivity.class);
        String url = image.getIntent().getStringExtra("ImageFile");
        // The full-screen image's URL resolves to a file the backend stored for the upload.
        assertTrue(backend.store.file(url) != null);

        click(image, R.id.btndownload);
        DownloadManager downloads = (DownloadManager) image.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The download button enqueues one DownloadManager request for the exact URL and confirms
        // it with a toast.
        assertEquals(Uri.parse(url), shadowOf(shadowOf(downloads).getRequest(0)).getUri());
        assertEquals(string(R.string.file_downloaded), ShadowToast.getTextOfLatestToast());

        // With no ImageFile extra, the button shows file_not_found, and the count staying at 1
        // shows it enqueued nothing.
        FullScreenImageActivity none = Screens.open(FullScreenImageActivity.class, new Intent().putExtras(new Bundle()));
        click(none, R.id.btndownload);
        assertEquals(string(R.string.file_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void listsSearchNothingBeforeTheServerAnswers() {
        logIn("anita.sharma@example.com", "teacher123");
        backend.setAnswering(false);
        Screens.searchBeforeTheListComes(MyViewDocumentActivity.class, TeacherContactActivity.class,
                TeacherNotificationActivity.class, StudentNotificationActivity.class);
    }

    @Test
    public void notificationsOfAnAssignmentOpenEachRolesScreen() {
        HomeActivity home = logIn("anita.sharma@example.com", "teacher123");
        click(home, R.id.llassignmentLayout);
        AssignmentActivity subject = next(home, AssignmentActivity.class);
        // All four spinners are set before a single idle, which here is enough for the add button
        // to find them chosen.
        for (int spinner : new int[]{R.id.departmentSpinner, R.id.classSpinner, R.id.divisionSpinner, R.id.subjectSpinner}) {
            ((Spinner) subject.findViewById(spinner)).setSelection(1);
        }
        shadowOf(Looper.getMainLooper()).idle();
        click(subject, R.id.btnAdd);
        AddAssignmentActivity add = next(subject, AddAssignmentActivity.class);
        type(add, R.id.etTitle, "Matrices worksheet");
        type(add, R.id.etDesc, "Solve all ten");
        for (int date : new int[]{R.id.tvstartDate, R.id.tvendDate}) {
            click(add, date);
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        add.onActivityResult(291, Activity.RESULT_OK, picked(add, "sheet.png"));
        click(add, R.id.btnAddAssignment);

        TeacherNotificationActivity mine = drawer(home, 1, TeacherNotificationActivity.class);
        // The teacher's drawer notifications list the new assignment first, and opening it leads
        // to AssignmentActivity.
        assertEquals("Matrices worksheet", cell(mine, R.id.mViewRecyclerView, 0, R.id.tvTitle));
        row(mine, R.id.mViewRecyclerView, 0).performClick();
        next(mine, AssignmentActivity.class);

        Prefs.removeAll();
        home = logIn("ravi@example.com", "student123");
        StudentNotificationActivity theirs = drawer(home, 1, StudentNotificationActivity.class);
        // For the student, the row is marked with the type "Assignment" and opens the student
        // assignment list.
        assertEquals("Assignment", cell(theirs, R.id.mViewRecyclerView, 0, R.id.tvType));
        row(theirs, R.id.mViewRecyclerView, 0).performClick();
        next(theirs, StudentAssignmentListActivity.class);
    }
}
