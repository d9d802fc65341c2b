// Replacement-server endpoints of the exams part: a student's online exams (list, paper, start, finish with the
// score computed from the submitted answers, section results, class statistics, trait analysis, feedback form), a
// teacher's offline marks entry and the student's marks, the exam-form / re-counting request flags and the feedback
// form a FeedBack notification opens; written from the app's callers (Exam/*, AssesmentAddMarkExam,
// AddStudentsExamMarks, CourceAssismentFragment, MyRequestFragement, FeedbackStudentFragment); each handler returns
// the value of "d".
// State (seed.json, besides Core's and Feeds'): onlineExams[{OnlineExamId, InstituteId, CourseClassId (the students
// who sit it), CourseClassSubjectId, CourseUnitSubjectId, CourseSubjectCode, QuestionBank, teacher, ExamName, start,
// end? (no end = no time window), ALLOCATEDTIME (minutes), PASSMARKS, ExamInstructions, EXAMTYPE?, EXAMCATEGORY,
// MarkAssesmentCriteria ("HM" = trait profile), SHOWRESULT?, SHOWFEEDBACKFORM, ReExamOnFailure, ReviewAfterEvaluation?,
// SHOWANSWERS?, NavigationAllowed?, LOGOUTAFTEREXAM?, analysis?{section: [low, middle, high text]}, questions[{id,
// section, level (Easy / Average / Hard / Very Hard), text, options[up to 5], answer (1-5), marks, group?, groupText?,
// model?}]}]; examAttempts[{OnlineExamId, StudentId, started, finished?, answers{question id: option}}]; examFeedback
// {institute: [[GroupId, AssessCriteriaId, CriteriaShortName ("$SubjectFaculty$" = one rating per exam teacher),
// "|"-joined answers]]}; examFeedbackAnswers[{OnlineExamId, InstituteId, StudentId, answers[], date}];
// assessmentExams[{ExamID, InstituteId, CourseClassId, CourseClassSubjectId, teacher, ExamShortName, ExamLongName,
// ExamDesc, ExamCode, ExamType, QuantitativeHighestLevel, QuantitativePassLevel, date, StartTime, EndTime, other
// GetTeacherExamForAssesment keys?}]; assessmentMarks[{id, ExamID, StudentId, score, grace (-1 = none), status
// (Present / Absent / Exempted), Description}]; examRequestFlags{institute: {ExamFormAccess_Info,
// RecountingFormAccess_Info}}; feedbackForms{id: {InstituteId, questions[{KPI_Name, Type ("Scale" or YesNo), Min, Max}]}}
// (the form a FeedBack notification names by FeedbackId); feedbackAnswers[{FeedbackId, InstituteId, UserId, answers[],
// date}] (one per user and form). A time is "<days from today> HH:mm" or yyyy-MM-dd HH:mm:ss; "date" is days from today.
// Status of an online exam for a student: Allocated (no attempt) -> Started (StartExam) -> Evaluated (FinishExam).
package stubserver;

import static stubserver.Core.A;
import static stubserver.Core.list;
import static stubserver.Feeds.child;
import static stubserver.StubServer.newcol;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

