/*
 * Walks the exam area of the app: schedule lists, results and question papers, reached by tapping
 * from Home through each chooser screen. Helpers lay out the RecyclerView of a screen, read the
 * texts of its rows, and tap a row to learn whether it opens a link in an outside viewer or an
 * image full screen. The question paper chooser is checked to report a missing department, then a
 * missing syllabus, before it opens any list. A last test opens each list screen with the backend
 * silent, expects the unreachable popup, and checks that its retry fills the list once the backend
 * answers again.
 */
package app.example.collagesoftware;

import static app.example.collagesoftware.Screens.click;
import static app.example.collagesoftware.Screens.logIn;
import static app.example.collagesoftware.Screens.next;
import static app.example.collagesoftware.Screens.open;
import static app.example.collagesoftware.Screens.popup;
import static app.example.collagesoftware.Screens.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.example.collagesoftware.utils.Prefs;
import backend.CollegeBackend;

@RunWith(RobolectricTestRunner.class)
public class ExamsTest {

    private CollegeBackend backend;

    @Before
    public void setUp() {
        backend = CollegeBackend.start();
        backend.reset();
    }

    /** The list of the screen, laid out. */
    private static RecyclerView list(Activity activity) {
        RecyclerView recycler = activity.findViewById(R.id.mViewRecyclerView);
        // Measured and laid out at 1000 by 2000, because without a layout no rows are bound and
        // findViewHolderForAdapterPosition returns null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1000, 2000);
        return recycler;
    }

