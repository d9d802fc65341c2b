/*
 * Robolectric tests drive the app's exam and feedback features from a fresh login, against a
 * TestServer rule that serves data and records what the app sends. Each test logs in through
 * AppDriver, moves through the drawer, list taps and dialog buttons, and idles the main looper
 * until background work ends. It then checks views, dialogs and toasts, or reads what the server
 * recorded under examAttempts and feedbackAnswers. The helpers at the bottom chain into one path:
 * examList opens the list, tab picks a date tab, openExam starts the exam screen, then answer or
 * result carries on from there. Some tests first rewrite server data with TestServer.get and set,
 * or call reset, to steer the app into a rule or an error path.
 */
package com.BelreTix.AllAboutMe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.BelreTix.AllAboutMe.Exam.DBHelperExamDetails;
import com.BelreTix.AllAboutMe.Exam.OnlineExamListActivity;
import com.BelreTix.AllAboutMe.Exam.OnlineExamMainFragment;
import com.BelreTix.AllAboutMe.Exam.OnlineExamResultFragment;
import com.BelreTix.AllAboutMe.testing.AppDriver;
import com.BelreTix.AllAboutMe.testing.TestServer;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Exam jobs from the start of the app, logged in through the login screen, against the
 * replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamJobsTest {
    /**
     * JUnit applies this rule around each test; tests read and change its data through
     * TestServer's static get, set, markPaid and reset calls.
     */
    @Rule public TestRule server = TestServer.rule();

    /**
     * A paid student's list opens on the Today tab, and each of the three date tabs holds its own
     * rows. Tapping a future exam only warns, and a refresh keeps the stored rows on screen while
     * the new download runs.
     */
    @Test
    public void seeMyOnlineExams() {
        // Marking the student paid for this institute is what hides the subscription notice
        // checked next; the unpaid test relies on the default, where this call is absent.
        TestServer.markPaid("student1", "11-MH-001-1");
        MainActivity main = AppDriver.logIn("student1", "student@123");
        OnlineExamListActivity list = examList(main);
        assertEquals(View.GONE, list.findViewById(R.id.Exam_Subscribeermesssage).getVisibility());
        // Per the tab helper, the digit in the tag is the tab's position, so tab2 is the middle
        // tab.
        assertEquals("tab2", list.getTabHost().getCurrentTabTag()); // Today
        // day(-6) formats the date six days back the way the list shows it; each row string is
        // name, date, max marks and status joined by " | ".
        assertEquals(Arrays.asList("Science test: Plants and water | " + day(-6) + " | 4 | Evaluated"), rows(tab(list, "tab1")));
        assertEquals(Arrays.asList("Online test: Mathematics | " + day(0) + " | 6 | Allocated", "Aptitude profile | " + day(0) + " | 6 | Allocated"),
                rows(tab(list, "tab2")));
        Activity future = tab(list, "tab3");
        assertEquals(Arrays.asList("English: Grammar quiz | " + day(3) + " | 3 | Allocated"), rows(future));
        ((ListView) future.findViewById(R.id.Examlist_lv)).performItemClick(null, 0, 0);
        // A future row raises an information dialog instead of starting the exam screen, so no
        // awaitStarted follows.
        assertTrue(SendingJobsTest.dialogMessage().startsWith("Future exams are only for your information and can't be attempted right now"));
        list.findViewById(R.id.onlineExamRefreshOnlineExamListImageView).performClick(); // the stored list stays until the new one is in
        // This is read straight after the click, before any idling, so it sees what the tab held
        // before the new download arrived.
        assertEquals(Arrays.asList("English: Grammar quiz | " + day(3) + " | 3 | Allocated"), rows(future));
        // The progress bar going back to GONE marks the end of the refresh; tab3 is then fetched
        // again through tab so the check reads the activity the TabHost holds now.
        AppDriver.idleUntil(() -> list.findViewById(R.id.OnlineExamRefreshProgressBar).getVisibility() == View.GONE);
        assertEquals(Arrays.asList("English: Grammar quiz | " + day(3) + " | 3 | Allocated"), rows(tab(list, "tab3")));

        list.findViewById(R.id.onlineExamLogout).performClick(); // "Home"
        // The Home button both starts MainActivity and finishes the list.
        assertEquals(MainActivity.class.getName(), shadowOf((Activity) list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    /**
     * This test takes exam 3 end to end: the details page, answers from MATHS_ONE_WRONG, then the
     * attempt the server recorded, the list's new status and the result screen's score.
     */
    @Test
    public void takeAnOnlineExam() throws Exception {
        OnlineExamListActivity list = examList(AppDriver.logIn("student1", "student@123"));
        OnlineExamMainFragment exam = openExam(tab(list, "tab2"), "Online test: Mathematics");
        // The details page is looked up by its fragment tag, not by container id.
        View details = exam.getFragmentManager().findFragmentByTag("ExamDetails").getView();
        // subList(0, 7) compares only the first seven texts of the details view, in screen order.
        assertEquals(Arrays.asList("Online test: Mathematics", "Time allotted", "0:20 MINUTE(S)", "Total marks", "6", "Passing marks", "3"),
                SendingJobsTest.texts(details).subList(0, 7));
        details.findViewById(R.id.onlineExamDetailsStartButton).performClick();
        // answer returns the time notice's message; the exam's allotted time appears in both the
        // details page and this notice.
        assertEquals("Time to complete this exam is 0:20 MINUTE(S)", answer(exam, MATHS_ONE_WRONG));

        // attempt("3") finds the server's record whose OnlineExamId is "3", the mathematics test.
        JSONObject attempt = attempt("3");
        // Both sides go through sorted, so the order of JSON keys doesn't matter.
        assertEquals(sorted(MATHS_ONE_WRONG), sorted(attempt.getJSONObject("answers")));
        assertTrue(attempt.has("finished"));
        // Finishing the exam starts the list again; it is opened and settled so that its rows come
        // from a fresh download.
        OnlineExamListActivity after = AppDriver.open(OnlineExamListActivity.class, AppDriver.awaitStarted(exam, OnlineExamListActivity.class));
        AppDriver.settle();
        assertEquals("Online test: Mathematics | " + day(0) + " | 6 | Evaluated", rows(tab(after, "tab2")).get(0));
        // An evaluated exam opens the result screen instead of the details page; its shown
        // fragment sits in frame_container.
        View result = result(openExam(tab(after, "tab2"), "Online test: Mathematics")).getFragmentManager().findFragmentById(R.id.frame_container).getView();
        assertEquals("Pass", FeedJobsTest.text(result, R.id.onlineExamAnalysisPassTextView));
        assertEquals("5", FeedJobsTest.text(result, R.id.onlineExamAnalysisMarksScoredTextView)); // the server's score: 5 of 6
        // 5 of 6 marks is 5 / 6 = 0.8333, shown with two decimals as "83.33 %".
        assertEquals("83.33 %", FeedJobsTest.text(result, R.id.onlineExamAnalysisProgressHorizontalTextView));
    }

    /**
     * A past, evaluated exam opens its result, and Review shows the stored answers checked but
     * locked.
     */
    @Test
    public void seeTheResultAndReviewTheAnswers() throws Exception {
        OnlineExamListActivity list = examList(AppDriver.logIn("student1", "student@123"));
        OnlineExamResultFragment result = result(openExam(tab(list, "tab1"), "Science test: Plants and water"));
        View shown = result.getFragmentManager().findFragmentById(R.id.frame_container).getView();
        assertEquals("Science test: Plants and water", FeedJobsTest.text(shown, R.id.onlineExamAnalysisExamNameTextView));
        assertEquals("Pass", FeedJobsTest.text(shown, R.id.onlineExamAnalysisPassTextView));
        // Here the server's result for exam 1 works out to 75.00 with two decimals.
        assertEquals("75.00 %", FeedJobsTest.text(shown, R.id.onlineExamAnalysisProgressHorizontalTextView));
        assertEquals("Exit", FeedJobsTest.text(shown, R.id.onlineExamAnalysisSubmitFeedbackButton));

        shown.findViewById(R.id.onlineExamAnalysisReviewExamButton).performClick(); // "Review": the answers, read-only
        // Review starts a second exam screen, which shows the paper in review mode rather than as
        // a new attempt.
        OnlineExamMainFragment review = AppDriver.open(OnlineExamMainFragment.class, AppDriver.awaitStarted(result, OnlineExamMainFragment.class));
        View q = review.getFragmentManager().findFragmentByTag("OnlineExamStart").getView();
        assertEquals("Exam Review", FeedJobsTest.text(q, R.id.BtnOnlineExamTitle));
        JSONObject given = attempt("1").getJSONObject("answers");
        // The hidden question id keys into the server's stored answers, and answer n maps to
        // OPTIONS[n - 1]; for example a stored "2" picks radio1.
        CompoundButton mine = q.findViewById(OPTIONS[given.getInt(FeedJobsTest.text(q, R.id.tvHiddenQuestionId)) - 1]);
        assertTrue(mine.isChecked());
        // Checked but disabled means the review shows the answer without letting it change.
        assertFalse(mine.isEnabled());
    }

    /**
     * An OLExam notification whose link parameters name ExamId=3 makes the app download that
     * exam's paper in the background. Then, with the network off, the list row and the first
     * question can only come from that stored copy.
     */
    @Test
    public void examsPreDownloadedFromAPush() throws Exception {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        AppDriver.settle();
        DBHelperExamDetails exams = new DBHelperExamDetails(main);
        // Before the push, nothing is stored for exam 3, so the later true result comes from the
        // push alone.
        assertFalse(exams.checkquetionsForExamIsdownloaded("3"));
        FeedJobsTest.addNotification(FeedJobsTest.json("{'to': ['student1'], 'InstituteId': '11-MH-001-1', 'AlertModule_Type': 'OLExam',"
                + " 'DatePosted': '2099-01-01 08:00:00', 'PublisherNameNew': 'Meena Joshi', 'LinkUrlPostParameters': 'ExamId=3,InstituteId=11-MH-001-1',"
                + " 'NotificationTextShortDesc': 'Online test reminder', 'NotificationTextLongDesc': 'The test closes tonight.'}"));
        MessageJobsTest.push("notification");
        // Both the downloaded flag and the details must be stored before the network is cut.
        AppDriver.idleUntil(() -> exams.checkquetionsForExamIsdownloaded("3") && !exams.getExamDetails("3").isEmpty());

        SendingJobsTest.network(false); // what follows comes from what the push stored
        OnlineExamListActivity list = examList(main);
        assertEquals("Online test: Mathematics | " + day(0) + " | 6 | Allocated", rows(tab(list, "tab2")).get(0));
        OnlineExamMainFragment exam = openExam(tab(list, "tab2"), "Online test: Mathematics");
        exam.getFragmentManager().findFragmentByTag("ExamDetails").getView().findViewById(R.id.onlineExamDetailsStartButton).performClick();
        AppDriver.idleUntil(() -> exam.getFragmentManager().findFragmentByTag("OnlineExamStart") != null);
        // The stored paper holds five questions, the same count as the five question ids in
        // MATHS_ONE_WRONG.
        assertEquals("Question 1 of 5. ", FeedJobsTest.text(exam.getFragmentManager().findFragmentByTag("OnlineExamStart").getView(),
                R.id.onlineExamuetionNumber_Textview));
    }

    /**
     * The Result drawer item opens a web page built from the institute and user ids. An unpaid
     * student also sees the lock notice over it, and back returns to MainActivity.
     */
    @Test
    public void seeMyResultPage() {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        SessionJobsTest.drawerItem(main, MainActivity.RESULT);
        ResultActivity page = AppDriver.open(ResultActivity.class, AppDriver.awaitStarted(main, ResultActivity.class));
        // The address carries the institute id and the logged-in user's id as query parameters.
        assertEquals("https://www.schoolhub.example/AssesmentAnalysisStudent.aspx?InstituteId=11-MH-001-1&SelectedUserId=student1&FromPage=AllAboutMe",
                shadowOf((WebView) page.findViewById(R.id.Resultlayout)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.Result_Subscribeermesssage).getVisibility()); // unpaid
        assertEquals("Result is locked", LoginJobsTest.text(page, R.id.Result_subcriTest));
        page.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * My Requests shows the exam form and recounting buttons once its flag fetch ends; each button
     * opens the page screen on its own address.
     */
    @Test
    public void fillTheExamFormOrAskForRecounting() {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        View requests = myRequests(main);
        // The loading dialog closing is the sign that the visibility flags have arrived.
        AppDriver.idleUntil(() -> !ShadowAlertDialog.getLatestDialog().isShowing()); // the flags are in
        assertEquals(View.VISIBLE, requests.findViewById(R.id.examfrom).getVisibility());
        assertEquals(View.VISIBLE, requests.findViewById(R.id.recounting).getVisibility());
        requests.findViewById(R.id.examfrom).performClick();
        // Only the institute and student ids are filled in; the remaining query parameters are
        // sent empty.
        assertEquals("https://www.edu-portal.example/portal/customisations/341-MH-022-1/Admi_StudentExamination.aspx?InstituteId=11-MH-001-1"
                + "&StudentId=student1&Operation=&SuccessStatus=&ExamId=&PaymentId=", page(main));
        // Back leaves the page screen, so the requests view fetched earlier can be clicked again.
        main.onBackPressed();
        AppDriver.idleUntil(() -> true);
        requests.findViewById(R.id.recounting).performClick();
        assertEquals("https://www.edu-portal.example/portal/customisations/341-MH-022-1/Exam_Recounting.aspx?InstituteId=11-MH-001-1&UserId=student1", page(main));
    }

    /**
     * The feedback form from FEEDBACK has a scale question and a yes/no question. Submitting sends
     * one answer per question, in question order, to the server's feedbackAnswers.
     */
    @Test
    public void answerAFeedbackForm() throws Exception {
        FeedJobsTest.addNotification(FEEDBACK);
        MainActivity main = AppDriver.logIn("student1", "student@123");
        ListView questions = feedbackQuestions(main);
        assertEquals(2, questions.getAdapter().getCount());
        View scale = questions.getAdapter().getView(0, null, questions);
        assertEquals("How clearly are the lessons explained?", FeedJobsTest.text(scale, R.id.feedback_student_rawLayout_Quetion_TextView));
        ((SeekBar) scale.findViewById(R.id.feedback_student_rawLayout_score_SeekBar)).setProgress(4);
        // Tapping the answer text flips the yes/no question, which the server then receives as
        // "1".
        questions.getAdapter().getView(1, null, questions).findViewById(R.id.feedback_student_rawLayout_Answer_TextView).performClick(); // No -> Yes
        FeedJobsTest.shown(main).getView().findViewById(R.id.feedbackStudentSubmitButton).performClick();
        android.support.v7.app.AlertDialog thanks = compatDialog("Thank you, your feedback has been submitted.");
        // Index 0 is the first submission the server recorded; its answers array follows the order
        // of the questions.
        JSONArray answers = new JSONArray(TestServer.get("feedbackAnswers")).getJSONObject(0).getJSONArray("answers");
        assertEquals("4", answers.getJSONObject(0).getString("answer"));
        assertEquals("1", answers.getJSONObject(1).getString("answer"));
        // OK on the thank-you alert finishes MainActivity and starts a new one, which the next two
        // lines wait for and check.
        thanks.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idleUntil(main::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- rules and error paths ----

    @Test
    public void unpaidStudentSeesMyExamLockedButTheListLoads() {
        // Without markPaid, the lock notice shows, yet the list still downloads and tab2 still has
        // both of today's exams.
        OnlineExamListActivity list = examList(AppDriver.logIn("student1", "student@123"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.Exam_Subscribeermesssage).getVisibility());
        assertEquals("My Exam is locked", LoginJobsTest.text(list, R.id.Exam_subcriTest));
        assertEquals(2, rows(tab(list, "tab2")).size());
    }

    /**
     * Exam 3's window is moved to yesterday, so it moves to the Past tab, and Start gives the
     * "exam is over" dialog without starting the questions.
     */
    @Test
    public void anExamIsClosedOutsideItsWindow() throws Exception {
        JSONArray all = new JSONArray(TestServer.get("onlineExams"));
        // Entry 1 of onlineExams is exam 3; its start and end are written in the server's
        // relative-day form, which is why the exam is looked up in tab1 below.
        all.getJSONObject(1).put("start", "-1 09:00").put("end", "-1 10:00"); // exam 3 was open yesterday only
        TestServer.set("onlineExams", all.toString());
        OnlineExamListActivity list = examList(AppDriver.logIn("student1", "student@123"));
        OnlineExamMainFragment exam = openExam(tab(list, "tab1"), "Online test: Mathematics");
        exam.getFragmentManager().findFragmentByTag("ExamDetails").getView().findViewById(R.id.onlineExamDetailsStartButton).performClick();
        assertEquals("Regret to inform you that your scheduled exam is over.", SendingJobsTest.dialogMessage());
        // No OnlineExamStart fragment means the question screen never opened.
        assertNull(exam.getFragmentManager().findFragmentByTag("OnlineExamStart"));
    }

    @Test
    public void parentsCannotAnswerAFeedbackForm() throws Exception {
        // FEEDBACK is copied through toString before its recipients change, so the shared constant
        // stays as the other tests expect it.
        FeedJobsTest.addNotification(new JSONObject(FEEDBACK.toString()).put("to", new JSONArray().put("parent1")));
        MainActivity main = AppDriver.logIn("parent1", "parent@123");
        FeedJobsTest.row(FeedJobsTest.feed(main, "parent1"), "Term feedback").findViewById(R.id.notificationTitleLinearLayout).performClick();
        assertEquals("You can not give feedback of your child", ShadowToast.getTextOfLatestToast());
        // The shown fragment stays HomeFragment, so no form opened.
        assertTrue(FeedJobsTest.shown(main) instanceof HomeFragment);
    }

    /**
     * A third scale question is added, the first is answered, and then the adapter reuses that row
     * view for the third question. The submitted first answer must still be 4.
     */
    @Test
    public void aScaleRowShownAgainForAnotherQuestionKeepsTheFirstAnswer() throws Exception {
        JSONObject forms = new JSONObject(TestServer.get("feedbackForms"));
        forms.getJSONObject("1").getJSONArray("questions").put(FeedJobsTest.json("{'KPI_Name': 'Are the tests fair?', 'Type': 'Scale', 'Min': '1', 'Max': '5'}"));
        TestServer.set("feedbackForms", forms.toString());
        FeedJobsTest.addNotification(FEEDBACK);
        MainActivity main = AppDriver.logIn("student1", "student@123");
        ListView questions = feedbackQuestions(main);
        View scale = questions.getAdapter().getView(0, null, questions);
        ((SeekBar) scale.findViewById(R.id.feedback_student_rawLayout_score_SeekBar)).setProgress(4);
        // Passing the scale row as the convert view rebinds it to question 2; the check below
        // shows this rebinding must not change question 0's recorded answer.
        questions.getAdapter().getView(2, scale, questions); // the list reuses the row for the third question
        FeedJobsTest.shown(main).getView().findViewById(R.id.feedbackStudentSubmitButton).performClick();
        compatDialog("Thank you, your feedback has been submitted.");
        assertEquals("4", new JSONArray(TestServer.get("feedbackAnswers")).getJSONObject(0).getJSONArray("answers").getJSONObject(0).getString("answer"));
    }

    /**
     * The row is looked up before the reset, so the feed itself loads; only the form's own fetch
     * then fails and raises the alert.
     */
    @Test
    public void aFeedbackFormWithAnExpiredSessionIsNotShown() throws Exception {
        FeedJobsTest.addNotification(FEEDBACK);
        MainActivity main = AppDriver.logIn("student1", "student@123");
        View row = FeedJobsTest.row(FeedJobsTest.feed(main, "student1"), "Term feedback");
        TestServer.reset(); // the server forgets every session
        row.findViewById(R.id.notificationTitleLinearLayout).performClick();
        compatDialog("The feedback form could not be loaded. Please try again later.");
    }

    // ---- helpers ----

    static final int[] OPTIONS = {R.id.radio0, R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4};
    /** Answers to exam 3 (options by question id): the last is wrong, 5 of 6 marks. */
    static final JSONObject MATHS_ONE_WRONG = FeedJobsTest.json("{'301': '1', '302': '1', '303': '2', '304': '3', '305': '1'}");
    /**
     * The link parameters name FeedbackId=1, the same key "1" of feedbackForms that the scale test
     * extends.
     */
    static final JSONObject FEEDBACK = FeedJobsTest.json("{'to': ['student1'], 'InstituteId': '11-MH-001-1', 'AlertModule_Type': 'FeedBack',"
            + " 'DatePosted': '2024-06-20 09:00:00', 'PublisherNameNew': 'Suresh Kulkarni', 'LinkUrlPostParameters': 'FeedbackId=1,InstituteId=11-MH-001-1',"
            + " 'NotificationTextShortDesc': 'Term feedback', 'NotificationTextLongDesc': 'Tell us about this term.'}");

    /** Opens the "Term feedback" form from student1's feed; returns its question list once the questions are in. */
    static ListView feedbackQuestions(MainActivity main) {
        // The tap goes to the row's title area, which opens the form fragment.
        FeedJobsTest.row(FeedJobsTest.feed(main, "student1"), "Term feedback").findViewById(R.id.notificationTitleLinearLayout).performClick();
        Fragment form = FeedJobsTest.shown(main);
        assertTrue(form instanceof FeedbackStudentFragment);
        ListView questions = form.getView().findViewById(R.id.feedbackStudentListView);
        // The adapter is set only once the questions have downloaded, so a non-null adapter is the
        // readiness signal.
        AppDriver.idleUntil(() -> questions.getAdapter() != null);
        return questions;
    }

    /** Opens "My Exam" from the Student drawer and returns the exam list once its download (and the question downloads) ended. */
    static OnlineExamListActivity examList(MainActivity main) {
        SessionJobsTest.drawerItem(main, 4);
        OnlineExamListActivity list = AppDriver.open(OnlineExamListActivity.class, AppDriver.awaitStarted(main, OnlineExamListActivity.class));
        // The hidden progress bar ends the list download, and settle then lets the question
        // downloads finish.
        AppDriver.idleUntil(() -> list.findViewById(R.id.OnlineExamRefreshProgressBar).getVisibility() == View.GONE);
        AppDriver.settle();
        return list;
    }

    /** Taps the list's tab (tab1 Past, tab2 Today, tab3 Future, in that order) and returns the activity its TabHost started. */
    static Activity tab(OnlineExamListActivity list, String tag) {
        // The digit after "tab" gives the position; for example "tab3".substring(3) is "3", which
        // is child 2.
        list.getTabWidget().getChildTabViewAt(Integer.parseInt(tag.substring(3)) - 1).performClick();
        // Idling the main looper lets the TabHost start the tab's activity before it is looked up
        // by tag.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLocalActivityManager().getActivity(tag);
    }

    /** The rows of an exam list tab: "name | date | max marks | status". */
    static List<String> rows(Activity tab) {
        ListView list = tab.findViewById(R.id.Examlist_lv);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing null as the convert view builds a fresh row for each index, so rows read
            // earlier are not rebound.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(FeedJobsTest.text(row, R.id.Exam_name) + " | " + FeedJobsTest.text(row, R.id.Exam_Scheduled) + " | "
                    + FeedJobsTest.text(row, R.id.Exam_MaxMarks) + " | " + FeedJobsTest.text(row, R.id.examStatus));
        }
        return rows;
    }

    /** The date the exam lists show for today plus days. */
    static String day(int days) {
        // The pattern gives a two-digit day, a three-letter month and a four-digit year; the US
        // locale keeps the month name from following the machine's locale.
        return LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.US));
    }

    /** Taps the exam's row in a list tab and returns the exam screen it starts, once the exam's status is fetched again. */
    static OnlineExamMainFragment openExam(Activity tab, String name) {
        ListView list = tab.findViewById(R.id.Examlist_lv);
        int at = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // If two rows share a name, the last match wins.
            if (FeedJobsTest.text(list.getAdapter().getView(i, null, list), R.id.Exam_name).equals(name)) at = i;
        }
        // The message names the missing exam when no row matches.
        assertTrue("no exam " + name, at >= 0);
        list.performItemClick(null, at, at);
        // awaitStarted waits for the row click to start the exam screen, and settle lets the
        // status fetch finish.
        OnlineExamMainFragment exam = AppDriver.open(OnlineExamMainFragment.class, AppDriver.awaitStarted(tab, OnlineExamMainFragment.class));
        AppDriver.settle();
        return exam;
    }

    /**
     * Takes the exam the screen shows: OK on the time notice, the option the answers give each question (by its id),
     * Next; on the last one Finish, Yes and OK on "Please visit Again". Returns the time notice's message.
     */
    static String answer(OnlineExamMainFragment exam, JSONObject answers) throws Exception {
        // The question fragment appears only after the Start click's work runs, so it is waited
        // for, not read at once.
        AppDriver.idleUntil(() -> exam.getFragmentManager().findFragmentByTag("OnlineExamStart") != null);
        View q = exam.getFragmentManager().findFragmentByTag("OnlineExamStart").getView();
        AlertDialog time = ShadowAlertDialog.getLatestAlertDialog();
        // The time notice's message is read before its view is clicked to dismiss it.
        String notice = shadowOf(time).getMessage().toString();
        shadowOf(time).getView().performClick();
        for (int i = 0; i < answers.length(); i++) {
            // Each question's hidden id picks its option; for example question 303 maps to "2",
            // which is radio1.
            q.findViewById(OPTIONS[answers.getInt(FeedJobsTest.text(q, R.id.tvHiddenQuestionId)) - 1]).performClick();
            // The button reads FINISH only on the last question, so answers must hold exactly one
            // entry per question on the paper.
            assertEquals(i == answers.length() - 1 ? "FINISH" : "NEXT", FeedJobsTest.text(q, R.id.onlineExamNextQuestionButton));
            q.findViewById(R.id.onlineExamNextQuestionButton).performClick();
        }
        // FINISH raises the "End Exam" confirmation; Yes starts the evaluation that leads to the
        // "Please visit Again" alert.
        LoginJobsTest.assertDialog("End Exam", "Do you want to evaluate Exam ?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idleUntil(() -> true);
        LoginJobsTest.assertDialog("Please visit Again", "Your Exam is beaing evaluated, Please visit Again for Result.")
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle(); // FinishExam's upload
        return notice;
    }

    /** The student's attempt at the online exam on the server. */
    static JSONObject attempt(String exam) throws Exception {
        JSONArray all = new JSONArray(TestServer.get("examAttempts"));
        // The first record whose OnlineExamId matches is returned; if none matches, the test fails
        // with an AssertionError.
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getString("OnlineExamId").equals(exam)) return all.getJSONObject(i);
        throw new AssertionError("no attempt at exam " + exam);
    }

    /** The answers as a map sorted by question id. */
    static String sorted(JSONObject o) {
        // TreeMap orders the keys, so the same answers give the same string whatever their JSON
        // order; opt keeps each value's type, so "1" and 1 still differ.
        TreeMap<String, Object> m = new TreeMap<>();
        for (Iterator<String> k = o.keys(); k.hasNext(); ) {
            String key = k.next();
            m.put(key, o.opt(key));
        }
        return m.toString();
    }

    /** The result screen the exam screen starts, once it shows what it decided to show. */
    static OnlineExamResultFragment result(Activity exam) {
        // The exam screen starts the result screen itself; settle lets its fetch end before checks
        // run.
        OnlineExamResultFragment result = AppDriver.open(OnlineExamResultFragment.class, AppDriver.awaitStarted(exam, OnlineExamResultFragment.class));
        AppDriver.settle();
        return result;
    }

    /** Idles until an AppCompat alert shows, then checks its message. */
    static android.support.v7.app.AlertDialog compatDialog(String message) {
        // Both conditions are needed, since an earlier dialog can still be the latest one, or the
        // latest can be another dialog type.
        AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The message is read from the dialog's android.R.id.message text view.
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    /** Opens My Requests from the Student drawer and returns its view. */
    static View myRequests(MainActivity main) {
        SessionJobsTest.drawerItem(main, MainActivity.MY_REQUESTS);
        // The shown fragment is checked first, so that a wrong screen fails here rather than at a
        // later lookup.
        assertTrue(FeedJobsTest.shown(main) instanceof MyRequestFragement);
        return FeedJobsTest.shown(main).getView();
    }

    /** The address the page screen (HallTicaketDownlaod) now shown loaded. */
    static String page(MainActivity main) {
        Fragment page = FeedJobsTest.shown(main);
        // String.valueOf(page) becomes the failure message, which names whatever fragment is shown
        // instead.
        assertTrue(String.valueOf(page), page instanceof HallTicaketDownlaod);
        // The fragment's root view is the WebView whose last loaded address is returned.
        return shadowOf((WebView) page.getView()).getLastLoadedUrl();
    }

    /**
     * After the reset, Review's paper download returns no questions, so the app shows a toast and
     * must close its loading dialog.
     */
    @Test
    public void aReviewWhoseQuestionsCannotBeLoadedClosesTheLoadingDialogAndSaysSo() throws Exception {
        OnlineExamListActivity list = examList(AppDriver.logIn("student1", "student@123"));
        OnlineExamResultFragment result = result(openExam(tab(list, "tab1"), "Science test: Plants and water"));
        View shown = result.getFragmentManager().findFragmentById(R.id.frame_container).getView();
        TestServer.reset(); // the server forgets every session: the paper's download gets no questions
        shown.findViewById(R.id.onlineExamAnalysisReviewExamButton).performClick();
        AppDriver.settle();
        assertEquals("Unable to load the exam questions.", ShadowToast.getTextOfLatestToast());
        // The latest dialog is the loading dialog, and it must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aResultThatCannotBeFetchedSaysSoAndClosesTheResultScreen() {
        OnlineExamListActivity list = examList(AppDriver.logIn("student1", "student@123"));
        // The reset comes before openExam, so the result's own fetch fails, and the app toasts and
        // finishes the result screen.
        TestServer.reset(); // the server forgets every session: the result's fetch brings no result
        OnlineExamResultFragment result = result(openExam(tab(list, "tab1"), "Science test: Plants and water"));
        assertEquals("Unable to load the exam result.", ShadowToast.getTextOfLatestToast());
        assertTrue(result.isFinishing());
    }

    /**
     * After the list first loads, the exam list's reply is replaced by an error. A refresh must
     * then keep tab3's stored row, show the refresh icon again and hide the progress bar.
     */
    public void aFailedRefreshKeepsTheStoredExams() throws Exception {
        OnlineExamListActivity list = examList(AppDriver.logIn("student1", "student@123"));
        TestServer.set("onlineExams", "'unreadable'"); // the exam list's reply is an error
        list.findViewById(R.id.onlineExamRefreshOnlineExamListImageView).performClick();
        AppDriver.settle();
        assertEquals(Arrays.asList("English: Grammar quiz | " + day(3) + " | 3 | Allocated"), rows(tab(list, "tab3")));
        assertEquals(View.VISIBLE, list.findViewById(R.id.onlineExamRefreshOnlineExamListImageView).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.OnlineExamRefreshProgressBar).getVisibility());
    }

    /**
     * An exam ended by a swipe while offline keeps its answers. The connectivity broadcast then
     * sends them, and the server records the same attempt as a normal finish.
     */
    @Test
    public void anExamEndedBySwipingOfflineIsSentWhenTheNetworkReturns() throws Exception {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        OnlineExamMainFragment exam = openExam(tab(examList(main), "tab2"), "Online test: Mathematics");
        exam.getFragmentManager().findFragmentByTag("ExamDetails").getView().findViewById(R.id.onlineExamDetailsStartButton).performClick();
        AppDriver.idleUntil(() -> exam.getFragmentManager().findFragmentByTag("OnlineExamStart") != null);
        View q = exam.getFragmentManager().findFragmentByTag("OnlineExamStart").getView();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().performClick(); // OK on the time notice
        for (int i = 0; i < MATHS_ONE_WRONG.length(); i++) {
            // Next is pressed between questions but not after the last, so the last question stays
            // on screen for the swipe.
            if (i > 0) q.findViewById(R.id.onlineExamNextQuestionButton).performClick();
            q.findViewById(OPTIONS[MATHS_ONE_WRONG.getInt(FeedJobsTest.text(q, R.id.tvHiddenQuestionId)) - 1]).performClick();
        }
        SendingJobsTest.network(false);
        View area = q.findViewById(R.id.onlineExamQuetionLinearLayout); // swipe left on the last question
        long t = SystemClock.uptimeMillis();
        // Each triple holds a time offset in ms, a MotionEvent action and an x; y stays 300, so x
        // moving from 400 to 100 over 40 ms is a leftward drag.
        for (float[] at : new float[][] {{0, MotionEvent.ACTION_DOWN, 400}, {20, MotionEvent.ACTION_MOVE, 250}, {40, MotionEvent.ACTION_UP, 100}}) {
            // The events go straight to the area's touch listener, bypassing normal touch
            // dispatch.
            shadowOf(area).getOnTouchListener().onTouch(area, MotionEvent.obtain(t, t + (long) at[0], (int) at[1], at[2], 300, 0));
        }
        LoginJobsTest.assertDialog("End Exam", "Do you want to evaluate Exam ?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idleUntil(() -> true);
        // Offline, confirming the end raises a "NO Network" alert instead of uploading; OK on it
        // returns to the exam list.
        assertEquals("NO Network", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.awaitStarted(exam, OnlineExamListActivity.class);

        // The broadcast carries the network info returned by network(true); the exam's receiver
        // responds by sending the kept attempt.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, SendingJobsTest.network(true)));
        AppDriver.settle(); // the network returns: the exam's receiver sends what was kept
        JSONObject attempt = attempt("3");
        assertEquals(sorted(MATHS_ONE_WRONG), sorted(attempt.getJSONObject("answers")));
        assertTrue(attempt.has("finished"));
    }
}
