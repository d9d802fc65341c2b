// Replacement-server endpoints of the timetable part (a user's, class's or room's week and dated slots, the
// co-ordinator's editor with its scope, course/unit/class pickers, drop-downs, batches and slot overrides, the Admin's
// department/class/resource selection, academic year bounds, the students kept for offline attendance, a slot
// teacher's user type), written from the app's callers; each handler returns the value of "d".
// State (seed.json): timetable{institute: {days[weekdays, 0 = Sunday], periods[[start, end] "HH:mm"] (PERIODSEQ =
// index + 1), yearStart/yearEnd "MM-dd", departments{id: name}, courses{CourseId: {name, department, units{CourseUnitId:
// {name, classes[]}}}}, subjects{id (class subject id = unit subject id): [class, name, code, optional students?]},
// rooms{id: name}, batches{class: {batch: [students]}}, activityTypes[], coordinators{user: [scope ICourse|ICU|IClass,
// its course, unit or class ids...]}, visiting[users], slots[[id, class, weekday, period, subject, teacher, activity
// type, batch, periods, room]], marks{"<activity id>|<yyyy-MM-dd>": {student: status}} (attendance taken)}}.
// Written here: overrides[{id, base, class, day, period, merge, subject, teacher, type, batch, room, from, to, unbooked}].
package stubserver;

import static stubserver.Core.A;
import static stubserver.Core.has;
import static stubserver.Core.keys;
import static stubserver.Core.num;
import static stubserver.StubServer.date;
import static stubserver.StubServer.newcol;
import static stubserver.StubServer.strings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves the timetable web methods from the per-institute "timetable" state: register binds each
 * method to a lambda that returns a string, JSON array or object, and some of these lambdas first
 * check the session. GetTimetable_V1, GetTT_CourseClassAttendances_Details and EditTimetable
 * choose a slot filter and pass it to rows. rows walks the date range for at most 62 days and
 * skips weekdays missing from "days". It gathers the slots from slotsOn by period, spreading a
 * merged slot over each period it covers. It then turns every filled period into a calendar row,
 * and describe fills that row's description fields in DATED or WEEKLY key order. override writes
 * the "overrides" array, which slotsOn applies to replace or free weekly slots between an
 * override's from and to dates.
 */
final class Timetable {
    static final String DAY = "yyyy-MM-dd";
    /**
     * Description keys of a dated slot (GetTT_CourseClassAttendances_Details, EditTimetable). Callers read them by name
     * and also by position: 5 and 34 unit subject, 6 students' marks, 7 date, 8/9 start/end, 10 24-hour start, 12
     * activity, 17 status, 22 activity file, 26 syllabus covered, 27 activity topic, 35 class.
     */
    static final String[] DATED = {"EVENTID", "PERIODSEQ", "DAYOFWEEK", "COURSECLASSSUBJECTID", "SUBJECTFULLNAME",
        "COURSEUNITSUBJECTID", "STUDENTATTENDANCE", "CURRENTDATE", "STARTTIME", "ENDTIME", "STARTTIME24", "ENDTIME24",
        "COURSEPLANACTIVITYID", "ACTIVITYTYPE", "CLASS", "BATCH", "TEACHID", "ATTENDANCESTATUS", "TEACH", "TEACHFULLNAME",
        "DISPTEACH", "TEACHERID", "ATTENDANCEFILENAME", "ATTENDANCEEXEMPTION", "classteacherflag", "SUBJECTTYPE",
        "SYLLABUSCOVEREDID", "ACTIVITYTOPIC", "MARGESLOT", "COURSEUNITID", "ROOM", "SUBJECTCODE", "ATTENDANCETYPE",
        "INSTITUTEID", "CourseUnitSubjectId", "COURSECLASSID"};
    /** The weekly feed (GetTimetable_V1) has the same keys with the date at position 9. */
    static final String[] WEEKLY = DATED.clone();
    static {
        WEEKLY[7] = "STARTTIME";
        WEEKLY[8] = "ENDTIME";
        WEEKLY[9] = "CURRENTDATE";
    }