    private static View row(Activity activity, int position) {
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The titles of every row, one a line. */
    private static String titles(Activity activity) {
        StringBuilder all = new StringBuilder();
        // The row count is read fresh on each pass and the list is laid out again for every row;
        // the last title also gets a newline, as the expected strings show.
        for (int i = 0; i < list(activity).getAdapter().getItemCount(); i++) {
            all.append(text(row(activity, i), R.id.tvTitle)).append('\n');
        }
        return all.toString();
    }

    /** Taps a row; returns the link that a viewer is asked to show, or the image that opens full screen. */
    private static String openRow(Activity activity, int position) {
        row(activity, position).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // An ACTION_VIEW intent means the row is a link, so its data URI is returned.
        if (Intent.ACTION_VIEW.equals(started.getAction())) {
            return started.getData().toString();
        }
        // Otherwise the tap must start FullScreenImageActivity, and building that activity with
        // setup checks that it starts from this intent.
        assertEquals(FullScreenImageActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(FullScreenImageActivity.class, started).setup();
        return started.getStringExtra("ImageFile");
    }

    /**
     * Clicks a button and returns the activity it starts; next fails if a different class is
     * started.
     */
    private static <T extends Activity> T via(Activity from, int button, Class<T> expected) {
        click(from, button);
        return next(from, expected);
    }

    /**
     * Idling the main looper makes the spinner's selection listener run before the next step.
     */
    private static void pick(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachScheduleListShowsItsOwnKind() {
        ExamsActivity exams = via(logIn("ravi@example.com", "student123"), R.id.llExams, ExamsActivity.class);
        CollegeExamActivity college = via(exams, R.id.btnColg, CollegeExamActivity.class);
        // The college chooser's two buttons lead to the mock list and the viva list; each shows
        // one title, and its row opens a file.
        MockExamSchedulesActivity mock = via(college, R.id.btnColg, MockExamSchedulesActivity.class);
        assertEquals("Computer Science mock exam timetable\n", titles(mock));
        // The mock row opens an image, and the viva row opens a PDF link.
        assertTrue(openRow(mock, 0).endsWith("/college_mock_fybsc.png"));
        VivaExamSchedulesActivity viva = via(college, R.id.btnUni, VivaExamSchedulesActivity.class);
        assertEquals("Practical viva schedule\n", titles(viva));
        assertTrue(openRow(viva, 0).endsWith("/college_viva.pdf"));

        UniExamSchedulesActivity university = via(exams, R.id.btnUni, UniExamSchedulesActivity.class);
        UniMockExamSchedulesActivity uniMock = via(university, R.id.btnColg, UniMockExamSchedulesActivity.class);
        assertEquals("University mock exam, March\n", titles(uniMock));
        UniVivaExamSchedulesActivity uniViva = via(university, R.id.btnUni, UniVivaExamSchedulesActivity.class);
        assertEquals("University viva schedule\n", titles(uniViva));
    }

    @Test
    public void studentSeesResultsAndTeacherHasNoResultButton() {
        ExamsActivity exams = via(logIn("ravi@example.com", "student123"), R.id.llExams, ExamsActivity.class);
        ResultActivity result = via(exams, R.id.btnResult, ResultActivity.class);
        CollegeResultActivity college = via(result, R.id.btnColg, CollegeResultActivity.class);
        // College results show three rows; the four text fields of the first row are joined by
        // spaces and compared as one line.
        assertEquals(3, list(college).getAdapter().getItemCount());
        View maths = row(college, 0);
        assertEquals("Unit Test 1 Mathematics 21 25", text(maths, R.id.tvTitle) + " " + text(maths, R.id.tvSubname)
                + " " + text(maths, R.id.tvDesc) + " " + text(maths, R.id.tvDate));

        UniversityResultActivity university = via(result, R.id.btnUni, UniversityResultActivity.class);
        assertEquals("Semester I result\nSemester I marksheet scan\n", titles(university));
        // The two university result rows open a PDF link and an image respectively.
        assertTrue(openRow(university, 0).endsWith("/sem1_result_ravi.pdf"));
        assertTrue(openRow(university, 1).endsWith("/sem1_marksheet_ravi.png"));

        Prefs.removeAll();
        exams = via(logIn("anita.sharma@example.com", "teacher123"), R.id.llExams, ExamsActivity.class);
        // For the teacher account, the result button is hidden.
        assertEquals(View.GONE, exams.findViewById(R.id.btnResult).getVisibility());
    }

    @Test
    public void questionPapersOfTheChosenDepartmentSyllabusAndYear() {
        QuestionPaperActivity choice = via(logIn("anita.sharma@example.com", "teacher123"), R.id.llQuestionPprLayout,
                QuestionPaperActivity.class);
        // The chooser checks the department first; picking a department and a year alone still
        // leads to the syllabus popup.
        click(choice, R.id.btnColg);
        assertEquals(string(R.string.please_select_department), popup());
        pick(choice, R.id.departmentSpinner, 1);
        pick(choice, R.id.yearSpinner, 2);
        click(choice, R.id.btnColg);
        assertEquals(string(R.string.please_select_syllabus), popup());
        pick(choice, R.id.syllabusSpinner, 1);

        CollegeQuestionPaperActivity college = via(choice, R.id.btnColg, CollegeQuestionPaperActivity.class);
        // The college list shows only the internal papers for the chosen department, syllabus and
        // year, and the university list shows only the university paper.
        assertEquals("Mathematics internal paper\nProgramming in C internal paper\n", titles(college));
        assertTrue(openRow(college, 1).endsWith("/c_internal_2023.png"));
        UniversityQuestionPaperActivity university = via(choice, R.id.btnUni, UniversityQuestionPaperActivity.class);
        assertEquals("Mathematics university paper\n", titles(university));
        assertTrue(openRow(university, 0).endsWith("/maths_university_2023.pdf"));
    }

    @Test
    public void everyListOffersRetryAndRetryAsksAgain() {
        logIn("ravi@example.com", "student123");
        // One intent carrying department, syllabus and year extras is given to every screen in the
        // loop.
        Intent papers = new Intent().putExtra("department_id", "21").putExtra("syllabus_id", "71").putExtra("year_id", "2023");
        Class<?>[] screens = {MockExamSchedulesActivity.class, VivaExamSchedulesActivity.class, UniMockExamSchedulesActivity.class,
                UniVivaExamSchedulesActivity.class, CollegeResultActivity.class, UniversityResultActivity.class,
                CollegeQuestionPaperActivity.class, UniversityQuestionPaperActivity.class};
        backend.setAnswering(false);
        click(open(QuestionPaperActivity.class), R.id.btnColg);
        assertEquals(string(R.string.please_select_department), popup());
        Screens.searchBeforeTheListComes(CollegeQuestionPaperActivity.class, UniversityQuestionPaperActivity.class);
        for (Class<?> screen : screens) {
            // Answering is turned off before each open, so every screen meets a failed first
            // request.
            backend.setAnswering(false);
            @SuppressWarnings("unchecked")
            Activity activity = open((Class<Activity>) screen, papers);
            // The screen's simple name is the message of each assert, so a failure names the
            // screen that failed.
            assertEquals(screen.getSimpleName(), string(R.string.server_not_reachable), popup());
            backend.setAnswering(true);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.waitForAnswer();
            assertTrue(screen.getSimpleName(), list(activity).getAdapter().getItemCount() > 0);
        }
    }
}
