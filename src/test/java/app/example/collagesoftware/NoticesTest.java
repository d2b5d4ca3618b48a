/*
 * Robolectric tests of the notice board. A teacher fills NoticeboardActivity by choosing
 * notice-for, department, class and division, then types a title and description, accepts the date
 * picker's preset date and attaches an image before posting. The tests check that the teacher's
 * list and details show the notice and can delete it. They check that a student sees only the
 * notice sent to students, with no delete control. The remaining tests cover the form's check
 * order, the view buttons while the backend is silent, and a delete of an unknown notice. The
 * helpers fake spinner choices, the picker and the gallery result, and lay out the list so rows
 * can be read.
 */
package app.example.collagesoftware;

import static app.example.collagesoftware.Screens.click;
import static app.example.collagesoftware.Screens.logIn;
import static app.example.collagesoftware.Screens.next;
import static app.example.collagesoftware.Screens.open;
import static app.example.collagesoftware.Screens.popup;
import static app.example.collagesoftware.Screens.string;
import static app.example.collagesoftware.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;

import app.example.collagesoftware.Student.StudentNoticeActivity;
import app.example.collagesoftware.Student.StudentNoticeViewActivity;
import app.example.collagesoftware.utils.Prefs;
import backend.CollegeBackend;

@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    /**
     * Kept so tests can inspect backend.store.notices and switch the backend's answering.
     */
    private CollegeBackend backend;

    @Before
    public void setUp() {
        backend = CollegeBackend.start();
        // Resetting before every test keeps notices from one test out of another's counts.
        backend.reset();
    }

    /** Picks an item of a spinner as its hidden label would. */
    private static void choose(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        // The idle lets the selection callback, and anything it posts, run before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Takes the date the picker offers (today). */
    static void pickDate(Activity activity, int label) {
        click(activity, label);
        // The dialog that the click just opened is the latest one, and its positive button accepts
        // the date it was opened with.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date callback is run before the caller reads or posts the form.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands back a small image as the gallery would. */
    static void attach(Activity activity, String name) {
        File dir = new File(activity.getCacheDir(), "gallery");
        try {
            Files.createDirectories(dir.toPath());
            // A few fixed bytes suffice because the tests only check the file's name, never its
            // contents.
            Files.write(new File(dir, name).toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        } catch (IOException e) {
            // The IOException is rethrown as an AssertionError, so the helper fails the test
            // without a throws clause on every caller.
            throw new AssertionError(e);
        }
        // Delivered as a RESULT_OK result with request code 291, the code the attach helpers in
        // these tests use.
        shadowOf(activity).callOnActivityResult(291, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(dir, name))));
    }

    static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.mViewRecyclerView);
        // The list is measured with exact 1080 by 1920 specs and then laid out, so that view
        // holders exist for findViewHolderForAdapterPosition.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static View row(Activity activity, int position) {
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(Activity activity, int position, int id) {
        return ((TextView) row(activity, position).findViewById(id)).getText().toString();
    }

    /** Posts a notice from the teacher's Notice board screen to FY BSc CS, division A; returns the list shown after. */
    private ViewNoticeboardActivity post(NoticeboardActivity form, int sendTo, String title) {
        choose(form, R.id.noticeforspinner, sendTo);
        choose(form, R.id.departmentSpinner, 1);
        choose(form, R.id.classSpinner, 1);
        choose(form, R.id.divisionSpinner, 1);
        type(form, R.id.etTitle, title);
        type(form, R.id.etDesc, "Bring your hall ticket");
        // The date is picked before the attachment, matching the order in which
        // postingChecksTheFormInOrder shows the form checks its fields.
        pickDate(form, R.id.tvendDate);
        attach(form, "notice.png");
        click(form, R.id.btnAdd);
        return next(form, ViewNoticeboardActivity.class);
    }

    @Test
    public void teacherPostsViewsAndDeletesANotice() {
        HomeActivity home = logIn("anita.sharma@example.com", "teacher123");
        click(home, R.id.llinoticeboard);
        ViewNoticeboardActivity notices = post(next(home, NoticeboardActivity.class), 2, "Exam timetable");
        assertEquals(1, list(notices).getAdapter().getItemCount());
        assertEquals("Exam timetable", rowText(notices, 0, R.id.tvTitle));
        // The row shows the date in ISO form, for example 2024-03-05, so accepting the picker's
        // preset yields today.
        assertEquals(LocalDate.now().toString(), rowText(notices, 0, R.id.tvDate));

        row(notices, 0).performClick();
        NoticeDetailsActivity details = next(notices, NoticeDetailsActivity.class);
        // The teacher who posted the notice is offered the delete control.
        assertEquals(View.VISIBLE, details.findViewById(R.id.ivDeleteButton).getVisibility());
        click(details, R.id.ivDeleteButton);
        // The confirmation dialog has its own btnPositive view, found by id rather than through an
        // AlertDialog button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        Screens.waitForAnswer();
        // A completed delete leads to the home screen.
        next(details, HomeActivity.class);

        // Reopening with the same intent fetches the list again, which is now empty.
        notices = open(ViewNoticeboardActivity.class, notices.getIntent());
        assertEquals(0, list(notices).getAdapter().getItemCount());
    }

    @Test
    public void studentReadsTheNoticesSentToStudents() {
        logIn("anita.sharma@example.com", "teacher123");
        post(open(NoticeboardActivity.class), 2, "Exam timetable");
        post(open(NoticeboardActivity.class), 3, "Staff meeting");

        Prefs.removeAll();
        HomeActivity home = logIn("ravi@example.com", "student123");
        click(home, R.id.llinoticeboard);
        StudentNoticeViewActivity notices = next(home, StudentNoticeViewActivity.class);
        // Of the two notices, only the one posted with notice-for position 2 appears.
        assertEquals(1, list(notices).getAdapter().getItemCount());
        assertEquals("Exam timetable", rowText(notices, 0, R.id.tvTitle));

        row(notices, 0).performClick();
        NoticeDetailsActivity details = next(notices, NoticeDetailsActivity.class);
        // The student sees the notice without the delete control.
        assertEquals(View.GONE, details.findViewById(R.id.ivDeleteButton).getVisibility());
        click(details, R.id.llMain);
        FullScreenImageActivity image = next(details, FullScreenImageActivity.class);
        // The image reference keeps the uploaded file's name, notice.png.
        assertTrue(image.getIntent().getStringExtra("ImageFile").endsWith("notice.png"));
    }

    @Test
    public void studentNoticeScreenPostsAndLists() {
        logIn("anita.sharma@example.com", "teacher123");
        StudentNoticeActivity form = open(StudentNoticeActivity.class);
        choose(form, R.id.departmentSpinner, 1);
        choose(form, R.id.classSpinner, 1);
        choose(form, R.id.divisionSpinner, 1);
        type(form, R.id.etTitle, "Sports day");
        type(form, R.id.etDesc, "On the ground at 9");
        pickDate(form, R.id.tvendDate);
        // This form has no notice-for spinner and no attachment step, yet the post goes through.
        click(form, R.id.btnAdd);
        ViewNoticeboardActivity notices = next(form, ViewNoticeboardActivity.class);
        assertEquals("Sports day", rowText(notices, 0, R.id.tvTitle));
        // The stored notice's type is "All".
        assertEquals("All", backend.store.notices.get(0).notice_type);
    }

    @Test
    public void postingChecksTheFormInOrder() {
        logIn("anita.sharma@example.com", "teacher123");
        NoticeboardActivity form = open(NoticeboardActivity.class);
        type(form, R.id.etTitle, "Exam timetable");
        // With only a title typed, the notice-for check fires first.
        click(form, R.id.btnAdd);
        assertEquals(string(R.string.please_select_notice_for), popup());

        choose(form, R.id.noticeforspinner, 1);
        choose(form, R.id.departmentSpinner, 1);
        choose(form, R.id.classSpinner, 1);
        choose(form, R.id.divisionSpinner, 1);
        type(form, R.id.etDesc, "Bring your hall ticket");
        click(form, R.id.btnAdd);
        // With everything but the date and attachment filled, the date is checked before the
        // attachment.
        assertEquals(string(R.string.please_select_date), popup());
        pickDate(form, R.id.tvendDate);
        click(form, R.id.btnAdd);
        assertEquals(string(R.string.please_attach_file), popup());
        // None of the refused posts reached the store.
        assertTrue(backend.store.notices.isEmpty());
    }

    @Test
    public void viewButtonsAndSearchBeforeTheServerAnswers() {
        logIn("anita.sharma@example.com", "teacher123");
        backend.setAnswering(false);
        for (Activity form : new Activity[]{open(NoticeboardActivity.class), open(StudentNoticeActivity.class)}) {
            // The students' view button needs a department.
            click(form, R.id.studentbtnView);
            assertEquals(string(R.string.please_select_department), popup());
            click(form, R.id.teacherbtnView);
            // The teachers' view button starts its list screen even with no department picked and
            // passes department_id "0".
            assertEquals("0", shadowOf(form).getNextStartedActivity().getStringExtra("department_id"));
        }
        Screens.searchBeforeTheListComes(ViewNoticeboardActivity.class, StudentNoticeViewActivity.class);
    }

    @Test
    public void deletingANoticeThatIsGoneShowsTheServersMessage() {
        logIn("anita.sharma@example.com", "teacher123");
        // Opens the details screen directly for notice id 1001, which the reset store does not
        // hold, with the teacher's user id 81.
        NoticeDetailsActivity details = open(NoticeDetailsActivity.class, new Intent().putExtra("Title", "Exam timetable")
                .putExtra("Desc", "").putExtra("File", "").putExtra("Date", "").putExtra("id", "1001").putExtra("user_id", "81"));
        click(details, R.id.ivDeleteButton);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        Screens.waitForAnswer();
        // The server's refusal text is shown as a popup, and no other screen is started.
        assertEquals("This notice no longer exists", popup());
        assertNull(shadowOf(details).getNextStartedActivity());
    }
}
