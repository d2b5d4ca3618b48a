/*
 * Checks a student's attendance figures end to end. Lectures are recorded through the same
 * web-service call the teacher's screen makes. The student then logs in through the real screens,
 * and the percentages, lecture counts, pie slices and per-subject rows are read back. Other cases
 * cover a screen that must offer a retry while the service does not answer, the count service
 * refreshing an attendance screen that is already open, and push messages that become
 * notifications opening the right screen. Each case starts the backend afresh in setUp, and
 * waitFor drives the main looper so that answers from other threads get handled.
 */
package app.example.collagesoftware;

import static app.example.collagesoftware.Screens.click;
import static app.example.collagesoftware.Screens.logIn;
import static app.example.collagesoftware.Screens.next;
import static app.example.collagesoftware.Screens.popup;
import static app.example.collagesoftware.Screens.text;
import static app.example.collagesoftware.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.example.collagesoftware.FCM.MyFirebaseMessagingService;
import app.example.collagesoftware.Service.GetCountServiceNew;
import app.example.collagesoftware.Student.PracticalAttendanceActivity;
import app.example.collagesoftware.Student.StudentAssignmentListActivity;
import app.example.collagesoftware.Student.StudentAttendance;
import app.example.collagesoftware.Student.StudentNotesListActivity;
import app.example.collagesoftware.Student.TheoryAttendanceActivity;
import app.example.collagesoftware.retrofit.RestClient;
import backend.CollegeBackend;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@RunWith(RobolectricTestRunner.class)
public class StudentAttendanceTest {

