// Replacement-server endpoints of the leave part (staff leave types and balances, applying with replacement
// lecturers, approving / forwarding / rejecting / cancelling, replacement answers; student leaves applied by the
// student or a parent and decided by the class teacher), written from the app's callers; each handler returns "d".
// State (seed.json, besides Core's and Feeds'): leaveTypes{institute: {role: [{LeaveTypeId, LeaveType, NoOfDays (a
// year's allowance), Policy?, approveDays? (longest leave the first approver may approve)}]}} ("Student" also serves
// parents); leaveLectures{institute: [{id, UserId, days[1=Mon..7], CourseClassId, subject, ActivityType, start, end
// (hh:mm AM)}]} (the weekly lectures leaves and replacements refer to); staffLeaves[{id, InstituteId, UserId,
// LeaveTypeId, from, to, applied, category?, startTime?, endTime?, reason, address?, contact?, status, approver, level?,
// decided?, cancelled?, comment?, documents?, replacements[{id, UserId, lecture, date, status (Proposed / Approved /
// Declined), comment?}]}]; studentLeaves[{id, InstituteId, StudentId, appliedBy, LeaveTypeId, from, to, applied,
// reason, status, approver, level?, decided?, cancelled?, comment?, documents?}]. Both lists share one id range. A day
// is a number of days from today, "wN" (the first ISO weekday N after today) or yyyy-MM-dd ("applied" may add the
// time). Status: Applied -> Approved / Rejected / Cancelled / Forwarded (to the approver's supervisor in employees,
// level 2). Applying or forwarding posts a "Leave" / "Student Leave" notification (AppliedLeavesId=<id>) to the approver.
package stubserver;

import static stubserver.Core.A;
import static stubserver.Core.has;
import static stubserver.Core.list;
import static stubserver.Feeds.child;
import static stubserver.Feeds.obj;
import static stubserver.StubServer.date;
import static stubserver.StubServer.newcol;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;

final class Leave {
    static final DateTimeFormatter DMY = f("dd/MM/yyyy"), MDY = f("MM/dd/yyyy"), HM = f("hh:mm a"), HMS = f("h:mm:ss a"),
            STAMP = f("yyyy-MM-dd HH:mm:ss"), APPLIED = f("MM/dd/yyyy HH:mm:ss"), SHOWN = f("dd-MMM-yyyy");
    static final String OPEN = "Applied|Forwarded";
    static final String[] REPLACEMENT_KEYS = {"ReplacementId", "ReplacementUserId", "ReplacementName", "ReplacementDisplayName",
        "TimeTableActivityId", "ReplacementLeaveDate", "ReplacementStatus", "SubjectName", "ClassName", "ActivityType",
        "LectureStartTime", "LectureEndTime"};

