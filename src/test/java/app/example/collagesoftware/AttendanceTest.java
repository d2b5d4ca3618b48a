/*
 * Drives the attendance flow of the app under Robolectric against an in-process backend that setUp
 * starts and resets before each test. Teacher tests open the form from Home, fill the spinners and
 * the date, and submit to reach the student list, where the checked rows become the present list
 * the backend stores. Offline tests set the shadow network to none and check that a submission
 * lands in the local FlowerDatabase queue. They then turn the network back on and wait for that
 * queue to drain into the backend store. Helpers idle the main looper after each UI change so
 * listeners and receivers have run before the asserts.
 */
package app.example.collagesoftware;

import static app.example.collagesoftware.Screens.click;
import static app.example.collagesoftware.Screens.logIn;
import static app.example.collagesoftware.Screens.next;
import static app.example.collagesoftware.Screens.open;
import static app.example.collagesoftware.Screens.popup;
import static app.example.collagesoftware.Screens.string;
import static app.example.collagesoftware.Screens.text;
import static app.example.collagesoftware.Screens.type;
import static app.example.collagesoftware.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.example.collagesoftware.SQLiteData.FlowerDatabase;
import backend.CollegeBackend;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    private CollegeBackend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = CollegeBackend.start();
        // reset runs before every test, so asserts that read store entries by index, such as
        // get(0), see only the records this test sends.
        backend.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * When on, sets the shadow active network to a connected Wi-Fi info; when off, sets it to
     * null. It then broadcasts CONNECTIVITY_ACTION and idles the main looper, so the app's
     * registered receiver has reacted before the method returns.
     */
    private void network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts the rows from getAllData, which these tests treat as the size of the offline queue; a
     * new helper is made on each call so it reads the current table.
     */
    private int queued() {
        return new FlowerDatabase(app).getAllData().getCount();
    }

    /**
     * setSelection only posts the selection callback, and idling the main looper makes the
     * item-selected listener run now.
     */
    private static void pick(Activity form, int spinner, int position) {
        ((Spinner) form.findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the date the picker offers first: today. */
    private static void pickToday(AttendanceActivity form) {
        click(form, R.id.tvDate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Pressing the positive button accepts the picker's preset date, and idling delivers the
        // date-set callback to the form.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Forces a measure and layout at 480 by 1600 pixels, because a RecyclerView that has not been
     * laid out has bound no view holders and findViewHolderForAdapterPosition would return null.
     */
    private static View row(Activity list, int position) {
        RecyclerView recycler = list.findViewById(R.id.mViewRecyclerView);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 1600);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(Activity list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tvName)).getText().toString();
    }

    /**
     * Reads the adapter count, so it includes rows that are not laid out and reflects any search
     * filter.
     */
    private static int count(Activity list) {
        return ((RecyclerView) list.findViewById(R.id.mViewRecyclerView)).getAdapter().getItemCount();
    }

    private static AttendanceActivity openForm(HomeActivity home) {
        click(home, R.id.llattendance);
        AttendanceActivity form = next(home, AttendanceActivity.class);
        // Waits until the subject spinner holds six entries, which shows that the lists from the
        // backend have been bound to the form.
        waitFor(() -> ((Spinner) form.findViewById(R.id.subjectSpinner)).getCount() == 6);
        return form;
    }

    @Test
    public void takeAttendanceOnline() {
        HomeActivity home = logIn("anita.sharma@example.com", "teacher123");
        AttendanceActivity form = openForm(home);
        assertEquals(2, ((Spinner) form.findViewById(R.id.attendanceSpinner)).getCount());
        assertEquals(2, ((Spinner) form.findViewById(R.id.departmentSpinner)).getCount());
        assertEquals(3, ((Spinner) form.findViewById(R.id.classSpinner)).getCount());
        assertEquals(2, ((Spinner) form.findViewById(R.id.divisionSpinner)).getCount());
        pick(form, R.id.attendanceSpinner, 1);
        pick(form, R.id.subjectSpinner, 1);
        assertEquals("Practical", text(form, R.id.tvAttendance));
        assertEquals("Programming in C", text(form, R.id.tvSubject));

        // Submitting with no date shows the select-date popup and starts no activity.
        click(form, R.id.btnSubmit);
        assertEquals(form.getString(R.string.please_select_date), popup());
        assertNull(shadowOf(form).getNextStartedActivity());

        click(form, R.id.tvDate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        long latest = picker.getDatePicker().getMaxDate();
        // The picker's max date falls on today, so a future day cannot be chosen.
        assertEquals(LocalDate.now(), Instant.ofEpochMilli(latest).atZone(ZoneId.systemDefault()).toLocalDate());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(form, R.id.btnSubmit);

        AttendanceViewActivity list = next(form, AttendanceViewActivity.class);
        assertEquals(3, count(list));
        assertEquals("Ravi Kumar", name(list, 0));
        assertEquals("1", ((TextView) row(list, 0).findViewById(R.id.tvRollNo)).getText().toString());
        assertEquals("Neha Singh", name(list, 2));
        ((CheckBox) row(list, 0).findViewById(R.id.checkbox)).setChecked(true);
        ((CheckBox) row(list, 2).findViewById(R.id.checkbox)).setChecked(true);
        click(list, R.id.btnSubmit);

        // Two rows are checked out of three, and the toast reports exactly that.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Attendance saved: 2 of 3"));
        next(list, HomeActivity.class);
        Store.Attendance a = backend.store.attendance.get(0);
        assertEquals(List.of("91", "95"), a.present);
        // Position 1 of the attendance spinner, shown as Practical, is stored as lecttypes "2",
        // and the date is stored in the ISO form that LocalDate.toString gives.
        assertEquals("2", a.lecttypes);
        assertEquals("52", a.subject_id);
        assertEquals(LocalDate.now().toString(), a.todays_date);
    }

    @Test
    public void takeAttendanceOfflineAndSendTheQueueWhenBack() {
        HomeActivity home = logIn("anita.sharma@example.com", "teacher123");
        // Exactly one connectivity receiver is registered after login; sending the queue later in
        // this test depends on that receiver.
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).size());
        AttendanceActivity form = openForm(home);
        pickToday(form);
        click(form, R.id.btnSubmit);
        AttendanceViewActivity list = next(form, AttendanceViewActivity.class);
        assertEquals(3, count(list));
        // The first online list caches its three students in viewattendance, and the wait covers
        // that write in the background.
        waitFor(() -> new FlowerDatabase(app).getReadableDatabase().rawQuery("select * from viewattendance", null).getCount() == 3);
        // A second submit on the same form must not add more cache rows.
        click(form, R.id.btnSubmit);
        next(form, AttendanceViewActivity.class);
        AtomicBoolean saved = new AtomicBoolean();
        // SERIAL_EXECUTOR runs tasks one at a time in the order they are submitted, so once this
        // marker has run, any task queued before it has finished and the count below is final.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> saved.set(true));
        waitFor(saved::get);
        assertEquals(3, new FlowerDatabase(app).getReadableDatabase().rawQuery("select * from viewattendance", null).getCount());

        network(false);
        form = openForm(home);
        // With the network off, the form still fills its fields from local data.
        assertEquals("Computer Science", text(form, R.id.tvDepartment));
        pickToday(form);
        click(form, R.id.btnSubmit);
        // Offline, the list comes from the cache; submitting returns to Home, queues one row and
        // sends nothing.
        AttendanceViewActivity cached = next(form, AttendanceViewActivity.class);
        waitFor(() -> count(cached) == 3);
        ((CheckBox) row(cached, 1).findViewById(R.id.checkbox)).setChecked(true);
        click(cached, R.id.btnSubmit);
        assertEquals(HomeActivity.class.getName(), shadowOf(cached).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, queued());
        assertTrue(backend.store.attendance.isEmpty());

        network(true);
        // Turning the network on lets the receiver send the queue, and the stored record has a
        // single present id for the one checked row.
        waitFor(() -> queued() == 0);
        assertEquals(1, backend.store.attendance.size());
        assertEquals(List.of("92"), backend.store.attendance.get(0).present);
    }

    @Test
    public void submitBeforeTheListsArriveAsksForTheAttendanceType() {
        logIn("anita.sharma@example.com", "teacher123");
        // The backend stops answering before the form opens, so the spinners stay empty and the
        // first missing choice reported is the attendance type.
        backend.setAnswering(false);
        AttendanceActivity form = open(AttendanceActivity.class);
        click(form, R.id.btnSubmit);
        assertEquals(string(R.string.please_select_attendance_type), popup());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void searchNarrowsTheStudentList() {
        HomeActivity home = logIn("anita.sharma@example.com", "teacher123");
        AttendanceActivity form = openForm(home);
        pickToday(form);
        click(form, R.id.btnSubmit);
        AttendanceViewActivity list = next(form, AttendanceViewActivity.class);
        // Filtering follows each typed query: "pri" matches one name, "3" matches one row although
        // no shown name contains it, and an empty query brings back all three rows.
        type(list, R.id.etSearch, "pri");
        assertEquals(1, count(list));
        assertEquals("Priya Patil", name(list, 0));
        type(list, R.id.etSearch, "3");
        assertEquals(1, count(list));
        assertEquals("Neha Singh", name(list, 0));
        type(list, R.id.etSearch, "");
        assertEquals(3, count(list));
    }

    @Test
    public void queuedRowStaysUntilTheServerAnswersAndIsNotResent() {
        HomeActivity home = logIn("anita.sharma@example.com", "teacher123");
        String today = LocalDate.now().toString();
        // Seeds the queue directly with a present field of "91, 95", which the backend must
        // receive as two separate ids.
        new FlowerDatabase(home).insertAttendanceStatusData("81", "11", "21", "31", "91, 95", "41", today, "53", "1");

        network(false);
        assertEquals(1, queued());
        // While the backend does not answer, a reconnect must leave the row queued; the
        // half-second wait gives the send time to fail.
        backend.setAnswering(false);
        network(true);
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(1, queued());

        backend.setAnswering(true);
        network(true);
        waitFor(() -> queued() == 0);
        Store.Attendance a = backend.store.attendance.get(0);
        assertEquals(List.of("91", "95"), a.present);
        // The queued columns arrive in the department, class, division, date, subject and
        // lecture-type fields of the record, in that order.
        assertEquals(List.of("21", "31", "41", today, "53", "1"),
                List.of(a.department_id, a.class_id, a.division_id, a.todays_date, a.subject_id, a.lecttypes));

        // A further reconnect, with the queue now empty, must leave the first stored record as it
        // was.
        network(true);
        assertEquals(a, backend.store.attendance.get(0));
    }

    @Test
    public void aRowQueuedWhileTheQueueIsSentWaitsForItsOwnAnswer() {
        HomeActivity home = logIn("anita.sharma@example.com", "teacher123");
        String today = LocalDate.now().toString();
        FlowerDatabase queue = new FlowerDatabase(home);
        queue.insertAttendanceStatusData("81", "11", "21", "31", "91", "41", today, "53", "1");
        network(true);
        // This row is inserted after the reconnect has begun sending. Only the first row is sent
        // and removed, and this one stays queued until it gets its own answer.
        queue.insertAttendanceStatusData("81", "11", "21", "31", "92", "41", today, "53", "2");
        waitFor(() -> queued() < 2);
        assertEquals(1, queued());
        assertEquals(List.of("91"), backend.store.attendance.get(0).present);

        // Upgrading the database from version 1 to 2 leaves the queue empty.
        queue.onUpgrade(queue.getWritableDatabase(), 1, 2);
        assertEquals(0, queued());
    }
}
