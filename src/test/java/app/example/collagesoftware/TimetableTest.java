/*
 * Checks the timetable screens against the backend. The cases cover the teacher's and a student's
 * week grid, a teacher moving one of her lectures through the update form, the per-day teacher
 * view retrying after an unreachable server, row reuse in the grid adapter, and refusals from both
 * the update form and the server. Lists are read by forcing a layout so their rows exist. Spinners
 * are set by selecting a position and idling the main looper, and times by setting the picker and
 * pressing its positive button.
 */
package app.example.collagesoftware;

import static app.example.collagesoftware.Screens.click;
import static app.example.collagesoftware.Screens.logIn;
import static app.example.collagesoftware.Screens.next;
import static app.example.collagesoftware.Screens.open;
import static app.example.collagesoftware.Screens.popup;
import static app.example.collagesoftware.Screens.string;
import static app.example.collagesoftware.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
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

import app.example.collagesoftware.utils.Prefs;
import backend.CollegeBackend;

@RunWith(RobolectricTestRunner.class)
public class TimetableTest {

    private CollegeBackend backend;

    @Before
    public void setUp() {
        backend = CollegeBackend.start();
        backend.reset();
    }

    /** The text of one view of one row of a list, once the list is laid out. */
    private static String cell(Activity activity, int list, int row, int column) {
        RecyclerView recycler = activity.findViewById(list);
        // Laying the list out at a fixed 1600 by 2000 pixels makes it create its rows; without a
        // layout, findViewHolderForAdapterPosition gives null for every row.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1600, 2000);
        View item = recycler.findViewHolderForAdapterPosition(row).itemView;
        return ((TextView) item.findViewById(column)).getText().toString();
    }

    private static void pick(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        // A Spinner's selection callback is posted, so the looper is idled to run it before the
        // next step reads the form.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void time(Activity activity, int label, int hour, int minute) {
        click(activity, label);
        // Clicking the label must have shown a TimePickerDialog, or this cast fails.
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static TimeTableActivity timetable(HomeActivity home) {
        click(home, R.id.lltimetableLayout);
        return next(home, TimeTableActivity.class);
    }

    @Test
    public void teacherAndStudentSeeTheirWeek() {
        TimeTableActivity teacher = timetable(logIn("anita.sharma@example.com", "teacher123"));
        // A teacher's cells name the subject with its class and division, and each row's time
        // reads "from - to".
        assertEquals("09:00 - 10:00", cell(teacher, R.id.mViewRecyclerView, 0, R.id.tvTimeTo));
        assertEquals("Mathematics (FY BSc CS A)", cell(teacher, R.id.mViewRecyclerView, 0, R.id.tvMon));
        assertEquals("Mathematics (FY BSc CS A)", cell(teacher, R.id.mViewRecyclerView, 0, R.id.tvThur));
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.ivEditButton).getVisibility());

