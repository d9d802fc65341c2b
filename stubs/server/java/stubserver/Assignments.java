// Replacement-server endpoints of the assignments part (a teacher's classes and subjects, posting and editing
// assignments, the assignment bank, the teacher's and the student's assignment lists, students' answers, marking),
// written from the app's callers; each handler returns the value of "d".
// State (seed.json, besides Core's and Feeds'): classSubjects{institute: {CourseClassId: [{CourseClassSubjectId,
// SubjectId, SubjectName, CourseUnitSubjectId, CourseUnitId, teacher}]}}; assignments[{AssignmentId, InstituteId,
// TeacherId, CourseClassId, CourseClassSubjectId, AssignmentShortName, AssignmentDescription, AssignmentText1,
// HighestMarks, QualitativeOrQuantitative, AssignmentFile (","-joined names under Assignment/<institute>/<class>/Teacher/),
// AssignmentDate, DueDate (yyyy-MM-dd HH:mm:ss, or a number of days from today)}]; assignmentBank[getAssignmentBank rows];
// assignmentSubmissions[GetStudentAssignments rows (see Feeds) + Remarks; Artifact = "$"-joined names under
// AssignmentBank/<institute>/Student/; a number as DateSubmitted/AssessedDate = days from today, fixed on first use here].
package stubserver;

import static stubserver.Core.A;
import static stubserver.Core.list;
import static stubserver.Feeds.NOW;
import static stubserver.StubServer.date;
import static stubserver.StubServer.newcol;
import static stubserver.StubServer.strings;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;

