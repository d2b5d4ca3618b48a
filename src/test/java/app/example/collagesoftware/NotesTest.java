/*
 * Robolectric tests that drive the notes screens against a CollegeBackend that setUp starts and
 * resets before each test. A teacher picks department, class, division and subject on
 * NotesActivity, or opens AddNotesActivity directly with those ids as extras. The teacher then
 * types a title and description and attaches a file through a faked gallery result. The tests
 * check the resulting list, search filter, details screen and full-screen image against the bytes
 * the backend stored. The static helpers lay out the RecyclerView before reading rows, because
 * view holders exist only after a layout pass.
 */
package app.example.collagesoftware;

import static app.example.collagesoftware.Screens.click;
import static app.example.collagesoftware.Screens.error;
import static app.example.collagesoftware.Screens.logIn;
import static app.example.collagesoftware.Screens.next;
import static app.example.collagesoftware.Screens.open;
import static app.example.collagesoftware.Screens.popup;
import static app.example.collagesoftware.Screens.string;
import static app.example.collagesoftware.Screens.text;
import static app.example.collagesoftware.Screens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.example.collagesoftware.Student.StudentNotesListActivity;
import app.example.collagesoftware.Student.StudentNotesViewActivity;
import app.example.collagesoftware.utils.Prefs;
import backend.CollegeBackend;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /**
     * Kept so tests can read backend.store directly and switch the backend's answering on and off.
     */
    private CollegeBackend backend;

    @Before
    public void setUp() {
        backend = CollegeBackend.start();
        // Tests assert exact counts such as one row or an empty notes store, so the store is reset
        // before every test.
        backend.reset();
    }

    /**
     * Sets a spinner's selection and then idles the main looper, so the selection callback and any
     * work it posts run before the next pick or click.
     */
    private static void pick(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks Computer Science, FY BSc CS, A and Mathematics (the first of each). */
    static void pickMathematicsOfFyA(Activity activity) {
        // The order matters: department, class and division come before subject, and position 1 is
        // used because leaving a spinner unpicked gives a please_select popup, as
        // formsSayWhatIsMissing shows.
        pick(activity, R.id.departmentSpinner, 1);
        pick(activity, R.id.classSpinner, 1);
        pick(activity, R.id.divisionSpinner, 1);
        pick(activity, R.id.subjectSpinner, 1);
    }

    /** Hands a file back to the screen as the gallery would; returns its bytes. */
    static byte[] attach(Activity activity, String name) throws IOException {
        // The file is written to the activity's cache directory with known contents, for example
        // "the contents of limits.png" for limits.png, and those bytes are returned so a test can
        // compare them with what the backend stored.
        File dir = new File(activity.getCacheDir(), "picked");
        dir.mkdirs();
        File file = new File(dir, name);
        byte[] bytes = ("the contents of " + name).getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), bytes);
        // The file's URI is delivered as a RESULT_OK result with request code 291, the same code
        // every attach helper in these tests uses.
        shadowOf(activity).callOnActivityResult(291, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return bytes;
    }

    /**
     * Returns the item view at an adapter position after forcing a measure and a 1000 by 2000
     * layout, since findViewHolderForAdapterPosition returns null for a RecyclerView that was
     * never laid out.
     */
    static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.mViewRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reports 0 rather than failing while no adapter is set yet, for example when the server has
     * not answered.
     */
    static int rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.mViewRecyclerView);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static String rowText(Activity activity, int position, int id) {
        return ((TextView) row(activity, position).findViewById(id)).getText().toString();
    }

    /**
     * Skips spinner navigation by passing the ids as string extras, and the later spinner picks in
     * these tests must map to the same ids for the added notes to show up in the lists.
     */
    private AddNotesActivity addNotesScreen() {
        return open(AddNotesActivity.class, new Intent().putExtra("department_id", "21").putExtra("class_id", "31")
                .putExtra("division_id", "41").putExtra("subject_id", "51").putExtra("subject_name", "Mathematics"));
    }

    @Test
    public void teacherAddsANoteAndOpensItsImage() throws IOException {
        HomeActivity home = logIn("anita.sharma@example.com", "teacher123");
        click(home, R.id.llNotes);
        NotesActivity notes = next(home, NotesActivity.class);
        pickMathematicsOfFyA(notes);
        click(notes, R.id.btnAdd);

        AddNotesActivity add = next(notes, AddNotesActivity.class);
        type(add, R.id.etTitle, "Limits");
        type(add, R.id.etDesc, "Chapter 1 summary");
        // The returned bytes are compared at the end with the file the backend stored for the
        // note.
        byte[] image = attach(add, "limits.png");
        click(add, R.id.btnAddNotes);

        ViewNotesActivity list = next(add, ViewNotesActivity.class);
        assertEquals(1, rows(list));
        assertEquals("Limits", rowText(list, 0, R.id.tvTitle));
        assertEquals("Chapter 1 summary", rowText(list, 0, R.id.tvDesc));
        row(list, 0).performClick();

        NotesDetailsActivity details = next(list, NotesDetailsActivity.class);
        assertEquals("Limits", text(details, R.id.tvTitle));
        assertEquals("Mathematics", text(details, R.id.tvSubjectName));
        click(details, R.id.llMain);
        FullScreenImageActivity full = next(details, FullScreenImageActivity.class);
        // The ImageFile extra carries the stored file's reference, and backend.store.file resolves
        // it, so equal bytes show the attachment reached the store unchanged.
        assertArrayEquals(image, backend.store.file(full.getIntent().getStringExtra("ImageFile")));
    }

    @Test
    public void viewButtonListsTheNotesAndSearchNarrowsThem() throws IOException {
        logIn("anita.sharma@example.com", "teacher123");
        // Both notes are added through the direct add screen, so the later view button must find
        // them under the first spinner items.
        for (String title : new String[]{"Limits", "Derivatives"}) {
            AddNotesActivity add = addNotesScreen();
            type(add, R.id.etTitle, title);
            type(add, R.id.etDesc, "notes on " + title);
            attach(add, title + ".pdf");
            click(add, R.id.btnAddNotes);
        }

        NotesActivity notes = open(NotesActivity.class);
        pickMathematicsOfFyA(notes);
        click(notes, R.id.btnView);
        ViewNotesActivity list = next(notes, ViewNotesActivity.class);
        assertEquals(2, rows(list));
        // "deriv" matches "Derivatives" even though the first letter's case differs, which leaves
        // one of the two rows; clearing the field restores both.
        type(list, R.id.etSearch, "deriv");
        assertEquals(1, rows(list));
        assertEquals("Derivatives", rowText(list, 0, R.id.tvTitle));
        type(list, R.id.etSearch, "");
        assertEquals(2, rows(list));
    }

    @Test
    public void studentReadsTheNotesOfASubject() throws IOException {
        logIn("anita.sharma@example.com", "teacher123");
        AddNotesActivity add = addNotesScreen();
        type(add, R.id.etTitle, "Limits");
        type(add, R.id.etDesc, "Chapter 1 summary");
        byte[] image = attach(add, "limits.jpg");
        click(add, R.id.btnAddNotes);

        // Clears the teacher's saved session before the student logs in.
        Prefs.removeAll();
        HomeActivity home = logIn("ravi@example.com", "student123");
        click(home, R.id.llNotes);
        StudentNotesListActivity subjects = next(home, StudentNotesListActivity.class);
        // The student's class lists three subjects with Mathematics first, and only that subject
        // holds the note added above.
        assertEquals(3, rows(subjects));
        assertEquals("Mathematics", rowText(subjects, 0, R.id.tvTitle));
        row(subjects, 0).performClick();

        StudentNotesViewActivity list = next(subjects, StudentNotesViewActivity.class);
        assertEquals(1, rows(list));
        row(list, 0).performClick();
        NotesDetailsActivity details = next(list, NotesDetailsActivity.class);
        assertEquals("Limits", text(details, R.id.tvTitle));
        assertEquals("Chapter 1 summary", text(details, R.id.tvDesc));
        click(details, R.id.llMain);
        FullScreenImageActivity full = next(details, FullScreenImageActivity.class);
        assertArrayEquals(image, backend.store.file(full.getIntent().getStringExtra("ImageFile")));
    }

    @Test
    public void formsSayWhatIsMissing() throws IOException {
        logIn("anita.sharma@example.com", "teacher123");
        NotesActivity notes = open(NotesActivity.class);
        click(notes, R.id.btnAdd);
        // No spinner has been picked, so the department check fires first.
        assertEquals(string(R.string.please_select_department), popup());
        pick(notes, R.id.departmentSpinner, 1);
        pick(notes, R.id.classSpinner, 1);
        pick(notes, R.id.divisionSpinner, 1);
        click(notes, R.id.btnView);
        // With department, class and division picked but no subject, the view button stops at the
        // subject check and starts no screen.
        assertEquals(string(R.string.please_select_subject), popup());
        assertNull(shadowOf(notes).getNextStartedActivity());

        AddNotesActivity add = addNotesScreen();
        type(add, R.id.etDesc, "Chapter 1 summary");
        click(add, R.id.btnAddNotes);
        // The missing title is reported as an error on the field rather than a popup, and it is
        // checked before the attachment.
        assertEquals(string(R.string.please_enter_title), error(add, R.id.etTitle).toString());
        type(add, R.id.etTitle, "Limits");
        click(add, R.id.btnAddNotes);
        assertEquals(string(R.string.please_attach_file), popup());
        // Neither failed submit reached the backend's store.
        assertTrue(backend.store.notes.isEmpty());
    }

    @Test
    public void buttonsAndSearchBeforeTheServerAnswers() {
        logIn("anita.sharma@example.com", "teacher123");
        // With the backend silent, the department check still fires, which shows it runs on the
        // device before any request.
        backend.setAnswering(false);
        NotesActivity notes = open(NotesActivity.class);
        click(notes, R.id.btnAdd);
        assertEquals(string(R.string.please_select_department), popup());
        Screens.searchBeforeTheListComes(ViewNotesActivity.class, StudentNotesListActivity.class, StudentNotesViewActivity.class);
    }

    @Test
    public void attachingAsksForAMissingPermissionFirst() {
        logIn("anita.sharma@example.com", "teacher123");
        // Both storage permissions are granted to the application up front, and each attach
        // control must still record a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyProfileActivity profile = open(MyProfileActivity.class);
        click(profile, R.id.ivEditButton);
        // The forms and controls are paired by index: the assignment screen reuses the add-notes
        // intent for its id extras, and the profile was switched to editing so its image control
        // responds.
        Activity[] forms = {addNotesScreen(), open(AddAssignmentActivity.class, addNotesScreen().getIntent()),
                open(NoticeboardActivity.class), profile};
        int[] buttons = {R.id.btnAttachFile, R.id.btnAttachFile, R.id.btnAddattatchment, R.id.ivProfileImage};
        for (int i = 0; i < forms.length; i++) {
            click(forms[i], buttons[i]);
            // The screen's class name is the failure message, so a failure names the screen that
            // asked for nothing.
            assertNotNull(forms[i].getClass().getSimpleName(), shadowOf(forms[i]).getLastRequestedPermission());
        }
    }

    @Test
    public void noteListAsksAgainWhenTheServerIsBack() throws IOException {
        logIn("anita.sharma@example.com", "teacher123");
        AddNotesActivity add = addNotesScreen();
        type(add, R.id.etTitle, "Limits");
        type(add, R.id.etDesc, "Chapter 1 summary");
        attach(add, "limits.png");
        click(add, R.id.btnAddNotes);
        // The intent that the add screen started is captured so the list screen can be opened with
        // it while the backend is silent.
        Intent toList = shadowOf(add).getNextStartedActivity();

        backend.setAnswering(false);
        ViewNotesActivity list = open(ViewNotesActivity.class, toList);
        assertEquals(string(R.string.server_not_reachable), popup());
        // The failed request leaves the list empty behind the server_not_reachable dialog.
        assertEquals(0, rows(list));
        backend.setAnswering(true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing the dialog's positive button after answering is back on repeats the request,
        // and waitForAnswer lets the response arrive before the row count.
        Screens.waitForAnswer();
        assertEquals(1, rows(list));
    }
}
