/*
 * Tests events end to end for the teacher and student accounts. A teacher creates an event through
 * the form, lists and opens it, views its image full screen and deletes it. A student registers
 * for an event, and the teacher then sees that student in the attendee list. Each test starts from
 * a reset backend and logs in through Screens, and the date picking, attaching and row lookup
 * helpers come from NoticesTest. Further tests check that a title is required and that the event
 * list asks again once the server comes back.
 */
package app.example.collagesoftware;

import static app.example.collagesoftware.NoticesTest.attach;
import static app.example.collagesoftware.NoticesTest.list;
import static app.example.collagesoftware.NoticesTest.pickDate;
import static app.example.collagesoftware.NoticesTest.row;
import static app.example.collagesoftware.Screens.click;
import static app.example.collagesoftware.Screens.error;
import static app.example.collagesoftware.Screens.logIn;
import static app.example.collagesoftware.Screens.next;
import static app.example.collagesoftware.Screens.open;
import static app.example.collagesoftware.Screens.popup;
import static app.example.collagesoftware.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.example.collagesoftware.Student.StudentEventActivity;
import app.example.collagesoftware.Student.StudentViewEventActivity;
import app.example.collagesoftware.utils.Prefs;
import backend.CollegeBackend;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    private CollegeBackend backend;

    @Before
    public void setUp() {
        backend = CollegeBackend.start();
        backend.reset();
    }

    /** Creates an event from the teacher's Event screen; returns the Home it goes back to. */
    private HomeActivity create(EventActivity form, String title) {
        type(form, R.id.etTitle, title);
        type(form, R.id.etDesc, "In the main hall");
        // The start and end dates are both set with the picker before the image is attached and
        // Add is pressed; the form then returns to Home.
        pickDate(form, R.id.tvDate);
        pickDate(form, R.id.tvendDate);
        attach(form, "fest.jpg");
        click(form, R.id.btnAdd);
        return next(form, HomeActivity.class);
    }

    /**
     * Taps the first row of an event list and returns the details screen that the tap opens.
     */
    private static EventDetailsActivity details(android.app.Activity events) {
        row(events, 0).performClick();
        return next(events, EventDetailsActivity.class);
    }

    /**
     * Presses the positive button of the latest custom dialog, then waits for the backend request
     * that the press triggers to be answered.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        Screens.waitForAnswer();
    }

    @Test
    public void teacherCreatesViewsAndDeletesAnEvent() {
        HomeActivity home = logIn("anita.sharma@example.com", "teacher123");
        click(home, R.id.llevent);
        create(next(home, EventActivity.class), "Annual fest");

        // Reopened directly, the form's View button leads to a list that now holds the one event.
        EventActivity form = open(EventActivity.class);
        click(form, R.id.btnView);
        ViewEventActivity events = next(form, ViewEventActivity.class);
        assertEquals(1, list(events).getAdapter().getItemCount());
        EventDetailsActivity details = details(events);
        assertEquals("Annual fest", ((TextView) details.findViewById(R.id.tvTitle)).getText().toString());
        // The teacher account sees both the delete control and the view-attendance area.
        assertEquals(View.VISIBLE, details.findViewById(R.id.ivDeleteButton).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.llViewAttendance).getVisibility());
        click(details, R.id.llMain);
        // Tapping the main area opens the image full screen, with the attached file name at the
        // end of the ImageFile extra.
        assertTrue(next(details, FullScreenImageActivity.class).getIntent().getStringExtra("ImageFile").endsWith("fest.jpg"));
        click(details, R.id.ivDeleteButton);
        confirm();
        next(details, HomeActivity.class);
        // After the delete, a freshly opened list has no rows.
        assertEquals(0, list(open(ViewEventActivity.class)).getAdapter().getItemCount());
    }

    @Test
    public void studentRegistersAndTeacherSeesWhoCame() {
        logIn("anita.sharma@example.com", "teacher123");
        create(open(EventActivity.class), "Annual fest");

        // Prefs is cleared before logging in as the student account.
        Prefs.removeAll();
        HomeActivity home = logIn("ravi@example.com", "student123");
        click(home, R.id.llevent);
        EventDetailsActivity details = details(next(home, StudentViewEventActivity.class));
        // The student sees the registration area but no delete button.
        assertEquals(View.VISIBLE, details.findViewById(R.id.lladdEventAttendance).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.ivDeleteButton).getVisibility());
        click(details, R.id.btnAddEvent);
        confirm();
        next(details, HomeActivity.class);
        details = details(open(StudentViewEventActivity.class));
        // After registering, a reopened details screen hides the registration area.
        assertEquals(View.GONE, details.findViewById(R.id.lladdEventAttendance).getVisibility());

        Prefs.removeAll();
        logIn("anita.sharma@example.com", "teacher123");
        details = details(open(ViewEventActivity.class));
        click(details, R.id.btnViewEvent);
        EventAttendanceListActivity attendees = next(details, EventAttendanceListActivity.class);
        // The teacher's attendee list for the event holds one row, the registered student.
        assertEquals(1, list(attendees).getAdapter().getItemCount());
        assertEquals("Ravi Kumar", ((TextView) row(attendees, 0).findViewById(R.id.tvteachername)).getText().toString());
    }

    @Test
    public void studentEventScreenLeadsToTheEventList() {
        logIn("ravi@example.com", "student123");
        StudentEventActivity start = open(StudentEventActivity.class);
        click(start, R.id.btnView);
        next(start, StudentViewEventActivity.class);
    }

    @Test
    public void creatingNeedsATitle() {
        logIn("anita.sharma@example.com", "teacher123");
        EventActivity form = open(EventActivity.class);
        type(form, R.id.etDesc, "In the main hall");
        click(form, R.id.btnAdd);
        // Without a title, the title field shows the error and nothing reaches the backend store.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_enter_title), error(form, R.id.etTitle).toString());
        assertTrue(backend.store.events.isEmpty());
    }

    @Test
    public void theEventListAsksAgainWhenTheServerIsBack() {
        logIn("anita.sharma@example.com", "teacher123");
        create(open(EventActivity.class), "Annual fest");
        backend.setAnswering(false);
        Screens.searchBeforeTheListComes(EventAttendanceListActivity.class, StudentViewEventActivity.class);
        ViewEventActivity events = open(ViewEventActivity.class);
        // With the backend silent, opening the list shows the unreachable popup, and a search over
        // the empty list gives no rows.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.server_not_reachable), popup());
        type(events, R.id.etSearch, "fest");
        assertEquals(0, list(events).getAdapter().getItemCount());
        backend.setAnswering(true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitForAnswer();
        assertEquals(1, list(events).getAdapter().getItemCount());
    }
}
