// Replacement-server endpoints of the admissions part, written from the app's callers; each handler returns the value of "d".
// Open admissions (androidwebservice): the institutes whose launched admission process is open today (opens..closes, days
// from today), their courses with free seats and the user's "Applied" mark (a submitted form), course types, course units
// and classes for the lead screens, leads (AdmissionProcessForLeads), share links with the process's promo code and the
// institute's introduction topic. The admission form (MobileAdmissionWebService): the process's steps with the applicant's
// current one, the "Application Form" step's fields (the form template, filled with what the applicant submitted, else
// from the profile), drop-down lists, boards, identity types, the applicant's identity documents and achievements
// (qualifications with subject marks, activities), SubmitForm (stores the values and moves on to the next step) and the
// form fee: BeginPayment records the payment InProcess (Fees' paymentTransactions, EntityType "Admission") for the PayU
// page; the gateway is an outside service that is not rebuilt, so EndOLPayment can only answer "PAYMENT PENDING" and the
// fee step is never passed. SearchAll GetCourseClass looks up qualification courses by name.
// State (seed.json "admissions"): processes{LaunchedAdmissionProcessId: {InstituteId, AdmissionProcessId,
// AdmissionProcessName, NewInstituteDecId, Description, opens, closes, fee (0 = none; PayU settings from Fees'
// paymentGateways), promo, topic, qualifications (MetaData1 of the Qualification field: "unit:group$percentage$Subject^Subject|...,..."),
// steps[[StepId, StepName, StepType]], courses{CourseId: {Name, CourseUnitId, CourseType, classes[[CourseClassId, name,
// seats, comment]]}}}}, qualificationUnits{unit: [name, [[CourseId, CourseName]]]}, boards[[BoardId, BoardName, Type]],
// identityTypes[[IdentityId, IdType, IssuingAuthority]], lists{ElementId: [[Value, Display]] or {CountryId: [[Value,
// Display]]}}, form[[SectionSeq, SectionName, FieldSeq, FieldLabel, FieldType, FieldSubType, EqFieldDataKey (the
// FieldDataKey of "Form" rows), FieldDataCategory, FieldDisplayAttr, FieldDefault, MetaData1]]; kept at run time:
// applications[{user, process, CourseId, CourseUnitId, step, submitted?, data{EqFieldDataKey: value}}], identities[GetStudentIDs
// rows + user], achievements[GetStudentAchievements rows + subjects[GetStudentAchievementSubjects rows]].
package stubserver;

import static stubserver.Core.A;
import static stubserver.Core.keys;
import static stubserver.Feeds.fields;
import static stubserver.StubServer.date;
import static stubserver.StubServer.newcol;
import static stubserver.StubServer.strings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;

final class Admissions {
    static final String M = "MobileAdmissionWebService.asmx/", BAD = "Invalid Session!", FEE = "Fee Collection", FORM = "Application Form";
    static final List<String> ACTIVITY = Arrays.asList("Activity", "Sports", "Musics");
    static final String[] ACHIEVEMENT_KEYS = {"AchievementId", "StudentId", "BoardId", "SeatNo", "AchievementType", "AchievementName", "Course",
        "CourseUnit", "Status", "AchievementYear", "AchievementText", "AttendingInstituteName", "EquivalencedCourseId", "EquivalancedCourseUnitId",
        "Position", "LevelofParticipating", "AchievementDate", "Specialization", "GradeType", "Grade"};
    static final String[] SUBJECT_KEYS = {"GroupPercentage", "SubjectId", "AchivementId", "SubjectName", "marksObtain", "maxMarks", "GradeType",
        "Grade", "Citation", "CourseUnitId"};