final class Assignments {
    /** DateSubmitted of a student who has not submitted (as Feeds' GetStudentAssignments writes it). */
    static final String NOT_SUBMITTED = "01/01/1900 00:00:00";
    /** Date forms the app sends: AssingmentFragment (yyyy-MM-dd HH:mm:ss), AssignmentBankFragment (yyyy/MM/dd hh:mm:ss [a]), marking rows. */
    static final String[] FORMS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd hh:mm:ss a", "yyyy/MM/dd hh:mm:ss a", "yyyy/MM/dd HH:mm:ss",
        "MM/dd/yyyy hh:mm:ss a", "dd-MMM-yyyy hh:mm a", "yyyy-MM-dd", "yyyy/MM/dd", "dd-MMM-yyyy"};

    static void register(StubServer s) {
        s.on(A + "GetClassesOfTeacher_bytimetable_assignment", r -> {
            String inst = r.optString("strInstituteId"), user = r.optString("strUserId");
            JSONObject in = s.institute(inst), subjects = Feeds.obj(Feeds.obj(s.state, "classSubjects"), inst);
            JSONArray rows = new JSONArray();
            for (String id : Core.keys(subjects))
                if (in != null && in.getJSONObject("classes").has(id) && !teaches(subjects.getJSONArray(id), user).isEmpty())
                    rows.put(newcol(inst, r.optString("strYear", in.optString("year")), in.getJSONObject("classes").getJSONObject(id).getString("ClassName"), id));
            return rows;
        });
        s.on(A + "GetSubjects_bytimetable_assignment", r -> {
            JSONArray rows = new JSONArray(), all = Feeds.obj(Feeds.obj(s.state, "classSubjects"), r.optString("strInstituteId"))
                    .optJSONArray(r.optString("strCourseClassId"));
            for (JSONObject x : teaches(all, r.optString("strUserId")))
                rows.put(newcol(x.getString("SubjectName"), x.getString("SubjectId"), x.getString("CourseClassSubjectId"), x.getString("CourseUnitSubjectId")));
            return rows;
        });
        s.on(A + "InsertAssignment_V1", r -> insert(s, r));
        s.on(A + "UpdateAssignment_V1", r -> update(s, r));
        s.on(A + "getAssignmentBank", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid session!";
            JSONArray rows = new JSONArray(), bank = list(s, "assignmentBank");
            for (int i = 0; i < bank.length(); i++) {
                JSONObject b = bank.getJSONObject(i);
                if (b.optString("InstituteId").equals(r.optString("InstituteId")) && b.optString("CourseUnitSubjectId").equals(r.optString("CourseUnitSubjectId")))
                    rows.put(b);
            }
            return rows.length() == 0 ? "No Records Found" : rows.toString();
        });
        s.on(A + "GetTeachersAssignments", r -> {
            JSONArray rows = new JSONArray(), all = list(s, "assignments");
            List<JSONObject> mine = new ArrayList<>();
            for (int i = 0; i < all.length(); i++) {
                JSONObject a = all.getJSONObject(i);
                if (a.optString("InstituteId").equals(r.optString("InstituteId")) && a.optString("TeacherId").equals(r.optString("TeacherId"))) mine.add(a);
            }
            mine.sort((a, b) -> when(b, "AssignmentDate").compareTo(when(a, "AssignmentDate")));
            for (JSONObject a : mine) {
                JSONObject c = Core.courseClass(s, a.getString("InstituteId"), a.getString("CourseClassId"));
                rows.put(new JSONObject().put("AssignmentId", a.getString("AssignmentId")).put("AssignmentShortName", a.optString("AssignmentShortName"))
                        .put("AssignmentDescription", a.optString("AssignmentDescription")).put("AssignmentText1", a.optString("AssignmentText1"))
                        .put("HighestMarks", a.optString("HighestMarks")).put("AssignmentFile", a.optString("AssignmentFile"))
                        .put("CourseClassId", a.getString("CourseClassId")).put("ClassName", c == null ? "" : c.optString("ClassName"))
                        .put("CourseClassSubjectId", a.optString("CourseClassSubjectId")).put("SubjectName", subjectName(s, a))
                        .put("AssignmentDate", us(when(a, "AssignmentDate"))).put("DueDate", us(when(a, "DueDate"))));
            }
            return rows.toString();
        });
        s.on(A + "getMyAssignments_V1", r -> {
            if (s.badSession(r, "SessionId")) return strings("Invalid Session");
            return mine(s, r.optString("InstituteId"), Feeds.child(s, r.optString("UserId"), r.optString("InstituteId")));
        });
        s.on(A + "GetChildInfo", r -> {
            if (s.badSession(r, "SessionId")) return "";
            JSONObject u = s.user(r.optString("UserId"));
            JSONArray rows = new JSONArray(), roles = u == null ? new JSONArray() : u.getJSONArray("roles");
            for (int i = 0; i < roles.length(); i++) {
                JSONObject ro = roles.getJSONObject(i);
                String inst = ro.getString("institute"), child = ro.optString("child", ro.getString("role").equals("Student") ? r.optString("UserId") : "");
                if (child.isEmpty() || s.user(child) == null) continue;
                String cls = Feeds.classOf(s, inst, child);
                rows.put(new JSONObject().put("ChildId", child).put("ChildName", Feeds.name(s, child)).put("InstituteId", inst)
                        .put("CourseClassId", cls == null ? "" : cls).put("ClassName", cls == null ? "" : Core.courseClass(s, inst, cls).optString("ClassName")));
            }
            return rows.length() == 0 ? "" : rows.toString();
        });
        s.on(A + "UploadStudentAssignment", r -> {
            String inst = r.optString("InstituteId"), st = Feeds.child(s, r.optString("UserId"), inst);
            JSONObject a = assignment(s, inst, r.optString("AssignmentId"));
            if (a == null || !Feeds.students(s, inst, a.getString("CourseClassId")).contains(st)) return "No records found";
            Set<String> names = new LinkedHashSet<>();
            String files = r.optString("attachedPictures").isEmpty() ? r.optString("attachedMedia").split("\\$")[0] : r.optString("attachedPictures");
            for (String f : files.split("[$|]")) if (!f.trim().isEmpty()) names.add(f.substring(f.lastIndexOf('/') + 1).trim());
            submission(s, a, st).put("DateSubmitted", us(date(NOW, 0))).put("Status", "Submited")
                    .put("LateSubmission", date(NOW, 0).compareTo(when(a, "DueDate")) > 0 ? "1" : "0")
                    .put("answer", r.optString("Message")).put("Artifact", String.join("$", names));
            return "true";
        });
        s.on(A + "GetAssignmentUploededFile", r -> {
            String inst = r.optString("InstituteId"), st = Feeds.child(s, r.optString("UserId"), inst);
            JSONObject sub = find(s, r.optString("AssignmentId"), st);
            JSONArray rows = new JSONArray();
            if (sub != null && !sub.optString("DateSubmitted").equals(NOT_SUBMITTED))
                rows.put(new JSONObject().put("Student_Assignment_file", sub.optString("Artifact")).put("StudentAssignmentText", sub.optString("answer"))
                        .put("AssignmentMarks", sub.optString("MaxQuantitativeScore")));
            return rows.toString();
        });
        s.on(A + "SubmitStudentAssignments_V1", r -> mark(s, r));
    }

    /**
     * strAssignmentInfo = institute, teacher, year, due date, CourseClassSubjectId, title, Quantitative/Qualitative,
     * CourseClassId, description, text, highest marks, "false" (new; a new bank entry) or "True" + the bank entry's id
     * (reused from the bank), joined by "newcol"; strFiles = ","-joined names. Answers "<AssignmentId>newcol<CourseUnitId>"
     * and posts an "Assignment" notification to the teacher, the class's students and their parents.
     */
    static Object insert(StubServer s, JSONObject r) throws Exception {
        if (s.badSession(r, "SessionId")) return "Invalid Session!";
        String[] f = r.optString("strAssignmentInfo").split("newcol", -1);
        if (f.length < 12) return "Incomplete assignment details";
        String inst = f[0], cls = f[7];
        Date due = parse(f[3]);
        if (Core.courseClass(s, inst, cls) == null) return "No records found";
        if (due == null) return "Invalid due date";
        JSONArray all = list(s, "assignments"), bank = list(s, "assignmentBank");
        String id = next(all), now = date(NOW, 0);
        JSONObject a = new JSONObject().put("AssignmentId", id).put("InstituteId", inst).put("TeacherId", f[1]).put("CourseClassId", cls)
                .put("CourseClassSubjectId", f[4]).put("AssignmentShortName", f[5]).put("QualitativeOrQuantitative", f[6])
                .put("AssignmentDescription", f[8]).put("AssignmentText1", f[9]).put("HighestMarks", f[10])
                .put("AssignmentFile", files(r.optString("strFiles"))).put("AssignmentDate", now).put("DueDate", form(NOW).format(due));
        all.put(a);
        JSONObject sub = subject(s, inst, cls, f[4]);
        boolean reused = f[11].equalsIgnoreCase("true") && f.length > 12 && Core.indexOf(ids(bank), f[12]) >= 0;
        if (sub != null && !reused)
            bank.put(new JSONObject().put("dossier_NormalizedCourseUnitId", sub.getString("CourseUnitId"))
                    .put("dossier_NormalizedCourseUnitSubjectId", sub.getString("CourseUnitSubjectId")).put("AssignmentId", next(bank))
                    .put("AssignmentShortName", f[5]).put("AssignmentLongName", f[8]).put("AssignmentDescription", f[8]).put("AssignmentText1", f[9])
                    .put("QualitativeOrQuantitative", f[6]).put("AssignmentFile", a.getString("AssignmentFile")).put("HighestMarks", f[10])
                    .put("DisplayModalAnswer", "False").put("ModalAnswerFile", "").put("IsReportable", "True").put("Topic", "").put("SubTopic", "")
                    .put("InstituteId", inst).put("Author", Feeds.name(s, f[1])).put("CourseUnitSubjectId", sub.getString("CourseUnitSubjectId")));
        Set<String> to = new LinkedHashSet<>();
        to.add(f[1]);
        for (String st : Feeds.students(s, inst, cls)) { to.add(st); to.addAll(Feeds.parents(s, st)); }
        JSONArray notes = list(s, "notifications");
        int nid = 1;
        for (int i = 0; i < notes.length(); i++) nid = Math.max(nid, notes.getJSONObject(i).optInt("id") + 1);
        JSONObject u = s.user(f[1]) == null ? new JSONObject() : s.user(f[1]);
        notes.put(new JSONObject().put("id", nid).put("to", new JSONArray(to)).put("InstituteId", inst).put("AlertModule_Type", "Assignment")
                .put("NotificationEvent", "Assignment").put("DatePosted", now).put("PublisherDossierId", f[1]).put("PublisherNameNew", u.optString("name"))
                .put("Param1", u.optString("photo").replace("~/", "[School]")).put("Param5", f[1]).put("Param6", "False").put("Offensive", "0")
                .put("LinkUrlPostParameters", "AssignmentId=" + id + ",InstituteId=" + inst)
                .put("NotificationTextShortDesc", "New assignment: " + f[5]).put("NotificationTextLongDesc", f[8].isEmpty() ? f[9] : f[8]));
        return id + "newcol" + (sub == null ? "" : sub.getString("CourseUnitId"));
    }

    /** strAssignmentInfo = the first 11 fields of insert's, today's date, AssignmentId; a class or subject the institute lacks keeps the assignment's own. */
    static Object update(StubServer s, JSONObject r) throws Exception {
        if (s.badSession(r, "SessionId")) return "Invalid Session!";
        String[] f = r.optString("strAssignmentInfo").split("newcol", -1);
        if (f.length < 13) return "Incomplete assignment details";
        JSONObject a = assignment(s, f[0], f[12]);
        if (a == null) return "No records found";
        Date due = parse(f[3]);
        if (due != null) a.put("DueDate", form(NOW).format(due));
        if (Core.courseClass(s, f[0], f[7]) != null) a.put("CourseClassId", f[7]);
        if (subject(s, f[0], a.getString("CourseClassId"), f[4]) != null) a.put("CourseClassSubjectId", f[4]);
        if (!f[6].isEmpty()) a.put("QualitativeOrQuantitative", f[6]);
        a.put("AssignmentShortName", f[5]).put("AssignmentDescription", f[8]).put("AssignmentText1", f[9]).put("HighestMarks", f[10])
                .put("AssignmentFile", files(r.optString("strFiles")));
        return "Record Updated successfully";
    }

    /**
     * strStudentArray = one row per student: institute, student, status ("Awaited" = not submitted), AssignmentId,
     * late flag, date submitted, marks, joined by "newcol". Answers how many rows were stored ("0" = none, also for a
     * session this server did not issue: the caller reads only "" and "0" as failure).
     */
    static Object mark(StubServer s, JSONObject r) throws Exception {
        if (s.badSession(r, "sessionid")) return "0";
        JSONArray rows = r.optJSONArray("strStudentArray");
        if (rows == null) rows = new JSONArray(r.optString("strStudentArray", "[]"));
        int n = 0;
        for (int i = 0; i < rows.length(); i++) {
            String[] f = rows.optString(i).split("newcol", -1);
            JSONObject a = f.length < 7 ? null : assignment(s, f[0], f[3]);
            if (a == null || !Feeds.students(s, f[0], a.getString("CourseClassId")).contains(f[1])) continue;
            JSONObject sub = submission(s, a, f[1]);
            if (f[2].isEmpty() || f[2].equals("Awaited")) sub.put("Status", "").put("DateSubmitted", NOT_SUBMITTED).put("LateSubmission", "");
            else {
                Date d = parse(f[5]);
                if (d != null) sub.put("DateSubmitted", us(form(NOW).format(d)));
                else if (sub.optString("DateSubmitted").equals(NOT_SUBMITTED)) sub.put("DateSubmitted", us(date(NOW, 0)));
                sub.put("Status", f[2]).put("LateSubmission", f[4]);
            }
            if (!f[6].isEmpty() && (!f[6].equals(sub.optString("MaxQuantitativeScore")) || sub.optString("AssessedDate").isEmpty()))
                sub.put("MaxQuantitativeScore", f[6]).put("AssessedDate", us(date(NOW, 0)));
            n++;
        }
        return String.valueOf(n);
    }

    /**
     * The student's assignments as "newcol" records: id, title, due date, "#"-joined file paths, status (Assessed,
     * Submitted, Over Due, Awaited), description, days until due, CourseClassSubjectId, text, subject, CourseUnitSubjectId,
     * highest marks, date given, class, teacher's name, teacher, then marks and remarks once assessed.
     */
    static JSONArray mine(StubServer s, String inst, String student) throws Exception {
        JSONArray rows = new JSONArray(), all = list(s, "assignments");
        String cls = Feeds.classOf(s, inst, student), now = date(NOW, 0);
        for (int i = 0; cls != null && i < all.length(); i++) {
            JSONObject a = all.getJSONObject(i);
            if (!a.optString("InstituteId").equals(inst) || !a.optString("CourseClassId").equals(cls)) continue;
            JSONObject sub = find(s, a.getString("AssignmentId"), student), cs = subject(s, inst, cls, a.optString("CourseClassSubjectId"));
            String due = when(a, "DueDate"), marks = sub == null ? "" : sub.optString("MaxQuantitativeScore");
            boolean assessed = !marks.isEmpty() && !sub.optString("AssessedDate").isEmpty();
            String status = assessed ? "Assessed" : sub != null && !sub.optString("DateSubmitted").equals(NOT_SUBMITTED) ? "Submitted"
                    : due.compareTo(now) < 0 ? "Over Due" : "Awaited";
            List<String> paths = new ArrayList<>();
            for (String f : a.optString("AssignmentFile").split(","))
                if (!f.isEmpty()) paths.add("Assignment/" + inst + "/" + cls + "/Teacher/" + f);
            String rec = newcol(a.getString("AssignmentId"), a.optString("AssignmentShortName"), us(due), String.join("#", paths), status,
                    a.optString("AssignmentDescription"), ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(due.substring(0, 10))),
                    a.optString("CourseClassSubjectId"), a.optString("AssignmentText1"), subjectName(s, a), cs == null ? "" : cs.optString("CourseUnitSubjectId"),
                    a.optString("HighestMarks"), when(a, "AssignmentDate"), cls, Feeds.name(s, a.getString("TeacherId")), a.getString("TeacherId"));
            rows.put(assessed ? newcol(rec, marks, sub.optString("Remarks", "").isEmpty() ? "Assessed" : sub.getString("Remarks")) : rec);
        }
        return rows;
    }

    // ---- small helpers ----

    /** The entries of a class's subjects taught by the user. */
    static List<JSONObject> teaches(JSONArray subjects, String user) throws Exception {
        List<JSONObject> mine = new ArrayList<>();
        for (int i = 0; subjects != null && i < subjects.length(); i++)
            if (subjects.getJSONObject(i).optString("teacher").equals(user)) mine.add(subjects.getJSONObject(i));
        return mine;
    }

    static JSONObject subject(StubServer s, String inst, String cls, String courseClassSubject) throws Exception {
        JSONArray all = Feeds.obj(Feeds.obj(s.state, "classSubjects"), inst).optJSONArray(cls);
        for (int i = 0; all != null && i < all.length(); i++)
            if (all.getJSONObject(i).optString("CourseClassSubjectId").equals(courseClassSubject)) return all.getJSONObject(i);
        return null;
    }

    static String subjectName(StubServer s, JSONObject a) throws Exception {
        JSONObject x = subject(s, a.getString("InstituteId"), a.getString("CourseClassId"), a.optString("CourseClassSubjectId"));
        return x == null ? "" : x.optString("SubjectName");
    }

    static JSONObject assignment(StubServer s, String inst, String id) throws Exception {
        JSONArray all = list(s, "assignments");
        for (int i = 0; i < all.length(); i++)
            if (all.getJSONObject(i).optString("AssignmentId").equals(id) && all.getJSONObject(i).optString("InstituteId").equals(inst)) return all.getJSONObject(i);
        return null;
    }

    /** The student's submission record for the assignment, or null; fixes seeded day offsets to dates first. */
    static JSONObject find(StubServer s, String id, String student) throws Exception {
        JSONArray subs = list(s, "assignmentSubmissions");
        JSONObject hit = null;
        for (int i = 0; i < subs.length(); i++) {
            JSONObject x = subs.getJSONObject(i);
            for (String k : new String[] {"DateSubmitted", "AssessedDate"})
                if (x.opt(k) instanceof Number) x.put(k, us(date("yyyy-MM-dd", x.getInt(k)) + " 11:00:00"));
            if (x.optString("Assignment_Id").equals(id) && x.optString("StudentId").equals(student)) hit = x;
        }
        return hit;
    }

    /** The student's submission record for the assignment, created "not submitted" when missing. */
    static JSONObject submission(StubServer s, JSONObject a, String student) throws Exception {
        JSONObject sub = find(s, a.getString("AssignmentId"), student);
        if (sub == null) list(s, "assignmentSubmissions").put(sub = new JSONObject().put("Assignment_Id", a.getString("AssignmentId"))
                .put("StudentId", student).put("InstituteId", a.getString("InstituteId")).put("DateSubmitted", NOT_SUBMITTED).put("Status", "")
                .put("LateSubmission", "").put("MaxQuantitativeScore", "").put("AssessedDate", "").put("answer", "").put("Artifact", ""));
        return sub;
    }

    /** A stored date (yyyy-MM-dd HH:mm:ss); a number is days from today (given at 09:00, due at 17:00). */
    static String when(JSONObject a, String key) {
        Object v = a.opt(key);
        return v instanceof Number ? date("yyyy-MM-dd", ((Number) v).intValue()) + (key.equals("DueDate") ? " 17:00:00" : " 09:00:00") : String.valueOf(v);
    }

    /** yyyy-MM-dd HH:mm:ss as the ASP.NET service writes dates (MM/dd/yyyy hh:mm:ss AM). */
    static String us(String stored) {
        Date d = form(NOW).parse(stored, new ParsePosition(0));
        return d == null ? stored : form("MM/dd/yyyy hh:mm:ss a").format(d);
    }

    /** The whole text read in one of FORMS, or null. */
    static Date parse(String text) {
        for (String p : FORMS) {
            SimpleDateFormat f = form(p);
            f.setLenient(false);
            ParsePosition at = new ParsePosition(0);
            Date d = f.parse(text.trim(), at);
            if (d != null && at.getIndex() == text.trim().length()) return d;
        }
        return null;
    }

    static SimpleDateFormat form(String pattern) { return new SimpleDateFormat(pattern, Locale.US); }

    /** ","-joined file names without blanks or repeats. */
    static String files(String names) {
        Set<String> k = new LinkedHashSet<>();
        for (String f : names.split(",")) if (!f.trim().isEmpty()) k.add(f.trim());
        return String.join(",", k);
    }

    static JSONArray ids(JSONArray rows) throws Exception {
        JSONArray ids = new JSONArray();
        for (int i = 0; i < rows.length(); i++) ids.put(rows.getJSONObject(i).optString("AssignmentId"));
        return ids;
    }

    /** One more than the largest AssignmentId of the rows. */
    static String next(JSONArray rows) throws Exception {
        int n = 0;
        JSONArray ids = ids(rows);
        for (int i = 0; i < ids.length(); i++) n = Math.max(n, Core.num(ids.getString(i), 0));
        return String.valueOf(n + 1);
    }
}