    static void register(StubServer s) {
        s.on(A + "GetTimetable_V1", r -> s.badSession(r, "SessionId") ? "Invalid Session"
                : viewed(s, r, date(DAY, 0), date(DAY, 6), WEEKLY));
        s.on(A + "GetTT_CourseClassAttendances_Details", r -> s.badSession(r, "SessionId") ? "Invalid Session"
                : viewed(s, r, r.optString("strfromdate"), r.optString("strtodate"), DATED));
        s.on(A + "EditTimetable", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            String inst = r.optString("strInstituteId"), cls = r.optString("strCourseClassId");
            JSONObject tt = tt(s, inst);
            if (tt == null || Core.courseClass(s, inst, cls) == null) return "[]";
            return rows(s, inst, tt, r.optString("FromDate"), r.optString("ToDate"), sl -> sl.optString("class").equals(cls), null, cls, DATED, "");
        });
        s.on("HandleEventsWebservice.asmx/HandleCalenderOverRideData", r -> override(s, r));
        s.on(A + "CheckTimetableCoordinaterScope", r -> {
            JSONObject tt = tt(s, r.optString("InstituteId"));
            JSONArray c = tt == null ? null : tt.getJSONObject("coordinators").optJSONArray(r.optString("ParticipentId"));
            return c == null ? "[]" : c.getString(0);
        });
        s.on(A + "GetTimetableCoordinaterRights", r -> rights(s, r));
        s.on(A + "GetCourseUnit", r -> {
            JSONObject tt = tt(s, r.optString("InstituteId")), course = tt == null ? null : tt.getJSONObject("courses").optJSONObject(r.optString("CourseUnitId"));
            JSONArray rows = new JSONArray();
            for (String u : course == null ? new ArrayList<String>() : keys(course.getJSONObject("units")))
                rows.put(new JSONObject().put("CourseUnitId", u).put("UnitDesc", course.getJSONObject("units").getJSONObject(u).getString("name")));
            return rows.toString();
        });
        s.on(A + "GetCourseClass", r -> {
            String inst = r.optString("InstituteId");
            JSONObject unit = unit(tt(s, inst), r.optString("CourseUnitId"));
            JSONArray rows = new JSONArray(), classes = unit == null ? new JSONArray() : unit.getJSONArray("classes");
            for (int i = 0; i < classes.length(); i++)
                rows.put(new JSONObject().put("CourseUnitId", r.optString("CourseUnitId")).put("CourseClassId", classes.getString(i))
                        .put("Division", className(s, inst, classes.getString(i))));
            return rows.length() == 0 ? "No Data Found" : rows.toString();
        });
        s.on(A + "GetAcdamicStartDateAndEndDate", r -> {
            JSONObject tt = tt(s, r.optString("InstituteId"));
            if (tt == null) return "[]";
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR) - (date("MM-dd", 0).compareTo(tt.getString("yearStart")) < 0 ? 1 : 0);
            String[] a = tt.getString("yearStart").split("-"), b = tt.getString("yearEnd").split("-");
            return new JSONArray().put(new JSONObject().put("ClassStartDate", a[1] + "/" + a[0] + "/" + year)
                    .put("ClassEndDate", b[1] + "/" + b[0] + "/" + (year + 1))).toString();
        });
        s.on(A + "GetDepartment_TimeTable", r -> {
            JSONObject tt = tt(s, r.optString("strInstituteId"));
            JSONArray rows = new JSONArray();
            for (String d : tt == null ? new ArrayList<String>() : keys(tt.getJSONObject("departments")))
                rows.put(newcol(tt.getJSONObject("departments").getString(d), d));
            return rows.length() == 0 ? strings("newcol") : rows;
        });
        s.on(A + "GetClasses_TimeTable", r -> {
            String inst = r.optString("strInstituteId"), dept = r.optString("strDepartment");
            JSONObject tt = tt(s, inst);
            JSONArray rows = new JSONArray();
            for (String c : tt == null ? new ArrayList<String>() : keys(tt.getJSONObject("courses"))) {
                JSONObject course = tt.getJSONObject("courses").getJSONObject(c);
                if (!dept.isEmpty() && !dept.equals(course.optString("department"))) continue;
                for (String u : keys(course.getJSONObject("units"))) {
                    JSONArray classes = course.getJSONObject("units").getJSONObject(u).getJSONArray("classes");
                    for (int i = 0; i < classes.length(); i++) rows.put(newcol(className(s, inst, classes.getString(i)), classes.getString(i)));
                }
            }
            return rows.length() == 0 ? strings("newcol") : rows;
        });
        s.on(A + "GetResources_TimeTable", r -> {
            String inst = r.optString("strInstituteId"), cls = r.optString("strCourseClassId");
            JSONObject tt = tt(s, inst);
            if (tt == null || Core.courseClass(s, inst, cls) == null) return strings("newcol");
            Set<String> res = new LinkedHashSet<>();
            res.add(newcol(className(s, inst, cls), cls));
            JSONArray slots = tt.getJSONArray("slots");
            for (int i = 0; i < slots.length(); i++) {
                JSONArray a = slots.getJSONArray(i);
                if (!a.getString(1).equals(cls)) continue;
                res.add(newcol(Feeds.name(s, a.getString(5)), a.getString(5)));
                if (tt.getJSONObject("rooms").has(a.getString(9))) res.add(newcol(tt.getJSONObject("rooms").getString(a.getString(9)), a.getString(9)));
            }
            return new JSONArray(res);
        });
        s.on("PopulateDDLsWebservice.asmx/GetDdlData", r -> {
            String inst = r.optString("instituteid"), cls = Feeds.fields(r.optString("customfield1"), ",", "=").optString("ClassId");
            JSONObject tt = tt(s, inst);
            JSONArray rows = new JSONArray();
            if (tt == null) return "[]";
            switch (r.optString("elementid")) {
                case "EventClassSubject":
                    for (String id : keys(tt.getJSONObject("subjects"))) {
                        JSONArray sub = tt.getJSONObject("subjects").getJSONArray(id);
                        if (sub.getString(0).equals(cls)) rows.put(option(id, sub.getString(1) + " (" + sub.getString(2) + ")"));
                    }
                    break;
                case "EventStaffPopup":
                    for (String u : keys(s.state.getJSONObject("users"))) {
                        String role = role(s, u, inst);
                        if (role.equals("Employee") || role.equals("Admin")) rows.put(option(u, Feeds.name(s, u)));
                    }
                    break;
                case "EventActivityTypePopup":
                    for (int i = 0; i < tt.getJSONArray("activityTypes").length(); i++)
                        rows.put(option(tt.getJSONArray("activityTypes").getString(i), tt.getJSONArray("activityTypes").getString(i)));
                    break;
                default:
            }
            return rows.toString();
        });
        s.on("SubjectClassBatchesWebService.asmx/GetBatchesByClassSubjectid", r -> {
            JSONObject tt = tt(s, r.optString("InstituteId")), b = tt == null ? null : tt.getJSONObject("batches").optJSONObject(r.optString("CourseclassId"));
            JSONArray rows = new JSONArray();
            for (String name : b == null ? new ArrayList<String>() : keys(b)) rows.put(option(name, name));
            return rows.toString();
        });
        s.on(A + "getstudentForAttendanceOnAppLoginTime", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            String inst = r.optString("InstituteId"), cls = r.optString("CourseClassId"), subject = r.optString("CourseClassSubjectId");
            JSONObject tt = tt(s, inst);
            boolean optional = r.optString("IsOptional").equals("Optional");
            JSONArray sub = tt == null ? null : tt.getJSONObject("subjects").optJSONArray(subject), takers = sub == null ? null : sub.optJSONArray(3);
            JSONArray rows = new JSONArray();
            List<String> students = Feeds.students(s, inst, cls);
            for (int i = 0; i < students.size(); i++) {
                String st = students.get(i);
                if (optional && !has(takers, st)) continue;
                JSONObject u = user(s, st);
                List<String> p = Feeds.parents(s, st);
                String father = p.size() > 0 ? p.get(0) : "", mother = p.size() > 1 ? p.get(1) : "";
                rows.put(new JSONObject().put("UserId", st).put("StudentName", u.optString("name")).put("RollNoNew", String.valueOf(i + 1))
                        .put("Gender", u.optString("gender")).put("BirthDate", u.optString("dob")).put("Photo", u.optString("photo"))
                        .put("MobileNo", u.optString("mobile")).put("StudentEmail", u.optString("email"))
                        .put("FathersUserId", father).put("FathersCellNo", user(s, father).optString("mobile"))
                        .put("MothersUserId", mother).put("MothersCellNo", user(s, mother).optString("mobile"))
                        .put("CurrentCourseId", cls).put("CourseClassBatchId", tt == null ? "" : batchOf(tt, cls, st))
                        .put("OptionalCourseClassSubjectId", optional ? subject : ""));
            }
            return rows.toString();
        });
        s.on(A + "GetUserType", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            JSONObject tt = tt(s, r.optString("InstituteId"));
            return tt != null && has(tt.optJSONArray("visiting"), r.optString("UserId")) ? "Visiting Faculty" : role(s, r.optString("UserId"), r.optString("InstituteId"));
        });
    }

    /**
     * GetTimetable_V1 / GetTT_CourseClassAttendances_Details: the slots selectedResource sees on each day of the range.
     * A room id shows the room's slots, a class id (or no resource with a class chosen) the class's, a student or a
     * parent the (child's) class's for the student's batch, any other user the slots they teach; a chosen class
     * narrows a room or a teacher to that class.
     */
    static Object viewed(StubServer s, JSONObject r, String from, String to, String[] layout) throws Exception {
        String inst = r.optString("strInstituteId"), cls = r.optString("strCourseClassId"), res = r.optString("selectedResource");
        JSONObject tt = tt(s, inst);
        if (tt == null) return "[]";
        if (res.isEmpty()) res = cls.isEmpty() ? r.optString("strUserId") : cls;
        String who = res, child = Feeds.child(s, res, inst), in = Feeds.classOf(s, inst, child);
        JSONObject batches = tt.getJSONObject("batches").optJSONObject(String.valueOf(in));
        Predicate<JSONObject> sees;
        if (Core.courseClass(s, inst, res) != null) sees = sl -> sl.optString("class").equals(who);
        else if (in != null) sees = sl -> sl.optString("class").equals(in)
                && (sl.optString("batch").isEmpty() || batches != null && has(batches.optJSONArray(sl.optString("batch")), child));
        else {
            String key = tt.getJSONObject("rooms").has(res) ? "room" : "teacher";
            sees = sl -> sl.optString(key).equals(who) && (cls.isEmpty() || sl.optString("class").equals(cls));
        }
        return rows(s, inst, tt, from, to, sees, in == null ? null : child, null, layout, layout == WEEKLY ? res + "_" : "");
    }

    /** One row per day and period holding the slots seen there (up to 11); freeOf = a class whose free periods are rows too. */
    static Object rows(StubServer s, String inst, JSONObject tt, String from, String to, Predicate<JSONObject> sees, String student,
                       String freeOf, String[] layout, String idPrefix) throws Exception {
        JSONArray rows = new JSONArray(), periods = tt.getJSONArray("periods");
        SimpleDateFormat f = new SimpleDateFormat(DAY);
        Calendar c = Calendar.getInstance(), end = Calendar.getInstance();
        try {
            c.setTime(f.parse(from));
            end.setTime(f.parse(to));
        } catch (java.text.ParseException e) {
            return "[]";
        }
        for (int n = 0; !c.after(end) && n < 62; n++, c.add(Calendar.DATE, 1)) {
            String day = f.format(c.getTime());
            int wd = c.get(Calendar.DAY_OF_WEEK) - 1;
            if (!has(tt.getJSONArray("days"), String.valueOf(wd))) continue;
            Map<Integer, List<JSONObject>> at = new TreeMap<>();
            for (JSONObject sl : slotsOn(tt, day, wd))
                if (sees.test(sl)) for (int p = sl.getInt("period"); p < sl.getInt("period") + sl.getInt("merge") && p <= periods.length(); p++)
                    at.computeIfAbsent(p, k -> new ArrayList<>()).add(sl);
            for (int p = 1; freeOf != null && p <= periods.length(); p++)
                if (!at.containsKey(p)) at.computeIfAbsent(p, k -> new ArrayList<>()).add(new JSONObject().put("id", "0").put("class", freeOf)
                        .put("period", p).put("merge", 1).put("subject", "").put("teacher", "").put("type", "").put("batch", "").put("room", "").put("color", "red"));
            for (Map.Entry<Integer, List<JSONObject>> e : at.entrySet()) {
                int p = e.getKey();
                List<JSONObject> sl = e.getValue();
                JSONObject first = sl.get(0);
                JSONArray time = periods.getJSONArray(p - 1);
                String title = sl.size() > 1 ? "Multiple Activities Click For Details" : first.getString("type").equals("LAB") ? "Practical\n\n(Click For Details)"
                        : first.getString("subject").isEmpty() ? "Free" : sub(tt, first).getString(1) + " - " + className(s, inst, first.getString("class"));
                String color = first.getString("color");
                for (JSONObject x : sl) if (x.getString("color").equals("Orange")) color = "Orange";
                JSONObject row = new JSONObject().put("id", idPrefix + day + "_" + p).put("title", title).put("dtitle", title)
                        .put("start", day + "T" + time.getString(0) + ":00").put("end", day + "T" + time.getString(1) + ":00").put("url", "")
                        .put("className", "").put("color", color).put("fontColor", "#FFFFFF").put("width", "100%");
                for (int i = 0; i < 11; i++)
                    row.put(i == 0 ? "description" : "description" + (i + 1), i < sl.size() ? describe(s, inst, tt, sl.get(i), p, day, wd, student, layout) : JSONObject.NULL);
                rows.put(row);
            }
        }
        return rows.length() == 0 ? "[]" : rows.toString();
    }

    /** The weekly slots of the day (colour Blue) with that day's overrides applied (Orange); unbooked overrides free their slot. */
    static List<JSONObject> slotsOn(JSONObject tt, String day, int wd) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        JSONArray slots = tt.getJSONArray("slots"), ov = tt.optJSONArray("overrides");
        String[] k = {"id", "class", "day", "period", "subject", "teacher", "type", "batch", "merge", "room"};
        for (int i = 0; i < slots.length(); i++) {
            if (slots.getJSONArray(i).getInt(2) != wd) continue;
            JSONObject sl = new JSONObject().put("color", "Blue");
            for (int j = 0; j < k.length; j++) sl.put(k[j], slots.getJSONArray(i).get(j));
            out.add(sl);
        }
        for (int i = 0; ov != null && i < ov.length(); i++) {
            JSONObject o = ov.getJSONObject(i);
            if (o.getInt("day") != wd || o.getString("from").compareTo(day) > 0 || o.getString("to").compareTo(day) < 0) continue;
            out.removeIf(x -> x.optString("id").equals(o.optString("base")));
            if (!o.optBoolean("unbooked")) out.add(new JSONObject(o.toString()).put("color", "Orange"));
        }
        return out;
    }

    /** A slot's description in period p of the day: "KEY$VALUE" fields joined by "|" in the layout's order. */
    static String describe(StubServer s, String inst, JSONObject tt, JSONObject sl, int p, String day, int wd, String student,
                           String[] layout) throws Exception {
        String id = sl.getString("id"), cls = sl.getString("class"), teacher = sl.getString("teacher"), subjectId = sl.getString("subject");
        JSONArray sub = subjectId.isEmpty() ? new JSONArray().put("").put("").put("") : sub(tt, sl);
        JSONObject c = Core.courseClass(s, inst, cls), marks = tt.optJSONObject("marks") == null ? null : tt.getJSONObject("marks").optJSONObject(id + "|" + day);
        JSONArray time = tt.getJSONArray("periods").getJSONArray(p - 1);
        StringBuilder taken = new StringBuilder();
        for (String st : marks == null ? new ArrayList<String>() : keys(marks)) taken.append(taken.length() == 0 ? "" : ",").append(st).append('~').append(marks.getString(st));
        String name = teacher.isEmpty() ? "" : Feeds.name(s, teacher), type = sl.getString("type"), unit = "", room = tt.getJSONObject("rooms").optString(sl.getString("room"));
        for (String co : keys(tt.getJSONObject("courses")))
            for (String u : keys(tt.getJSONObject("courses").getJSONObject(co).getJSONObject("units")))
                if (has(unit(tt, u).getJSONArray("classes"), cls)) unit = u;
        Map<String, String> v = new HashMap<>();
        v.put("EVENTID", id);
        v.put("PERIODSEQ", String.valueOf(p));
        v.put("DAYOFWEEK", String.valueOf(wd));
        v.put("COURSECLASSSUBJECTID", subjectId);
        v.put("SUBJECTFULLNAME", sub.getString(1));
        v.put("COURSEUNITSUBJECTID", subjectId);
        v.put("STUDENTATTENDANCE", taken.toString());
        v.put("CURRENTDATE", day);
        v.put("STARTTIME", twelve(time.getString(0)));
        v.put("ENDTIME", twelve(time.getString(1)));
        v.put("STARTTIME24", time.getString(0));
        v.put("ENDTIME24", time.getString(1));
        v.put("COURSEPLANACTIVITYID", id);
        v.put("ACTIVITYTYPE", type);
        v.put("CLASS", c == null ? cls : c.getString("ClassName"));
        v.put("BATCH", sl.getString("batch"));
        v.put("TEACHID", teacher);
        v.put("ATTENDANCESTATUS", marks == null ? "NONE" : student == null ? "Marked" : marks.optString(student, "NONE"));
        v.put("TEACH", name);
        v.put("TEACHFULLNAME", name);
        v.put("DISPTEACH", name);
        v.put("TEACHERID", teacher);
        v.put("ATTENDANCEFILENAME", "");
        v.put("ATTENDANCEEXEMPTION", type.equals("RECESS") ? "2" : "0");
        v.put("classteacherflag", id.equals("0") || c == null ? "0" : c.getString("attendanceType").equals("Subject") ? "1"
                : teacher.equals(c.optString("classTeacher")) ? "2" : "0");
        v.put("SUBJECTTYPE", sub.length() > 3 ? "Optional" : "Compulsory");
        v.put("SYLLABUSCOVEREDID", "0");
        v.put("ACTIVITYTOPIC", "");
        v.put("MARGESLOT", String.valueOf(sl.getInt("merge")));
        v.put("COURSEUNITID", unit);
        v.put("ROOM", room);
        v.put("SUBJECTCODE", sub.getString(2));
        v.put("ATTENDANCETYPE", c == null ? "" : c.getString("attendanceType"));
        v.put("INSTITUTEID", inst);
        v.put("CourseUnitSubjectId", subjectId);
        v.put("COURSECLASSID", cls);
        StringBuilder b = new StringBuilder();
        for (String key : layout) b.append(b.length() == 0 ? "" : "|").append(key).append('$').append(v.get(key));
        return b.toString();
    }

    /**
     * HandleCalenderOverRideData (eventName "EditSame"; eventdata "Key=Value,..." from Edit_TableActitvity): a
     * co-ordinator books a class's period (DroppedEventId = the slot's EVENTID, "0" for a free period) with SubjectId,
     * TeacherId, ActivityType, BatchId and MargeSlot periods from OverrideStratDate to OverrideEndDate (no dates: from
     * now on), or with EventType "UnbookResource" frees a booked one; editing an override changes that override.
     */
    static Object override(StubServer s, JSONObject r) throws Exception {
        String inst = r.optString("instituteid");
        JSONObject tt = tt(s, inst);
        if (tt == null || !tt.getJSONObject("coordinators").has(r.optString("userid"))) return "You are not a time table co-ordinator";
        if (!r.optString("eventName").equals("EditSame")) return "Unknown event " + r.optString("eventName");
        JSONObject f = Feeds.fields(r.optString("eventdata"), ",", "=");
        String cls = f.optString("EventClassId"), dropped = f.optString("DroppedEventId"), from = f.optString("OverrideStratDate"), to = f.optString("OverrideEndDate");
        if (!from.matches("\\d{4}-\\d\\d-\\d\\d")) from = date(DAY, 0);
        if (!to.matches("\\d{4}-\\d\\d-\\d\\d")) to = "9999-12-31";
        if (!tt.has("overrides")) tt.put("overrides", new JSONArray());
        JSONArray ov = tt.getJSONArray("overrides"), slots = tt.getJSONArray("slots"), base = null;
        JSONObject target = null;
        for (int i = 0; i < ov.length(); i++) if (ov.getJSONObject(i).getString("id").equals(dropped)) target = ov.getJSONObject(i);
        for (int i = 0; i < slots.length(); i++) if (slots.getJSONArray(i).getString(0).equals(dropped)) base = slots.getJSONArray(i);
        if (base != null && !base.getString(1).equals(cls) || target != null && !target.getString("class").equals(cls)) return "Event not found";
        String id = String.valueOf(9001 + ov.length());
        if (f.optString("EventType").equals("UnbookResource")) {
            if (target != null) {
                target.put("unbooked", true);
                return "Event Unbook Override Event Successfully";
            }
            if (base == null) return "Event not found";
            ov.put(new JSONObject().put("id", id).put("base", dropped).put("class", cls).put("day", base.getInt(2)).put("from", from).put("to", to).put("unbooked", true));
            return "Event Unbooked Successfully";
        }
        JSONArray sub = tt.getJSONObject("subjects").optJSONArray(f.optString("SubjectId"));
        String teacher = f.optString("TeacherId").replace("~", "");
        int day = num(f.optString("DayOfWeek"), -1), period = num(f.optString("PeriodSequence"), 0), merge = num(f.optString("MargeSlot"), 0);
        if (sub == null || !sub.getString(0).equals(cls) || s.user(teacher) == null || f.optString("ActivityType").isEmpty()
                || day < 0 || day > 6 || period < 1 || merge < 1 || period + merge - 1 > tt.getJSONArray("periods").length()) return "Invalid event data";
        JSONObject o = target != null ? target : new JSONObject().put("id", id).put("base", base == null ? "" : dropped)
                .put("room", base == null ? "" : base.getString(9)).put("from", from).put("to", to);
        o.put("class", cls).put("day", day).put("period", period).put("merge", merge).put("subject", f.optString("SubjectId")).put("teacher", teacher)
                .put("type", f.optString("ActivityType")).put("batch", f.optString("BatchId")).put("unbooked", false);
        if (target != null) return "Event Update Override Event Successfully";
        ov.put(o);
        return "Event Override Successfully";
    }

    /** GetTimetableCoordinaterRights: the co-ordinator's scope with its courses, units or classes (EntityScopeDetails). */
    static Object rights(StubServer s, JSONObject r) throws Exception {
        String inst = r.optString("InstituteId");
        JSONObject tt = tt(s, inst);
        JSONArray c = tt == null ? null : tt.getJSONObject("coordinators").optJSONArray(r.optString("ParticipentId")), details = new JSONArray();
        if (c == null || !c.getString(0).equals(r.optString("Scope"))) return "[]";
        JSONObject courses = tt.getJSONObject("courses");
        String scope = c.getString(0);
        for (String co : keys(courses)) {
            JSONObject units = courses.getJSONObject(co).getJSONObject("units");
            if (scope.equals("ICourse") && has(c, co)) details.put(detail(co, courses.getJSONObject(co).getString("name"), "", "", "", ""));
            for (String u : keys(units)) {
                JSONArray classes = units.getJSONObject(u).getJSONArray("classes");
                if (scope.equals("ICU") && has(c, u)) details.put(detail(co, null, u, units.getJSONObject(u).getString("name"), "", ""));
                for (int i = 0; scope.equals("IClass") && i < classes.length(); i++)
                    if (has(c, classes.getString(i)))
                        details.put(detail(co, null, u, units.getJSONObject(u).getString("name"), classes.getString(i), className(s, inst, classes.getString(i))));
            }
        }
        return details.length() == 0 ? "[]" : new JSONArray().put(new JSONObject().put("EntityScopeType", scope).put("EntityScopeDetails", details)).toString();
    }

    /** An EntityScopeDetails row; CourseName null marks a unit or a class. */
    static JSONObject detail(String course, String courseName, String unit, String unitName, String cls, String className) throws Exception {
        return new JSONObject().put("CourseId", course).put("CourseName", courseName == null ? JSONObject.NULL : courseName).put("CourseUnitId", unit)
                .put("CourseUnitName", unitName).put("CourseClassId", cls).put("CourseClassName", className);
    }

    // ---- small helpers ----

    static JSONObject tt(StubServer s, String inst) {
        JSONObject all = s.state.optJSONObject("timetable");
        return all == null ? null : all.optJSONObject(inst);
    }

    static JSONObject unit(JSONObject tt, String id) throws Exception {
        for (String co : tt == null ? new ArrayList<String>() : keys(tt.getJSONObject("courses"))) {
            JSONObject u = tt.getJSONObject("courses").getJSONObject(co).getJSONObject("units").optJSONObject(id);
            if (u != null) return u;
        }
        return null;
    }

    /** [class, name, code, optional students?] of a slot's subject. */
    static JSONArray sub(JSONObject tt, JSONObject sl) throws Exception {
        return tt.getJSONObject("subjects").getJSONArray(sl.getString("subject"));
    }

    static String className(StubServer s, String inst, String cls) throws Exception {
        JSONObject c = Core.courseClass(s, inst, cls);
        return c == null ? cls : c.getString("ClassName");
    }

    static String batchOf(JSONObject tt, String cls, String student) throws Exception {
        JSONObject b = tt.getJSONObject("batches").optJSONObject(cls);
        for (String name : b == null ? new ArrayList<String>() : keys(b)) if (has(b.getJSONArray(name), student)) return name;
        return "";
    }

    /** The user's first role at the institute, or "". */
    static String role(StubServer s, String user, String inst) throws Exception {
        JSONArray roles = user(s, user).optJSONArray("roles");
        for (int i = 0; roles != null && i < roles.length(); i++)
            if (roles.getJSONObject(i).optString("institute").equals(inst)) return roles.getJSONObject(i).getString("role");
        return "";
    }

    static JSONObject user(StubServer s, String id) {
        JSONObject u = id.isEmpty() ? null : s.user(id);
        return u == null ? new JSONObject() : u;
    }

    static JSONObject option(String value, String display) throws Exception {
        return new JSONObject().put("Value", value).put("Display", display);
    }

    /** "HH:mm" as "hh:mm a". */
    static String twelve(String time) throws Exception {
        return new SimpleDateFormat("hh:mm a", Locale.US).format(new SimpleDateFormat("HH:mm").parse(time));
    }
}
