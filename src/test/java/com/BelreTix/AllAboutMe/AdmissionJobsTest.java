package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.provider.Browser;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.BelreTix.AllAboutMe.testing.AppDriver;
import com.BelreTix.AllAboutMe.testing.TestServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Admission jobs (the landing from a tapped invite link is in LoginJobsTest) from the start of the app, logged in through the login screen, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AdmissionJobsTest {
    @Rule public TestRule server = TestServer.rule();

    @Test
    public void admissionsTileShowsTheInstitutesOpenCourses() {
        MainActivity main = viaTile();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("Admission") instanceof AdmissionViewPager);
        assertEquals("Green Valley High School", ((TextView) main.findViewById(R.id.lounch_admission_title)).getText().toString());
        assertEquals(Arrays.asList("Standard 11 Commerce / Seats :- 40", "Standard 11 Science / Seats :- 60"), courses(main));
    }

    @Test
    public void instituteTilesLeadToTheirCourses() {
        MainActivity main = viaMenu();
        assertEquals(Arrays.asList("Green Valley High School", "Riverside Junior College"), institutes(main.findViewById(R.id.frame_container)));
        ((ListView) main.findViewById(R.id.lounch_admission_grid_view)).performItemClick(null, 1, 1);
        AppDriver.settle();
        assertEquals("Riverside Junior College", ((TextView) main.findViewById(R.id.lounch_admission_title)).getText().toString());
        assertEquals(Arrays.asList("F.Y. B.Com. / Seats :- 80", "F.Y. B.Sc. / Seats :- 60"), courses(main));
    }

    @Test
    public void anInstituteWithoutAShareIdIsListedWithTheOthers() throws Exception {
        JSONObject adm = new JSONObject(TestServer.get("admissions"));
        adm.getJSONObject("processes").getJSONObject("1101").put("NewInstituteDecId", ""); // its row ends in an empty field
        TestServer.set("admissions", adm.toString());
        MainActivity main = viaMenu();
        assertEquals(Arrays.asList("Green Valley High School", "Riverside Junior College"), institutes(main.findViewById(R.id.frame_container)));
    }

    @Test
    public void courseInfoOpensTheInstitutesTopicPage() {
        MainActivity main = viaLink("LaunchedAdmissionProcess", "1101", "11-MH-001-1");
        row(main, 0).findViewById(R.id.admission_caourseRaw_Institute_moreHelp).performClick();
        AppDriver.settle();
        Fragment page = FeedJobsTest.shown(main);
        assertTrue(page instanceof PlayMyTopic);
        assertEquals("https://www.portal.example/m_evidya_PlayTopic.aspx?TopicId=4101&SelectedUserId=parent1&InstituteId=11-MH-001-1&UserId=parent1",
                page.getArguments().getString("StrUrl"));
    }

    /** Green Valley's course from the module grid's tile, Riverside's from the marketplace menu. */
    @Test
    public void shareTheAdmissionWithItsPromoCode() {
        String text = share(viaTile());
        assertTrue(text, text.contains("applied for an admission with Green Valley High School institute"));
        assertTrue(text, text.contains("GVHS11ADM"));
        assertTrue(text, text.contains("https://www.feeportal.example/OnlineAdmission.aspx?EntityType=LaunchedAdmissionProcess&EntityId=1101&Param1=11-MH-001-1&SC=GVHS11ADM"));

        MainActivity main = viaMenu();
        ((ListView) main.findViewById(R.id.lounch_admission_grid_view)).performItemClick(null, 1, 1);
        AppDriver.settle();
        text = share(main);
        assertTrue(text, text.contains("applied for an admission with Riverside Junior College institute"));
        assertTrue(text, text.contains("https://www.feeportal.example/OnlineAdmission.aspx?EntityType=LaunchedAdmissionProcess&EntityId=1201&Param1=11-MH-002-1&SC=RJCFYADM"));
    }

    /** A first-time applicant (no stored qualification) applies from the module grid's tile with two new identities and a new qualification. */
    @Test
    public void firstTimeApplicantSubmitsTheFormWithIdentitiesAndAQualification() throws Exception {
        MainActivity main = viaTile();
        AdmissionForm_fragment form = apply(main, 1); // Standard 11 Science
        fill(form);
        enterIdentity(form, 0, "1234 5678 9012"); // Aadhaar Card
        enterIdentity(form, 1, "P1234567"); // Passport
        enterQualification(form, "SSC");
        submit(form);
        AppDriver.settle();
        JSONObject adm = new JSONObject(TestServer.get("admissions")), application = adm.getJSONArray("applications").getJSONObject(0);
        assertEquals("parent1 11S 1", application.getString("user") + " " + application.getString("CourseId") + " " + application.getInt("step"));
        JSONObject data = application.getJSONObject("data");
        assertEquals("12 Lake Road / 16 /  / ", data.getString("Address") + " / " + data.getString("Nationality") + " / "
                + data.getString("Religion") + " / " + data.getString("MotherTounge")); // untouched drop-downs stay empty
        JSONArray ids = adm.getJSONArray("identities");
        assertEquals("Aadhaar Card 1234 5678 9012, Passport P1234567", ids.getJSONObject(0).getString("IdType") + " " + ids.getJSONObject(0).getString("IdentityNumber")
                + ", " + ids.getJSONObject(1).getString("IdType") + " " + ids.getJSONObject(1).getString("IdentityNumber"));
        JSONObject q = adm.getJSONArray("achievements").getJSONObject(0);
        assertEquals("C-SSC SSC 1 85", q.getString("EquivalencedCourseId") + " " + q.getString("Course") + " " + q.getString("BoardId") + " " + q.getString("Grade"));
        assertTrue(shownTexts(main).contains("Select Payment Mode"));
    }

    @Test
    public void emptyMandatoryFieldIsRefused() throws Exception {
        assertRefused("2-3", "", "Please Enter Required Filed:"); // Address
    }

    /** An invalid mobile number is refused at submit: the form is not sent. */
    @Test
    public void invalidMobileNumberIsRefused() throws Exception {
        assertRefused("2-2", "98765", "Please Correct the Invalid Field"); // Mobile Number
    }

    /** Fills the form, sets one field to the value and submits: the message shows and nothing is sent. */
    private static void assertRefused(String field, String value, String message) throws Exception {
        addQualification();
        AdmissionForm_fragment form = apply(viaLink("LaunchedAdmissionProcess", "1101", "11-MH-001-1"), 0);
        fill(form);
        set(form, field, value, null);
        submit(form);
        AppDriver.settle();
        LoginJobsTest.assertDialog("Filed Validation", message);
        assertEquals(0, new JSONObject(TestServer.get("admissions")).getJSONArray("applications").length());
    }

    /** A landline field: the applicant types the number, then the STD code, and submits at once. */
    @Test
    public void landlineWithItsStdCodeTypedLastIsStoredWhole() throws Exception {
        addField(2, "Contact Details", 6, "Landline", "LN", "LandlineNo", "RW");
        submittedForm(form -> {
            ViewGroup boxes = (ViewGroup) ((ViewGroup) find(form.getView(), "Landline").getParent()).getChildAt(1);
            ((TextView) boxes.getChildAt(1)).setText("24567890");
            ((TextView) boxes.getChildAt(0)).setText("022");
        });
        JSONObject application = new JSONObject(TestServer.get("admissions")).getJSONArray("applications").getJSONObject(0);
        assertEquals("022-24567890", application.getJSONObject("data").getString("LandlineNo"));
    }

    /** An applicant who turned 17 ten days ago passes the form's age check (17 to 25). */
    @Test
    public void applicantWhoTurnedSeventeenThisMonthIsAccepted() throws Exception {
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -17);
        born.add(Calendar.DAY_OF_MONTH, -10);
        submittedForm(form -> set(form, "1-5", new SimpleDateFormat("dd-MMM-yyyy").format(born.getTime()), new SimpleDateFormat("yyyy-MM-dd").format(born.getTime())));
        assertEquals(1, new JSONObject(TestServer.get("admissions")).getJSONArray("applications").length());
    }

    /** A read-only age field shows the stored birth date's age on the limitation date (1 Aug 2016) in years and months. */
    @Test
    public void ageFieldShowsYearsAndMonthsOnTheLimitationDate() throws Exception {
        JSONObject users = new JSONObject(TestServer.get("users"));
        users.getJSONObject("parent1").put("dob", "2008-11-20");
        TestServer.set("users", users.toString());
        addField(1, "Personal Details", 10, "Age", "Str", "StringMetadataField46", "R");
        AdmissionForm_fragment form = apply(viaLink("LaunchedAdmissionProcess", "1101", "11-MH-001-1"), 0);
        assertEquals("Year:7 Months:8", form.fieldsMap.get("1-10").getText().toString());
    }

    /** The applicant taps the State drop-down as soon as the form shows, before its options have come: the pick list opens. */
    @Test
    public void dropDownTappedBeforeItsOptionsArriveOpens() throws Exception {
        MainActivity main = viaLink("LaunchedAdmissionProcess", "1101", "11-MH-001-1");
        row(main, 0).findViewById(R.id.admission_caourseRaw_Enrollbtn).performClick();
        AdmissionForm_fragment form = null;
        for (long end = System.currentTimeMillis() + 15_000; form == null || form.fieldsMap.get("2-4") == null; ) { // one main-thread task at a time
            if (System.currentTimeMillis() > end) throw new AssertionError("the form did not show");
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(20);
            else shadowOf(Looper.getMainLooper()).runOneTask();
            form = (AdmissionForm_fragment) main.getSupportFragmentManager().findFragmentByTag("AdmissionForm");
        }
        form.fieldsMap.get("2-4").performClick();
        assertEquals("Select", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /** A stored qualification whose id is 1 is edited and saved: the record is updated, not stored a second time. */
    @Test
    public void editedQualificationWithIdOneIsUpdated() throws Exception {
        addQualification();
        JSONObject adm = new JSONObject(TestServer.get("admissions"));
        adm.getJSONArray("achievements").getJSONObject(0).put("AchievementId", "1");
        TestServer.set("admissions", adm.toString());
        AdmissionForm_fragment form = apply(viaLink("LaunchedAdmissionProcess", "1101", "11-MH-001-1"), 0);
        find(form.getView(), "Edit").performClick();
        form.allFieldsListForUpdateQualification.get(0).get("Grade").setText("90");
        find(form.getView(), "Save Your Qulification").performClick();
        AppDriver.settle();
        JSONArray saved = new JSONObject(TestServer.get("admissions")).getJSONArray("achievements");
        assertEquals("1 1 90", saved.length() + " " + saved.getJSONObject(0).getString("AchievementId") + " " + saved.getJSONObject(0).getString("Grade"));
    }

    /** Submitting a form with identity and qualification sections fails no background task (on a device that closes the app). */
    @Test
    public void submittingTheIdentityAndQualificationSectionsFailsNoTask() throws Exception {
        List<Throwable> failed = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { if (thread.getName().startsWith("AsyncTask")) failed.add(e); });
        try {
            submittedForm();
            AppDriver.finishBackgroundWork();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(new ArrayList<Throwable>(), failed);
    }

    /** An institute whose form marks no field mandatory: the filled form is submitted and the fee step follows. */
    @Test
    public void formWithNoMandatoryFieldIsSubmitted() throws Exception {
        JSONObject adm = new JSONObject(TestServer.get("admissions"));
        for (int i = 0; i < adm.getJSONArray("form").length(); i++) adm.getJSONArray("form").getJSONArray(i).put(7, "Opt");
        TestServer.set("admissions", adm.toString());
        MainActivity main = submittedForm();
        JSONObject application = new JSONObject(TestServer.get("admissions")).getJSONArray("applications").getJSONObject(0);
        assertEquals("parent1 11C 1", application.getString("user") + " " + application.getString("CourseId") + " " + application.getInt("step"));
        assertTrue(shownTexts(main).contains("Select Payment Mode"));
    }

    /** My Admisions before applying (browsed courses are stored) and after: the institute and the course applied for, one seat less. */
    @Test
    public void myAdmissionsShowsTheCourseAppliedFor() throws Exception {
        MainActivity main = viaMenu();
        assertEquals(new ArrayList<String>(), institutes(tab(main, "My Admisions")));
        ((ListView) tab(main, "Open Admisions").findViewById(R.id.lounch_admission_grid_view)).performItemClick(null, 0, 0);
        AppDriver.settle();
        assertEquals(Arrays.asList("Standard 11 Commerce / Seats :- 40", "Standard 11 Science / Seats :- 60"), courses(main));
        AdmissionForm_fragment form = apply(main, 1);
        fill(form);
        submit(form);
        AppDriver.settle();

        menuTile(main, R.drawable.admissions11);
        View mine = tab(main, "My Admisions");
        assertEquals(Arrays.asList("Green Valley High School"), institutes(mine));
        ((ListView) mine.findViewById(R.id.lounch_admission_grid_view)).performItemClick(null, 0, 0);
        AppDriver.settle();
        assertEquals(Arrays.asList("Standard 11 Science / Seats :- 59"), courses(mine));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.admission_caourseRaw_appliedimg).getVisibility());
    }

    @Test
    public void admissionFeeGoesToPayUAndStaysPending() throws Exception {
        MainActivity main = submittedForm();
        RadioButton online = (RadioButton) find(main.findViewById(R.id.frame_container), "Online");
        online.performClick();
        find(main.findViewById(R.id.frame_container), "Proceed for Online ").performClick();
        AppDriver.settle();
        Fragment page = FeedJobsTest.shown(main);
        assertTrue(page instanceof PayUMoneyGetway);
        assertEquals("500", page.getArguments().getString("Amount"));
        String paymentId = page.getArguments().getString("PaymentId");
        assertEquals("InProcess", payment(paymentId).getString("Status"));

        // the PayU page is an outside service: its report comes back through the bridge and the server cannot confirm it
        WebView web = main.findViewById(R.id.mywebview);
        ((PayUJavaScriptInterface) shadowOf(web).getJavascriptInterface("PayUMoney")).success(0, paymentId);
        AppDriver.settle();
        assertEquals("PAYMENT PENDING", payment(paymentId).getString("Status"));
        assertTrue(shownTexts(main).contains("Select Payment Mode"));
    }

    // ---- rules and error paths ----

    @Test
    public void closedAdmissionProcessShowsNoCourses() throws Exception {
        JSONObject adm = new JSONObject(TestServer.get("admissions"));
        adm.getJSONObject("processes").getJSONObject("1101").put("opens", -40).put("closes", -1);
        TestServer.set("admissions", adm.toString());
        MainActivity main = viaLink("LaunchedAdmissionProcess", "1101", "11-MH-001-1");
        assertEquals(new ArrayList<String>(), courses(main));
        assertEquals("No Admissions open for any courses.", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    static JSONObject payment(String paymentId) throws Exception {
        JSONArray all = new JSONArray(TestServer.get("paymentTransactions"));
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getString("PaymentId").equals(paymentId)) return all.getJSONObject(i);
        throw new AssertionError("no payment " + paymentId);
    }

    /** parent1 (with a qualification) applies to Green Valley's first course through an invite link and submits the filled form. */
    static MainActivity submittedForm() throws Exception {
        return submittedForm(form -> { });
    }

    /** As submittedForm(), with the given entries made after the form is filled. */
    static MainActivity submittedForm(Consumer<AdmissionForm_fragment> entries) throws Exception {
        addQualification();
        MainActivity main = viaLink("LaunchedAdmissionProcess", "1101", "11-MH-001-1");
        AdmissionForm_fragment form = apply(main, 0);
        fill(form);
        entries.accept(form);
        submit(form);
        AppDriver.settle();
        return main;
    }

    /** The first shown view under root whose text is the given one. */
    static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static List<String> shownTexts(MainActivity main) {
        List<String> texts = new ArrayList<>();
        collect(main.findViewById(R.id.frame_container), texts);
        return texts;
    }

    static void collect(View v, List<String> texts) {
        if (!v.isShown()) return;
        if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
    }

    /** Adds an optional field at the end of a section of the admission form: section, field number, label, type, key and display ("R" read-only, "RW"). */
    static void addField(int section, String sectionName, int seq, String label, String type, String key, String display) throws Exception {
        JSONObject adm = new JSONObject(TestServer.get("admissions"));
        JSONArray form = adm.getJSONArray("form"), rows = new JSONArray();
        for (int i = 0; i < form.length(); i++) {
            rows.put(form.get(i));
            if (form.getJSONArray(i).getInt(0) == section && (i + 1 == form.length() || form.getJSONArray(i + 1).getInt(0) != section))
                rows.put(new JSONArray(Arrays.asList(section, sectionName, seq, label, type, "", key, "Opt", display, "", "")));
        }
        TestServer.set("admissions", adm.put("form", rows).toString());
    }

    /** Gives parent1 a Class 10 qualification with subject marks on the server (the form's eligibility check reads them). */
    static void addQualification() throws Exception {
        JSONObject adm = new JSONObject(TestServer.get("admissions"));
        JSONObject q = new JSONObject().put("user", "parent1").put("AchievementId", "101").put("StudentId", "parent1").put("BoardId", "1")
                .put("SeatNo", "M123456").put("AchievementType", "Qualification").put("AchievementName", "SSC").put("Course", "SSC")
                .put("CourseUnit", "Secondary School (Class 10)").put("Status", "Passed").put("AchievementYear", "2024").put("AchievementText", "")
                .put("AttendingInstituteName", "Green Valley High School").put("EquivalencedCourseId", "C-SSC").put("EquivalancedCourseUnitId", "Q-10")
                .put("Position", "").put("LevelofParticipating", "").put("AchievementDate", "15/06/2024 00:00:00").put("Specialization", "")
                .put("GradeType", "Percentage").put("Grade", "85").put("subjects", new JSONArray());
        for (String subject : new String[] {"English", "Mathematics"}) {
            q.getJSONArray("subjects").put(new JSONObject().put("GroupPercentage", "").put("SubjectId", "101-" + subject).put("AchivementId", "101")
                    .put("SubjectName", subject).put("marksObtain", "85").put("maxMarks", "100").put("GradeType", "Marks").put("Grade", "")
                    .put("Citation", "").put("CourseUnitId", "Q-10"));
        }
        adm.put("achievements", (adm.has("achievements") ? adm.getJSONArray("achievements") : new JSONArray()).put(q));
        TestServer.set("admissions", adm.toString());
    }


    /** parent1 opens the module grid's Admissions tile: the courses of the user's institute. */
    static MainActivity viaTile() {
        MainActivity main = AppDriver.logIn("parent1", "parent@123");
        ModuleJobsTest.tap(ModuleJobsTest.modules(main), "Admissions");
        AppDriver.settle();
        return main;
    }

    /** parent1 opens the marketplace menu (the drawer's All@Me row) and its Admission tile: the institutes with open admissions. */
    static MainActivity viaMenu() {
        facebookReady();
        MainActivity main = AppDriver.logIn("parent1", "parent@123");
        menuTile(main, R.drawable.admissions11);
        return main;
    }

    /** Opens the marketplace menu from the drawer's All@Me row and taps its tile with the given icon. */
    static void menuTile(MainActivity main, int icon) {
        SessionJobsTest.listRow(main, "All@Me");
        GridView grid = FeesJobsTest.awaitShown(main, AllAboutDossierUser_Menu.class).gridlayout_menu;
        for (int i = 0; i < grid.getCount(); i++) if (grid.getItemAtPosition(i).equals(icon)) grid.performItemClick(null, i, i);
        AppDriver.settle();
    }

    /** Taps the admissions tab with the given tag and returns its list's view, loaded. */
    static View tab(MainActivity main, String tag) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
        AppDriver.settle();
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The institute tiles shown under root. */
    static List<String> institutes(View root) {
        ListView institutes = root.findViewById(R.id.lounch_admission_grid_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; institutes.getAdapter() != null && i < institutes.getAdapter().getCount(); i++) {
            names.add(((HashMap<?, ?>) institutes.getAdapter().getItem(i)).get("InstituteName").toString());
        }
        return names;
    }

    /** Taps Share on the first course row and returns the text it offers to the chooser. */
    static String share(MainActivity main) {
        row(main, 0).findViewById(R.id.admission_caourseRaw__share).performClick();
        Intent chooser = AppDriver.awaitStarted(main, i -> Intent.ACTION_CHOOSER.equals(i.getAction()));
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** The institute tiles log the app's signing key hash (Facebook); Robolectric's package has no signatures. */
    static void facebookReady() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).signatures = new Signature[] {new Signature("0a0b")};
        // and the Facebook SDK they start waits for the Google advertising-id service, which this device does not have
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    /** Starts the app from the invite link GetUrlForAndroid_V2 hands out for an admission, logs in as parent1 and returns the MainActivity it lands on. */
    static MainActivity viaLink(String type, String id, String institute) {
        return tap("https://www.feeportal.example/OnlineAdmission.aspx?EntityType=" + type + "&EntityId=" + id + "&Param1=" + institute + "&SC=GVHS11ADM");
    }

    /** Taps a link in a browser (the package manager resolves the VIEW/BROWSABLE intent), logs in as parent1 and returns the MainActivity it lands on. */
    static MainActivity tap(String link) {
        Intent tap = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
                .putExtra(Browser.EXTRA_APPLICATION_ID, "com.android.chrome");
        ActivityInfo app = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(tap, 0).activityInfo;
        tap.setClassName(app.packageName, app.name);
        facebookReady();
        MainActivity main = AppDriver.open(MainActivity.class, AppDriver.typeAndLogIn(AppDriver.start(tap), "parent1", "parent@123"));
        AppDriver.settle();
        return main;
    }

    /** The course rows shown on the open tab: name and seats. */
    static List<String> courses(MainActivity main) {
        return courses(main.findViewById(R.id.frame_container));
    }

    /** The course rows shown under root: name and seats. */
    static List<String> courses(View root) {
        List<String> rows = new ArrayList<>();
        ListView list = root.findViewById(R.id.lounch_admission_Course_List_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.admission_caourseRaw_CourseName)).getText() + " / "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.admission_caourseRaw_Vaccancies)).getText());
        }
        return rows;
    }

    static View row(MainActivity main, int row) {
        return ((ListView) main.findViewById(R.id.lounch_admission_Course_List_view)).getChildAt(row);
    }

    /** Taps Proceed on a course row and returns the admission form it opens, loaded. */
    static AdmissionForm_fragment apply(MainActivity main, int row) {
        ListView list = main.findViewById(R.id.lounch_admission_Course_List_view);
        list.getChildAt(row).findViewById(R.id.admission_caourseRaw_Enrollbtn).performClick();
        AppDriver.settle();
        return (AdmissionForm_fragment) main.getSupportFragmentManager().findFragmentByTag("AdmissionForm");
    }

    /** Fills the mandatory fields the profile left empty (drop-downs and dates keep their value in the tag). */
    static void fill(AdmissionForm_fragment form) {
        set(form, "1-4", "Male", null);
        set(form, "1-5", "17-May-2008", "2008-05-17");
        set(form, "2-3", "12 Lake Road", null);
        set(form, "2-4", "Maharashtra", "27");
        set(form, "3-1", "Suresh Patil", null);
    }

    static void set(AdmissionForm_fragment form, String field, String text, String tag) {
        TextView view = form.fieldsMap.get(field);
        view.setText(text);
        if (tag != null) view.setTag(tag);
    }

    /** Adds an identity with "Add New+": the type picked from the list, its number and place, issued a year ago, expiring in ten years. */
    static void enterIdentity(AdmissionForm_fragment form, int type, String number) {
        find(form.getView(), "Add New+").performClick();
        HashMap<String, View> id = form.newIdentity.get(form.newIdentity.size() - 1);
        id.get("IdType").performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(type);
        ((TextView) id.get("IdNo")).setText(number);
        ((TextView) id.get("PlaceOfIssue")).setText("Pune");
        AppDriver.pickDay(id.get("IdDateOFIssue"), -365);
        AppDriver.pickDay(id.get("IdDateOFExpiry"), 3650);
    }

    /** Adds a qualification with "Add New Qualification": the course picked from the Course Name list, board, type, status and a percentage. */
    static void enterQualification(AdmissionForm_fragment form, String course) {
        find(form.getView(), "Add New Qualification").performClick();
        int qc = form.newqualification.size() - 1;
        HashMap<String, View> q = form.newqualification.get(qc);
        AutoCompleteTextView name = form.getView().findViewById(qc + 1311);
        List<String> courses = new ArrayList<>();
        for (int i = 0; i < name.getAdapter().getCount(); i++) courses.add(name.getAdapter().getItem(i).toString());
        assertTrue(courses.toString(), courses.contains(course));
        name.setText(course);
        name.getOnItemClickListener().onItemClick(null, null, courses.indexOf(course), 0);
        ((TextView) q.get("AttendingInstituteName")).setText("Green Valley High School");
        ((TextView) q.get("Board_University")).setText("Maharashtra State Board");
        for (String[] pick : new String[][] {{"AchievementType", "0"}, {"Status", "0"}, {"GradeType", "1"}}) {
            q.get(pick[0]).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Integer.parseInt(pick[1]));
        }
        ((TextView) q.get("Grade")).setText("85");
    }

    /** Taps the form's Submit Form button and confirms. */
    static void submit(AdmissionForm_fragment form) {
        find(form.getView(), "Submit Form").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    // ---- stored identities and qualifications, keys ----

    /** A stored Aadhaar Card is edited to a Passport and updated: the server keeps the new type. */
    @Test
    public void editedIdentityIsUpdatedWithTheChosenType() throws Exception {
        JSONObject adm = new JSONObject(TestServer.get("admissions"));
        adm.put("identities", new JSONArray().put(new JSONObject().put("user", "parent1").put("UserIdentityId", "201").put("IdentityId", "1")
                .put("IdType", "Aadhaar Card").put("IssuingAuthority", "UIDAI").put("DateOfIssue", "01/06/2020").put("DossiereUserId", "parent1")
                .put("ExpiryDate", "01/06/2040").put("PlaceOfIssue", "Pune").put("IdentityNumber", "P1234567").put("AdditionalInfo", "")));
        TestServer.set("admissions", adm.toString());
        AdmissionForm_fragment form = apply(viaLink("LaunchedAdmissionProcess", "1101", "11-MH-001-1"), 0);
        find(form.getView(), "Edit").performClick();
        form.allFieldsListForUpdateIdentities.get(0).get("IdType").performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // Passport
        find(form.getView(), "Update").performClick();
        AppDriver.settle();
        JSONObject id = new JSONObject(TestServer.get("admissions")).getJSONArray("identities").getJSONObject(0);
        assertEquals("2 Passport P1234567", id.getString("IdentityId") + " " + id.getString("IdType") + " " + id.getString("IdentityNumber"));
    }

    /** The server lists the boards by name, not by id, and a second qualification has no board: each row shows its own board. */
    @Test
    public void storedQualificationsShowTheirBoards() throws Exception {
        addQualification();
        JSONObject adm = new JSONObject(TestServer.get("admissions"));
        adm.put("boards", new JSONArray("[['2', 'CBSE', 'Board'], ['3', 'CISCE', 'Board'], ['1', 'Maharashtra State Board', 'Board'],"
                + " ['5', 'Savitribai Phule Pune University', 'University'], ['4', 'University of Mumbai', 'University']]"));
        adm.getJSONArray("achievements").put(new JSONObject(adm.getJSONArray("achievements").getJSONObject(0).toString())
                .put("AchievementId", "102").put("BoardId", JSONObject.NULL));
        TestServer.set("admissions", adm.toString());
        AdmissionForm_fragment form = apply(viaLink("LaunchedAdmissionProcess", "1101", "11-MH-001-1"), 0);
        List<String> boards = new ArrayList<>();
        for (HashMap<String, EditText> q : form.allFieldsListForUpdateQualification) {
            EditText board = q.get("Board_Univiersity");
            boards.add(board != null && board.isShown() ? board.getText().toString() : "(row not shown)");
        }
        assertEquals(Arrays.asList("Maharashtra State Board", ""), boards);
    }

    /** A volume key pressed on the form leaves it open. */
    @Test
    public void volumeKeyLeavesTheFormOpen() throws Exception {
        MainActivity main = viaLink("LaunchedAdmissionProcess", "1101", "11-MH-001-1");
        AdmissionForm_fragment form = apply(main, 0);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        AppDriver.settle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("AdmissionForm") == form && form.isAdded());
    }
}
