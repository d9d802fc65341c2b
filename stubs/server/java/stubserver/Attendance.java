// Replacement-server endpoints of the attendance part (a teacher's classes, lectures, batches and time slots for
// marking, the roll with each student's mark and leave, marking attendance or only the lecture's activity, topics
// covered, absence and activity notifications, the attendance summary with exemptions, a student's month and term
// reports and day's lectures, the assessment graph, an employee's biometric punches), written from the app's callers
// (AttendanceFragment*, TakeAudioVIdeoImage, PendingTaskSynchronisation, NetworkStateReciver, ViewMarkedAttendance*,
// TeacherAttendanceAdapter, MyAttendence*, simple, GetLectureActivitiesOfDay, Today_Topic, EmployeeBioMatricAttendnace);
// each handler returns the value of "d".
// A lecture is a timetable slot (or override) id on a date; its marks live in Timetable's timetable.<institute>.marks
// ("<slot id>|<yyyy-MM-dd>": {student: Present / Absent / Late / Half Day}).
// State (seed.json): attendance{institute: {threshold (per cent), history?{weeks, marks{student: [[slot, n, status]]},
// exempt[[slot, n, reason]], activities[[slot, n, text, files, [plan detail ids]]]} (n = the slot's n-th lecture
// before today), biometric{user: {in, out, late ("HH:mm"), punches[[day, in, out]]}} (day = days from today or
// yyyy-MM-dd; "" = no punch)}}. On first use the history becomes marks for every lecture of its last weeks (Present
// unless listed or on approved leave). Written here: attendance.<institute>.lectures{"<slot>|<date>": {by, on, batch,
// activity, files, topics[]}} and exempt{"<slot>|<date>": {reason, by}}; teachingPlans topics' ConductedSessions.
// A miss punch is regularised on the web form MissPunchApplicationForm.aspx, which this server does not serve; the seeded
// "Miss Punch" notification 41 is teacher1's request for 14/06/2024 waiting for the supervisor admin1.
package stubserver;

import static stubserver.Core.A;
import static stubserver.Core.has;
import static stubserver.Core.keys;
import static stubserver.Core.list;
import static stubserver.Feeds.obj;
import static stubserver.StubServer.newcol;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONObject;

final class Attendance {
    static final String[] DATES = {"yyyy/MM/dd", "yyyy-MM-dd", "dd/MM/yyyy", "dd-MM-yyyy", "dd-MMM-yyyy"};
    static final DateTimeFormatter SLASHED = Leave.f("yyyy/MM/dd"), DMY = Leave.f("dd/MM/yyyy"), DASHED = Leave.f("dd-MM-yyyy"),
        MIDNIGHT = Leave.f("MM/dd/yyyy '12:00:00 AM'"), STAMP = Leave.f("yyyy-MM-dd HH:mm:ss"), H_MM = Leave.f("h:mm a");
    static final String ADDED = "Attendance Added Successfully !!", PLAN_FAILED =
        "Opps Sorry Attendance Not Submitted..........Please Logut in app And login again";
    static final Pattern TIME = Pattern.compile("(\\d{1,2}):(\\d\\d)(?::\\d\\d)?\\s*([AaPp][Mm])?");

