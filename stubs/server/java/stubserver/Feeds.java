// Replacement-server endpoints of the feeds, sending, messages and sync part (posting notifications, circulars and
// discussions, acknowledgements, comments, one-to-one message threads, groups, staff, today's summary, syllabus,
// SMS, push registration), written from the app's callers; each handler returns the value of "d".
// State (seed.json, besides Core's): notifications[] also get acks{user: date}, Param6 "True" (discussion ended) and
// flag{Param1, Param2} (birthday wish link); comments{notification id: [EntityDiscussionList rows]};
// threads[{id, institute, creator, entityId, entitytype, messages[{id, user, text, time, readBy[]}]}];
// discussionGroups{institute: {GPId: {GroupName, participants[]}}}; employees{institute: [{UserId, EmployeeId,
// BloodGroup, supervisor, name?, designation?, mobile?, email?, photo?}]} (missing fields from users);
// socialSites{institute: GetInstituteSocialSiteList row}; smsAccounts{institute: {UserName, APIKey, password,
// balance}}; teachingPlans{institute: [{CourseUnitSubjectId, CourseUnitId, SubjectTeachingPlanId, topics[plan rows]}]};
// assignmentSubmissions[GetStudentAssignments rows]. Written here: sms[], pushes[], pushRegistrations{user: ..}.
package stubserver;

import static stubserver.Core.A;
import static stubserver.Core.has;
import static stubserver.Core.keys;
import static stubserver.Core.list;
import static stubserver.Core.notification;
import static stubserver.StubServer.date;
import static stubserver.StubServer.newcol;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;

final class Feeds {
    static final String NOW = "yyyy-MM-dd HH:mm:ss";