    private CollegeBackend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = CollegeBackend.start();
        backend.reset();
        // The application is kept to read the broadcasts it has sent and to reach the notification
        // manager.
        app = RuntimeEnvironment.getApplication();
    }

    /** Anita takes attendance of one lecture, days ago, with the keys her attendance screen sends. */
    private void take(int days, String subject, String type, String division, String present) {
        // The keys match the attendance screen's request. "user_id" holds the present students as
        // a comma list, which the backend splits and trims, so "91, 92" marks both.
        Map<String, Object> map = new HashMap<>();
        map.put("teacher_id", "81");
        map.put("school_id", "11");
        map.put("department_id", "21");
        map.put("class_id", "31");
        map.put("division_id", division);
        // The date is counted back from today because a future date is refused. Records of one
        // subject, type, class and division on the same date replace each other, which is why the
        // three subject 51 theory lectures fall on days 0, 1 and 2.
        map.put("todays_date", LocalDate.now().minusDays(days).toString());
        map.put("lecttypes", type);
        map.put("subject_id", subject);
        map.put("user_id", present);
        // The callback writes into a one-slot array because the lambda given to waitFor can only
        // read effectively final locals. waitFor idles the main looper until the flag is set.
        boolean[] done = {false};
        RestClient.getWebServices().addAttendance(map, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                assertTrue(s, s.contains("Attendance saved"));
                done[0] = true;
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed request is rethrown so the failure reaches the test run.
                throw error;
            }
        });
        waitFor(() -> done[0]);
    }

    /** Ravi (91) is present in 4 of his 6 lectures; division B's lecture is not his. */
    private void takeLectures() {
        // Six records fall in division 41. Ravi is present in two of the three subject 51 lectures
        // and in both subject 52 lectures, which is 4 of 6 and rounds to 67 %. The division 42
        // record does not count for him, because only his own class and division are counted.
        take(0, "51", "1", "41", "91, 92");
        take(1, "51", "1", "41", "92");
        take(2, "51", "1", "41", "91");
        take(0, "52", "1", "41", "91");
        take(0, "52", "2", "41", "91");
        take(0, "53", "2", "41", "92");
        take(0, "53", "2", "42", "93");
    }

    /** Each row of the subject list, as "name percent". */
    private static String rows(Activity list) {
        // Measuring and laying out the list at a fixed 480 by 1600 pixels makes the RecyclerView
        // create and bind its rows. Without the layout, findViewHolderForAdapterPosition gives
        // null, and any row below that height would also have no holder.
        RecyclerView recycler = list.findViewById(R.id.mViewRecyclerView);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 1600);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            View row = recycler.findViewHolderForAdapterPosition(i).itemView;
            rows.append(((TextView) row.findViewById(R.id.tvTitle)).getText()).append(' ')
                    .append(((ProgressBar) row.findViewById(R.id.progressBar1)).getProgress()).append(';');
        }
        return rows.toString();
    }

    @Test
    public void studentSeesOwnPercentagesOverallTheoryAndPractical() {
        takeLectures();
        HomeActivity home = logIn("ravi@example.com", "student123");
        click(home, R.id.llattendance);
        StudentAttendance attendance = next(home, StudentAttendance.class);
        assertEquals(67, ((ProgressBar) attendance.findViewById(R.id.progressBar1)).getProgress());
        assertEquals("67 %", text(attendance, R.id.tvFvrtCount).trim());
        assertEquals("4 of 6 lectures attended", text(attendance, R.id.tvAppointmentCount));
        PieChart pie = attendance.findViewById(R.id.piechart);
        assertEquals(View.VISIBLE, pie.getVisibility());
        // The first slice is the attended share, and the two slices together must make 100.
        List<Entry> slices = pie.getData().getDataSet().getYVals();
        assertEquals(67f, slices.get(0).getVal(), 0f);
        assertEquals(100f, slices.get(0).getVal() + slices.get(1).getVal(), 0f);

        click(attendance, R.id.llAppointmentLayout);
        TheoryAttendanceActivity theory = next(attendance, TheoryAttendanceActivity.class);
        // Theory is lecture type 1. Subject 51 has three such records with Ravi present in two
        // (67), subject 52 has one with him present (100), and subject 53 has none, which shows as
        // 0.
        assertEquals("Mathematics 67;Programming in C 100;Digital Electronics 0;", rows(theory));
        click(attendance, R.id.llFavouriteLayout);
        PracticalAttendanceActivity practical = next(attendance, PracticalAttendanceActivity.class);
        // Practical is lecture type 2. Subject 51 has none (0), subject 52 has one he attended
        // (100), and the division 41 record of subject 53 lists only 92 (0).
        assertEquals("Mathematics 0;Programming in C 100;Digital Electronics 0;", rows(practical));
    }

    @Test
    public void attendanceScreenAsksAgainWhenTheServerIsAway() {
        HomeActivity home = logIn("ravi@example.com", "student123");
        takeLectures();
        // From here on requests fail, so each screen opened next meets an unreachable server.
        backend.setAnswering(false);
        // The theory and practical lists are opened in this state first. Typing in their search
        // box before any list has arrived must leave them empty.
        Screens.searchBeforeTheListComes(TheoryAttendanceActivity.class, PracticalAttendanceActivity.class);
        click(home, R.id.llattendance);
        StudentAttendance attendance = next(home, StudentAttendance.class);
        assertEquals(home.getString(R.string.server_not_reachable), popup());
        // The chart stays hidden until figures have arrived.
        assertEquals(View.GONE, attendance.findViewById(R.id.piechart).getVisibility());

        backend.setAnswering(true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> attendance.findViewById(R.id.piechart).getVisibility() == View.VISIBLE);
        assertEquals("67 %", text(attendance, R.id.tvFvrtCount).trim());
    }

    @Test
    public void countServiceUpdatesTheOpenAttendanceScreenOnlyForAStoredUser() {
        // Started before anyone has logged in, the service must send no broadcast during the half
        // second that follows.
        ServiceController<GetCountServiceNew> service = Robolectric.buildService(GetCountServiceNew.class).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 500;
        // waitFor serves here only as a timed wait: it keeps idling the main looper until half a
        // second has passed.
        waitFor(() -> System.currentTimeMillis() > end);
        service.destroy();
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        takeLectures();
        HomeActivity home = logIn("ravi@example.com", "student123");
        // Logging in starts the count service, and its intent is kept to start the service again
        // later.
        Intent started = shadowOf(home).getNextStartedService();
        assertEquals(GetCountServiceNew.class.getName(), started.getComponent().getClassName());
        click(home, R.id.llattendance);
        StudentAttendance attendance = next(home, StudentAttendance.class);
        assertEquals("67 %", text(attendance, R.id.tvFvrtCount).trim());

        // A seventh lecture, a day back, subject 53 practical, with Ravi present: 5 of 7 is 71.4,
        // shown as 71 %. It does not replace the day 0 record of the same subject and type,
        // because the date differs.
        take(1, "53", "2", "41", "91");
        service = Robolectric.buildService(GetCountServiceNew.class, started).create().startCommand(0, 1);
        // The restarted service must push the new figures into the screen that is already open.
        // waitFor stops once the text reads 71 %.
        waitFor(() -> text(attendance, R.id.tvFvrtCount).trim().equals("71 %"));
        service.destroy();
        assertEquals("5 of 7 lectures attended", text(attendance, R.id.tvAppointmentCount));
        assertEquals(71, ((ProgressBar) attendance.findViewById(R.id.progressBar1)).getProgress());
        PieChart pie = attendance.findViewById(R.id.piechart);
        assertEquals(71f, pie.getData().getDataSet().getYVals().get(0).getVal(), 0f);
    }

    @Test
    public void pushMessageShowsANotificationThatOpensItsScreen() {
        // The actions pair by index with the screens their notifications must open. A message
        // without a click action leads to the start screen.
        String[] actions = {"NOTESACTIVITY", "Assignments", "Notice", null};
        Class<?>[] screens = {StudentNotesListActivity.class, StudentAssignmentListActivity.class, HomeActivity.class, SplashActivity.class};
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < actions.length; i++) {
            Intent message = new Intent(app, MyFirebaseMessagingService.class)
                    .putExtra("title", "Title " + i).putExtra("body", "Body " + i).putExtra("click_action", actions[i]);
            Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
            // Each round reads notification id 0, so every message must be posted under that id.
            Notification shown = shadowOf(manager).getNotification(0);
            assertEquals("Title " + i, shown.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("Body " + i, shown.extras.getString(Notification.EXTRA_TEXT));
            // The content intent's saved intent names the screen that the notification opens.
            assertEquals(screens[i].getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        }
    }
}