final class Exams {
    static final String E = "populateExamWebservice.asmx/";
    /** Site root the feedback form loads teacher photos from (a host the app names). */
    static final String SITE = "https://www.exam-portal.example/";
    static final DateTimeFormatter SCHEDULE = Leave.f("MM/dd/yyyy hh:mm:ss a"), STAMP = Leave.f("yyyy-MM-dd HH:mm:ss"),
            SHOWN = Leave.f("dd-MMM-yyyy");
    /** Question levels, easiest first; ExamResults counts them as EasyQ, AvgQ, HardQ, VHardQ. */
    static final List<String> LEVELS = Arrays.asList("Easy", "Average", "Hard", "Very Hard");
    /** Every key of a GetTeacherExamForAssesment row (the caller stores a row only when it has all of them). */
    static final String[] TEACHER_KEYS = {"ExamShortName", "ScheduleDate", "ClassName", "SubjectName", "ExamID", "InstituteId",
        "CourseClassSubjectId", "CourseUnitAssesmentUnitId", "CourseUnitAssesmentSubUnitsId", "ExamLongName", "ExamDesc",
        "QualitativeOrQuantitative", "QuantitativeHighestLevel", "QuantitativePassLevel", "CriteriaGroupId", "GradeCriteriaId",
        "ExamTemplateId", "ExamCode", "ExamType", "MaxAllowedAttempts", "PreviousExamId", "ReExamStatus", "CourseUnitId",
        "Supervisor1", "Supervisor1_LockDate", "Supervisor2", "Supervisor2_LockDate", "UserId", "CreatedOn", "Updatedon",
        "StartTime", "EndTime", "MandatoryPassing", "ReportSequence", "EnrolledExamId", "IgnoreExam", "CourseClassId"};
    /** Values of the assessment keys a seeded exam leaves out. */
    static final Map<String, String> DEFAULTS = new LinkedHashMap<>();
    static {
        String[] d = {"QualitativeOrQuantitative", "Quantitative", "CriteriaGroupId", "1", "GradeCriteriaId", "1", "ExamTemplateId", "1",
            "MaxAllowedAttempts", "1", "PreviousExamId", "0", "ReExamStatus", "No", "MandatoryPassing", "Yes", "ReportSequence", "1",
            "EnrolledExamId", "0", "IgnoreExam", "No", "CourseUnitAssesmentUnitId", "1", "CourseUnitAssesmentSubUnitsId", "1"};
        for (int i = 0; i < d.length; i += 2) DEFAULTS.put(d[i], d[i + 1]);
    }

