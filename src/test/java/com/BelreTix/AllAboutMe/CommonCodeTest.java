package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules of the main-package CommonCode that screens, sync jobs and the server rely on. */
@RunWith(RobolectricTestRunner.class)
public class CommonCodeTest {
    final CommonCode c = new CommonCode();

    static Date d(String s) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(s);
    }

    /** compareTwoDate(a, b) tells where b's calendar day lies from a's: callers ask for "Next", "Before", "Today". */
    @Test
    public void compareTwoDateComparesCalendarDaysOfSecondAgainstFirst() throws Exception {
        assertEquals("Today", c.compareTwoDate(d("2024-03-15 00:00"), d("2024-03-15 23:59")));
        assertEquals("Next", c.compareTwoDate(d("2024-03-15 23:00"), d("2024-03-16 01:00")));
        assertEquals("Before", c.compareTwoDate(d("2024-03-15 01:00"), d("2024-03-14 23:00")));
        assertEquals("Before", c.compareTwoDate(d("2024-03-15 00:00"), d("2023-12-31 00:00")));
    }

    /** Leave ages are first − second in ms; the timetable jump counts whole days even over a 23-hour DST day; leave ranges hold both ends. */
    @Test
    public void timeSpansAndRanges() throws Exception {
        assertEquals(3600000L, c.compareTwoDateWithTime(d("2024-03-15 11:00"), d("2024-03-15 10:00")));
        assertEquals(7, c.getDaysDifference(d("2024-03-01 00:00"), d("2024-03-08 00:00")));
        assertEquals(-7, c.getDaysDifference(d("2024-03-08 00:00"), d("2024-03-01 00:00")));
        assertEquals(7, c.getDaysDifference(new Date(0), new Date(7 * 86400000L - 3600000L)));
        Date from = d("2024-03-10 00:00"), to = d("2024-03-12 00:00");
        assertTrue(c.between(from, from, to) && c.between(to, from, to) && c.between(d("2024-03-11 00:00"), from, to));
        assertFalse(c.between(d("2024-03-09 00:00"), from, to) || c.between(d("2024-03-13 00:00"), from, to));
    }

    /** getDateTime is read back with "yyyy-MM-dd" and "yyyy-MM-dd HH:mm:ss"; updateTime with "hh:mm aa"; weekdays count from Sunday = 0. */
    @Test
    public void clockPickerAndWeekdayTexts() throws Exception {
        String now = c.getDateTime();
        assertTrue(now, now.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(Math.abs(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(now).getTime() - System.currentTimeMillis()) < 5000);

        assertEquals("12:00 AM", c.updateTime(0, 0));
        assertEquals("01:05 PM", c.updateTime(13, 5));
        Calendar back = Calendar.getInstance();
        back.setTime(new SimpleDateFormat("hh:mm aa").parse(c.updateTime(13, 5)));
        assertEquals(13, back.get(Calendar.HOUR_OF_DAY));

        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 7; i++, day.add(Calendar.DATE, 1)) {
            int pointer = day.get(Calendar.DAY_OF_WEEK) - 1;
            String name = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(day.getTime());
            assertEquals(name, c.getDayofWeek(pointer));
            assertEquals(pointer, c.GetDayOfWeek(name));
        }
    }

    /** Screen and server dates to the stored forms; text that is already stored (or not a date) passes through. */
    @Test
    public void storedDateConversionsPassUnmatchedTextThrough() {
        assertEquals("2024/03/15", c.getDateFormatyyyy_mm_dd("15-Mar-2024"));
        assertEquals("2024/03/15", c.getDateFormatyyyy_mm_dd("2024/03/15"));
        assertEquals("2024-03-15", c.getDateFormatyyyy_mm_dd1("2024/03/15"));
        // exam ScheduleDate: stored as ExamDetails.CovertDate reads it, listed as the day alone
        assertEquals("15-Mar-2024 02:30 PM", c.getDatein_dd_mm_yyyy("03/15/2024 02:30:00 PM"));
        assertEquals("15-Mar-2024", c.getDatein_dd_mmm_yyyy("15-Mar-2024 02:30 PM"));
        assertEquals("n/a", c.getDatein_dd_mm_yyyy("n/a"));
    }

    /** formateDateFromstring get/set: converted, "" on text that does not match; the suggestion list spots "01-Jan-1900 12:00:00". */
    @Test
    public void formateDateFromstringConvertsOrGivesEmpty() {
        assertEquals("15-Mar-2024", CommonCode.formateDateFromstringgetDate("MM/dd/yyyy", "dd-MMM-yyyy", "03/15/2024"));
        assertEquals("15/03/2024", c.formateDateFromstringsetDate("MM/dd/yyyy", "dd/MM/yyyy", "03/15/2024"));
        assertEquals("", CommonCode.formateDateFromstringgetDate("dd/MM/yyyy", "yyyy/MM/dd", "Select date"));
        assertEquals("", c.formateDateFromstringsetDate("dd/MM/yyyy", "dd-MMM-yyyy", null));
        assertEquals("01-Jan-1900 12:00:00", CommonCode.formateDateFromstringgetDate("yyyy-MM-dd hh:mm:ss", "dd-MMM-yyyy hh:mm:ss", "1900-01-01 00:00:00"));
    }

    /** Lists show token 0 as the day and "Today " + token 1 as the time. */
    @Test
    public void displayDateSplitsIntoDayAndTime() throws Exception {
        String[] tokens = c.getDateForDisplay_dd_MMM_yyyy(d("2024-03-15 14:30")).split(" ");
        assertEquals(2, tokens.length);
        assertEquals("15-Mar-2024", tokens[0]);
        assertEquals("02:30PM", tokens[1]);
    }

    /** Assignment dates: flag "" gives dd-MM-yyyy, any other yyyy-MM-dd; the time text is kept; an unsubmitted "" stays "". */
    @Test
    public void assignmentDateKeepsTimeTextAfterSpace() {
        SimpleDateFormat server = new SimpleDateFormat("MM/dd/yyyy"), stored = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals("15-03-2024 12:00:00 AM", c.dateFormatForDD_MM_yyyy_ParsingTimeInSubstring("03/15/2024 12:00:00 AM", server, ""));
        assertEquals("2024-03-15 02:30:00 PM", c.dateFormatForDD_MM_yyyy_ParsingTimeInSubstring("03/15/2024 02:30:00 PM", server, "sumbitmarkassignemnt"));
        assertEquals("2024-03-15 02:30:00 PM", c.dateFormatForDD_MM_yyyy_ParsingTimeInSubstring("2024-03-15 02:30:00 PM", stored, "await"));
        assertEquals("", c.dateFormatForDD_MM_yyyy_ParsingTimeInSubstring("", stored, "await"));
    }

    /** The four separator pairs callers pass; a LinkUrl's first key keeps its page path, which the leave screens look up. */
    @Test
    public void getParametersSplitsWithCallersSeparators() {
        HashMap<String, String> m = c.GetParameters("FromDate^01/03/2024|ToDate^05/03/2024|Reason^", "\\|", "\\^");
        assertEquals("01/03/2024", m.get("FromDate"));
        assertEquals("05/03/2024", m.get("ToDate"));
        assertEquals("", m.get("Reason"));
        m = c.GetParameters("ExamId=5,InstituteId=7", ",", "=");
        assertEquals("5", m.get("ExamId"));
        assertEquals("7", m.get("InstituteId"));
        m = c.GetParameters("[School]Leave_studentLeaveApplication.aspx?AppliedLeavesId=9&Operation=Approve", "&", "=");
        assertNull(m.get("AppliedLeavesId"));
        assertEquals("9", m.get("[School]Leave_studentLeaveApplication.aspx?AppliedLeavesId"));
        assertEquals("Approve", m.get("Operation"));
        m = c.GetParameters("CLASS$10A|TEACHID$~12~|SUBJECTFULLNAME$Maths", "\\|", "\\$");
        assertEquals("~12~", m.get("TEACHID"));
        assertEquals("Maths", m.get("SUBJECTFULLNAME"));
    }

    /** GetListData's customfield as the server reads it: by position after '^' - 3rd user, 4th row, 5th size, 7th poll time, 8th module. */
    @Test
    public void customFieldIsReadByPosition() {
        String[] f = c.GetCustomField("No", "", "U7", "0", "50", "function", "2024-03-15 10:00:00").split("\\|", -1);
        String[] g = c.GetCustomField("No", "", "U7", "10", "25", "function", "", "Circular").split("\\|", -1);
        assertEquals(8, f.length);
        assertEquals(8, g.length);
        String[] want = {"No", "", "U7", "0", "50", "function", "2024-03-15 10:00:00", ""};
        for (int i = 0; i < 8; i++) {
            assertEquals(want[i], f[i].substring(f[i].indexOf('^') + 1));
        }
        assertEquals("10", g[3].substring(g[3].indexOf('^') + 1));
        assertEquals("25", g[4].substring(g[4].indexOf('^') + 1));
        assertEquals("Circular", g[7].substring(g[7].indexOf('^') + 1));
    }

    /** The admission form passes its limits high first ("25", "17"); both ends count. */
    @Test
    public void validateAgeHoldsBothEndsInEitherOrder() {
        assertTrue(c.validateAge("25", "17", "17") && c.validateAge("25", "17", "25") && c.validateAge("17", "25", " 20"));
        assertFalse(c.validateAge("25", "17", "16") || c.validateAge("25", "17", "26"));
    }

    /** A camera path: folder made, file not (capture runs only when none exists), shareable through the FileProvider. */
    @Test
    public void localFilesAndFolders() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String path = c.getFilename("Verifer/Attendance/2024_03_15/09_30_to_10_15", "U1100");
        File photo = new File(path);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Verifer/Attendance/2024_03_15/09_30_to_10_15/U1100.jpg"), photo);
        assertTrue(photo.getParentFile().isDirectory());
        assertFalse(photo.exists());
        FileProvider.getUriForFile(context, "com.BelreTix.AllAboutMe.fileprovider", photo);

        assertTrue(new File(photo.getParentFile(), "Thumb").mkdir() && photo.createNewFile());
        List<File> files = c.getFileListFromPath(photo.getParentFile());
        assertEquals(1, files.size());
        assertEquals(photo, files.get(0));
        // the admission list walks the listing of a folder that may not exist yet
        assertTrue(c.getFileListFromPath(new File(Environment.getExternalStorageDirectory(), "Verifer/Admission")).isEmpty());
    }

    /** Icons by extension (any case, default the document icon); pickers accept a path whose last four characters are a value of getSuportedFile. */
    @Test
    public void fileTypesByExtension() {
        String[][] icons = {{"a.JPG", "png"}, {"b.mp3", "mp3"}, {"c.3gpp", "mp3"}, {"d.3gp", "mp4"}, {"e.pdf", "pdf"},
                {"f.xlsx", "xls"}, {"g.docx", "docx"}, {"h.zip", "docx"}};
        int[] ids = {R.drawable.png_file_icon, R.drawable.mp3_file_icon, R.drawable.mp3_file_icon, R.drawable.mp4_file_icon,
                R.drawable.pdf_file_icon, R.drawable.xls_file_icon, R.drawable.docx_file_icon, R.drawable.docx_file_icon};
        for (int i = 0; i < icons.length; i++) {
            assertEquals(icons[i][0], ids[i], c.getIcon(icons[i][0]));
            assertEquals(icons[i][0], ids[i], c.getattachedfileIcon(icons[i][0]));
        }
        HashMap<String, String> supported = c.getSuportedFile();
        for (String path : new String[]{"/storage/emulated/0/Download/a.pdf", "/0/b.jpeg", "/0/c.docx", "/0/d.3gpp", "/0/e.mp4"}) {
            assertTrue(path, supported.containsValue(path.substring(path.length() - 4)));
        }
        assertFalse(supported.containsValue(".zip"));
    }

    /** Notification attachments: the server folder of "folder#file#file" as a URL prefix the adapters append file names to. */
    @Test
    public void notificationAttachmentFolderUrl() {
        assertEquals(URLLinks.link1 + "Uploads/Notification/12/",
                c.getpathandfilnamesofNotificationPicaso("~/Uploads//Notification/12#a b.jpg#c.pdf", "12", RuntimeEnvironment.getApplication()));
    }

    /** A server that cannot be reached gives null (a timeout gives "TimeOut Exception"). */
    @Test
    public void httpRequestToRefusedPortGivesNull() {
        assertNull(c.makeHTTPRequest("http://127.0.0.1:1/GetListData", "{}"));
    }
}