    static void register(StubServer s) {
        s.on("PopulateListsWebservice.asmx/GetListData", r -> listData(s, r));
        s.on("eVidyaEventHandlerWebservice.asmx/HandleEvent", r -> comment(s, r));
        s.on(A + "PostCircular", r -> post(s, r, "Circular", "Activity"));
        s.on(A + "PostNotification_V1", r -> "Y".equals(r.optString("ISAcknowledgeble"))
                ? post(s, r, "Circular", "Circular") : post(s, r, "Notification", "Notification"));
        s.on(A + "PostNotification_V2", r -> post(s, r, "Notification", "Notification"));
        s.on(A + "StartGeneralDiscussion", r -> post(s, r, "GeneralDiscussion", "GeneralDiscussion"));
        s.on(A + "SyllabusOnDiscussion", r -> post(s, r, "Discussions", "Discussions"));
        s.on(A + "StartDiscussionsAssignment", r -> post(s, r, "Assignment", "Assignment"));
        s.on(A + "SendBirthdayWishNotification", r -> post(s, r, "BirthdayAlertComment", "BirthdayAlertComment"));
        s.on(A + "UpdateNotificationIdFlag", r -> {
            JSONObject b = notification(s, r.optString("NotificationId")), w = notification(s, r.optString("UNotificationId"));
            if (b == null || w == null) return "No records found";
            JSONObject flag = new JSONObject().put("Param1", r.optString("Flag")).put("Param2", w.optString("id"));
            b.put("flag", flag);
            w.put("flag", flag);
            return "Sucess";
        });
        s.on(A + "GetNotificationIdFlag", r -> {
            JSONObject n = notification(s, r.optString("NotificationId"));
            return (n == null || !n.has("flag") ? new JSONArray() : new JSONArray().put(n.get("flag"))).toString();
        });
        s.on(A + "GetDiscussionEnededFlag", r -> {
            JSONObject n = notification(s, r.optString("NotificationId"));
            return (n == null ? new JSONArray() : new JSONArray().put(new JSONObject().put("Param6", n.optString("Param6", "False")))).toString();
        });
        s.on(A + "EndDiscussion", r -> {
            if (s.badSession(r, "sessionid")) return "Invalid Session";
            JSONObject n = notification(s, r.optString("NotificationId"));
            if (n == null) return "No records found";
            n.put("Param6", "True");
            return "success";
        });
        s.on(A + "InsertCircularAcknowledgement", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid session!";
            JSONObject n = notification(s, r.optString("DossierAlertId"));
            String user = r.optString("UserId");
            if (n == null || !has(n.optJSONArray("to"), user)) return "No records found";
            if (!n.has("acks")) n.put("acks", new JSONObject());
            if (n.getJSONObject("acks").has(user)) return "you already acknowledged this circular.";
            n.getJSONObject("acks").put(user, date("dd/MM/yyyy", 0));
            return "Acknowledged Successfuly";
        });
        s.on(A + "SendPushBirthdayNotification", r -> {
            JSONObject n = notification(s, r.optString("NotificationId"));
            JSONArray to = new JSONArray();
            for (int i = 0; n != null && i < n.getJSONArray("to").length(); i++)
                if (!n.getJSONArray("to").getString(i).equals(r.optString("UserId"))) to.put(n.getJSONArray("to").getString(i));
            list(s, "pushes").put(new JSONObject().put("to", to).put("title", r.optString("PersonName"))
                    .put("text", r.optString("Comment")).put("NotificationId", r.optString("NotificationId"))
                    .put("AlertModuleType", r.optString("AlertModuleType")));
            return "success";
        });
        s.on(A + "SaveAppRegisterDetails_V1", r -> {
            if (s.badSession(r, "SessionID")) return "Invalid Session";
            obj(s.state, "pushRegistrations").put(r.optString("strUserId"), new JSONObject().put("regId", r.optString("regId"))
                    .put("IMEI", r.optString("IMEI")).put("InstituteId", r.optString("strInstituteId")));
            return "MobileRegisterKey is inserted successfully.";
        });
        s.on(A + "DiscussionThreads", r -> threads(s, r, true));
        s.on(A + "GetMyDiscussionThreads", r -> threads(s, r, false));
        s.on(A + "GetCurrentCourseClassId", r -> {
            JSONArray rows = new JSONArray();
            String inst = r.optString("InstituteId"), id = classOf(s, inst, child(s, r.optString("UserId"), inst));
            if (id != null) rows.put(new JSONObject().put("CurrentCourseId", id)
                    .put("CourseId", Core.courseClass(s, inst, id).optString("CourseId")));
            return rows.toString();
        });
        s.on(A + "GetCurrentClassStudentList", r -> {
            JSONArray rows = new JSONArray();
            for (String st : students(s, r.optString("InstituteId"), r.optString("CurrentCourseClassId"))) {
                List<String> p = parents(s, st);
                rows.put(new JSONObject().put("UserId", st).put("FathersUserId", p.size() > 0 ? p.get(0) : "")
                        .put("MothersUserId", p.size() > 1 ? p.get(1) : ""));
            }
            return rows.toString();
        });
        s.on(A + "GetClassTeacherFlag", r -> {
            JSONObject c = Core.courseClass(s, r.optString("InstituteId"), r.optString("CourseClassId"));
            JSONArray rows = new JSONArray();
            if (c == null) return rows.toString();
            Set<String> t = new LinkedHashSet<>();
            t.add(c.optString("classTeacher"));
            JSONArray teachers = c.optJSONArray("teachers");
            for (int i = 0; teachers != null && i < teachers.length(); i++) t.add(teachers.getString(i));
            List<String> ids = new ArrayList<>(t);
            JSONObject row = new JSONObject();
            for (int i = 0; i < 4; i++) row.put("ClassTeacherId" + (i + 1), i < ids.size() ? ids.get(i) : "");
            return rows.put(row).toString();
        });
        s.on(A + "GetGroupName", r -> {
            JSONObject groups = obj(obj(s.state, "discussionGroups"), r.optString("InstituteId"));
            JSONArray rows = new JSONArray();
            for (String id : keys(groups))
                if (has(groups.getJSONObject(id).optJSONArray("participants"), r.optString("UserId")))
                    rows.put(new JSONObject().put("GroupName", groups.getJSONObject(id).getString("GroupName")).put("GPId", id));
            return rows.toString();
        });
        s.on(A + "GetGroupParticepent", r -> {
            JSONObject g = obj(obj(s.state, "discussionGroups"), r.optString("InstituteId")).optJSONObject(r.optString("GroupId"));
            JSONArray rows = new JSONArray(), p = g == null ? new JSONArray() : g.getJSONArray("participants");
            for (int i = 0; i < p.length(); i++) rows.put(new JSONObject().put("ParticipentId", p.getString(i)));
            return rows.toString();
        });
        s.on(A + "GetEmployeeInfo_BySupervisorId", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            JSONArray rows = new JSONArray(), all = s.state.optJSONObject("employees") == null ? null
                    : s.state.getJSONObject("employees").optJSONArray(r.optString("InstituteId"));
            for (int i = 0; all != null && i < all.length(); i++) {
                JSONObject e = all.getJSONObject(i), u = s.user(e.getString("UserId"));
                if (!e.optString("supervisor").equals(r.optString("strSupervsiorID"))) continue;
                if (u == null) u = new JSONObject();
                String name = e.optString("name", u.optString("name"));
                rows.put(new JSONObject().put("UserId", e.getString("UserId")).put("EmployeeName", name).put("EmployeeDisplayName", name)
                        .put("Photo", e.optString("photo", u.optString("photo"))).put("BloodGroup", e.optString("BloodGroup"))
                        .put("EmployeeId", e.optString("EmployeeId")).put("designation", e.optString("designation", u.optString("designation")))
                        .put("MobileNo", e.optString("mobile", u.optString("mobile"))).put("Email", e.optString("email", u.optString("email")))
                        .put("SupervisorUserId", e.optString("supervisor")));
            }
            return rows.toString();
        });
        s.on(A + "GetInstituteSocialSiteList", r -> {
            if (s.badSession(r, "strSessionId")) return "Invalid Session";
            JSONObject site = obj(s.state, "socialSites").optJSONObject(r.optString("strInstituteId"));
            return (site == null ? new JSONArray() : new JSONArray().put(site)).toString();
        });
        s.on(A + "Get_SMSCountry_Check_Balance", r -> {
            if (s.badSession(r, "strSessionId")) return "Invalid Session";
            JSONObject a = obj(s.state, "smsAccounts").optJSONObject(r.optString("instituteId"));
            if (a == null) return "[]";
            return new JSONArray().put(new JSONObject().put("UserName", a.optString("UserName")).put("APIKey", a.optString("APIKey"))
                    .put("password", a.optString("password")).put("strSMSCreditBal", String.valueOf(a.optInt("balance")))).toString();
        });
        s.on(A + "SendMessageToParentAndStudent", r -> {
            if (s.badSession(r, "strSessionId")) return "Invalid Session";
            JSONObject a = obj(s.state, "smsAccounts").optJSONObject(r.optString("instituteId"));
            List<String> to = new ArrayList<>();
            for (String m : r.optString("arrstub").split("~")) if (!m.trim().isEmpty()) to.add(m.trim());
            if (to.isEmpty()) return "No mobile number";
            if (a == null || a.optInt("balance") < to.size()) return "Insufficient SMS balance";
            a.put("balance", a.optInt("balance") - to.size());
            list(s, "sms").put(new JSONObject().put("InstituteId", r.optString("instituteId")).put("to", new JSONArray(to))
                    .put("text", r.optString("msgtext")).put("date", date(NOW, 0)));
            return "SMS Send Succssfully";
        });
        s.on(A + "getSessionPlanDetails", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session!";
            JSONArray rows = new JSONArray(), plans = s.state.optJSONObject("teachingPlans") == null ? null
                    : s.state.getJSONObject("teachingPlans").optJSONArray(r.optString("InstituteId"));
            for (int i = 0; plans != null && i < plans.length(); i++) {
                JSONObject p = plans.getJSONObject(i);
                if (!p.getString("CourseUnitSubjectId").equals(r.optString("CourseUnitSubjectId"))) continue;
                for (int k = 0; k < p.getJSONArray("topics").length(); k++) {
                    JSONObject t = new JSONObject(p.getJSONArray("topics").getJSONObject(k).toString());
                    rows.put(t.put("CourseUnitSubjectId", p.getString("CourseUnitSubjectId")).put("SubjectTeachingPlanId", p.getString("SubjectTeachingPlanId"))
                            .put("InstituteId", r.optString("InstituteId")).put("UnitAndSequenceNo", t.getString("UnitNo") + "." + t.getString("SequenceNo"))
                            .put("LessionId", t.optString("LessionId")).put("Description", t.optString("Description"))
                            .put("SyllabusCoveredId", t.optString("SyllabusCoveredId")).put("ConductedSessions", t.optString("ConductedSessions", "0")));
                }
            }
            return rows.length() == 0 ? "No records Found" : rows.toString();
        });
        s.on(A + "GetStudentAssignments", r -> {
            JSONArray rows = new JSONArray();
            for (String st : students(s, r.optString("InstituteId"), r.optString("CourseClassId"))) {
                JSONObject row = new JSONObject().put("DateSubmitted", Assignments.NOT_SUBMITTED).put("AssessedDate", "").put("Status", "")
                        .put("LateSubmission", "").put("MaxQuantitativeScore", "").put("answer", "").put("Artifact", "");
                JSONObject sub = Assignments.find(s, r.optString("AssignmentId"), st); // its seeded day offsets made dates
                for (String k : sub == null ? new ArrayList<String>() : keys(sub)) row.put(k, sub.get(k));
                rows.put(row.put("Assignment_Id", r.optString("AssignmentId")).put("InstituteId", r.optString("InstituteId"))
                        .put("StudentId", st).put("StudentName", name(s, st)));
            }
            return rows.length() == 0 ? "" : rows.toString();
        });
        s.on(A + "GetTodaysSummaryForStudent", r -> today(s, r));
    }

    /** GetListData: "EntityDiscussionList" = a notification's comments; otherwise Core's feed with the user's acknowledgement state. */
    static Object listData(StubServer s, JSONObject r) throws Exception {
        if (!r.optString("resourcename").equalsIgnoreCase("EntityDiscussionList")) {
            Object d = Core.listData(s, r);
            if (!(d instanceof JSONArray)) return d;
            JSONArray rows = (JSONArray) d;
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i), n = notification(s, idOf(row.getString("ListNotificationId")));
                String user = row.getString("UserId"), ack = n == null ? "" : n.optString("IsAcknowledgeble");
                if (n != null && n.optJSONObject("acks") != null && n.getJSONObject("acks").has(user))
                    row.put("IsAcknowledgeble", "Y," + n.getJSONObject("acks").getString(user) + "," + user);
                else if (ack.equals("1") || ack.startsWith("Y")) // acknowledgeable, not yet acknowledged: more than three fields
                    row.put("IsAcknowledgeble", "Y," + n.optString("DatePosted") + "," + n.optString("PublisherDossierId") + "," + user);
            }
            return rows;
        }
        if (s.badSession(r, "sessionid")) return "Invalid session!";
        JSONObject f = fields(r.optString("customfield"), "\\|", "\\^");
        JSONArray rows = obj(s.state, "comments").optJSONArray(idOf(f.optString("EntityId").replaceAll("_Comment$", "")));
        return (rows == null ? new JSONArray() : rows).toString();
    }

    /** HandleEvent "EntityDiscussionComment": customfield Comment=<url-encoded>,EntityType=..,EntityId=<..>_<id>_Comment,InstituteId=..,PersonName=... */
    static Object comment(StubServer s, JSONObject r) throws Exception {
        if (s.badSession(r, "sessionid")) return "Invalid Session";
        if (!r.optString("eventName").equals("EntityDiscussionComment")) return "Unknown event " + r.optString("eventName");
        JSONObject f = fields(r.optString("customfield"), ",", "=");
        String id = idOf(f.optString("EntityId").replaceAll("_Comment$", ""));
        JSONObject n = notification(s, id);
        if (n == null) return "No records found";
        JSONObject comments = obj(s.state, "comments");
        if (!comments.has(id)) comments.put(id, new JSONArray());
        comments.getJSONArray(id).put(new JSONObject().put("Param1", r.optString("userid"))
                .put("Param2", new SimpleDateFormat("MM/dd/yyyy h:mm:ss a", Locale.US).format(new java.util.Date()))
                .put("Param3", f.optString("Comment")).put("Param5", f.optString("InstituteId"))
                .put("Person", f.optString("PersonName")));
        n.put("Offensive", String.valueOf(comments.getJSONArray(id).length())); // the feed's comment count
        return "success";
    }

    /**
     * Stores a posted notification for its recipients (the publisher, the UserData/ScopeValue ids and, for scope
     * "IClass", the class's students and their parents) and answers its new id. A discussion keeps who may end it
     * (its starter and the ClassTeacherId/TeacherId ids, "$"-joined) in Param5; a birthday wish links the birthday alert
     * it answers.
     */
    static Object post(StubServer s, JSONObject r, String module, String event) throws Exception {
        if (s.badSession(r, "SessionId")) return "Invalid Session";
        String inst = r.optString("InstituteId"), publisher = r.optString("UserId"), scope = r.optString("ScopeType");
        Set<String> to = new LinkedHashSet<>();
        to.add(publisher);
        String ids = r.optString("UserData").isEmpty() && !scope.equals("IClass") ? r.optString("ScopeValue") : r.optString("UserData");
        for (String u : ids.split("[,$]")) if (s.user(u.trim()) != null) to.add(u.trim());
        if (scope.equals("IClass")) for (String st : students(s, inst, r.optString("ScopeValue"))) { to.add(st); to.addAll(parents(s, st)); }
        JSONArray all = list(s, "notifications");
        int id = 1;
        for (int i = 0; i < all.length(); i++) id = Math.max(id, all.getJSONObject(i).optInt("id") + 1);
        JSONObject u = s.user(publisher) == null ? new JSONObject() : s.user(publisher);
        StringBuilder files = new StringBuilder("Uploads/Notification/" + id);
        for (String f : r.optString("attachedPictures").split("\\$")[0].split("\\|"))
            if (!f.trim().isEmpty()) files.append('#').append(f.substring(f.lastIndexOf('/') + 1).trim());
        JSONObject n = new JSONObject().put("id", id).put("to", new JSONArray(to)).put("InstituteId", inst).put("AlertModule_Type", module)
                .put("NotificationEvent", event).put("DatePosted", date(NOW, 0)).put("PublisherDossierId", publisher)
                .put("PublisherNameNew", u.optString("name")).put("NotificationTextShortDesc", r.optString("Title"))
                .put("NotificationTextLongDesc", r.optString("Message")).put("IsAcknowledgeble", r.optString("ISAcknowledgeble", "N"))
                .put("NotificationScope", scope).put("NotificationScopeDetails", r.optString("ScopeValue"))
                .put("Param1", u.optString("photo").replace("~/", "[School]")).put("Param2", files.indexOf("#") < 0 ? "" : files.toString())
                .put("Param6", "False").put("Offensive", "0");
        if (event.matches("GeneralDiscussion|Discussions|Assignment")) {
            Set<String> enders = new LinkedHashSet<>();
            enders.add(publisher);
            for (String e : r.optString("ClassTeacherId", r.optString("TeacherId")).split("\\$")) if (!e.isEmpty()) enders.add(e);
            n.put("Param5", String.join("$", enders));
        }
        if (event.equals("Discussions") || event.equals("Assignment")) // "Discussion on <Param4>"
            n.put("Param4", event.equals("Assignment") ? r.optString("attachedMedia") : r.optString("Title"));
        if (event.equals("BirthdayAlertComment")) {
            JSONObject b = notification(s, r.optString("NotificationId")), flag = new JSONObject().put("Param1", "True").put("Param2", String.valueOf(id));
            n.put("Param1", "True").put("Param2", String.valueOf(id)).put("Param3", r.optString("UserData")).put("flag", flag);
            if (b != null) b.put("flag", flag);
        }
        all.put(n);
        return String.valueOf(id);
    }

    /**
     * DiscussionThreads (one-to-one messages): select with thread "0" lists the user's threads, with a thread id its
     * messages (both newer than lastPollTime, "newcol" records); insert starts a thread with entityId or adds a
     * message; update marks the thread read for the user. GetMyDiscussionThreads lists threads without a session.
     */
    static Object threads(StubServer s, JSONObject r, boolean session) throws Exception {
        if (session && s.badSession(r, "sessionid")) return "Invalid Session";
        String user = r.optString("creatordossiereid");
        if (user.isEmpty()) user = s.sessions.getOrDefault(r.optString("sessionid"), "");
        String op = r.optString("Operation"), since = r.optString("lastPollTime"), now = date(NOW, 0);
        boolean poll = since.matches("\\d{4}-\\d\\d-\\d\\d.*");
        JSONArray all = list(s, "threads"), rows = new JSONArray();
        JSONObject t = null;
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).optString("id").equals(r.optString("discussionthreadid"))) t = all.getJSONObject(i);
        if (t == null && !r.optString("discussionthreadid", "0").matches("0?")) return op.equals("select") ? rows : "No records found";
        if (op.equals("insert")) {
            if (t == null) {
                String other = r.optString("entityId");
                if (s.user(other) == null) return "No records found";
                for (int i = 0; i < all.length(); i++) {
                    JSONObject x = all.getJSONObject(i);
                    if (x.optString("institute").equals(r.optString("instituteid")) && members(x).contains(user) && members(x).contains(other)) t = x;
                }
                int id = 1;
                for (int i = 0; i < all.length(); i++) id = Math.max(id, all.getJSONObject(i).optInt("id") + 1);
                if (t == null) all.put(t = new JSONObject().put("id", id).put("institute", r.optString("instituteid"))
                        .put("creator", user).put("entityId", other).put("entitytype", r.optString("entitytype")).put("messages", new JSONArray()));
            }
            JSONArray m = t.getJSONArray("messages");
            int mid = 1;
            for (int i = 0; i < all.length(); i++) for (JSONObject x : Exams.objects(all.getJSONObject(i).getJSONArray("messages"))) mid = Math.max(mid, x.optInt("id") + 1);
            m.put(new JSONObject().put("id", mid).put("user", user).put("text", r.optString("message")).put("time", now)
                    .put("readBy", new JSONArray().put(user)));
            return t.optString("id");
        }
        if (op.equals("update")) {
            if (t == null) return "No records found";
            JSONArray m = t.getJSONArray("messages");
            for (int i = 0; i < m.length(); i++) {
                JSONArray readBy = m.getJSONObject(i).getJSONArray("readBy");
                if (!has(readBy, user)) readBy.put(user);
            }
            return "success";
        }
        if (t != null) { // one thread's messages
            if (!members(t).contains(user)) return rows;
            JSONArray m = t.getJSONArray("messages");
            for (int i = 0; i < m.length(); i++) {
                JSONObject x = m.getJSONObject(i);
                if (poll && x.getString("time").compareTo(since) < 0) continue;
                rows.put(newcol(t.get("id"), x.getString("text"), x.getString("user"), x.get("id"), i + 1, x.getString("time"),
                        t.getString("institute"), name(s, x.getString("user")), has(x.getJSONArray("readBy"), user) ? 0 : 1));
            }
            return rows;
        }
        for (int i = 0; i < all.length(); i++) {
            JSONObject x = all.getJSONObject(i);
            JSONArray m = x.getJSONArray("messages");
            if (!members(x).contains(user) || m.length() == 0) continue;
            if (!r.optString("instituteid").isEmpty() && !x.getString("institute").equals(r.optString("instituteid"))) continue;
            JSONObject last = m.getJSONObject(m.length() - 1);
            if (poll && last.getString("time").compareTo(since) < 0) continue;
            int unread = 0;
            for (int k = 0; k < m.length(); k++) if (!has(m.getJSONObject(k).getJSONArray("readBy"), user)) unread++;
            String other = members(x).get(members(x).get(0).equals(user) ? 1 : 0);
            rows.put(newcol(x.get("id"), last.getString("text"), x.getString("creator"), x.getString("entitytype"), x.getString("entityId"),
                    last.getString("time"), x.getString("institute"), name(s, other), unread));
        }
        return rows;
    }

    /**
     * Today's summary of a student for sDate (dd/MM/yyyy, else today): the day's attendance and the average of the marks
     * up to it, the fees overdue by then, the day's lectures by subject (marks, average, topics, activity, assignments
     * given that day, due within two days or overdue and not submitted), and the circulars, notifications and messages
     * posted to them that day. TodNots carries bare ids: the app looks each up as "Notification_<id>".
     */
    static Object today(StubServer s, JSONObject r) throws Exception {
        String user = r.optString("StudentId"), inst = r.optString("InstituteId"), cls = classOf(s, inst, user);
        LocalDate d = Attendance.day(r.optString("sDate"));
        if (d == null) d = LocalDate.now();
        String day = d.toString();
        JSONArray circulars = new JSONArray(), others = new JSONArray(), all = list(s, "notifications");
        for (int i = 0; i < all.length(); i++) {
            JSONObject n = all.getJSONObject(i);
            if (!has(n.optJSONArray("to"), user) || !n.optString("DatePosted").startsWith(day)) continue;
            if (n.optString("AlertModule_Type").equals("Circular")) circulars.put(listId(n)); else others.put(n.optString("id"));
        }
        int messages = 0;
        JSONArray threads = list(s, "threads");
        for (int i = 0; i < threads.length(); i++) {
            JSONArray m = threads.getJSONObject(i).getJSONArray("messages");
            if (members(threads.getJSONObject(i)).contains(user))
                for (int k = 0; k < m.length(); k++)
                    if (!m.getJSONObject(k).getString("user").equals(user) && m.getJSONObject(k).getString("time").startsWith(day)) messages++;
        }
        JSONObject tt = Timetable.tt(s, inst), a = Attendance.att(s, inst), marks = tt == null ? new JSONObject() : obj(tt, "marks");
        Map<String, List<String>> upTo = new HashMap<>(), onDay = new HashMap<>(); // subject ("" = all) -> the student's marks
        for (String k : keys(marks)) {
            String m = marks.getJSONObject(k).optString(user), on = k.split("\\|")[1];
            JSONObject sl = m.isEmpty() || on.compareTo(day) > 0 ? null : Attendance.slot(tt, k.split("\\|")[0]);
            for (String sub : sl == null ? new String[0] : new String[] {"", sl.getString("subject")}) {
                upTo.computeIfAbsent(sub, x -> new ArrayList<>()).add(m);
                if (on.equals(day)) onDay.computeIfAbsent(sub, x -> new ArrayList<>()).add(m);
            }
        }
        Map<String, List<JSONObject>> lectures = new LinkedHashMap<>(); // the student's lectures that day by subject
        for (JSONObject sl : tt == null || cls == null ? new ArrayList<JSONObject>() : Attendance.slotsOn(tt, d))
            if (sl.getString("class").equals(cls) && !sl.getString("subject").isEmpty() && Attendance.takers(s, inst, tt, sl).contains(user))
                lectures.computeIfAbsent(sl.getString("subject"), x -> new ArrayList<>()).add(sl);
        JSONArray subjects = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> e : lectures.entrySet()) {
            JSONObject sl = e.getValue().get(0), activity = null;
            JSONArray topics = new JSONArray(), issued = new JSONArray(), soon = new JSONArray(), overdue = new JSONArray();
            for (JSONObject x : e.getValue()) {
                JSONObject l = obj(a, "lectures").optJSONObject(Attendance.key(x.getString("id"), d));
                for (int i = 0; l != null && i < l.getJSONArray("topics").length(); i++) {
                    JSONObject[] t = Attendance.topic(s, inst, l.getJSONArray("topics").getString(i));
                    if (t != null) topics.put(t[1].optString("SubjectTopicName") + " : " + t[1].optString("SubjectSubTopicName"));
                }
                if (l != null && activity == null && !(l.optString("activity") + l.optString("files")).isEmpty())
                    activity = new JSONObject().put("ActivityFiles", l.optString("files")).put("ActivityText", l.optString("activity"));
            }
            for (JSONObject x : Exams.objects(list(s, "assignments"))) {
                if (!x.optString("InstituteId").equals(inst) || !x.optString("CourseClassId").equals(cls) || !x.optString("CourseClassSubjectId").equals(e.getKey())) continue;
                String given = Assignments.when(x, "AssignmentDate").substring(0, 10), due = Assignments.when(x, "DueDate");
                JSONObject sub = Assignments.find(s, x.getString("AssignmentId"), user);
                boolean open = given.compareTo(day) <= 0 && (sub == null || sub.optString("DateSubmitted").equals(Assignments.NOT_SUBMITTED));
                JSONArray to = given.equals(day) ? issued : !open ? null : due.compareTo(day) < 0 ? overdue : due.compareTo(d.plusDays(3).toString()) < 0 ? soon : null;
                if (to != null) to.put(new JSONObject().put("AssgnTitle", x.optString("AssignmentShortName")).put("AssgnDueDate", Assignments.us(due))
                        .put("AssgnId", x.getString("AssignmentId")));
            }
            JSONObject c = Core.courseClass(s, inst, cls), teacher = Timetable.user(s, sl.getString("teacher"));
            subjects.put(new JSONObject().put("TodaysSubjects", Attendance.subject(tt, sl).getString(1)).put("TeachersName", teacher.optString("name"))
                    .put("TeachersURL", teacher.optString("photo")).put("ShowSubAttn", c.optString("attendanceType").equals("Subject") ? "1" : "0")
                    .put("CourseClassSubjectId", e.getKey()).put("CourseClassSubjectName", Attendance.subject(tt, sl).getString(1))
                    .put("TodAttn", attendance(onDay.get(e.getKey()))).put("TillDayAttn", average(upTo.get(e.getKey())))
                    .put("AssnIssuedToday", some(issued)).put("AssnDueNxtTwoDays", some(soon)).put("AssnOverDue", some(overdue))
                    .put("TopicsCoveredToday", some(topics)).put("ActivityToday", activity == null ? JSONObject.NULL : activity));
        }
        double fees = 0;
        List<JSONObject> invoices = Fees.invoices(s, inst, user);
        for (JSONObject v : invoices) if (Leave.day(v.get("DueDate")).isBefore(d)) fees += Math.max(0, Fees.total(v) - Fees.paid(s, v));
        JSONObject summary = new JSONObject().put("TodAttn", attendance(onDay.get(""))).put("TillDayAttn", average(upTo.get("")))
                .put("OverDueFees", invoices.isEmpty() ? JSONObject.NULL : Fees.amt(fees)).put("ClassAttendenceThreshold", a.optString("threshold", "75"))
                .put("TodCirculars", some(circulars)).put("TodNots", some(others)).put("TodMsgs", messages == 0 ? JSONObject.NULL : String.valueOf(messages));
        return new JSONObject().put("TodaysSummary", summary).put("TodaysSubjects", some(subjects)).toString();
    }

    /** A day's attendance from the student's marks: Present (none Absent), Absent, Partially Present or Attendance Not Marked. */
    static String attendance(List<String> marks) {
        int absent = marks == null ? 0 : Collections.frequency(marks, "Absent");
        return marks == null ? "Attendance Not Marked" : absent == 0 ? "Present" : absent == marks.size() ? "Absent" : "Partially Present";
    }

    /** Per cent of the marks that are not Absent, or null when there are none. */
    static Object average(List<String> marks) {
        return marks == null ? JSONObject.NULL : Exams.two(100.0 * (marks.size() - Collections.frequency(marks, "Absent")) / marks.size());
    }

    /** The array, or null when it is empty (as the summary sends "nothing"). */
    static Object some(JSONArray a) { return a.length() == 0 ? JSONObject.NULL : a; }

    // ---- small helpers ----

    /** The feed's ListNotificationId of a notification (as Core's GetListData writes it). */
    static String listId(JSONObject n) { return "Notification_" + n.optString("id"); }

    /** The notification id at the end of a ListNotificationId-like text ("Notification_5", "5"). */
    static String idOf(String text) { return text.substring(text.lastIndexOf('_') + 1); }

    /** "k<kv>v<pair>k<kv>v..." as an object; values are kept as sent. */
    static JSONObject fields(String text, String pair, String kv) throws Exception {
        JSONObject o = new JSONObject();
        for (String p : text.split(pair)) {
            String[] x = p.split(kv, 2);
            o.put(x[0].trim(), x.length > 1 ? x[1] : "");
        }
        return o;
    }

    /** The object under key, created empty when missing. */
    static JSONObject obj(JSONObject o, String key) throws Exception {
        if (o.optJSONObject(key) == null) o.put(key, new JSONObject());
        return o.getJSONObject(key);
    }

    static String name(StubServer s, String user) {
        JSONObject u = s.user(user);
        return u == null ? user : u.optString("name");
    }

    static List<String> members(JSONObject thread) {
        List<String> m = new ArrayList<>();
        m.add(thread.optString("creator"));
        m.add(thread.optString("entityId"));
        return m;
    }

    static List<String> students(StubServer s, String institute, String courseClass) throws Exception {
        JSONObject c = Core.courseClass(s, institute, courseClass);
        List<String> ids = new ArrayList<>();
        for (int i = 0; c != null && c.optJSONArray("students") != null && i < c.getJSONArray("students").length(); i++)
            ids.add(c.getJSONArray("students").getString(i));
        return ids;
    }

    /** Users holding a Parent role for the student (first = father, second = mother). */
    static List<String> parents(StubServer s, String student) throws Exception {
        List<String> ids = new ArrayList<>();
        JSONObject users = s.state.getJSONObject("users");
        for (String id : keys(users)) {
            JSONArray roles = users.getJSONObject(id).optJSONArray("roles");
            for (int i = 0; roles != null && i < roles.length(); i++)
                if (student.equals(roles.getJSONObject(i).optString("child")) && !ids.contains(id)) ids.add(id);
        }
        return ids;
    }

    /** The child a parent follows at the institute, else the user. */
    static String child(StubServer s, String user, String institute) throws Exception {
        JSONObject u = s.user(user);
        JSONArray roles = u == null ? new JSONArray() : u.getJSONArray("roles");
        for (int i = 0; i < roles.length(); i++)
            if (roles.getJSONObject(i).optString("institute").equals(institute) && !roles.getJSONObject(i).optString("child").isEmpty())
                return roles.getJSONObject(i).getString("child");
        return user;
    }

    /** The class a student is in at the institute, or null. */
    static String classOf(StubServer s, String institute, String student) throws Exception {
        JSONObject in = s.institute(institute), classes = in == null ? new JSONObject() : in.getJSONObject("classes");
        for (String id : keys(classes)) if (has(classes.getJSONObject(id).optJSONArray("students"), student)) return id;
        return null;
    }
}
