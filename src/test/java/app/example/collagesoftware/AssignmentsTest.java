/*
 * Robolectric tests for assignments. A teacher adds an assignment with dates and an attachment,
 * then lists, opens and deletes it, and a student finds it by subject and opens the attachment.
 * The tests also cover the form's date checks, buttons pressed before the server answers, a PDF no
 * app can open, and deleting an assignment twice. Helpers from NotesTest pick the subject, attach
 * files and read list rows, and the backend is reset before each test.
 */
package app.example.collagesoftware;

import static app.example.collagesoftware.NotesTest.attach;
import static app.example.collagesoftware.NotesTest.pickMathematicsOfFyA;
import static app.example.collagesoftware.NotesTest.row;
import static app.example.collagesoftware.NotesTest.rowText;
import static app.example.collagesoftware.NotesTest.rows;
import static app.example.collagesoftware.Screens.click;
import static app.example.collagesoftware.Screens.logIn;
import static app.example.collagesoftware.Screens.next;
import static app.example.collagesoftware.Screens.open;
import static app.example.collagesoftware.Screens.popup;
import static app.example.collagesoftware.Screens.string;
import static app.example.collagesoftware.Screens.text;
import static app.example.collagesoftware.Screens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.LocalDate;

import app.example.collagesoftware.Student.StudentAssignmentListActivity;
import app.example.collagesoftware.Student.StudentAssignmentViewActivity;
import app.example.collagesoftware.utils.Prefs;
import backend.CollegeBackend;

@RunWith(RobolectricTestRunner.class)
public class AssignmentsTest {

    /**
     * The dates are relative to today, so START is always in the future and END is seven days
     * later. The lists are expected to show them as LocalDate.toString() prints them, in ISO
     * yyyy-MM-dd form.
     */
    private static final LocalDate START = LocalDate.now().plusDays(2), END = LocalDate.now().plusDays(9);

    private CollegeBackend backend;

    @Before
    public void setUp() {
        backend = CollegeBackend.start();
        backend.reset();
    }

    /** Opens the date dialog of the label and sets the date. */
    private static void date(Activity activity, int label, LocalDate date) {
        click(activity, label);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero and LocalDate months from one, so a March date is set
        // as month 2.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-thread work so the date label is updated before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void delete(AssignmentViewsDetails details) {
        click(details, R.id.ivDeleteButton);
        // Confirms the delete in the app's dialog and waits for the server's answer.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        Screens.waitForAnswer();
    }

    private AddAssignmentActivity addScreen() {
        // Opens the add screen with the department, class, division and subject ids as extras,
        // skipping the pick screen.
        return open(AddAssignmentActivity.class, new Intent().putExtra("department_id", "21").putExtra("class_id", "31")
                .putExtra("division_id", "41").putExtra("subject_id", "51"));
    }

    private static byte[] fill(AddAssignmentActivity add, String title) throws IOException {
        type(add, R.id.etTitle, title);
        type(add, R.id.etDesc, "Exercises 1 to 10");
        date(add, R.id.tvstartDate, START);
        date(add, R.id.tvendDate, END);
        // Returns the attached file's bytes so a test can compare them with what the backend
        // stored.
        return attach(add, "sheet.png");
    }

    @Test
    public void teacherSetsAnAssignmentAndDeletesIt() throws IOException {
        HomeActivity home = logIn("anita.sharma@example.com", "teacher123");
        click(home, R.id.llassignmentLayout);
        AssignmentActivity assignments = next(home, AssignmentActivity.class);
        pickMathematicsOfFyA(assignments);
        click(assignments, R.id.btnAdd);
        AddAssignmentActivity add = next(assignments, AddAssignmentActivity.class);
        fill(add, "Limits worksheet");
        click(add, R.id.btnAddAssignment);

        ViewAssignmentActivity list = next(add, ViewAssignmentActivity.class);
        assertEquals("Limits worksheet", rowText(list, 0, R.id.tvTitle));
        assertEquals(START.toString(), rowText(list, 0, R.id.tvstartDate));
        assertEquals(END.toString(), rowText(list, 0, R.id.tvendDate));
        // The list's intent is kept so the list can be reopened after the delete and checked to be
        // empty.
        Intent reload = list.getIntent();
        row(list, 0).performClick();

        AssignmentViewsDetails details = next(list, AssignmentViewsDetails.class);
        // The teacher sees the delete button. The student check below expects it to be GONE.
        assertEquals(View.VISIBLE, details.findViewById(R.id.ivDeleteButton).getVisibility());
        delete(details);
        next(details, HomeActivity.class);
        assertEquals(0, rows(open(ViewAssignmentActivity.class, reload)));
    }