    static void register(StubServer s) {
        // ---- open admissions, leads and sharing ----
        s.on(A + "GetAllLaunchedAdmissionProcessInstitute_V1", r -> {
            if (s.badSession(r, "SessionId")) return strings("Invalid Session");
            JSONArray rows = new JSONArray();
            for (String id : open(s, null)) {
                JSONObject p = process(s, id), in = s.institute(p.getString("InstituteId")), c = p.getJSONObject("courses");
                c = c.getJSONObject(keys(c).get(0));
                rows.put(newcol(p.getString("InstituteId"), in.getString("name"), in.optString("logo"), c.getString("Name") + " (" + year() + ")",
                        c.getString("Name"), p.getString("AdmissionProcessName"), year(), p.getString("Description"), p.getString("AdmissionProcessId"), id,
                        applied(s, r.optString("strUserId"), id, null), p.getString("NewInstituteDecId")));
            }
            return rows;
        });
        s.on(A + "GetLaunchedCourseAdmissionProcess_V1", r -> {
            if (s.badSession(r, "SessionID")) return strings("Invalid Session");
            JSONArray rows = new JSONArray();
            for (String id : open(s, r.optString("strInstituteId"))) {
                JSONObject cs = process(s, id).getJSONObject("courses");
                for (String c : keys(cs))
                    rows.put(newcol(c, cs.getJSONObject(c).getString("Name"), cs.getJSONObject(c).getString("CourseUnitId"),
                            cs.getJSONObject(c).getString("Name") + " (" + year() + ")", free(s, id, c), process(s, id).getString("InstituteId"),
                            applied(s, r.optString("strUserId"), id, c), id));
            }
            return rows;
        });
        s.on(A + "GetCourseType", r -> {
            if (s.badSession(r, "strSessionId")) return "Invalid Session";
            JSONArray rows = new JSONArray();
            List<String> types = new ArrayList<>();
            for (String[] u : units(s, r.optString("instituteId"), "")) {
                String type = process(s, u[0]).getJSONObject("courses").getJSONObject(u[1]).getString("CourseType");
                if (!types.contains(type)) rows.put(new JSONObject().put("CourseId", u[1]).put("Type", type).put("Status", "Open"));
                types.add(type);
            }
            return rows.length() == 0 ? "" : rows.toString();
        });
        s.on(A + "GetCourseUnitInstituteAdmission_V1", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            JSONArray rows = new JSONArray();
            for (String[] u : units(s, r.optString("InstituteId"), r.optString("CourseType"))) {
                JSONObject p = process(s, u[0]), c = p.getJSONObject("courses").getJSONObject(u[1]);
                rows.put(launched(p, u[0], u[1]).put("CourseUnitName", c.getString("Name") + " (" + year() + ")")
                        .put("RedirectUrl", c.getJSONArray("classes").length() > 1 ? "null" : form(p, u[0], c))
                        .put("NextStep", p.getJSONArray("steps").getJSONArray(0).getString(1)));
            }
            return rows.length() == 0 ? "" : rows.toString();
        });
        s.on(A + "GetInstituteAdmission", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            JSONArray rows = new JSONArray();
            for (String[] u : units(s, r.optString("InstituteId"), "")) {
                JSONObject p = process(s, u[0]), c = p.getJSONObject("courses").getJSONObject(u[1]);
                JSONArray cls = c.getJSONArray("classes");
                for (int i = 0; c.getString("CourseUnitId").equals(r.optString("CourseUnitId")) && i < cls.length(); i++) {
                    JSONArray k = cls.getJSONArray(i);
                    rows.put(launched(p, u[0], u[1]).put("CourseClassId", k.getString(0)).put("RedirectUrl", form(p, u[0], c))
                            .put("AdmissionProcessDescription", p.getString("Description")).put("TotalSeats", k.getString(2))
                            .put("AvailableSeats", String.valueOf(Math.min(k.getInt(2), Integer.parseInt(free(s, u[0], u[1])))))
                            .put("comment", k.getString(3).isEmpty() ? "null" : k.getString(3)));
                }
            }
            return rows.length() == 0 ? "null" : rows.toString();
        });
        s.on(A + "AdmissionProcessForLeads", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            String id = r.optString("LaunchedAdmissionProcessId");
            JSONObject p = process(s, id);
            if (p == null || s.user(r.optString("StudentId")) == null) return "No records found";
            JSONObject a = application(s, r.optString("StudentId"), id, false);
            if (a == null && !open(s, null).contains(id)) return "Admission process is closed";
            a = application(s, r.optString("StudentId"), id, true);
            if (p.getJSONObject("courses").has(r.optString("CourseId")))
                a.put("CourseId", r.optString("CourseId")).put("CourseUnitId", r.optString("CourseUnitId"));
            return "Lead saved successfully";
        });
        s.on(A + "GetPlayTopicIdAndroid_V1", r -> {
            if (s.badSession(r, "SessionId")) return strings("Invalid Session");
            JSONObject all = processes(s), p = all.optJSONObject(r.optString("EntityId"));
            for (String id : keys(all)) if (p == null && all.getJSONObject(id).getString("InstituteId").equals(r.optString("EntityId"))) p = all.getJSONObject(id);
            return strings(p == null ? "No records found" : p.getString("topic"));
        });
        s.on(A + "GetUrlForAndroid_V2", r -> {
            if (s.badSession(r, "SessionId")) return strings("Invalid Session", "");
            JSONObject all = processes(s);
            for (String id : keys(all)) {
                JSONObject p = all.getJSONObject(id);
                if (r.optString("EntityType").equals("LaunchedAdmissionProcess") ? id.equals(r.optString("EntityId"))
                        : p.getString("NewInstituteDecId").equals(r.optString("EntityId")))
                    return strings("https://www.feeportal.example/OnlineAdmission.aspx?EntityType=" + r.optString("EntityType") + "&EntityId="
                            + r.optString("EntityId") + "&Param1=" + p.getString("InstituteId") + "&SC=" + p.getString("promo"), p.getString("promo"));
            }
            return strings("No records found", "");
        });

        // ---- the admission form ----
        s.on(M + "GetStudentAdmissionStatus", r -> {
            if (s.badSession(r, "SessionId")) return BAD;
            String id = r.optString("LaunchedAdmProcessId");
            JSONObject p = process(s, id), a = application(s, r.optString("UserId"), id, false);
            if (p == null) return "[]";
            JSONArray rows = new JSONArray(), steps = p.getJSONArray("steps");
            for (int i = 0; i < steps.length(); i++)
                rows.put(new JSONObject().put("StepName", steps.getJSONArray(i).getString(1)).put("StepSeq", i + 1)
                        .put("StepType", steps.getJSONArray(i).getString(2)).put("IsCurrent", i == (a == null ? 0 : a.getInt("step")) ? "1" : "0")
                        .put("StepId", steps.getJSONArray(i).getString(0)).put("LaunchedStepId", id + "-" + steps.getJSONArray(i).getString(0)));
            return rows.toString();
        });
        s.on(M + "GetStudentAdmissionStepData", r -> {
            if (s.badSession(r, "SessionId")) return BAD;
            String id = r.optString("LaunchedAdmProcessId");
            JSONObject p = process(s, id), fee = p == null ? null : fee(s, p);
            if (p != null && r.optString("StepType").equals(FEE)) return fee == null ? "null" : fee.toString();
            if (p == null || !r.optString("StepType").equals(FORM)) return "null";
            JSONObject a = application(s, r.optString("UserId"), id, false), data = a == null ? new JSONObject() : a.getJSONObject("data");
            JSONArray rows = new JSONArray(), form = adm(s).getJSONArray("form");
            for (int i = 0; i < form.length(); i++) {
                JSONArray f = form.getJSONArray(i);
                boolean sub = f.getString(4).equals("Form");
                rows.put(new JSONObject().put("InstituteId", p.getString("InstituteId")).put("SectionName", f.getString(1))
                        .put("SectionSeq", f.getString(0)).put("FieldDataKey", f.getString(6)).put("StepType", FORM).put("FieldSeq", f.getString(2))
                        .put("FieldLabel", f.getString(3)).put("FieldType", f.getString(4)).put("FieldSubType", f.getString(5))
                        .put("FieldData", sub ? "" : data.optString(f.getString(6), profile(s, r.optString("UserId"), f.getString(6))))
                        .put("FieldDefault", f.getString(9)).put("FieldDisplayAttr", f.getString(8)).put("EqFieldDataKey", f.getString(6))
                        .put("MetaData1", f.getString(5).equals("Qualification") ? p.getString("qualifications") : f.getString(10))
                        .put("FieldDisplayFormat", f.getString(4).equals("Dt") ? "dd-MMM-yyyy" : "").put("FieldDataCategory", f.getString(7)));
            }
            return rows.toString();
        });
        s.on(M + "GetDdlData", r -> {
            if (s.badSession(r, "SessionId")) return BAD;
            JSONObject filter = fields(r.optString("CustomField1"), ",", "="), lists = adm(s).getJSONObject("lists");
            JSONArray rows = new JSONArray();
            if (r.optString("ElementId").equals("EqQual")) {
                JSONObject q = adm(s).getJSONObject("qualificationUnits");
                for (String u : keys(q)) {
                    JSONArray cs = q.getJSONArray(u).getJSONArray(1);
                    for (int i = 0; i < cs.length(); i++)
                        if (filter.optString("CourseUnitId").isEmpty() || filter.optString("CourseUnitId").equals(u)) rows.put(option(cs.getJSONArray(i)));
                }
                return rows.toString();
            }
            Object list = lists.opt(r.optString("ElementId"));
            if (list instanceof JSONObject) list = ((JSONObject) list).opt(filter.optString("CountryId"));
            for (int i = 0; list instanceof JSONArray && i < ((JSONArray) list).length(); i++) rows.put(option(((JSONArray) list).getJSONArray(i)));
            return rows.toString();
        });
        s.on(M + "GetBoards", r -> s.badSession(r, "SessionId") ? BAD : table(adm(s).getJSONArray("boards"), "BoardId", "BoardName", "Type"));
        s.on(M + "GetIdentityTypes", r -> s.badSession(r, "SessionId") ? BAD
                : table(adm(s).getJSONArray("identityTypes"), "IdentityId", "IdType", "IssuingAuthority"));
        s.on(M + "GetStudentIDs", r -> {
            if (s.badSession(r, "SessionId")) return BAD;
            JSONArray rows = new JSONArray();
            for (JSONObject d : mine(s, "identities", r.optString("UserId"))) rows.put(new JSONObject(d, new String[] {"IdentityId", "UserIdentityId",
                "IdType", "IssuingAuthority", "DateOfIssue", "DossiereUserId", "ExpiryDate", "PlaceOfIssue", "IdentityNumber", "AdditionalInfo"}));
            return rows.toString();
        });
        s.on(M + "InsertStudentIdentities", r -> {
            if (s.badSession(r, "SessionId")) return BAD;
            JSONArray ids = new JSONArray();
            for (String rec : r.optString("CustomField1").split("\\|")) {
                JSONObject f = fields(rec, "\\^", "~"), d = null;
                if (type(s, f.optString("IdType")) == null) continue;
                for (JSONObject x : mine(s, "identities", r.optString("UserId"))) if (x.getString("IdentityId").equals(f.getString("IdType"))) d = x;
                if (d == null) {
                    d = new JSONObject().put("UserIdentityId", String.valueOf(201 + adm(s).getJSONArray("identities").length()))
                            .put("user", r.optString("UserId")).put("DossiereUserId", r.optString("UserId")).put("AdditionalInfo", "");
                    adm(s).getJSONArray("identities").put(d);
                }
                ids.put(identity(s, d, f).getString("UserIdentityId"));
            }
            return ids.toString();
        });
        s.on(M + "UpdateStudentIdentities", r -> {
            if (s.badSession(r, "SessionId")) return BAD;
            JSONObject f = fields(r.optString("CustomField1"), "\\^", "~");
            for (JSONObject d : mine(s, "identities", r.optString("UserId")))
                if (d.getString("UserIdentityId").equals(f.optString("UserIdentityId"))) {
                    identity(s, d, f);
                    return "Identity details updated successfully";
                }
            return "No records found";
        });
        s.on(M + "GetStudentAchievements", r -> {
            if (s.badSession(r, "SessionId")) return BAD;
            String[] filter = r.optString("CustomField1").split("=", 2);
            List<String> units = filter.length > 1 && filter[0].equals("CourseUnitId") ? Arrays.asList(filter[1].split("\\^")) : new ArrayList<>();
            boolean activities = filter[0].equals("AchievementType");
            JSONArray rows = new JSONArray();
            for (JSONObject a : mine(s, "achievements", r.optString("UserId")))
                if (ACTIVITY.contains(a.getString("AchievementType")) == activities
                        && (activities || units.isEmpty() || units.contains("") || units.contains(a.getString("EquivalancedCourseUnitId"))))
                    rows.put(new JSONObject(a, ACHIEVEMENT_KEYS));
            return rows.toString();
        });
        s.on(M + "InsertStudentAchievements", r -> {
            if (s.badSession(r, "SessionId")) return BAD;
            List<String> ids = new ArrayList<>();
            for (String rec : r.optString("CustomField1").split("\\|")) {
                if (rec.trim().isEmpty()) continue;
                JSONObject a = new JSONObject().put("user", r.optString("UserId")).put("subjects", new JSONArray())
                        .put("AchievementId", String.valueOf(101 + adm(s).getJSONArray("achievements").length()));
                for (String k : ACHIEVEMENT_KEYS) a.put(k, a.optString(k, k.equals("BoardId") ? "0" : ""));
                adm(s).getJSONArray("achievements").put(achievement(s, a.put("StudentId", r.optString("UserId")), fields(rec, "\\^", "~")));
                ids.add(a.getString("AchievementId"));
            }
            return String.join(",", ids);
        });
        s.on(M + "UpdateStudentAchievements", r -> {
            if (s.badSession(r, "SessionId")) return BAD;
            JSONObject f = fields(r.optString("CustomField1"), "\\^", "~"), a = achievement(s, r.optString("UserId"), f.optString("AchievementId"));
            return a == null ? "No records found" : achievement(s, a, f).getString("AchievementId");
        });
        s.on(M + "GetStudentAchievementSubjects", r -> {
            if (s.badSession(r, "SessionId")) return BAD;
            JSONObject a = achievement(s, r.optString("UserId"), r.optString("sCourseUnitAchievementId"));
            if (a == null || a.getJSONArray("subjects").length() == 0) return "null";
            JSONArray rows = new JSONArray();
            for (int i = 0; i < a.getJSONArray("subjects").length(); i++) rows.put(new JSONObject(a.getJSONArray("subjects").getJSONObject(i), SUBJECT_KEYS));
            return rows.toString();
        });
        s.on(M + "UpdateStudentAchievementSubjects", r -> {
            if (s.badSession(r, "SessionId")) return BAD;
            int saved = 0;
            for (String rec : r.optString("CustomField1").split("\\|")) {
                JSONObject f = fields(rec, "\\^", "~"), a = achievement(s, r.optString("UserId"), f.optString("AchivementId")), sub = null;
                if (a == null || f.optString("SubjectName").isEmpty()) continue;
                JSONArray subs = a.getJSONArray("subjects");
                for (int i = 0; i < subs.length(); i++) {
                    JSONObject x = subs.getJSONObject(i);
                    if (f.optString("SubjectId").isEmpty() ? x.getString("SubjectName").equals(f.getString("SubjectName"))
                            : x.getString("SubjectId").equals(f.getString("SubjectId"))) sub = x;
                }
                if (sub == null) {
                    subs.put(sub = new JSONObject());
                    for (String k : SUBJECT_KEYS) sub.put(k, "");
                    sub.put("SubjectId", a.getString("AchievementId") + "-" + subs.length());
                }
                for (String k : SUBJECT_KEYS) if (f.has(k) && !k.equals("SubjectId") && !k.equals("GroupPercentage")) sub.put(k, f.getString(k));
                sub.put("AchivementId", a.getString("AchievementId"));
                saved++;
            }
            return saved == 0 ? "No records found" : "Record Updated successfully";
        });
        s.on(M + "SubmitForm", r -> {
            if (s.badSession(r, "SessionId")) return BAD;
            String id = r.optString("LaunchedAdmProcessId"), user = r.optString("UserId");
            JSONObject p = process(s, id), a = application(s, user, id, false), f = fields(r.optString("CustomField1"), "\\^", "~");
            if (p == null || s.user(user) == null) return "No records found";
            if ((a == null || !a.has("submitted")) && !open(s, null).contains(id)) return "Admission process is closed";
            a = application(s, user, id, true);
            JSONArray form = adm(s).getJSONArray("form"), steps = p.getJSONArray("steps");
            for (int i = 0; i < form.length(); i++)
                if (!form.getJSONArray(i).getString(4).equals("Form") && f.has(form.getJSONArray(i).getString(6)))
                    a.getJSONObject("data").put(form.getJSONArray(i).getString(6), f.getString(form.getJSONArray(i).getString(6)).trim());
            if (p.getJSONObject("courses").has(f.optString("CrsId"))) a.put("CourseId", f.getString("CrsId")).put("CourseUnitId", f.optString("CrsUId"));
            for (int i = 0; i < form.length(); i++)
                if (form.getJSONArray(i).getString(7).equals("Mnd") && a.getJSONObject("data").optString(form.getJSONArray(i).getString(6)).isEmpty())
                    return "Please fill " + form.getJSONArray(i).getString(3);
            if (steps.getJSONArray(a.getInt("step")).getString(2).equals(FORM) && a.getInt("step") + 1 < steps.length()) a.put("step", a.getInt("step") + 1);
            a.put("submitted", date(Fees.STAMP, 0));
            return "Application form submitted successfully";
        });
        s.on(M + "GetAchivementStudentName", r -> {
            if (s.badSession(r, "SessionId")) return BAD;
            String user = r.optString("StudentDossiereId");
            JSONObject data = new JSONObject();
            for (JSONObject a : mine(s, "applications", user))
                if (process(s, a.getString("process")).getString("AdmissionProcessId").equals(r.optString("AdmissionProcessId"))) data = a.getJSONObject("data");
            if (s.user(user) == null) return "[]";
            JSONObject row = new JSONObject();
            for (String k : new String[] {"FirstName", "EmailId", "MobileNo"}) row.put(k, data.optString(k, profile(s, user, k)));
            return new JSONArray().put(row).toString();
        });
        s.on(M + "GetCurrentStudentAdmissionName", r -> {
            if (s.badSession(r, "SessionId")) return BAD;
            JSONObject fee = null;
            for (JSONObject a : mine(s, "applications", r.optString("StudentDossiereId"))) {
                JSONObject p = process(s, a.getString("process"));
                if (p.getString("InstituteId").equals(r.optString("InstituteId"))) fee = fee(s, p);
            }
            return fee == null ? "null" : fee.toString();
        });
        s.on(M + "getGatewayInfo", r -> {
            if (s.badSession(r, "SessionId")) return BAD;
            JSONObject g = gateway(s, r.optString("InstituteId"));
            return (g == null ? new JSONArray() : new JSONArray().put(g)).toString();
        });
        s.on(M + "BeginPayment", r -> {
            if (s.badSession(r, "SessionId")) return BAD;
            String id = r.optString("LaunchedAdmProcessId"), user = r.optString("UserId");
            JSONObject p = process(s, id), a = application(s, user, id, false), fee = p == null ? null : fee(s, p);
            if (a == null || fee == null) return "No records found";
            if (!p.getJSONArray("steps").getJSONArray(a.getInt("step")).getString(2).equals(FEE)) return "No fee is due at this step";
            for (JSONObject t : Fees.transactions(s, p.getString("InstituteId"), user, "Admission", id))
                if (t.getString("Status").equals("PAYMENT SUCCESS")) return "The form fee is already paid";
            JSONObject pay = fields(r.optString("CustomField1"), "\\|", "\\^");
            JSONObject t = Fees.record(s, p.getString("InstituteId"), user, "Admission", id, fee.getString("Amount"), pay.optString("PaymentType", "Online"))
                    .put("PaymentMode", pay.optString("PaymentMode", "Online"));
            for (String k : new String[] {"DraftChqNumber", "BankName", "DraftChqDate"}) t.put(k, pay.optString(k));
            return new JSONObject().put("Amount", t.getString("Amount")).put("PaymentId", t.getString("PaymentId")).toString();
        });
        s.on(M + "EndOLPayment", r -> {
            if (s.badSession(r, "SessionId")) return BAD;
            String paymentId = fields(r.optString("CustomField1"), "\\|", "\\^").optString("PaymentId");
            for (JSONObject t : Fees.all(s, "paymentTransactions"))
                if (t.optString("EntityType").equals("Admission") && t.optString("StudentId").equals(r.optString("UserId"))
                        && t.optString("PaymentId").equals(paymentId)) {
                    // the outside gateway's answer is not available here, so the payment stays unconfirmed
                    if (t.getString("Status").equals(Fees.IN_PROCESS)) t.put("Status", Fees.PENDING);
                    return t.getString("Status");
                }
            return "No records found";
        });
        s.on(M + "GetPaymentDetails", r -> {
            if (s.badSession(r, "SessionId")) return BAD;
            JSONObject t = payment(s, r);
            return new JSONObject().put("PaymentMode", t == null ? "" : t.optString("PaymentMode")).put("PaymentStatus", t == null ? "" : t.getString("Status")).toString();
        });
        s.on(M + "getPaymentInfoInfo", r -> {
            if (s.badSession(r, "SessionId")) return BAD;
            JSONObject t = payment(s, r);
            return t == null ? "null" : new JSONObject().put("PaymentId", t.getString("PaymentId")).put("PaymentMode", t.optString("PaymentMode"))
                    .put("PaymentStatus", t.getString("Status")).put("Amount", t.getString("Amount")).put("PaymentDate", Fees.when(t)).toString();
        });
        s.on("SearchAll.asmx/GetCourseClass", r -> {
            JSONArray rows = new JSONArray();
            JSONObject q = adm(s).getJSONObject("qualificationUnits");
            String prefix = r.optString("prefix").trim().toLowerCase(Locale.ROOT);
            for (String u : keys(q))
                for (int i = 0; i < q.getJSONArray(u).getJSONArray(1).length(); i++) {
                    JSONArray c = q.getJSONArray(u).getJSONArray(1).getJSONArray(i);
                    if (c.getString(1).toLowerCase(Locale.ROOT).contains(prefix)) rows.put(c.getString(0) + ":" + c.getString(1));
                }
            return rows.toString();
        });
    }

    // ---- processes, courses, applications ----

    static JSONObject adm(StubServer s) throws Exception {
        JSONObject a = s.state.getJSONObject("admissions");
        for (String k : new String[] {"applications", "identities", "achievements"}) if (!a.has(k)) a.put(k, new JSONArray());
        return a;
    }

    static JSONObject processes(StubServer s) throws Exception { return adm(s).getJSONObject("processes"); }

    static JSONObject process(StubServer s, String id) throws Exception { return processes(s).optJSONObject(id); }

    /** Launched processes open today, of one institute when given. */
    static List<String> open(StubServer s, String inst) throws Exception {
        List<String> ids = new ArrayList<>();
        for (String id : keys(processes(s))) {
            JSONObject p = process(s, id);
            if (p.getInt("opens") <= 0 && p.getInt("closes") >= 0 && (inst == null || p.getString("InstituteId").equals(inst))) ids.add(id);
        }
        return ids;
    }

    /** [process, course] of the open processes of an institute, of one course type when given. */
    static List<String[]> units(StubServer s, String inst, String type) throws Exception {
        List<String[]> u = new ArrayList<>();
        for (String id : open(s, inst))
            for (String c : keys(process(s, id).getJSONObject("courses")))
                if (type.isEmpty() || process(s, id).getJSONObject("courses").getJSONObject(c).getString("CourseType").equals(type)) u.add(new String[] {id, c});
        return u;
    }

    /** The academic year admissions are for: the one starting next June (this June before June). */
    static String year() {
        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR) + (c.get(Calendar.MONTH) >= Calendar.JUNE ? 1 : 0);
        return y + "-" + (y + 1);
    }

    static JSONObject launched(JSONObject p, String id, String course) throws Exception {
        return new JSONObject().put("CourseUnitId", p.getJSONObject("courses").getJSONObject(course).getString("CourseUnitId"))
                .put("LaunchedCourseUnitId", id + "-" + p.getJSONObject("courses").getJSONObject(course).getString("CourseUnitId")).put("CourseId", course)
                .put("AdmissionProcessId", p.getString("AdmissionProcessId")).put("AdmissionProcessName", p.getString("AdmissionProcessName"))
                .put("LaunchedAdmissionProcessId", id).put("LaunchedYear", year());
    }

    /** The web admission form of a course (the app opens it in a WebView; the page is not served here). */
    static String form(JSONObject p, String id, JSONObject c) throws Exception {
        return "https://www.feeportal.example/GenAdmissionForm.aspx?InstituteId=" + p.getString("InstituteId") + "&LaunchAdmissionProcessId=" + id
                + "&AdmProcessId=" + p.getString("AdmissionProcessId") + "&CourseUnitId=" + c.getString("CourseUnitId");
    }

    static JSONObject application(StubServer s, String user, String id, boolean create) throws Exception {
        for (JSONObject a : mine(s, "applications", user)) if (a.getString("process").equals(id)) return a;
        if (!create) return null;
        JSONObject a = new JSONObject().put("user", user).put("process", id).put("CourseId", "").put("CourseUnitId", "").put("step", 0).put("data", new JSONObject());
        adm(s).getJSONArray("applications").put(a);
        return a;
    }

    /** "Applied" once the user submitted the form of the process (for a course: the one chosen); "" otherwise. */
    static String applied(StubServer s, String user, String id, String course) throws Exception {
        JSONObject a = application(s, user, id, false);
        return a != null && a.has("submitted") && (course == null || a.getString("CourseId").equals(course)) ? "Applied" : "";
    }

    /** Seats of a course less its submitted applications. */
    static String free(StubServer s, String id, String course) throws Exception {
        JSONArray cls = process(s, id).getJSONObject("courses").getJSONObject(course).getJSONArray("classes");
        int n = 0;
        for (int i = 0; i < cls.length(); i++) n += cls.getJSONArray(i).getInt(2);
        for (int i = 0; i < adm(s).getJSONArray("applications").length(); i++) {
            JSONObject a = adm(s).getJSONArray("applications").getJSONObject(i);
            if (a.getString("process").equals(id) && a.getString("CourseId").equals(course) && a.has("submitted")) n--;
        }
        return String.valueOf(Math.max(0, n));
    }

    static List<JSONObject> mine(StubServer s, String key, String user) throws Exception {
        List<JSONObject> hits = new ArrayList<>();
        JSONArray all = adm(s).getJSONArray(key);
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getString("user").equals(user)) hits.add(all.getJSONObject(i));
        return hits;
    }

    /** A form value taken from the user's profile before the form was first submitted. */
    static String profile(StubServer s, String user, String key) {
        JSONObject u = s.user(user);
        if (u == null) return "";
        String[] name = u.optString("name").trim().split("\\s+");
        switch (key) {
            case "FirstName": return name[0];
            case "LastName": return name.length > 1 ? name[name.length - 1] : "";
            case "EmailId": return u.optString("email");
            case "MobileNo": return u.optString("mobile");
            case "Gender": return u.optString("gender");
            case "BirthDate": Date d = parse(u.optString("dob")); return d == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(d);
            default: return "";
        }
    }

    // ---- fee ----

    /** The PayU settings of the institute (Fees' paymentGateways) as the admission screens name them, or null. */
    static JSONObject gateway(StubServer s, String inst) throws Exception {
        JSONObject g = Fees.gateway(s, inst);
        return g == null || !g.has("MerchantKey") ? null : new JSONObject().put("BankMid", g.getString("MerchantKey"))
                .put("BankMerchankKey", g.optString("MerchantSalt")).put("GatewayName", "PayUMoney").put("StringMetadata7", "Active");
    }

    /** The form fee of a process with its gateway, or null when the process takes none. */
    static JSONObject fee(StubServer s, JSONObject p) throws Exception {
        if (p.optDouble("fee", 0) <= 0) return null;
        JSONObject g = gateway(s, p.getString("InstituteId"));
        if (g == null) g = new JSONObject().put("BankMid", "").put("BankMerchankKey", "").put("GatewayName", "").put("StringMetadata7", "Inactive");
        return g.put("Amount", Fees.amt(p.getDouble("fee")));
    }

    /** The applicant's latest form-fee payment for the process of the request, or null. */
    static JSONObject payment(StubServer s, JSONObject r) throws Exception {
        JSONObject p = process(s, r.optString("LaunchedAdmProcessId"));
        List<JSONObject> t = p == null ? new ArrayList<>()
                : Fees.transactions(s, p.getString("InstituteId"), r.optString("UserId"), "Admission", r.optString("LaunchedAdmProcessId"));
        return t.isEmpty() ? null : t.get(0);
    }

    // ---- identities, achievements ----

    static JSONArray type(StubServer s, String id) throws Exception {
        JSONArray types = adm(s).getJSONArray("identityTypes");
        for (int i = 0; i < types.length(); i++) if (types.getJSONArray(i).getString(0).equals(id)) return types.getJSONArray(i);
        return null;
    }

    /** Applies an InsertStudentIdentities / UpdateStudentIdentities record (their key names differ) to a stored identity. */
    static JSONObject identity(StubServer s, JSONObject d, JSONObject f) throws Exception {
        JSONArray t = type(s, f.optString("IdType", f.optString("IdentityId")));
        if (t != null) d.put("IdentityId", t.getString(0)).put("IdType", t.getString(1)).put("IssuingAuthority", t.getString(2));
        return d.put("PlaceOfIssue", f.optString("PlaceOfIssue", f.optString("IdPlaceofIssue"))).put("IdentityNumber", f.optString("IdNo"))
                .put("DateOfIssue", day(f.optString("IdDateOFIssue"), "dd/MM/yyyy")).put("ExpiryDate", day(f.optString("IdDateOFExpiry"), "dd/MM/yyyy"))
                .put("AdditionalInfo", f.optString("AdditionalInfo", d.optString("AdditionalInfo")));
    }

    static JSONObject achievement(StubServer s, String user, String id) throws Exception {
        for (JSONObject a : mine(s, "achievements", user)) if (a.getString("AchievementId").equals(id)) return a;
        return null;
    }

    /** Applies an Insert/UpdateStudentAchievements record: the board by id or name, the qualification course's unit, the date. */
    static JSONObject achievement(StubServer s, JSONObject a, JSONObject f) throws Exception {
        for (String k : ACHIEVEMENT_KEYS) if (f.has(k) && !k.equals("AchievementId") && !k.equals("StudentId")) a.put(k, f.getString(k).trim());
        if (f.has("RegistrationNumber")) a.put("SeatNo", f.getString("RegistrationNumber"));
        JSONArray boards = adm(s).getJSONArray("boards");
        for (int i = 0; i < boards.length(); i++)
            if (boards.getJSONArray(i).getString(0).equals(f.optString("Board_University")) || boards.getJSONArray(i).getString(1).equals(f.optString("Board_University")))
                a.put("BoardId", boards.getJSONArray(i).getString(0));
        JSONObject q = adm(s).getJSONObject("qualificationUnits");
        for (String u : keys(q))
            for (int i = 0; i < q.getJSONArray(u).getJSONArray(1).length(); i++)
                if (q.getJSONArray(u).getJSONArray(1).getJSONArray(i).getString(0).equals(a.getString("EquivalencedCourseId")))
                    a.put("EquivalancedCourseUnitId", u).put("CourseUnit", q.getJSONArray(u).getString(0))
                            .put("Course", q.getJSONArray(u).getJSONArray(1).getJSONArray(i).getString(1));
        Date d = parse(a.getString("AchievementDate"));
        if (d != null) a.put("AchievementDate", new SimpleDateFormat("dd/MM/yyyy").format(d) + " 00:00:00");
        if (d != null && a.getString("AchievementYear").isEmpty()) a.put("AchievementYear", new SimpleDateFormat("yyyy").format(d));
        return a;
    }

    // ---- small helpers ----

    /** A date as the app sends one (yyyy-MM-dd, dd/MM/yyyy, dd-MMM-yyyy or yyyy/MM/dd, anything after it ignored), or null. */
    static Date parse(String v) {
        for (String f : new String[] {"yyyy-MM-dd", "dd/MM/yyyy", "dd-MMM-yyyy", "yyyy/MM/dd"}) {
            SimpleDateFormat p = new SimpleDateFormat(f, Locale.ENGLISH);
            p.setLenient(false);
            try { return p.parse(v.trim()); } catch (Exception e) { /* next form */ }
        }
        return null;
    }

    static String day(String v, String format) {
        Date d = parse(v);
        return d == null ? v : new SimpleDateFormat(format).format(d);
    }

    static JSONObject option(JSONArray o) throws Exception { return new JSONObject().put("Value", o.getString(0)).put("Display", o.getString(1)); }

    static String table(JSONArray rows, String... names) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject o = new JSONObject();
            for (int k = 0; k < names.length; k++) o.put(names[k], rows.getJSONArray(i).getString(k));
            out.put(o);
        }
        return out.toString();
    }
}