    static void register(StubServer s) {
        s.on(A + "CheckSessionOutFlag", r -> s.badSession(r, "SessionId") ? "False" : "True");
        s.on(A + "GetClassesOfTeacher_bytimetable_Attendance", r -> {
            String inst = r.optString("strInstituteId"), user = r.optString("strUserId");
            JSONObject in = s.institute(inst), tt = Timetable.tt(s, inst), classes = in == null ? new JSONObject() : in.getJSONObject("classes");
            JSONArray rows = new JSONArray();
            for (String id : keys(classes)) {
                JSONObject c = classes.getJSONObject(id);
                boolean teaches = "Admin".equals(Timetable.role(s, user, inst)) || has(c.optJSONArray("teachers"), user) || user.equals(c.optString("classTeacher"));
                for (int i = 0; tt != null && !teaches && i < tt.getJSONArray("slots").length(); i++)
                    teaches = tt.getJSONArray("slots").getJSONArray(i).getString(1).equals(id) && tt.getJSONArray("slots").getJSONArray(i).getString(5).equals(user);
                if (teaches) rows.put(newcol(user, inst, c.getString("ClassName"), id, c.getString("attendanceType")));
            }
            return rows;
        });
        s.on(A + "getLectures_ByTimetable", r -> {
            String inst = r.optString("strInstituteId"), cls = r.optString("strCourseClassId"), user = r.optString("strUserId");
            JSONObject tt = Timetable.tt(s, inst), c = Core.courseClass(s, inst, cls);
            if (tt == null || c == null) return new JSONArray();
            boolean all = "Admin".equals(Timetable.role(s, user, inst)) || c.getString("attendanceType").equals("Class") && user.equals(c.optString("classTeacher"));
            JSONArray recs = new JSONArray();
            for (JSONObject sl : slotsOn(tt, thisWeek(r.optString("strDayOfWeek"))))
                if (sl.getString("class").equals(cls) && !sl.getString("subject").isEmpty() && (all || sl.getString("teacher").equals(user))) {
                    String[] t = times(tt, sl);
                    recs.put(newcol(sl.get("period"), subject(tt, sl).getString(1), sl.getString("id"), sl.getString("type"), sl.getString("batch"),
                            sl.getString("teacher"), sl.getString("id"), Timetable.twelve(t[0]), Timetable.twelve(t[1])));
                }
            return recs.length() == 0 ? new JSONArray() : new JSONArray().put(new JSONArray().put(recs).toString());
        });
        s.on(A + "CheckActivityType", r -> {
            String inst = r.optString("strInstituteId"), cls = r.optString("strCourseClassId");
            JSONObject tt = Timetable.tt(s, inst), c = Core.courseClass(s, inst, cls);
            for (JSONObject sl : tt == null || c == null ? new ArrayList<JSONObject>() : slotsOn(tt, thisWeek(r.optString("strDayOfWeek")))) {
                if (!sl.getString("id").equals(r.optString("strTemplateDetailsId")) || !sl.getString("class").equals(cls)) continue;
                String[] t = times(tt, sl);
                String teacher = c.getString("attendanceType").equals("Class") ? c.optString("classTeacher") : ""; // who alone marks it
                String rec = newcol(sl.getString("type"), sl.getString("id"), teacher.isEmpty() ? "" : Feeds.name(s, teacher), teacher,
                        subject(tt, sl).getString(1), Timetable.twelve(t[0]), Timetable.twelve(t[1]));
                return StubServer.strings(sl.getString("batch").isEmpty() ? rec : newcol(rec, sl.getString("batch")));
            }
            return StubServer.strings("newcolnewcolnewcolnewcolnewcolnewcol");
        });
        s.on(A + "GetBatechs", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            JSONObject tt = Timetable.tt(s, r.optString("InstituteId")), b = tt == null ? null : tt.getJSONObject("batches").optJSONObject(r.optString("ClassCourseId"));
            JSONArray rows = new JSONArray();
            for (String name : b == null ? new ArrayList<String>() : keys(b)) rows.put(new JSONObject().put("BatchName", name));
            return rows.toString();
        });
        s.on(A + "GetAllTimeTableSlotsByCourseClassId_V1", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            String inst = r.optString("InstituteId"), cls = r.optString("ClassCourseId"), day = r.optString("DayofWeak");
            JSONObject tt = Timetable.tt(s, inst);
            JSONArray rows = new JSONArray();
            if (tt == null || Core.courseClass(s, inst, cls) == null || !has(tt.getJSONArray("days"), day)) return rows.toString();
            for (int p = 0; p < tt.getJSONArray("periods").length(); p++) {
                JSONArray t = tt.getJSONArray("periods").getJSONArray(p);
                rows.put(new JSONObject().put("CourseClassId", cls).put("InstituteId", inst).put("PeriodSeq", String.valueOf(p + 1)).put("DayOfWeek", day)
                        .put("StartTime", "01/01/1900 " + Timetable.twelve(t.getString(0))).put("EndTime", "01/01/1900 " + Timetable.twelve(t.getString(1))));
            }
            return rows.toString();
        });
        s.on(A + "GetStudents_Attendance", r -> roll(s, r));
        s.on(A + "InsertStudentAttendance", r -> mark(s, r));
        s.on(A + "InsertStudentAttendance_V1", r -> mark(s, r));
        s.on(A + "InsertSessionPlanDetails", r -> plan(s, r));
        s.on(A + "PostNotification_V4", r -> {
            Set<String> to = new LinkedHashSet<>();
            for (String st : students(s, r)) { to.add(st); to.addAll(Feeds.parents(s, st)); }
            String[] pics = r.optString("attachedPictures").split("\\$", -1);
            return Feeds.post(s, new JSONObject(r.toString()).put("UserData", String.join(",", to)).put("attachedPictures", pics[0].replace(',', '|')),
                    "Circular", "Activity");
        });
        s.on(A + "PostNotification_V5", r -> absent(s, r, true));
        s.on(A + "PostNotification_V6", r -> absent(s, r, false));
        s.on(A + "getSubjectTeachingPlanInfo", r -> summary(s, r));
        s.on(A + "MarkAttendanceAsExampt", r -> exempt(s, r, true));
        s.on(A + "MarkAttendanceAsUnExampt", r -> exempt(s, r, false));
        s.on(A + "GetTeacherStatus", r -> {
            JSONObject c = Core.courseClass(s, r.optString("InstituteId"), r.optString("CourseClassId"));
            return c == null ? "0" : c.getString("attendanceType").equals("Subject") ? "1" : r.optString("TeacherId").equals(c.optString("classTeacher")) ? "2" : "0";
        });
        s.on(A + "getstudentattendanceReportbyYearAndMonth_V1", r -> {
            if (s.badSession(r, "SessionID")) return "Invalid Session";
            int month = Core.num(r.optString("Month"), 0);
            String year = r.optString("Year"), inst = r.optString("InstituteId");
            JSONObject tt = Timetable.tt(s, inst);
            if (year.matches("\\d{4}-\\d{4}") && tt != null) // an academic year: the month falls in its first or second calendar year
                year = year.substring(month >= Core.num(tt.getString("yearStart").substring(0, 2), 1) ? 0 : 5).substring(0, 4);
            List<JSONObject> rows = report(s, inst, Feeds.child(s, r.optString("UserId"), inst), Core.num(year, 0) * 100 + month);
            return rows.isEmpty() ? "No records found" : new JSONArray(rows).toString();
        });
        s.on(A + "getstudentattendanceReportby_TermWise", r -> {
            if (s.badSession(r, "SessionID")) return "Invalid Session";
            String inst = r.optString("InstituteId");
            List<JSONObject> rows = report(s, inst, Feeds.child(s, r.optString("UserId"), inst), 0);
            return rows.isEmpty() ? "No records found" : new JSONArray(rows).toString();
        });
        s.on(A + "GetLectureActivitiesOfDay", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            String inst = r.optString("InstituteId"), cls = r.optString("CourseClassId"), id = r.optString("CourseSubjectPlanActivityId");
            String st = Feeds.child(s, s.sessions.get(r.optString("SessionId")), inst);
            JSONObject tt = Timetable.tt(s, inst), a = att(s, inst);
            LocalDate d = day(r.optString("Date"));
            JSONArray rows = new JSONArray();
            for (JSONObject sl : tt == null || d == null ? new ArrayList<JSONObject>() : slotsOn(tt, d)) {
                boolean all = slot(tt, id) == null && tt.getJSONObject("subjects").optJSONArray(id) == null; // neither a lecture nor a subject
                boolean chosen = all || id.equals(sl.getString("id")) || id.equals(sl.getString("subject"));
                if (!sl.getString("class").equals(cls) || sl.getString("subject").isEmpty() || !chosen || !takers(s, inst, tt, sl).contains(st)) continue;
                JSONObject l = obj(a, "lectures").optJSONObject(key(sl.getString("id"), d));
                JSONArray topics = l == null ? new JSONArray() : l.getJSONArray("topics");
                String[] t = times(tt, sl);
                String by = l == null ? "" : l.getString("by");
                rows.put(new JSONObject().put("MarkedBy", by).put("MarkedByname", by.isEmpty() ? "" : Feeds.name(s, by))
                        .put("allEmployeeDisplayName", Feeds.name(s, sl.getString("teacher"))).put("StartTime", Timetable.twelve(t[0]))
                        .put("EndTime", Timetable.twelve(t[1])).put("CourseSubjectPlanActivityId", sl.getString("id"))
                        .put("CourseUnitSubjectTeachingPlanDetailId", topics.length() == 0 ? "" : topics.getString(0))
                        .put("ActualActivity", l == null ? "" : l.optString("activity")).put("FileName", l == null ? "" : l.optString("files"))
                        .put("CourseClassId", cls).put("ActivityType", sl.getString("type")).put("DayOfWeek", String.valueOf(weekday(d)))
                        .put("CourseClassBatchId", sl.getString("batch")).put("Exemption", obj(a, "exempt").has(key(sl.getString("id"), d)) ? "2" : "0")
                        .put("ClassName", Timetable.className(s, inst, cls)).put("SubjectName", subject(tt, sl).getString(1))
                        .put("InstituteId", inst).put("Date", r.optString("Date")));
            }
            return rows.length() == 0 ? "No records found" : rows.toString();
        });
        s.on(A + "GetLectureActivity", r -> {
            String inst = r.optString("InstituteId"), cls = r.optString("CourseClassId");
            JSONObject tt = Timetable.tt(s, inst), a = att(s, inst);
            LocalDate d = day(r.optString("Date"));
            String k = tt == null || d == null ? null : lecture(tt, cls, d, r.optString("CourseSubjectPlanActivityId"), r.optString("StartTime"));
            JSONObject l = k == null ? null : obj(a, "lectures").optJSONObject(k);
            if (l == null) return "No Activity Found";
            JSONArray rows = new JSONArray(), topics = l.getJSONArray("topics");
            for (int i = 0; i == 0 || i < topics.length(); i++) {
                JSONObject[] t = i < topics.length() ? topic(s, inst, topics.getString(i)) : null;
                rows.put(new JSONObject().put("StartTime", r.optString("StartTime")).put("CourseSubjectPlanActivityId", k.split("\\|")[0])
                        .put("CourseUnitSubjectTeachingPlanDetailId", i < topics.length() ? topics.getString(i) : "").put("CourseClassId", cls)
                        .put("FileName", l.optString("files")).put("ActualActivity", l.optString("activity"))
                        .put("SubjectTopicName", t == null ? "" : t[1].optString("SubjectTopicName"))
                        .put("SubjectSubTopicName", t == null ? "" : t[1].optString("SubjectSubTopicName"))
                        .put("Description", t == null ? "" : t[1].optString("Description")));
            }
            return rows.toString();
        });
        s.on(A + "GetAssesmentGraphStudent", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            String inst = r.optString("InstituteId"), st = r.optString("StudentId"), cls = r.optString("CourseClassId");
            Map<String, double[]> bySubject = new TreeMap<>(); // subject id -> {sum of per cent, exams}
            for (JSONObject m : Exams.objects(list(s, "assessmentMarks"))) {
                JSONObject x = Exams.assessment(s, inst, m.optString("ExamID"));
                if (x == null || !m.optString("StudentId").equals(st) || !x.optString("CourseClassId").equals(cls) || !m.optString("status").equals("Present")) continue;
                double high = Exams.dbl(x.optString("QuantitativeHighestLevel")), got = Exams.dbl(m.optString("score")) + Math.max(0, m.optDouble("grace", -1));
                if (!(high > 0) || Double.isNaN(got)) continue;
                double[] v = bySubject.computeIfAbsent(x.getString("CourseClassSubjectId"), k -> new double[2]);
                v[0] += 100 * got / high;
                v[1]++;
            }
            if (bySubject.isEmpty()) return "[null]";
            double sum = 0, n = 0;
            for (double[] v : bySubject.values()) { sum += v[0]; n += v[1]; }
            double avg = sum / n;
            JSONArray all = new JSONArray(), high = new JSONArray(), low = new JSONArray();
            JSONObject tt = Timetable.tt(s, inst);
            for (Map.Entry<String, double[]> e : bySubject.entrySet()) {
                JSONArray sub = tt == null ? null : tt.getJSONObject("subjects").optJSONArray(e.getKey());
                long marks = Math.round(e.getValue()[0] / e.getValue()[1]);
                JSONObject row = new JSONObject().put("Name", sub == null ? e.getKey() : sub.getString(1)).put("Marks", marks);
                all.put(row);
                (marks >= avg ? high : low).put(row);
            }
            return new JSONArray().put(new JSONObject().put("StudentAverage", Exams.two(avg)).put("Subject", all)
                    .put("HighPerformanceSubject", high.length() == 0 ? JSONObject.NULL : high)
                    .put("LowPerformanceSubject", low.length() == 0 ? JSONObject.NULL : low)).toString();
        });
        s.on(A + "Employee_BioMatricAttendance", r -> punches(s, r));
    }

    /**
     * GetStudents_Attendance: the lecture's students (its batch, an optional subject's takers), one "newcol" record
     * each: id, gender, mark ("" = not marked), photo URL, absences so far, first and last name, roll number, mobile,
     * father's and mother's mobile, e-mail, mother's and father's id, leave on that day (Applied / Approved /
     * Cancelled / ""), class.
     */
    static Object roll(StubServer s, JSONObject r) throws Exception {
        String inst = r.optString("strInstituteId"), cls = r.optString("strCourseClassId");
        JSONObject tt = Timetable.tt(s, inst), a = att(s, inst);
        LocalDate d = day(r.optString("strDate"));
        JSONArray rows = new JSONArray();
        if (tt == null || d == null || Core.courseClass(s, inst, cls) == null) return rows;
        String k = lecture(tt, cls, d, r.optString("strLecture"), r.optString("StartTime_Lecture"));
        JSONObject sl = k == null ? null : slot(tt, k.split("\\|")[0]), marks = k == null ? null : obj(tt, "marks").optJSONObject(k);
        String batch = r.optString("strCourseClassBatchId").replace("N/A", "");
        if (sl == null) sl = new JSONObject().put("class", cls).put("batch", batch).put("subject", "");
        List<String> all = Feeds.students(s, inst, cls), takers = takers(s, inst, tt, sl);
        for (String st : all) {
            if (!takers.contains(st)) continue;
            JSONObject u = Timetable.user(s, st);
            List<String> p = Feeds.parents(s, st);
            String father = p.size() > 0 ? p.get(0) : "", mother = p.size() > 1 ? p.get(1) : "", name = u.optString("name"), photo = u.optString("photo");
            int sp = name.indexOf(' '), absent = 0;
            for (String mk : keys(obj(tt, "marks"))) {
                JSONObject x = slot(tt, mk.split("\\|")[0]);
                if (x != null && x.getString("class").equals(cls) && "Absent".equals(obj(tt, "marks").getJSONObject(mk).optString(st))) absent++;
            }
            rows.put(newcol(st, u.optString("gender"), marks == null ? "" : marks.optString(st), photo.isEmpty() ? "" : "https://www.feeportal.example" + photo.replace("~", ""),
                    absent, sp < 0 ? name : name.substring(0, sp), sp < 0 ? "" : name.substring(sp + 1), all.indexOf(st) + 1, u.optString("mobile"),
                    Timetable.user(s, father).optString("mobile"), Timetable.user(s, mother).optString("mobile"), u.optString("email"), mother, father,
                    leave(s, inst, st, d), cls));
        }
        return rows;
    }

    /**
     * InsertStudentAttendance(_V1): strStudentArray records "newcol"-joined: student, status, class, institute, date,
     * template, end, start, activity type, marked by, lecture id, leave reason, override flag, batch, father, mother,
     * attendance type. A record without a student (TakeAudioVIdeoImage) records only the lecture's activity.
     * strActualActivity is the topic text, strfilename the attachments ("a,b$folders").
     */
    static Object mark(StubServer s, JSONObject r) throws Exception {
        if (s.badSession(r, "sessionid")) return "Invalid Session!";
        JSONArray recs = Exams.array(r.opt("strStudentArray"));
        String done = "";
        for (int i = 0; i < recs.length(); i++) {
            String[] f = (recs.optString(i) + "newcol".repeat(17)).split("newcol", -1);
            String inst = f[3], cls = f[2];
            JSONObject tt = Timetable.tt(s, inst), a = att(s, inst);
            LocalDate d = day(f[4]);
            String k = tt == null || d == null ? null : lecture(tt, cls, d, f[10], f[7]);
            if (tt == null || k == null && (d == null || f[10].isEmpty())) continue;
            if (k == null) k = key(f[10], d);
            JSONObject l = obj(obj(a, "lectures"), k);
            if (!l.has("topics")) l.put("topics", new JSONArray());
            String files = r.optString("strfilename").split("\\$", -1)[0];
            l.put("by", f[9]).put("on", LocalDate.now().atTime(LocalTime.now()).format(STAMP)).put("batch", f[13].replace("N/A", ""));
            if (!r.optString("strActualActivity").isEmpty()) l.put("activity", r.optString("strActualActivity"));
            if (!files.isEmpty()) l.put("files", files);
            obj(a, "exempt").remove(k);
            if (!f[0].isEmpty() && f[1].matches("Present|Absent|Late|Half Day")) obj(obj(tt, "marks"), k).put(f[0], f[1]);
            done = ADDED;
        }
        return done;
    }

    /** InsertSessionPlanDetails: strTeachingPlanData = "date newcol institute newcol class newcol start newcol user newcol lecture newcol plan detail id". */
    static Object plan(StubServer s, JSONObject r) throws Exception {
        if (s.badSession(r, "SessionId")) return PLAN_FAILED;
        JSONArray rows = Exams.array(r.opt("strTeachingPlanData"));
        boolean matched = false;
        for (int i = 0; i < rows.length(); i++) {
            String[] f = rows.optString(i).split("newcol", -1);
            if (f.length < 7) continue;
            JSONObject tt = Timetable.tt(s, f[1]), a = att(s, f[1]);
            LocalDate d = day(f[0]);
            String k = tt == null || d == null ? null : lecture(tt, f[2], d, f[5], f[3]);
            JSONObject[] t = topic(s, f[1], f[6]);
            if (k == null || t == null) continue;
            matched = true;
            JSONObject l = obj(obj(a, "lectures"), k);
            if (!l.has("by")) l.put("by", f[4]).put("on", LocalDate.now().atTime(LocalTime.now()).format(STAMP)).put("topics", new JSONArray());
            if (has(l.getJSONArray("topics"), f[6])) continue;
            l.getJSONArray("topics").put(f[6]);
            t[1].put("ConductedSessions", String.valueOf(Core.num(t[1].optString("ConductedSessions"), 0) + 1));
            if (t[1].optString("SyllabusCoveredId").isEmpty()) t[1].put("SyllabusCoveredId", "SC" + f[6]);
        }
        return matched ? "Attendance Submitted Successfully...." : PLAN_FAILED;
    }

    /** PostNotification_V5 (to the parents) / _V6 (to the student): one "Attendance" notice per absent student in UserData; answers their ids. */
    static Object absent(StubServer s, JSONObject r, boolean parents) throws Exception {
        if (s.badSession(r, "SessionId")) return "Invalid Session";
        JSONArray recs = Exams.array(r.opt("UserData"));
        LocalDate d = day(r.optString("Attendnacedate"));
        String when = d == null ? r.optString("Attendnacedate") : d.format(DASHED);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < recs.length(); i++) {
            String[] f = recs.optString(i).split("newcol", -1);
            if (f.length < 2 || s.user(f[0]) == null || !f[1].equals("Absent")) continue;
            List<String> to = parents ? Feeds.parents(s, f[0]) : List.of(f[0]);
            if (to.isEmpty()) continue;
            String name = Feeds.name(s, f[0]);
            JSONObject q = new JSONObject(r.toString()).put("UserData", String.join(",", to)).put("attachedPictures", "")
                    .put("Title", r.optString("Title").isEmpty() ? "Absent on " + when : r.optString("Title"))
                    .put("Message", !r.optString("Message").isEmpty() ? r.optString("Message") : (parents ? name + " was" : "You were")
                            + " marked absent on " + when + " in " + r.optString("ClassName") + ".");
            ids.add(String.valueOf(Feeds.post(s, q, "Attendance", "Attendance")));
        }
        return String.join(",", ids);
    }

    /**
     * getSubjectTeachingPlanInfo: the class's lectures of the subject from FromDate to ToDate (yyyy/MM/dd, not past
     * today): Status Mark (attendance or activity recorded, or exempted) / UnMark, Exemption "2" = exempted.
     */
    static Object summary(StubServer s, JSONObject r) throws Exception {
        if (s.badSession(r, "SessionId")) return "Invalid session!";
        String inst = r.optString("InstituteId"), cls = r.optString("CourseClassId"), subject = r.optString("CourseUnitSubjectId");
        JSONObject tt = Timetable.tt(s, inst), a = att(s, inst), c = Core.courseClass(s, inst, cls);
        LocalDate from = day(r.optString("FromDate")), to = day(r.optString("ToDate"));
        JSONArray rows = new JSONArray();
        if (tt == null || c == null || from == null || to == null) return "No Records Found";
        if (to.isAfter(LocalDate.now())) to = LocalDate.now();
        if (from.isBefore(to.minusDays(366))) from = to.minusDays(366);
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1))
            for (JSONObject sl : slotsOn(tt, d)) {
                if (!sl.getString("class").equals(cls) || sl.getString("subject").isEmpty() || !subject.isEmpty() && !subject.equals(sl.getString("subject"))) continue;
                String k = key(sl.getString("id"), d), by;
                JSONObject l = obj(a, "lectures").optJSONObject(k), marks = obj(tt, "marks").optJSONObject(k), ex = obj(a, "exempt").optJSONObject(k);
                by = l != null ? l.optString("by") : ex != null ? ex.optString("by") : "";
                JSONArray sub = subject(tt, sl);
                String[] t = times(tt, sl);
                int present = 0, absent = 0;
                for (String st : marks == null ? new ArrayList<String>() : keys(marks)) if (marks.getString(st).equals("Absent")) absent++; else present++;
                JSONObject row = new JSONObject().put("ClassSubjectTimeTableTemplateId", sl.getString("id")).put("InstituteId", inst).put("CourseClassId", cls)
                        .put("DayOfWeek", String.valueOf(weekday(d))).put("Date", d.format(MIDNIGHT)).put("TeacherId", sl.getString("teacher"))
                        .put("CoursePlanActivityId", sl.getString("id")).put("PlannedActivityDetails", "").put("ActivityCompleted", l != null ? "True" : "False")
                        .put("StartTime", LocalTime.parse(t[0]).format(H_MM)).put("EndTime", LocalTime.parse(t[1]).format(H_MM))
                        .put("ActualActivity", l != null ? l.optString("activity") : ex != null ? ex.optString("reason") : "")
                        .put("Timetable_ClassSubjectTeachingPlanId", planId(s, inst, sl.getString("subject"))).put("ActivityType", sl.getString("type"))
                        .put("CourseSubjectPlanActivityId", sl.getString("id")).put("CourseClassBatchId", sl.getString("batch"))
                        .put("MarkedDate", l != null ? l.getString("on").substring(0, 10) : "").put("MarkedBy", by).put("Exemption", ex != null ? "2" : "0")
                        .put("AttendanceType", c.getString("attendanceType")).put("Present", String.valueOf(present)).put("Absent", String.valueOf(absent))
                        .put("SyllabusCoveredId", l == null ? "" : join(l.getJSONArray("topics"))).put("DisplayName", c.getString("ClassName"))
                        .put("Date1", d.format(DASHED)).put("Status", l != null || ex != null ? "Mark" : "UnMark").put("CourseUnitSubjectId", sl.getString("subject"))
                        .put("Description", sub.getString(1)).put("Override1", sl.getString("color").equals("Orange") ? "True" : "False")
                        .put("Days", d.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, Locale.US))
                        .put("MarkedByDisplayName", by.isEmpty() ? "" : Feeds.name(s, by)).put("courseUnitId", unit(tt, cls))
                        .put("subjectType", sub.length() > 3 ? "Optional" : "Compulsory");
                for (int i = 1; i <= 6; i++) row.put(i == 1 ? "TeachingResource" : "TeachingResource" + i, "");
                rows.put(row);
            }
        return rows.length() == 0 ? "No Records Found" : rows.toString();
    }

    /** MarkAttendanceAs(Un)Exampt: AttendenceData = "date newcol institute newcol class newcol reason newcol start newcol end newcol user newcol lecture newcol batch". */
    static Object exempt(StubServer s, JSONObject r, boolean on) throws Exception {
        if (s.badSession(r, "SessionId")) return "Invalid session!";
        String[] f = (r.optString("AttendenceData") + "newcol".repeat(9)).split("newcol", -1);
        JSONObject tt = Timetable.tt(s, f[1]), a = att(s, f[1]);
        LocalDate d = day(f[0]);
        String k = tt == null || d == null ? null : lecture(tt, f[2], d, f[7], f[4]);
        if (k == null) return "Lecture not found";
        if (!on) return obj(a, "exempt").remove(k) == null ? "Lecture is not exempted" : "UnExampted Successfully!";
        if (obj(tt, "marks").has(k)) return "Attendance is already marked for this lecture";
        obj(a, "exempt").put(k, new JSONObject().put("reason", f[3]).put("by", f[6]));
        return "Exampted Successfully!";
    }

    /**
     * A student's month rows (yearMonth = yyyyMM) or every month's (0), one per subject and month with lectures held:
     * per day "(held << 8) | attended" ("" = none held), totals and thresholds.
     */
    static List<JSONObject> report(StubServer s, String inst, String st, int yearMonth) throws Exception {
        JSONObject tt = Timetable.tt(s, inst), a = att(s, inst);
        String cls = Feeds.classOf(s, inst, st);
        Map<String, int[]> days = new TreeMap<>(); // "yyyyMM|subject" -> held<<8|attended per day (index 1..31)
        for (String k : tt == null || cls == null ? new ArrayList<String>() : keys(obj(tt, "marks"))) {
            JSONObject sl = slot(tt, k.split("\\|")[0]), marks = obj(tt, "marks").getJSONObject(k);
            LocalDate d = LocalDate.parse(k.split("\\|")[1]);
            int ym = d.getYear() * 100 + d.getMonthValue();
            if (sl == null || !sl.getString("class").equals(cls) || !marks.has(st) || yearMonth != 0 && ym != yearMonth) continue;
            int[] v = days.computeIfAbsent(ym + "|" + sl.getString("subject"), x -> new int[32]);
            v[d.getDayOfMonth()] += 256 + (marks.getString(st).equals("Absent") ? 0 : 1);
        }
        List<JSONObject> rows = new ArrayList<>();
        JSONObject c = cls == null ? null : Core.courseClass(s, inst, cls);
        for (Map.Entry<String, int[]> e : days.entrySet()) {
            String ym = e.getKey().split("\\|")[0], subjectId = e.getKey().split("\\|")[1];
            JSONArray sub = tt.getJSONObject("subjects").getJSONArray(subjectId);
            int held = 0, attended = 0;
            JSONObject row = new JSONObject().put("StudentId", st).put("InstituteId", inst).put("CourseClassId", cls)
                    .put("CourseUnitSubjectId", subjectId).put("CourseSubjectPlanActivityId", subjectId).put("CourseSubjectCode", sub.getString(2))
                    .put("ShortDisplayName", sub.getString(2)).put("Description", sub.getString(1)).put("subjectname", sub.getString(1))
                    .put("AttendanceType", c.getString("attendanceType")).put("ClassAttendenceThreshold", a.optString("threshold", "75"))
                    .put("AttendenceThreshold", a.optString("threshold", "75")).put("Month", String.valueOf(Integer.parseInt(ym.substring(4))))
                    .put("Year", ym.substring(0, 4)).put("SummaryId", st + "_" + subjectId + "_" + ym);
            for (int i = 1; i <= 31; i++) {
                int v = e.getValue()[i];
                held += v >> 8;
                attended += v & 255;
                row.put(i + "_Day", v == 0 ? "" : String.valueOf(v));
            }
            rows.add(row.put("TotalLectureTaken", String.valueOf(held)).put("TotalLectureAttendant", String.valueOf(attended)));
        }
        return rows;
    }

    /** Employee_BioMatricAttendance: the user's working days from startdate to enddate (not past today) with in and out punch and status. */
    static Object punches(StubServer s, JSONObject r) throws Exception {
        if (s.badSession(r, "strSessionId")) return "Invalid Session";
        String inst = r.optString("instituteId"), user = r.optString("userId");
        JSONObject b = obj(att(s, inst), "biometric").optJSONObject(user), tt = Timetable.tt(s, inst);
        LocalDate from = day(r.optString("startdate")), to = day(r.optString("enddate")), today = LocalDate.now();
        JSONArray rows = new JSONArray();
        if (b == null || from == null || to == null) return rows.toString();
        if (to.isAfter(today)) to = today;
        if (from.isBefore(to.minusDays(366))) from = to.minusDays(366);
        Map<LocalDate, String[]> seen = new LinkedHashMap<>();
        JSONArray p = b.optJSONArray("punches");
        for (int i = 0; p != null && i < p.length(); i++)
            seen.put(Leave.day(p.getJSONArray(i).get(0)), new String[] {p.getJSONArray(i).getString(1), p.getJSONArray(i).getString(2)});
        String now = LocalTime.now().format(Leave.f("HH:mm")), late = b.optString("late", "09:15");
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            if (tt != null && !has(tt.getJSONArray("days"), String.valueOf(weekday(d))) && !seen.containsKey(d)) continue;
            String[] t = seen.getOrDefault(d, new String[] {b.getString("in"), b.getString("out")}).clone();
            boolean going = d.equals(today) && !seen.containsKey(d); // today's punches so far
            if (going && now.compareTo(t[0]) < 0) continue;
            if (going && now.compareTo(t[1]) < 0) t[1] = "";
            String status = t[0].isEmpty() && t[1].isEmpty() ? "Absent" : t[0].isEmpty() || t[1].isEmpty() && !going ? "Miss Punch"
                    : t[0].compareTo(late) > 0 ? "Late" : !t[1].isEmpty() && minutes(t[1]) - minutes(t[0]) < 240 ? "HalfDay" : "Present";
            String[] in = clock(t[0]), out = clock(t[1]);
            rows.put(new JSONObject().put("status", status).put("EmployeeDisplayName", Feeds.name(s, user)).put("AttendenceDateNew", d.format(DMY))
                    .put("IntimeHour", in[0]).put("IntimeMinute", in[1]).put("InTimeAMPM", in[2])
                    .put("OuttimeHour", out[0]).put("OuttimeMinute", out[1]).put("OutTimeAMPM", out[2]));
        }
        return rows.toString();
    }

    // ---- small helpers ----

    /** The institute's attendance state; its seeded history becomes marks the first time it is read. */
    static JSONObject att(StubServer s, String inst) throws Exception {
        JSONObject a = obj(obj(s.state, "attendance"), inst), h = (JSONObject) a.remove("history"), tt = Timetable.tt(s, inst);
        if (h == null || tt == null) return a;
        LocalDate today = LocalDate.now();
        Map<String, String[]> listed = new TreeMap<>(); // lecture key -> {student, status}
        JSONObject marks = h.optJSONObject("marks") == null ? new JSONObject() : h.getJSONObject("marks");
        for (String st : keys(marks))
            for (int i = 0; i < marks.getJSONArray(st).length(); i++) {
                JSONArray m = marks.getJSONArray(st).getJSONArray(i);
                listed.put(ago(tt, m.getString(0), m.getInt(1)) + "#" + st, new String[] {st, m.getString(2)});
            }
        JSONArray ex = h.optJSONArray("exempt"), acts = h.optJSONArray("activities");
        for (int i = 0; ex != null && i < ex.length(); i++)
            obj(a, "exempt").put(ago(tt, ex.getJSONArray(i).getString(0), ex.getJSONArray(i).getInt(1)),
                    new JSONObject().put("reason", ex.getJSONArray(i).getString(2)).put("by", slot(tt, ex.getJSONArray(i).getString(0)).getString("teacher")));
        for (LocalDate d = today.minusDays(7L * h.optInt("weeks")); d.isBefore(today); d = d.plusDays(1))
            for (JSONObject sl : slotsOn(tt, d)) {
                String k = key(sl.getString("id"), d);
                List<String> takers = takers(s, inst, tt, sl);
                if (sl.getString("subject").isEmpty() || takers.isEmpty() || obj(a, "exempt").has(k)) continue;
                JSONObject m = obj(obj(tt, "marks"), k);
                for (String st : takers) {
                    String[] x = listed.get(k + "#" + st);
                    m.put(st, x != null ? x[1] : leave(s, inst, st, d).equals("Approved") ? "Absent" : "Present");
                }
                obj(obj(a, "lectures"), k).put("by", sl.getString("teacher")).put("on", d.atTime(LocalTime.parse(times(tt, sl)[1])).format(STAMP))
                        .put("batch", sl.getString("batch")).put("activity", "").put("files", "").put("topics", new JSONArray());
            }
        for (int i = 0; acts != null && i < acts.length(); i++) {
            JSONArray x = acts.getJSONArray(i);
            JSONObject l = obj(a, "lectures").optJSONObject(ago(tt, x.getString(0), x.getInt(1)));
            if (l != null) l.put("activity", x.getString(2)).put("files", x.getString(3)).put("topics", x.getJSONArray(4));
        }
        return a;
    }

    /** The key of the slot's n-th lecture before today (by its weekday). */
    static String ago(JSONObject tt, String id, int n) throws Exception {
        LocalDate d = LocalDate.now().minusDays(1);
        while (weekday(d) != slot(tt, id).getInt("day")) d = d.minusDays(1);
        return key(id, d.minusDays(7L * (n - 1)));
    }

    /** The lecture key of a slot or override id, else of the class's slot starting at the given time that day. */
    static String lecture(JSONObject tt, String cls, LocalDate d, String id, String start) throws Exception {
        JSONObject sl = slot(tt, id);
        if (sl != null && sl.getString("class").equals(cls)) return key(id, d);
        for (JSONObject x : slotsOn(tt, d))
            if (x.getString("class").equals(cls) && minutes(times(tt, x)[0]) == minutes(start)) return key(x.getString("id"), d);
        return null;
    }

    static String key(String id, LocalDate d) { return id + "|" + d; }

    /** A weekly slot (as Timetable.slotsOn builds it) or an override by id, or null. */
    static JSONObject slot(JSONObject tt, String id) throws Exception {
        JSONArray slots = tt.getJSONArray("slots"), ov = tt.optJSONArray("overrides");
        String[] k = {"id", "class", "day", "period", "subject", "teacher", "type", "batch", "merge", "room"};
        for (int i = 0; i < slots.length(); i++) {
            if (!slots.getJSONArray(i).getString(0).equals(id)) continue;
            JSONObject sl = new JSONObject().put("color", "Blue");
            for (int j = 0; j < k.length; j++) sl.put(k[j], slots.getJSONArray(i).get(j));
            return sl;
        }
        for (int i = 0; ov != null && i < ov.length(); i++)
            if (ov.getJSONObject(i).getString("id").equals(id) && !ov.getJSONObject(i).optBoolean("unbooked"))
                return new JSONObject(ov.getJSONObject(i).toString()).put("color", "Orange");
        return null;
    }

    static List<JSONObject> slotsOn(JSONObject tt, LocalDate d) throws Exception {
        List<JSONObject> out = Timetable.slotsOn(tt, d.toString(), weekday(d));
        out.sort((x, y) -> x.optInt("period") - y.optInt("period"));
        return out;
    }

    /** Start and end ("HH:mm") of a slot over its merged periods. */
    static String[] times(JSONObject tt, JSONObject sl) throws Exception {
        JSONArray p = tt.getJSONArray("periods");
        int first = sl.getInt("period") - 1, last = Math.min(p.length(), first + Math.max(1, sl.optInt("merge", 1))) - 1;
        return new String[] {p.getJSONArray(first).getString(0), p.getJSONArray(last).getString(1)};
    }

    static JSONArray subject(JSONObject tt, JSONObject sl) throws Exception {
        JSONArray sub = tt.getJSONObject("subjects").optJSONArray(sl.getString("subject"));
        return sub == null ? new JSONArray().put("").put("").put("") : sub;
    }

    /** The class's students who attend a slot: its batch's, and an optional subject's takers only. */
    static List<String> takers(StubServer s, String inst, JSONObject tt, JSONObject sl) throws Exception {
        List<String> out = new ArrayList<>();
        JSONObject b = tt.getJSONObject("batches").optJSONObject(sl.getString("class"));
        JSONArray sub = tt.getJSONObject("subjects").optJSONArray(sl.optString("subject")), opt = sub == null ? null : sub.optJSONArray(3);
        JSONArray batch = sl.optString("batch").isEmpty() || b == null ? null : b.optJSONArray(sl.getString("batch"));
        for (String st : Feeds.students(s, inst, sl.getString("class")))
            if ((sl.optString("batch").isEmpty() || has(batch, st)) && (opt == null || has(opt, st))) out.add(st);
        return out;
    }

    /** The status of the student's leave covering the day: Applied (also when forwarded), Approved, Cancelled or "". */
    static String leave(StubServer s, String inst, String st, LocalDate d) throws Exception {
        for (JSONObject l : Exams.objects(list(s, "studentLeaves")))
            if (l.optString("InstituteId").equals(inst) && l.optString("StudentId").equals(st)
                    && !d.isBefore(Leave.day(l.get("from"))) && !d.isAfter(Leave.day(l.get("to")))) {
                String status = l.optString("status");
                return status.equals("Forwarded") ? "Applied" : status.matches("Applied|Approved|Cancelled") ? status : "";
            }
        return "";
    }

    /**
     * Students named first in UserData records (PostNotification_V4: roll or attendance records); a record with no student
     * stands for the students of the class it names third (the activity record TakeAudioVIdeoImage queues offline).
     */
    static List<String> students(StubServer s, JSONObject r) throws Exception {
        JSONArray recs = Exams.array(r.opt("UserData"));
        List<String> out = new ArrayList<>();
        for (int i = 0; i < recs.length(); i++) {
            String[] f = recs.optString(i).split("newcol", -1);
            for (String st : f[0].isEmpty() && f.length > 2 ? Feeds.students(s, r.optString("InstituteId"), f[2]) : List.of(f[0]))
                if (s.user(st) != null && !out.contains(st)) out.add(st);
        }
        return out;
    }

    /** {plan, topic} of a teaching-plan detail id, or null. */
    static JSONObject[] topic(StubServer s, String inst, String detail) throws Exception {
        JSONArray plans = obj(s.state, "teachingPlans").optJSONArray(inst);
        for (int i = 0; plans != null && i < plans.length(); i++)
            for (JSONObject t : Exams.objects(plans.getJSONObject(i).getJSONArray("topics")))
                if (t.optString("CourseUnitSubjectTeachingPlanDetailId").equals(detail)) return new JSONObject[] {plans.getJSONObject(i), t};
        return null;
    }

    static String planId(StubServer s, String inst, String subject) throws Exception {
        JSONArray plans = obj(s.state, "teachingPlans").optJSONArray(inst);
        for (int i = 0; plans != null && i < plans.length(); i++)
            if (plans.getJSONObject(i).optString("CourseUnitSubjectId").equals(subject)) return plans.getJSONObject(i).optString("SubjectTeachingPlanId");
        return "";
    }

    static String unit(JSONObject tt, String cls) throws Exception {
        for (String co : keys(tt.getJSONObject("courses")))
            for (String u : keys(tt.getJSONObject("courses").getJSONObject(co).getJSONObject("units")))
                if (has(Timetable.unit(tt, u).getJSONArray("classes"), cls)) return u;
        return "";
    }

    static String join(JSONArray a) {
        List<String> v = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) v.add(a.optString(i));
        return String.join(",", v);
    }

    /** This week's date of a weekday (0 = Sunday), today when it does not parse. */
    static LocalDate thisWeek(String wd) {
        LocalDate d = LocalDate.now();
        return d.plusDays(Core.num(wd, weekday(d)) - weekday(d));
    }

    static int weekday(LocalDate d) { return d.getDayOfWeek().getValue() % 7; }

    /** A date in any of the app's forms (yyyy/MM/dd, yyyy-MM-dd, dd/MM/yyyy, dd-MM-yyyy, dd-MMM-yyyy[ time]), or null. */
    static LocalDate day(String v) {
        String t = v.trim().split(" ")[0];
        for (String p : DATES)
            try { return LocalDate.parse(t, Leave.f(p)); } catch (Exception e) { /* next form */ }
        return null;
    }

    /** Minutes after midnight of "HH:mm" or "h:mm[:ss] AM", or -1. */
    static int minutes(String t) {
        Matcher m = TIME.matcher(t.trim());
        if (!m.lookingAt()) return -1;
        int h = Integer.parseInt(m.group(1)) % (m.group(3) == null ? 24 : 12);
        return (h + (m.group(3) != null && m.group(3).equalsIgnoreCase("PM") ? 12 : 0)) * 60 + Integer.parseInt(m.group(2));
    }

    /** "HH:mm" as {hour 1-12, minute, AM/PM}; "" as three empty fields. */
    static String[] clock(String t) {
        if (t.isEmpty()) return new String[] {"", "", ""};
        LocalTime x = LocalTime.parse(t);
        return new String[] {x.format(Leave.f("h")), x.format(Leave.f("mm")), x.format(Leave.f("a"))};
    }

}