    @Test
    public void studentReadsTheAssignmentsOfASubject() throws IOException {
        logIn("anita.sharma@example.com", "teacher123");
        AddAssignmentActivity add = addScreen();
        byte[] sheet = fill(add, "Limits worksheet");
        click(add, R.id.btnAddAssignment);

        // Clears the teacher's stored user so the student login starts from empty preferences.
        Prefs.removeAll();
        HomeActivity home = logIn("ravi@example.com", "student123");
        click(home, R.id.llassignmentLayout);
        StudentAssignmentListActivity subjects = next(home, StudentAssignmentListActivity.class);
        assertEquals("Mathematics", rowText(subjects, 0, R.id.tvTitle));
        row(subjects, 0).performClick();

        StudentAssignmentViewActivity list = next(subjects, StudentAssignmentViewActivity.class);
        assertEquals(1, rows(list));
        assertEquals(START.toString(), rowText(list, 0, R.id.tvstartDate));
        assertEquals(END.toString(), rowText(list, 0, R.id.tvendDate));
        row(list, 0).performClick();
        AssignmentViewsDetails details = next(list, AssignmentViewsDetails.class);
        assertEquals("Limits worksheet", text(details, R.id.tvTitle));
        assertEquals(View.GONE, details.findViewById(R.id.ivDeleteButton).getVisibility());
        click(details, R.id.llMain);
        FullScreenImageActivity full = next(details, FullScreenImageActivity.class);
        // The viewer gets a file reference in the ImageFile extra. The backend's copy under that
        // reference must equal the bytes that were attached.
        assertArrayEquals(sheet, backend.store.file(full.getIntent().getStringExtra("ImageFile")));
    }

    @Test
    public void formSaysWhatIsMissingAndShowsTheServersRefusal() throws IOException {
        logIn("anita.sharma@example.com", "teacher123");
        AddAssignmentActivity add = addScreen();
        type(add, R.id.etTitle, "Limits worksheet");
        type(add, R.id.etDesc, "Exercises 1 to 10");
        attach(add, "sheet.png");
        click(add, R.id.btnAddAssignment);
        // Without dates, the start date is reported first. The start is then set to END, which
        // prepares a reversed range.
        assertEquals(string(R.string.please_select_start_date), popup());
        date(add, R.id.tvstartDate, END);
        click(add, R.id.btnAddAssignment);
        assertEquals(string(R.string.please_select_end_date), popup());

        // With the end before the start, the popup must carry the refusal text below, no screen
        // may start, and the store must stay empty.
        date(add, R.id.tvendDate, START);
        click(add, R.id.btnAddAssignment);
        assertEquals("The end date must not be before the start date", popup());
        assertNull(shadowOf(add).getNextStartedActivity());
        assertTrue(backend.store.assignments.isEmpty());
    }

    @Test
    public void buttonsAndSearchBeforeTheServerAnswers() {
        logIn("anita.sharma@example.com", "teacher123");
        // The backend stops answering, so the screens are checked in the state before any list
        // arrives.
        backend.setAnswering(false);
        AssignmentActivity assignments = open(AssignmentActivity.class);
        click(assignments, R.id.btnView);
        // Pressing View before a department is chosen must give a popup instead of a request.
        assertEquals(string(R.string.please_select_department), popup());
        Screens.searchBeforeTheListComes(ViewAssignmentActivity.class, StudentAssignmentListActivity.class,
                StudentAssignmentViewActivity.class);
    }

    @Test
    public void aPdfWithNoAppToOpenItSaysSo() throws IOException {
        logIn("anita.sharma@example.com", "teacher123");
        AddAssignmentActivity add = addScreen();
        fill(add, "Limits worksheet");
        attach(add, "sheet.pdf");
        click(add, R.id.btnAddAssignment);
        ViewAssignmentActivity list = next(add, ViewAssignmentActivity.class);
        row(list, 0).performClick();
        AssignmentViewsDetails details = next(list, AssignmentViewsDetails.class);
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
        // matches. The toast asserted below is the one CommonUtil.startViewer shows for that
        // exception.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(details, R.id.llMain);
        assertEquals(string(R.string.no_app_to_open_file), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingWhatIsGoneShowsTheServersError() throws IOException {
        logIn("anita.sharma@example.com", "teacher123");
        AddAssignmentActivity add = addScreen();
        fill(add, "Limits worksheet");
        click(add, R.id.btnAddAssignment);
        // The list is opened from the intent the add screen started, so the same details screen
        // can then be opened twice.
        ViewAssignmentActivity list = open(ViewAssignmentActivity.class, shadowOf(add).getNextStartedActivity());
        row(list, 0).performClick();
        AssignmentViewsDetails details = next(list, AssignmentViewsDetails.class);
        // A second details screen for the same assignment is opened here so it can be deleted
        // after the first one already has been.
        AssignmentViewsDetails again = open(AssignmentViewsDetails.class, details.getIntent());

        delete(details);
        next(details, HomeActivity.class);
        delete(again);
        // The second delete gets the server's error as a popup and stays on its screen.
        assertEquals("This assignment no longer exists", popup());
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