    static void register(StubServer s) {
        s.on(A + "GetOnlineExams_Students", r -> {
            String inst = r.optString("strInstituteId"), st = child(s, r.optString("strUserId"), inst);
            JSONArray rows = new JSONArray();
            for (JSONObject x : objects(list(s, "onlineExams")))
                if (x.optString("InstituteId").equals(inst) && sits(s, x, st)) rows.put(listRow(s, x, st));
            return rows;
        });
        s.on(E + "GetListData", r -> {
            if (s.badSession(r, "sessionid")) return "Invalid session!";
            JSONObject f = Feeds.fields(r.optString("customfield"), "\\|", "\\^");
            String inst = f.optString("InstituteId"), st = child(s, f.optString("StudentId", r.optString("userid")), inst);
            JSONObject x = exam(s, inst, f.optString("ExamId"), st);
            if (x == null) return new JSONArray();
            return r.optString("resourcename").equals("ExamPaper") ? paper(s, x, st)
                    : r.optString("resourcename").equals("ExamResults") ? results(s, x, st) : new JSONArray();
        });
        s.on(E + "StartExam", r -> {
            String inst = r.optString("Instituteid"), st = child(s, r.optString("userid"), inst);
            JSONObject x = exam(s, inst, r.optString("OnlineExamId"), st);
            if (x == null) return "Exam not found";
            LocalDateTime now = LocalDateTime.now();
            if (now.isBefore(at(x.get("start"))) || x.has("end") && now.isAfter(at(x.get("end")))) return "Exam is not open now";
            JSONObject a = attempt(s, x, st, true);
            if (!a.has("started")) a.put("started", STAMP.format(now));
            return "Exam started";
        });
        s.on(E + "FinishExam", r -> {
            if (s.badSession(r, "sessionid")) return "Invalid session!";
            String inst = r.optString("InstituteId"), st = child(s, r.optString("userid"), inst);
            JSONObject x = exam(s, inst, r.optString("ExamId"), st);
            if (x == null) return "Exam not found";
            JSONObject a = attempt(s, x, st, true), answers = a.getJSONObject("answers");
            JSONArray given = array(r.opt("customfield"));
            for (int i = 0; i < given.length(); i++) {
                JSONObject q = given.optJSONObject(i);
                if (q != null && question(x, q.optString("ListResourceId")) != null) answers.put(q.getString("ListResourceId"), q.optString("Param10"));
            }
            String now = STAMP.format(LocalDateTime.now());
            if (!a.has("started")) a.put("started", now);
            a.put("finished", now);
            return "Exam submitted successfully";
        });
        s.on(A + "GetstudentStat", r -> {
            JSONObject x = exam(s, "", r.optString("OnlineExamId"), null);
            JSONArray rows = new JSONArray();
            if (x == null) return rows;
            JSONObject a = attempt(s, x, child(s, r.optString("StudentId"), x.getString("InstituteId")), false);
            if (a == null || !a.has("finished")) return rows;
            Map<String, int[]> mine = score(x, a.getJSONObject("answers"));
            List<Map<String, int[]>> all = scores(s, x);
            for (String sec : mine.keySet()) {
                int[] v = mine.get(sec);
                double avg = 0, below = 0;
                for (Map<String, int[]> m : all) {
                    avg += pct(m.get(sec)[1], v[0]) / all.size();
                    if (m.get(sec)[1] <= v[1]) below++;
                }
                rows.put(newcol(x.getString("InstituteId"), x.getString("CourseSubjectCode"), sec, two(avg), two(100 * below / all.size()),
                        two(pct(v[1], v[0])), all.size()));
            }
            return rows;
        });
        s.on(E + "getAnalysisDetails", r -> {
            JSONArray given = array(r.opt("customFields")), rows = new JSONArray();
            for (int i = 0; i < given.length(); i++) {
                String[] f = given.optString(i).split("\\|");
                JSONObject x = f.length < 3 ? null : exam(s, r.optString("InstituteId"), f[2], null);
                int[] v = x == null ? null : score(x, new JSONObject()).get(f[0]);
                if (v == null) continue;
                int got = Core.num(f[1], 0);
                double p = pct(got, v[0]);
                JSONObject texts = x.optJSONObject("analysis");
                JSONArray t = texts == null ? null : texts.optJSONArray(f[0]);
                String body = t != null ? t.optString(p >= 75 ? 2 : p >= 40 ? 1 : 0)
                        : String.format(Locale.US, "%d of %d marks (%.0f%%)", got, v[0], p);
                rows.put(f[0] + ":" + body.replace(':', ','));
            }
            return rows;
        });
        s.on(E + "GetOnlineExams_StudentsFeedback", r -> {
            String inst = r.optString("strInstituteId");
            JSONObject x = exam(s, inst, r.optString("strExamId"), child(s, r.optString("strUserId"), inst));
            JSONArray form = x == null ? null : Feeds.obj(s.state, "examFeedback").optJSONArray(inst), rows = new JSONArray();
            for (int i = 0; form != null && i < form.length(); i++) {
                JSONArray q = form.getJSONArray(i);
                String row = newcol(q.getString(0), q.getString(1), q.getString(2), q.getString(3));
                if (row.contains("$SubjectFaculty$")) row += faculty(s, x.optString("teacher"));
                rows.put(row);
            }
            return rows;
        });
        s.on(E + "InsertOnlineExams_StudentsFeedback", r -> {
            String inst = r.optString("strInstituteId"), st = child(s, r.optString("strUserId"), inst);
            JSONObject x = exam(s, inst, r.optString("strExamId"), st);
            JSONArray given = array(r.opt("strStudentFeedbackDetails")), all = list(s, "examFeedbackAnswers");
            if (x == null || given.length() == 0) return "Failed";
            for (int i = all.length() - 1; i >= 0; i--)
                if (all.getJSONObject(i).optString("OnlineExamId").equals(x.getString("OnlineExamId")) && all.getJSONObject(i).optString("StudentId").equals(st))
                    all.remove(i);
            all.put(new JSONObject().put("OnlineExamId", x.getString("OnlineExamId")).put("InstituteId", inst).put("StudentId", st)
                    .put("answers", given).put("date", STAMP.format(LocalDateTime.now())));
            return "Success";
        });

        s.on(A + "GetTeacherExamForAssesment", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            String inst = r.optString("InstituteId");
            JSONArray rows = new JSONArray();
            for (JSONObject x : objects(list(s, "assessmentExams")))
                if (x.optString("InstituteId").equals(inst) && x.optString("CourseClassId").equals(r.optString("CourseClassId"))
                        && x.optString("CourseClassSubjectId").equals(r.optString("COurseClassSubjectId"))) rows.put(teacherRow(s, x));
            return rows.length() == 0 ? "No Records Found" : rows.toString();
        });
        s.on(A + "GetStudentsForExamAssesment", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            String inst = r.optString("InstituteId");
            JSONObject x = assessment(s, inst, r.optString("strExamId"));
            List<String> students = x == null ? new ArrayList<>() : Feeds.students(s, inst, x.getString("CourseClassId"));
            JSONArray rows = new JSONArray();
            for (int i = 0; i < students.size(); i++) {
                String st = students.get(i), name = Feeds.name(s, st);
                int sp = name.lastIndexOf(' ');
                rows.put(markRow(s, x, st).put("RollNo", String.valueOf(i + 1)).put("FirstName", sp < 0 ? name : name.substring(0, sp))
                        .put("LastName", sp < 0 ? "" : name.substring(sp + 1)));
            }
            return rows.length() == 0 ? "No records found" : rows.toString();
        });
        s.on(A + "InsertStudentsExamMarksAssesment", r -> marks(s, r));
        s.on(A + "GetMyExamMarks", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            String inst = r.optString("InstituteId"), st = child(s, r.optString("UserId"), inst);
            JSONArray rows = new JSONArray();
            for (JSONObject m : objects(list(s, "assessmentMarks"))) {
                JSONObject x = assessment(s, inst, m.optString("ExamID"));
                if (x == null || !m.optString("StudentId").equals(st)) continue;
                JSONObject sub = Assignments.subject(s, inst, x.getString("CourseClassId"), x.getString("CourseClassSubjectId")), row = markRow(s, x, st);
                rows.put(new JSONObject().put("StudentId", st).put("CourseClassId", x.getString("CourseClassId"))
                        .put("QuantitativeHighestLevel", x.getString("QuantitativeHighestLevel")).put("QuantitativePassLevel", x.getString("QuantitativePassLevel"))
                        .put("ExamDate", SHOWN.format(Leave.day(x.get("date")))).put("ExamShortName", x.getString("ExamShortName"))
                        .put("CourseUnitSubjectId", sub == null ? "" : sub.optString("CourseUnitSubjectId")).put("ExamID", x.getString("ExamID"))
                        .put("QuantitativeScore", row.getString(row.getString("PassStatus").matches("Pass|Fail") ? "TotalMarks" : "QuantitativeScore"))
                        .put("CourseClassSubjectId", x.getString("CourseClassSubjectId")));
            }
            return rows.toString();
        });
        s.on(A + "GetAllRequestFlagAndName", r -> {
            if (s.badSession(r, "SessionId")) return "error: Invalid Session";
            JSONObject f = Feeds.obj(s.state, "examRequestFlags").optJSONObject(r.optString("InstituteId"));
            return f == null ? "No Record Found" : new JSONArray().put(f).toString();
        });
        s.on(A + "GetFeedbackQuestions", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            JSONObject f = form(s, r);
            return f == null ? "No Record Found" : answered(s, r) ? new JSONArray() : f.getJSONArray("questions");
        });
        s.on(A + "InsertFeedbackAnswers", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            JSONObject f = form(s, r);
            JSONArray given = array(r.opt("FeedbackAnswers"));
            if (f == null || answered(s, r) || given.length() != f.getJSONArray("questions").length()) return "Failed";
            list(s, "feedbackAnswers").put(new JSONObject().put("FeedbackId", r.optString("FeedbackId")).put("InstituteId", r.optString("InstituteId"))
                    .put("UserId", r.optString("UserId")).put("answers", given).put("date", STAMP.format(LocalDateTime.now())));
            return "Success";
        });
    }

    // ---- online exams ----

    /** One GetOnlineExams_Students record: the 22 fields ExamListService.Convertdata reads, none empty. */
    static String listRow(StubServer s, JSONObject x, String st) throws Exception {
        LocalDateTime start = at(x.get("start")), end = x.has("end") ? at(x.get("end")) : null;
        LocalDate today = LocalDate.now();
        String flag = start.toLocalDate().isAfter(today) ? "Future" : (end == null ? start : end).toLocalDate().isBefore(today) ? "Past" : "Today";
        return newcol(x.getString("ExamName"), SCHEDULE.format(start), status(s, x, st), x.getString("OnlineExamId"), x.getString("CourseSubjectCode"),
                st, x.optString("EXAMTYPE", "Online"), x.getString("EXAMCATEGORY"), x.getInt("ALLOCATEDTIME"), score(x, new JSONObject()).get("Exam")[0],
                x.getInt("PASSMARKS"), x.getString("ExamInstructions"), x.optString("SHOWANSWERS", "Yes"), x.optString("SHOWRESULT", "Yes"),
                x.getString("SHOWFEEDBACKFORM"), x.optString("NavigationAllowed", "Yes"), x.getString("ReExamOnFailure"), x.optString("LOGOUTAFTEREXAM", "No"),
                flag, x.optString("ReviewAfterEvaluation", "Y"), x.getString("InstituteId"), end == null ? "0" : SCHEDULE.format(end));
    }

    /** ExamPaper rows; the student's answers and the lock come back once the exam is finished. */
    static JSONArray paper(StubServer s, JSONObject x, String st) throws Exception {
        JSONObject a = attempt(s, x, st, false), answers = a == null ? new JSONObject() : a.getJSONObject("answers");
        boolean locked = a != null && a.has("finished");
        JSONArray qs = x.getJSONArray("questions"), rows = new JSONArray();
        Map<String, Integer> groupSeq = new LinkedHashMap<>();
        for (int i = 0; i < qs.length(); i++) {
            JSONObject q = qs.getJSONObject(i);
            JSONArray o = q.getJSONArray("options");
            String group = q.optString("group");
            JSONObject row = new JSONObject().put("ListResourceId", q.getString("id")).put("ListResourceCategory", "Question")
                    .put("ListResourceType", "SCQ").put("LogoLocation", "").put("ShortDescription", q.getString("text"))
                    .put("Param1", q.getString("level")).put("Param2", "SCQ").put("Param3", String.valueOf(q.getInt("marks")))
                    .put("Param4", q.getString("answer"));
            for (int k = 0; k < 5; k++) row.put("Param" + (5 + k), o.optString(k, ""));
            rows.put(row.put("Param10", answers.optString(q.getString("id"))).put("Param11", locked ? "1" : "0")
                    .put("Param13", q.getString("section")).put("Param14", String.valueOf(i + 1)).put("Param15", x.getString("OnlineExamId"))
                    .put("Param16", locked ? "Lock" : "").put("Param17", x.optString("EXAMTYPE", "Online")).put("Param18", x.getString("EXAMCATEGORY"))
                    .put("Param24", "0").put("Param25", x.getString("MarkAssesmentCriteria")).put("CourseUnitSubjectId", x.optString("CourseUnitSubjectId"))
                    .put("CourseUnitSubjectQuestionBankId", x.optString("QuestionBank")).put("QuestionGroup", group)
                    .put("GroupText", q.optString("groupText")).put("GroupSeq", group.isEmpty() ? "" : String.valueOf(groupSeq.merge(group, 1, Integer::sum)))
                    .put("ModalSUBAnswer", q.optString("model")));
        }
        return rows;
    }

    /** ExamResults: the whole exam as section "Exam" (first), then each section; class figures over every finished attempt. */
    static JSONArray results(StubServer s, JSONObject x, String st) throws Exception {
        JSONObject a = attempt(s, x, st, false);
        JSONArray rows = new JSONArray();
        if (a == null || !a.has("finished")) return rows;
        Map<String, int[]> mine = score(x, a.getJSONObject("answers"));
        List<Map<String, int[]>> all = scores(s, x);
        int max = mine.get("Exam")[0], pass = x.getInt("PASSMARKS");
        for (Map.Entry<String, int[]> e : mine.entrySet()) {
            int[] v = e.getValue();
            int need = e.getKey().equals("Exam") ? pass : (v[0] * pass + max - 1) / max, hi = 0, lo = Integer.MAX_VALUE;
            double avg = 0;
            for (Map<String, int[]> m : all) {
                int got = m.get(e.getKey())[1];
                hi = Math.max(hi, got);
                lo = Math.min(lo, got);
                avg += (double) got / all.size();
            }
            rows.put(new JSONObject().put("SectionName", e.getKey()).put("MaxMarks", String.valueOf(v[0])).put("PassMarks", String.valueOf(need))
                    .put("OnlineExamId", x.getString("OnlineExamId")).put("MarksObtained", String.valueOf(v[1]))
                    .put("PassFail", v[1] >= need ? "Pass" : "Fail").put("Status", "Evaluated").put("ScheduledDateTime", ms(at(x.get("start"))))
                    .put("DateTimeTaken", ms(at(a.get("finished")))).put("CourseClassSubjectExaminationId", x.getString("OnlineExamId"))
                    .put("NumQuestions", String.valueOf(v[2])).put("EasyQ", String.valueOf(v[3])).put("AvgQ", String.valueOf(v[4]))
                    .put("HardQ", String.valueOf(v[5])).put("VHardQ", String.valueOf(v[6])).put("PAvgObtainedMarks", two(avg))
                    .put("PMaxObtainedMarks", String.valueOf(hi)).put("PMinObtainedMarks", String.valueOf(lo)).put("IsReportble", "Yes")
                    .put("EvaluationFormula", ""));
        }
        return rows;
    }

    /** Per section ("Exam" = whole exam, first): max marks, marks obtained, questions, questions per level (Easy..Very Hard). */
    static Map<String, int[]> score(JSONObject x, JSONObject answers) throws Exception {
        Map<String, int[]> m = new LinkedHashMap<>();
        m.put("Exam", new int[7]);
        JSONArray qs = x.getJSONArray("questions");
        for (int i = 0; i < qs.length(); i++) {
            JSONObject q = qs.getJSONObject(i);
            int marks = q.getInt("marks"), got = q.getString("answer").equals(answers.optString(q.getString("id"))) ? marks : 0;
            for (int[] v : new int[][] {m.get("Exam"), m.computeIfAbsent(q.getString("section"), k -> new int[7])}) {
                v[0] += marks;
                v[1] += got;
                v[2]++;
                v[3 + Math.max(0, LEVELS.indexOf(q.getString("level")))]++;
            }
        }
        return m;
    }

    /** The scores of every finished attempt at the exam. */
    static List<Map<String, int[]>> scores(StubServer s, JSONObject x) throws Exception {
        List<Map<String, int[]>> all = new ArrayList<>();
        for (JSONObject a : objects(list(s, "examAttempts")))
            if (a.optString("OnlineExamId").equals(x.getString("OnlineExamId")) && a.has("finished")) all.add(score(x, a.getJSONObject("answers")));
        return all;
    }

    static String status(StubServer s, JSONObject x, String st) throws Exception {
        JSONObject a = attempt(s, x, st, false);
        return a == null ? "Allocated" : a.has("finished") ? "Evaluated" : "Started";
    }

    /** The student's attempt at the exam; created (not started) when asked to. */
    static JSONObject attempt(StubServer s, JSONObject x, String st, boolean create) throws Exception {
        JSONArray all = list(s, "examAttempts");
        for (JSONObject a : objects(all))
            if (a.optString("OnlineExamId").equals(x.getString("OnlineExamId")) && a.optString("StudentId").equals(st)) return a;
        if (!create) return null;
        JSONObject a = new JSONObject().put("OnlineExamId", x.getString("OnlineExamId")).put("StudentId", st).put("answers", new JSONObject());
        all.put(a);
        return a;
    }

    /** The online exam with the id (at the institute unless inst is empty) that the student sits (any student if null), or null. */
    static JSONObject exam(StubServer s, String inst, String id, String st) throws Exception {
        for (JSONObject x : objects(list(s, "onlineExams")))
            if (x.optString("OnlineExamId").equals(id) && (inst.isEmpty() || x.optString("InstituteId").equals(inst)) && (st == null || sits(s, x, st)))
                return x;
        return null;
    }

    static boolean sits(StubServer s, JSONObject x, String st) throws Exception {
        return Feeds.students(s, x.getString("InstituteId"), x.getString("CourseClassId")).contains(st);
    }

    static JSONObject question(JSONObject x, String id) throws Exception {
        for (JSONObject q : objects(x.getJSONArray("questions"))) if (q.getString("id").equals(id)) return q;
        return null;
    }

    /** The teacher list a "$SubjectFaculty$" criterion carries: ["id newcol first newcol last newcol photo URL"]. */
    static String faculty(StubServer s, String teacher) {
        JSONObject u = s.user(teacher);
        String name = u == null ? teacher : u.optString("name"), photo = u == null ? "" : u.optString("photo");
        int sp = name.lastIndexOf(' ');
        return "[\"" + newcol(teacher, sp < 0 ? name : name.substring(0, sp), sp < 0 ? "" : name.substring(sp + 1),
                SITE + (photo.isEmpty() ? "Uploads/Photo/person.png" : photo.substring(photo.indexOf('/') + 1))) + "\"]";
    }

    /** The feedback form a FeedBack notification names (FeedbackId) at the user's institute, or null. */
    static JSONObject form(StubServer s, JSONObject r) throws Exception {
        JSONObject f = Feeds.obj(s.state, "feedbackForms").optJSONObject(r.optString("FeedbackId"));
        return f != null && f.optString("InstituteId").equals(r.optString("InstituteId")) ? f : null;
    }

    static boolean answered(StubServer s, JSONObject r) throws Exception {
        for (JSONObject a : objects(list(s, "feedbackAnswers")))
            if (a.optString("FeedbackId").equals(r.optString("FeedbackId")) && a.optString("UserId").equals(r.optString("UserId"))) return true;
        return false;
    }

    // ---- offline marks ----

    static JSONObject assessment(StubServer s, String inst, String id) throws Exception {
        for (JSONObject x : objects(list(s, "assessmentExams")))
            if (x.optString("ExamID").equals(id) && x.optString("InstituteId").equals(inst)) return x;
        return null;
    }

    static JSONObject teacherRow(StubServer s, JSONObject x) throws Exception {
        String inst = x.getString("InstituteId"), cls = x.getString("CourseClassId"), created = SHOWN.format(Leave.day(x.get("date")).minusDays(7));
        JSONObject sub = Assignments.subject(s, inst, cls, x.getString("CourseClassSubjectId")), c = Core.courseClass(s, inst, cls), row = new JSONObject();
        for (String k : TEACHER_KEYS) row.put(k, x.optString(k, DEFAULTS.getOrDefault(k, "")));
        return row.put("ScheduleDate", SHOWN.format(Leave.day(x.get("date")))).put("ClassName", c == null ? "" : c.optString("ClassName"))
                .put("SubjectName", sub == null ? "" : sub.optString("SubjectName")).put("CourseUnitId", sub == null ? "" : sub.optString("CourseUnitId"))
                .put("Supervisor1", x.optString("teacher")).put("UserId", x.optString("teacher")).put("CreatedOn", created).put("Updatedon", created);
    }

    /** The student's GetStudentsForExamAssesment row: stored marks with total, percentage, grade and pass status, or blanks. */
    static JSONObject markRow(StubServer s, JSONObject x, String st) throws Exception {
        JSONObject m = mark(s, x.getString("ExamID"), st);
        double high = Double.parseDouble(x.getString("QuantitativeHighestLevel")), pass = Double.parseDouble(x.getString("QuantitativePassLevel"));
        String status = m == null ? "" : m.optString("status"), score = "", grace = "", total = "", percent = "", grade = "", result = "";
        if (status.equals("Absent") || status.equals("Exempted")) {
            score = status.equals("Absent") ? "AB" : "EX";
            total = percent = "0";
            result = status;
        } else if (m != null) {
            double sc = Double.parseDouble(m.getString("score")), gr = m.optDouble("grace", -1), t = sc + Math.max(0, gr), p = 100 * t / high;
            score = num(sc);
            grace = gr < 0 ? "" : num(gr);
            total = num(t);
            percent = two(p);
            grade = p >= 75 ? "A" : p >= 60 ? "B" : p >= 45 ? "C" : p >= 35 ? "D" : "E";
            result = t >= pass ? "Pass" : "Fail";
        }
        return new JSONObject().put("StudClassSubtQuantitativeExamAssId", m == null ? "0" : m.getString("id")).put("ExamID", x.getString("ExamID"))
                .put("StudentId", st).put("InstituteId", x.getString("InstituteId")).put("QualitativeOrQuantitative", "Quantitative")
                .put("QuantitativeScore", score).put("QuantitativePercentage", percent).put("QuantitativeGrade", grade).put("AssesmentCriteria", "Marks")
                .put("WeightedMarks", total).put("GraceMarks", grace).put("TotalMarks", total).put("Description", m == null ? "" : m.optString("Description"))
                .put("PassStatus", result).put("CourseUnitAssesmentUnitId", x.optString("CourseUnitAssesmentUnitId", DEFAULTS.get("CourseUnitAssesmentUnitId")))
                .put("QuantitativeHighestLevel", x.getString("QuantitativeHighestLevel")).put("QuantitativePassLevel", x.getString("QuantitativePassLevel"))
                .put("CriteriaGroupId", x.optString("CriteriaGroupId", "1")).put("GradeCriteriaId", x.optString("GradeCriteriaId", "1"));
    }

    static JSONObject mark(StubServer s, String exam, String st) throws Exception {
        for (JSONObject m : objects(list(s, "assessmentMarks")))
            if (m.optString("ExamID").equals(exam) && m.optString("StudentId").equals(st)) return m;
        return null;
    }

    /**
     * strStudentArray: one record per student, "newcol"-joined StudentId, ExamID, InstituteId, assessment id, score (or
     * AB / EX), grace (-1 = none), CriteriaGroupId, Absent ("Absent" or not), Exampt (Ex... = exempted), highest, pass,
     * CourseClassSubjectId. Every record is checked before any is stored.
     */
    static Object marks(StubServer s, JSONObject r) throws Exception {
        if (s.badSession(r, "SessionId")) return "Invalid Session!";
        String inst = r.optString("InstituteId");
        JSONArray given = array(r.opt("strStudentArray"));
        List<JSONObject> done = new ArrayList<>();
        for (int i = 0; i < given.length(); i++) {
            String[] f = given.optString(i).split("newcol", -1);
            JSONObject x = f.length < 9 ? null : assessment(s, inst, f[1]);
            if (x == null || !Feeds.students(s, inst, x.getString("CourseClassId")).contains(f[0])) return "Marks not added: unknown exam or student in record " + (i + 1);
            boolean absent = f[7].trim().equals("Absent") || f[4].equals("AB"), exempt = !absent && (f[8].trim().startsWith("Ex") || f[4].equals("EX"));
            double score = absent || exempt ? 0 : dbl(f[4]), grace = dbl(f[5]);
            if (Double.isNaN(score) || score < 0) return "Marks not added: no valid marks for " + Feeds.name(s, f[0]);
            if (score + Math.max(0, Double.isNaN(grace) ? 0 : grace) > Double.parseDouble(x.getString("QuantitativeHighestLevel")))
                return "Marks not added: marks of " + Feeds.name(s, f[0]) + " exceed " + x.getString("QuantitativeHighestLevel");
            done.add(new JSONObject().put("ExamID", f[1]).put("StudentId", f[0]).put("score", num(score))
                    .put("grace", Double.isNaN(grace) || absent || exempt ? -1 : grace).put("status", absent ? "Absent" : exempt ? "Exempted" : "Present"));
        }
        if (done.isEmpty()) return "No records found";
        JSONArray all = list(s, "assessmentMarks");
        for (JSONObject d : done) {
            JSONObject m = mark(s, d.getString("ExamID"), d.getString("StudentId"));
            if (m == null) {
                int id = 500;
                for (JSONObject o : objects(all)) id = Math.max(id, Core.num(o.optString("id"), 0));
                all.put(m = new JSONObject().put("id", String.valueOf(id + 1)).put("Description", ""));
            }
            for (String k : Core.keys(d)) m.put(k, d.get(k));
        }
        return "Marks Added Successfully";
    }

    // ---- helpers ----

    /** A seeded time "<days> HH:mm" or a stored yyyy-MM-dd HH:mm:ss. */
    static LocalDateTime at(Object v) {
        String t = String.valueOf(v);
        if (t.matches("-?\\d+ \\d\\d:\\d\\d")) {
            String[] p = t.split(" ");
            return LocalDate.now().plusDays(Long.parseLong(p[0])).atTime(LocalTime.parse(p[1]));
        }
        return LocalDateTime.parse(t, STAMP);
    }

    /** ASP.NET's JSON date: /Date(milliseconds)/. */
    static String ms(LocalDateTime t) { return "/Date(" + t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() + ")/"; }

    /** A JSON array sent as an array or as its text; empty when neither. */
    static JSONArray array(Object v) {
        if (v instanceof JSONArray) return (JSONArray) v;
        try { return new JSONArray(String.valueOf(v)); } catch (Exception e) { return new JSONArray(); }
    }

    static List<JSONObject> objects(JSONArray a) {
        List<JSONObject> o = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) if (a.optJSONObject(i) != null) o.add(a.optJSONObject(i));
        return o;
    }

    static double pct(int got, int max) { return max == 0 ? 0 : 100.0 * got / max; }

    static String two(double v) { return String.format(Locale.US, "%.2f", v); }

    static String num(double v) { return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v); }

    static double dbl(String v) {
        try { return Double.parseDouble(v.trim()); } catch (NumberFormatException e) { return Double.NaN; }
    }
}