        Prefs.removeAll();
        TimeTableActivity student = timetable(logIn("ravi@example.com", "student123"));
        // A student's cells name the subject with its teacher instead, and a student gets no edit
        // button.
        assertEquals("Programming in C (Rahul Verma)", cell(student, R.id.mViewRecyclerView, 1, R.id.tvMon));
        assertEquals("Mathematics (Anita Sharma)", cell(student, R.id.mViewRecyclerView, 1, R.id.tvTue));
        assertEquals(View.GONE, student.findViewById(R.id.ivEditButton).getVisibility());
    }

    @Test
    public void teacherChangesASlot() {
        HomeActivity home = logIn("anita.sharma@example.com", "teacher123");
        TimeTableActivity teacher = timetable(home);
        click(teacher, R.id.ivEditButton);
        UpdateTimeTableActivity update = next(teacher, UpdateTimeTableActivity.class);
        pick(update, R.id.timetableSpinner, 1);
        // Item 1 of the lecture spinner is the teacher's first slot, Monday 09:00-10:00, as the
        // label shows.
        assertEquals("Monday 09:00-10:00 Mathematics (FY BSc CS A)", text(update, R.id.tvtimetable));
        pick(update, R.id.departmentSpinner, 1);
        pick(update, R.id.classSpinner, 1);
        pick(update, R.id.divisionSpinner, 1);
        pick(update, R.id.subjectSpinner, 3);
        pick(update, R.id.spinner, 6);
        // Hour 14 and minute 5 come back from the backend as 14:05, the text that is checked in
        // the grid below.
        time(update, R.id.tvTime, 14, 5);
        time(update, R.id.tvendTime, 15, 0);
        click(update, R.id.btnupdate);
        assertEquals("Timetable updated", ShadowToast.getTextOfLatestToast());
        // After a successful update the form returns to Home.
        next(update, HomeActivity.class);

        TimeTableActivity again = timetable(home);
        // The 09:00 - 10:00 row still exists because of the teacher's other lectures at that time,
        // but its Monday cell is now empty.
        assertEquals("", cell(again, R.id.mViewRecyclerView, 0, R.id.tvMon));
        // Grid rows are ordered by their time text, so 14:05 - 15:00 follows the three earlier
        // time rows and sits at position 3.
        assertEquals("14:05 - 15:00", cell(again, R.id.mViewRecyclerView, 3, R.id.tvTimeTo));
        assertEquals("Digital Electronics (FY BSc CS A)", cell(again, R.id.mViewRecyclerView, 3, R.id.tvSat));
    }

    @Test
    public void teacherViewShowsTheTeachersLecturesAndRetries() {
        logIn("anita.sharma@example.com", "teacher123");
        backend.setAnswering(false);
        // The view is opened while the server does not answer, so its first request fails and
        // shows the retry popup.
        TeacherViewTTActivity view = open(TeacherViewTTActivity.class);
        assertEquals(string(R.string.server_not_reachable), popup());
        backend.setAnswering(true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitForAnswer();
        // The day layout becomes visible only once the answer has been handled.
        assertEquals(View.VISIBLE, view.findViewById(R.id.llDay).getVisibility());
        assertEquals("Mathematics", cell(view, R.id.mMondayecyclerView, 0, R.id.tvSubject));
        assertEquals("Anita Sharma", cell(view, R.id.mMondayecyclerView, 0, R.id.tvTeacher));
        // This view writes times as "from to to", unlike the grid's "from - to".
        assertEquals("09:00 to 10:00", cell(view, R.id.mTimeRcyclerView, 0, R.id.tvTimeTo));
    }

    @Test
    public void aReusedRowShowsNoDayOfTheSlotBefore() {
        TimeTableActivity teacher = timetable(logIn("anita.sharma@example.com", "teacher123"));
        RecyclerView list = teacher.findViewById(R.id.mViewRecyclerView);
        assertEquals("Mathematics (FY BSc CS A)", cell(teacher, R.id.mViewRecyclerView, 0, R.id.tvMon));
        RecyclerView.ViewHolder reused = list.findViewHolderForAdapterPosition(0);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // The holder built for row 0 is rebound to row 1, as the list does when it recycles a row.
        adapter.bindViewHolder(reused, 1);
        assertEquals("10:00 - 11:00", ((TextView) reused.itemView.findViewById(R.id.tvTimeTo)).getText().toString());
        // Row 1, 10:00 - 11:00, has no Monday lecture, so its Monday text must be cleared rather
        // than keep Mathematics from row 0.
        assertEquals("", ((TextView) reused.itemView.findViewById(R.id.tvMon)).getText().toString());
    }

    @Test
    public void updateChecksTheFormAndShowsTheServersRefusal() {
        logIn("anita.sharma@example.com", "teacher123");
        backend.setAnswering(false);
        // With the server down and nothing chosen, the form refuses before sending anything, so
        // this popup comes from the form itself.
        click(open(UpdateTimeTableActivity.class), R.id.btnupdate);
        assertEquals(string(R.string.please_select_Lecture_no), popup());
        backend.setAnswering(true);
        UpdateTimeTableActivity update = open(UpdateTimeTableActivity.class);
        click(update, R.id.btnupdate);
        assertEquals(string(R.string.please_select_Lecture_no), popup());
        pick(update, R.id.timetableSpinner, 1);
        pick(update, R.id.departmentSpinner, 1);
        pick(update, R.id.classSpinner, 1);
        pick(update, R.id.divisionSpinner, 1);
        pick(update, R.id.subjectSpinner, 1);
        click(update, R.id.btnupdate);
        // Lecture, department, class, division and subject are chosen but no day, so the form asks
        // for the day.
        assertEquals(string(R.string.please_select_day), popup());

        pick(update, R.id.spinner, 2);
        time(update, R.id.tvTime, 11, 0);
        // An end of 10:30 before a start of 11:00 passes the form's own checks and reaches the
        // backend, whose refusal text is shown in the popup.
        time(update, R.id.tvendTime, 10, 30);
        click(update, R.id.btnupdate);
        assertEquals("The end time must be after the start time", popup());
        // A refused update stays on the form and starts no screen. The backend's first slot keeps
        // its Monday day because the refusal comes before any field is changed.
        assertNull(shadowOf(update).getNextStartedActivity());
        assertEquals("Monday", backend.store.timetable.get(0).days);
    }
}