    static void register(StubServer s) {
        s.on(A + "LeaveTypes_V2", r -> {
            String inst = r.optString("InstituteId"), user = r.optString("UserID");
            JSONArray types = obj(obj(s.state, "leaveTypes"), inst).optJSONArray(role(s, inst, user)), rows = new JSONArray();
            for (int i = 0; types != null && i < types.length(); i++) {
                JSONObject t = types.getJSONObject(i);
                rows.put(new JSONObject().put("LeaveTypeId", t.getString("LeaveTypeId")).put("LeaveType", t.getString("LeaveType"))
                        .put("NoOfDays", num(t.optDouble("NoOfDays") - taken(s, inst, user, t.getString("LeaveTypeId")))));
            }
            return rows.length() == 0 ? "Leave not found" : rows.toString();
        });
        s.on(A + "GetEmployeeActivity_WithinLeavePeriod_V3", r -> activity(s, r));
        s.on(A + "Insert_AppliedLeave_V1", r -> apply(s, r));
        s.on(A + "GetEmployeeAppliedLeavesDetails", r -> {
            JSONArray rows = new JSONArray(), all = list(s, "staffLeaves");
            for (int i = all.length() - 1; i >= 0; i--) {
                JSONObject l = all.getJSONObject(i);
                if (!l.optString("UserId").equals(r.optString("UserId")) || !l.optString("InstituteId").equals(r.optString("InstituteId"))) continue;
                rows.put(new JSONObject().put("InstituteId", l.getString("InstituteId")).put("UserId", l.getString("UserId"))
                        .put("AppliedLeavesId", l.getString("id")).put("LeaveReason", l.optString("reason"))
                        .put("CancelDate", l.has("cancelled") ? day(l.get("cancelled")).format(MDY) : "")
                        .put("PLeavetimeaddress", l.optString("address")).put("PLeavetimecontact", l.optString("contact"))
                        .put("ApprovedBy", l.optString("approver")).put("LeaveFrom", day(l.get("from")).format(MDY))
                        .put("LeaveTo", day(l.get("to")).format(MDY)).put("LeaveStatus", l.getString("status"))
                        .put("LeaveType", typeName(s, l)).put("NumDays", num(days(l))).put("RejectReason", l.optString("comment"))
                        .put("DateApproved", l.has("decided") ? day(l.get("decided")).format(MDY) : "01/01/1900")
                        .put("DateApplied", stamp(l.get("applied")).format(APPLIED)).put("PLeaveDocuments", l.optString("documents")));
            }
            return rows.toString();
        });
        s.on(A + "GetLeaveDetailsByAppliedLeaveId", r -> details(s, r.optString("AppliedLeavesId")));
        s.on(A + "AproveOrForwardLeaveByID", r -> decide(s, r, false));
        s.on(A + "AproveOrForwardLeaveByID_V1", r -> decide(s, r, false));
        s.on(A + "RejectORCancelLeaves", r -> decide(s, r, false));
        s.on(A + "RejectORCancelLeaves_V1", r -> decide(s, r, false));
        s.on(A + "AproveOrForwardLeaveByStudentID", r -> decide(s, r, true));
        s.on(A + "RejectORCancelStudentLeaves", r -> decide(s, r, true));
        s.on(A + "GetReplacementTimetable", r -> {
            if (s.badSession(r, "sessionid")) return "Invalid Session";
            String inst = r.optString("InstituteId");
            LocalTime[] w = window(r.optString("LeaveStartTime"), r.optString("LeaveEndTime"), HMS, true);
            JSONArray rows = new JSONArray();
            for (LocalDate d : range(LocalDate.parse(r.optString("LeaveStartDate"), MDY), LocalDate.parse(r.optString("LeaveEndDate"), MDY)))
                for (JSONObject x : lectures(s, inst, r.optString("ReplacementUserId"), null, d, w))
                    rows.put(new JSONObject().put("Date", d.format(MDY)).put("DisplayNam", className(s, inst, x))
                            .put("Description", x.getString("subject")).put("ActivityType", x.getString("ActivityType"))
                            .put("StartTime_New", x.getString("start")).put("EndTime_New", x.getString("end")));
            return rows.length() == 0 ? "" : rows.toString();
        });
        s.on(A + "LeaveReplacementRequest", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            JSONObject l = find(s, "staffLeaves", r.optString("strAppliedLeavesId"));
            JSONArray reps = l == null ? new JSONArray() : l.getJSONArray("replacements");
            int done = 0;
            for (String slot : r.optString("strLeaveReplacementInfo").split("#")) { // id|dd-MM-yyyy|status|user|lecture|comment
                String[] p = slot.split("\\|", 6);
                for (int i = 0; p.length >= 5 && p[2].matches("Approved|Declined") && i < reps.length(); i++) {
                    JSONObject x = reps.getJSONObject(i);
                    if (!x.optString("id").equals(p[0]) || !x.getString("UserId").equals(p[3])) continue;
                    x.put("status", p[2]).put("comment", p.length > 5 ? p[5] : "");
                    done++;
                }
            }
            return done == 0 ? "No records found" : "Replacement response saved successfully.";
        });
        s.on(A + "GetLeaveTypeForStudent", r -> {
            String inst = r.optString("InstituteId");
            JSONArray types = obj(obj(s.state, "leaveTypes"), inst).optJSONArray("Student"), rows = new JSONArray();
            LocalDate today = LocalDate.now(), start = LocalDate.of(today.getYear() - (today.getMonthValue() < 6 ? 1 : 0), 6, 1);
            String year = new JSONArray().put(new JSONObject().put("AcademicStartDate", start.format(DMY))
                    .put("AcademicEndDate", start.plusYears(1).minusDays(1).format(DMY))).toString();
            for (int i = 0; types != null && i < types.length(); i++) {
                JSONObject t = types.getJSONObject(i);
                rows.put(new JSONObject().put("LeaveTypeId", t.getString("LeaveTypeId")).put("LeaveType", t.getString("LeaveType"))
                        .put("Policy", t.optString("Policy")).put("Particular", year));
            }
            return rows.length() == 0 ? "Policy not define" : rows.toString();
        });
        s.on(A + "GetSubjectWise_LecCount_ForStudent", r -> {
            String inst = r.optString("InstituteId"), cls = Feeds.classOf(s, inst, child(s, r.optString("StudentId"), inst));
            JSONObject counts = new JSONObject();
            for (LocalDate d : range(LocalDate.parse(r.optString("startDate"), DMY), LocalDate.parse(r.optString("endDate"), DMY)))
                for (JSONObject x : lectures(s, inst, null, cls, d, null))
                    counts.put(x.getString("subject"), counts.optInt(x.getString("subject")) + 1);
            return cls == null ? "{}" : counts.toString();
        });
        s.on(A + "InsertStudentLeaves_V1", r -> applyStudent(s, r));
        s.on(A + "GetStudentLeaveInfo", r -> {
            JSONArray rows = new JSONArray(), all = list(s, "studentLeaves");
            String inst = r.optString("InstituteId"), student = child(s, r.optString("studentId"), inst);
            for (int i = all.length() - 1; i >= 0; i--) {
                JSONObject l = all.getJSONObject(i);
                if (l.getString("StudentId").equals(student) && l.getString("InstituteId").equals(inst))
                    rows.put(new JSONObject().put("LeaveType", typeName(s, l)).put("LeaveFrom", day(l.get("from")).format(MDY))
                            .put("LeaveTo", day(l.get("to")).format(MDY)).put("LeaveStatus", l.getString("status"))
                            .put("RejectReason", l.optString("comment")));
            }
            return rows.length() == 0 ? "No Recordes Found" : rows.toString();
        });
        s.on(A + "Getstudent_appliedleavesByID_V1", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            JSONObject l = find(s, "studentLeaves", r.optString("LeavesId"));
            if (l == null) return "[]";
            String inst = l.getString("InstituteId"), st = l.getString("StudentId"), cls = Feeds.classOf(s, inst, st);
            return new JSONArray().put(new JSONObject().put("StudentAppliedLeaveId", l.getString("id")).put("StudentId", st)
                    .put("InstituteId", inst).put("LeaveFrom_New", day(l.get("from")).format(DMY)).put("LeaveTo_New", day(l.get("to")).format(DMY))
                    .put("NumDays", num(days(l))).put("DateApplied_New", stamp(l.get("applied")).format(f("dd/MM/yyyy HH:mm:ss")))
                    .put("LeaveType", typeName(s, l)).put("LeaveReason", l.optString("reason")).put("DocumentName", l.optString("documents"))
                    .put("studentName", name(s, inst, st)).put("CourseClassId", cls == null ? "" : cls)
                    .put("ClassName", cls == null ? "" : Core.courseClass(s, inst, cls).getString("ClassName")).put("Division", "")
                    .put("RollNo", String.valueOf(Feeds.students(s, inst, cls).indexOf(st) + 1))).toString();
        });
    }

    /**
     * The user's lectures from StartDate to EndDate (dd/MM/yyyy; a one-day leave with both times "hh:mm AM" covers
     * only that span), one string each: date, class, start, end, subject, activity, lecture id and state "newcol"-joined,
     * then a JSON array of the other employees, each "id, name, designation, Available|Busy, id, name, designation,
     * employee id" (the app reads a free one's fields 4-6, a busy one's 0-2).
     */
    static Object activity(StubServer s, JSONObject r) throws Exception {
        String inst = r.optString("InstituteId"), user = r.optString("UserId");
        JSONArray rows = new JSONArray();
        if (designation(s, inst, user).isEmpty()) return rows.put("Please set your designation");
        LocalDate from = LocalDate.parse(r.optString("StartDate"), DMY), to = LocalDate.parse(r.optString("EndDate"), DMY);
        LocalTime[] w = window(r.optString("StartTime"), r.optString("EndTime"), HM, from.equals(to));
        JSONArray staff = employees(s, inst);
        for (LocalDate d : range(from, to))
            for (JSONObject x : lectures(s, inst, user, null, d, w)) {
                JSONArray res = new JSONArray();
                LocalTime[] slot = {time(x.getString("start"), HM), time(x.getString("end"), HM)};
                for (int i = 0; i < staff.length(); i++) {
                    String id = staff.getJSONObject(i).getString("UserId"), nm = name(s, inst, id), ds = designation(s, inst, id);
                    boolean free = lectures(s, inst, id, null, d, slot).isEmpty() && onLeave(s, inst, id, d) == null;
                    if (!id.equals(user)) res.put(newcol(id, nm, ds, free ? "Available" : "Busy", id, nm, ds, staff.getJSONObject(i).optString("EmployeeId")));
                }
                rows.put(newcol(d.format(DMY), className(s, inst, x), x.getString("start"), x.getString("end"), x.getString("subject"),
                        x.getString("ActivityType"), x.getString("id"), "Scheduled") + res);
            }
        return rows;
    }

    /** LeaveArray: one "newcol" record per lecture (or one without lectures): institute, user, from, to, type id, reason,
     *  address, contact, category, start time, end time, type name[, replacement user, lecture id, lecture date, 0]. */
    static Object apply(StubServer s, JSONObject r) throws Exception {
        if (s.badSession(r, "SessionId")) return "Invalid Session";
        JSONArray recs = r.optJSONArray("LeaveArray");
        if (recs == null || recs.length() == 0) return "Leave details not found";
        String[] f = recs.getString(0).split("newcol", -1);
        if (f.length < 12) return "Leave details not found";
        String inst = f[0], user = f[1], approver = supervisor(s, inst, user);
        JSONObject type = type(s, inst, f[4]);
        if (type == null) return "Leave type not found";
        if (approver.isEmpty()) return "No leave approver is set for you. Please contact the institute administrator.";
        JSONObject l = new JSONObject().put("id", nextId(s)).put("InstituteId", inst).put("UserId", user).put("LeaveTypeId", f[4])
                .put("from", LocalDate.parse(f[2], DMY).toString()).put("to", LocalDate.parse(f[3], DMY).toString())
                .put("applied", LocalDateTime.now().format(STAMP)).put("reason", f[5]).put("address", f[6]).put("contact", f[7])
                .put("category", f[8]).put("startTime", f[9]).put("endTime", f[10]).put("status", "Applied").put("approver", approver)
                .put("level", 1).put("documents", r.optString("LeaveDocuments")).put("replacements", new JSONArray());
        for (LocalDate d : range(day(l.get("from")), day(l.get("to"))))
            if (onLeave(s, inst, user, d) != null) return "You have already applied for leave in this period.";
        if (days(l) > type.optDouble("NoOfDays") - taken(s, inst, user, f[4])) return "Insufficient leave balance for " + type.getString("LeaveType") + ".";
        Set<String> to = new LinkedHashSet<>();
        to.add(approver);
        int rep = 1;
        for (JSONObject x : all(s, "staffLeaves"))
            for (int i = 0; i < x.getJSONArray("replacements").length(); i++) rep = Math.max(rep, x.getJSONArray("replacements").getJSONObject(i).optInt("id") + 1);
        for (int i = 0; i < recs.length(); i++) {
            String[] g = recs.getString(i).split("newcol", -1);
            if (g.length < 15 || s.user(g[12]) == null && !employee(s, inst, g[12]).has("UserId")) continue; // "null": none chosen
            l.getJSONArray("replacements").put(new JSONObject().put("id", rep++).put("UserId", g[12]).put("lecture", g[13])
                    .put("date", LocalDate.parse(g[14], DMY).toString()).put("status", "Proposed"));
            to.add(g[12]);
        }
        list(s, "staffLeaves").put(l);
        notify(s, l, "Leave", to, user, "");
        return "Leave Applied Successfully";
    }

    /** LeaveDetails: institute, user (student, or parent for the child), from, to (dd/MM/yyyy), type name, reason, type id. */
    static Object applyStudent(StubServer s, JSONObject r) throws Exception {
        if (s.badSession(r, "SessionId")) return "Invalid Session";
        String[] f = r.optString("LeaveDetails").split("newcol", -1);
        if (f.length < 7) return "Leave details not found";
        String inst = f[0], student = child(s, f[1], inst), cls = Feeds.classOf(s, inst, student);
        if (cls == null) return "No class found for the student.";
        if (type(s, inst, f[6]) == null) return "Leave type not found";
        JSONObject l = new JSONObject().put("id", nextId(s)).put("InstituteId", inst).put("StudentId", student)
                .put("appliedBy", s.sessions.get(r.optString("SessionId"))).put("LeaveTypeId", f[6])
                .put("from", LocalDate.parse(f[2], DMY).toString()).put("to", LocalDate.parse(f[3], DMY).toString())
                .put("applied", LocalDateTime.now().format(STAMP)).put("reason", f[5]).put("status", "Applied")
                .put("approver", Core.courseClass(s, inst, cls).optString("classTeacher")).put("level", 1)
                .put("documents", r.optString("LeaveDocuments"));
        for (JSONObject x : all(s, "studentLeaves"))
            if (x.getString("StudentId").equals(student) && !x.getString("status").matches("Rejected|Cancelled")
                    && !day(x.get("from")).isAfter(day(l.get("to"))) && !day(l.get("from")).isAfter(day(x.get("to"))))
                return "You already applied for this leave.";
        list(s, "studentLeaves").put(l);
        Set<String> to = new LinkedHashSet<>();
        to.add(l.getString("approver"));
        notify(s, l, "Student Leave", to, l.getString("appliedBy"), "");
        return "Leave Applied Successfully, StudentAppliedLeaveId:" + l.getString("id");
    }

    /**
     * opration Approved / Rejected (the approver), Forward (the approver, or the applicant escalating), Cancelled (the
     * applicant; for a student leave also a parent). Student-leave replies carry their own quotes, as the app compares them.
     */
    static Object decide(StubServer s, JSONObject r, boolean student) throws Exception {
        if (s.badSession(r, "SessionID")) return "Invalid Session";
        String q = student ? "\"" : "", user = r.optString("UserId"), op = r.optString("opration"), comment = r.optString("Comment");
        JSONObject l = find(s, student ? "studentLeaves" : "staffLeaves", r.optString("AppliedLeavesId"));
        if (l == null) return q + "No records found" + q;
        String inst = l.getString("InstituteId"), st = l.getString("status"), today = LocalDate.now().toString();
        boolean owner = child(s, user, inst).equals(owner(l)), approver = user.equals(l.optString("approver"));
        if (!op.matches("Approved|Rejected|Forward|Cancelled") || op.equals("Cancelled") && st.equals("Cancelled")) return "Unknown Command";
        if (!st.matches(OPEN)) return q + "This leave is already " + st + "." + q;
        if (op.equals("Cancelled") ? !owner : op.equals("Forward") ? !owner && !approver : !approver)
            return q + "You are not allowed to change this leave." + q;
        if (op.equals("Approved") && student && l.optInt("level", 1) == 1
                && days(l) > type(s, inst, l.getString("LeaveTypeId")).optDouble("approveDays", Double.MAX_VALUE))
            return q + "You can not approve leave as per policy. Please forward leave to next step" + q;
        if (!comment.trim().isEmpty()) l.put("comment", comment);
        switch (op) {
            case "Cancelled":
                l.put("status", "Cancelled").put("cancelled", today);
                return q + "Leave Application Canceled Successfully." + q;
            case "Rejected":
                l.put("status", "Rejected").put("decided", today);
                return q + "Leave Application Rejected Successfully." + q;
            case "Approved":
                l.put("status", "Approved").put("decided", today);
                return q + "Leave Application Approved Successfully" + q;
            default:
                String next = supervisor(s, inst, l.getString("approver"));
                if (next.isEmpty()) return q + "There is no higher authority to forward this leave to." + q;
                l.put("status", "Forwarded").put("approver", next).put("level", l.optInt("level", 1) + 1).put("decided", today);
                Set<String> to = new LinkedHashSet<>();
                to.add(next);
                notify(s, l, student ? "Student Leave" : "Leave", to, user, "Forwarded by " + name(s, inst, user) + ": ");
                return q + "Leave Forwarded Successfully.." + q;
        }
    }

    /** One row per replacement of a staff leave (one row with empty replacement fields when it has none, and for a student leave). */
    static Object details(StubServer s, String id) throws Exception {
        JSONObject l = find(s, "staffLeaves", id);
        if (l == null) l = find(s, "studentLeaves", id);
        if (l == null) return "";
        String inst = l.getString("InstituteId"), owner = owner(l), approver = l.optString("approver");
        LocalDate from = day(l.get("from")), to = day(l.get("to"));
        LocalTime[] w = window(l.optString("startTime"), l.optString("endTime"), HM, l.optString("category").matches("(?i).*(half|quarter).*"));
        JSONObject base = new JSONObject().put("AppliedLeavesId", l.getString("id")).put("InstituteId", inst).put("UserId", owner)
                .put("AplicantDisplayName", name(s, inst, owner)).put("DateApplied", stamp(l.get("applied")).format(APPLIED))
                .put("LeaveStatus", l.getString("status")).put("LeaveFrom", from.format(MDY) + " 12:00:00 AM")
                .put("LeaveTo", to.format(MDY) + " 12:00:00 AM").put("LeaveReason", l.optString("reason"))
                .put("RejectReason", l.optString("comment")).put("DocumentName", l.optString("documents"))
                .put("LeaveType", typeName(s, l)).put("LeaveTypeName", typeName(s, l)).put("NumDays", num(days(l)))
                .put("Leavetimecontact", l.optString("contact")).put("Leavetimeaddress", l.optString("address"))
                .put("ApprovarId", approver).put("ApproverName", name(s, inst, approver)).put("Level", String.valueOf(l.optInt("level", 1)))
                .put("StartTime", from.format(MDY) + " " + w[0].format(HMS)).put("EndTime", to.format(MDY) + " " + w[1].format(HMS))
                .put("LeaveCategory", l.optString("category", "Full Day"));
        for (String k : REPLACEMENT_KEYS) base.put(k, "");
        JSONArray rows = new JSONArray(), reps = l.optJSONArray("replacements");
        for (int i = 0; reps != null && i < reps.length(); i++) {
            JSONObject x = reps.getJSONObject(i), lec = lecture(s, inst, x.getString("lecture")), row = new JSONObject(base.toString());
            String u = x.getString("UserId");
            row.put("ReplacementId", x.getString("id")).put("ReplacementUserId", u).put("ReplacementName", name(s, inst, u))
                    .put("ReplacementDisplayName", name(s, inst, u)).put("TimeTableActivityId", x.getString("lecture"))
                    .put("ReplacementLeaveDate", day(x.get("date")).format(MDY) + " 12:00:00 AM").put("ReplacementStatus", x.getString("status"));
            if (lec != null) row.put("SubjectName", lec.getString("subject")).put("ClassName", className(s, inst, lec))
                    .put("ActivityType", lec.getString("ActivityType")).put("LectureStartTime", lec.getString("start")).put("LectureEndTime", lec.getString("end"));
            rows.put(row);
        }
        return (rows.length() == 0 ? rows.put(base) : rows).toString();
    }

    // ---- helpers ----

    static DateTimeFormatter f(String pattern) { return DateTimeFormatter.ofPattern(pattern, Locale.US); }

    /** A stored day: days from today (number), "wN" (the first ISO weekday N after today) or yyyy-MM-dd[ time]. */
    static LocalDate day(Object v) {
        String t = String.valueOf(v);
        LocalDate d = LocalDate.now();
        if (v instanceof Number) return d.plusDays(((Number) v).longValue());
        if (t.matches("w[1-7]")) {
            do d = d.plusDays(1); while (d.getDayOfWeek().getValue() != t.charAt(1) - '0');
            return d;
        }
        return LocalDate.parse(t.substring(0, 10));
    }

    static LocalDateTime stamp(Object v) {
        String t = String.valueOf(v);
        return t.length() > 10 ? LocalDateTime.parse(t, STAMP) : day(v).atTime(9, 0);
    }

    static List<LocalDate> range(LocalDate from, LocalDate to) {
        List<LocalDate> days = new ArrayList<>();
        for (LocalDate d = from; !d.isAfter(to) && days.size() < 366; d = d.plusDays(1)) days.add(d);
        return days;
    }

    static LocalTime time(String t, DateTimeFormatter format) {
        try { return LocalTime.parse(t.trim().toUpperCase(Locale.US), format); } catch (Exception e) { return null; }
    }

    /** The leave's hours within a day: the two times when partial and both read, else the whole day. */
    static LocalTime[] window(String start, String end, DateTimeFormatter format, boolean partial) {
        LocalTime a = time(start, format), b = time(end, format);
        return partial && a != null && b != null ? new LocalTime[] {a, b} : new LocalTime[] {LocalTime.MIN, LocalTime.of(23, 59, 59)};
    }

    /** Weekly lectures held on the day (by user and/or class) that overlap the window (null = any time). */
    static List<JSONObject> lectures(StubServer s, String inst, String user, String cls, LocalDate d, LocalTime[] w) throws Exception {
        List<JSONObject> hits = new ArrayList<>();
        JSONArray all = obj(s.state, "leaveLectures").optJSONArray(inst);
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject x = all.getJSONObject(i);
            if (user != null && !x.getString("UserId").equals(user) || cls != null && !x.getString("CourseClassId").equals(cls)
                    || !has(x.getJSONArray("days"), String.valueOf(d.getDayOfWeek().getValue()))) continue;
            if (w == null || time(x.getString("start"), HM).isBefore(w[1]) && time(x.getString("end"), HM).isAfter(w[0])) hits.add(x);
        }
        return hits;
    }

    static JSONObject lecture(StubServer s, String inst, String id) throws Exception {
        JSONArray all = obj(s.state, "leaveLectures").optJSONArray(inst);
        for (int i = 0; all != null && i < all.length(); i++) if (all.getJSONObject(i).getString("id").equals(id)) return all.getJSONObject(i);
        return null;
    }

    static String className(StubServer s, String inst, JSONObject lecture) throws Exception {
        JSONObject c = Core.courseClass(s, inst, lecture.getString("CourseClassId"));
        return c == null ? "" : c.getString("ClassName");
    }

    /** The staff member's open or approved leave covering the day, or null. */
    static JSONObject onLeave(StubServer s, String inst, String user, LocalDate d) throws Exception {
        for (JSONObject l : all(s, "staffLeaves"))
            if (l.getString("UserId").equals(user) && l.getString("InstituteId").equals(inst) && !l.getString("status").matches("Rejected|Cancelled")
                    && !d.isBefore(day(l.get("from"))) && !d.isAfter(day(l.get("to")))) return l;
        return null;
    }

    /** Days of the leave types's open and approved leaves of the user. */
    static double taken(StubServer s, String inst, String user, String type) throws Exception {
        double n = 0;
        for (JSONObject l : all(s, "staffLeaves"))
            if (l.getString("UserId").equals(user) && l.getString("InstituteId").equals(inst) && l.getString("LeaveTypeId").equals(type)
                    && !l.getString("status").matches("Rejected|Cancelled")) n += days(l);
        return n;
    }

    static double days(JSONObject l) throws Exception {
        String c = l.optString("category").toLowerCase(Locale.US);
        return c.contains("half") ? 0.5 : c.contains("quarter") ? 0.25 : ChronoUnit.DAYS.between(day(l.get("from")), day(l.get("to"))) + 1;
    }

    static String num(double v) { return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v); }

    static List<JSONObject> all(StubServer s, String key) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray a = list(s, key);
        for (int i = 0; i < a.length(); i++) rows.add(a.getJSONObject(i));
        return rows;
    }

    static JSONObject find(StubServer s, String key, String id) throws Exception {
        for (JSONObject l : all(s, key)) if (l.optString("id").equals(id)) return l;
        return null;
    }

    static int nextId(StubServer s) throws Exception {
        int id = 1;
        for (String key : new String[] {"staffLeaves", "studentLeaves"}) for (JSONObject l : all(s, key)) id = Math.max(id, l.optInt("id") + 1);
        return id;
    }

    static String owner(JSONObject l) { return l.optString("UserId", l.optString("StudentId")); }

    /** The user's role at the institute for leave types (a parent applies with the student's types). */
    static String role(StubServer s, String inst, String user) throws Exception {
        JSONObject u = s.user(user);
        JSONArray roles = u == null ? new JSONArray() : u.getJSONArray("roles");
        for (int i = 0; i < roles.length(); i++)
            if (roles.getJSONObject(i).getString("institute").equals(inst)) return roles.getJSONObject(i).getString("role").replace("Parent", "Student");
        return "Employee";
    }

    static JSONObject type(StubServer s, String inst, String id) throws Exception {
        JSONObject byRole = obj(obj(s.state, "leaveTypes"), inst);
        for (String role : Core.keys(byRole))
            for (int i = 0; i < byRole.getJSONArray(role).length(); i++)
                if (byRole.getJSONArray(role).getJSONObject(i).getString("LeaveTypeId").equals(id)) return byRole.getJSONArray(role).getJSONObject(i);
        return null;
    }

    static String typeName(StubServer s, JSONObject l) throws Exception {
        JSONObject t = type(s, l.getString("InstituteId"), l.getString("LeaveTypeId"));
        return t == null ? "" : t.getString("LeaveType");
    }

    static JSONArray employees(StubServer s, String inst) throws Exception {
        JSONArray a = obj(s.state, "employees").optJSONArray(inst);
        return a == null ? new JSONArray() : a;
    }

    static JSONObject employee(StubServer s, String inst, String user) throws Exception {
        JSONArray a = employees(s, inst);
        for (int i = 0; i < a.length(); i++) if (a.getJSONObject(i).getString("UserId").equals(user)) return a.getJSONObject(i);
        return new JSONObject();
    }

    static String supervisor(StubServer s, String inst, String user) throws Exception { return employee(s, inst, user).optString("supervisor"); }

    static String name(StubServer s, String inst, String user) throws Exception {
        JSONObject u = s.user(user);
        return u != null ? u.optString("name") : employee(s, inst, user).optString("name", user);
    }

    static String designation(StubServer s, String inst, String user) throws Exception {
        JSONObject u = s.user(user);
        return u != null ? u.optString("designation") : employee(s, inst, user).optString("designation");
    }

    /** Posts a leave notification about l to the users (those without an account are skipped). */
    static void notify(StubServer s, JSONObject l, String module, Set<String> users, String from, String prefix) throws Exception {
        JSONArray all = list(s, "notifications"), to = new JSONArray();
        for (String u : users) if (s.user(u) != null) to.put(u);
        int id = 1;
        for (int i = 0; i < all.length(); i++) id = Math.max(id, all.getJSONObject(i).optInt("id") + 1);
        String inst = l.getString("InstituteId"), text = prefix + name(s, inst, owner(l)) + " has applied for " + typeName(s, l) + " from "
                + day(l.get("from")).format(SHOWN) + " to " + day(l.get("to")).format(SHOWN) + ".";
        JSONObject u = s.user(from) == null ? new JSONObject() : s.user(from);
        all.put(new JSONObject().put("id", id).put("to", to).put("InstituteId", inst).put("AlertModule_Type", module)
                .put("NotificationEvent", module).put("DatePosted", date(Feeds.NOW, 0)).put("PublisherDossierId", from)
                .put("PublisherNameNew", name(s, inst, from)).put("Param1", u.optString("photo").replace("~/", "[School]"))
                .put("LinkUrlPostParameters", "AppliedLeavesId=" + l.getString("id")).put("NotificationTextShortDesc", "Leave application")
                .put("NotificationTextLongDesc", text));
    }
}
