// Replacement-server endpoints of the core flow (login and session, institutes and roles, module grid, home feed,
// help overlay, sharing, library link), written from the app's callers; each handler returns the value of "d".
package stubserver;

import static stubserver.StubServer.date;
import static stubserver.StubServer.newcol;
import static stubserver.StubServer.strings;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

final class Core {
    static final String A = "androidwebservice.asmx/";
    /** Access expiry sent with the "no access product" ids (-1/-1): already past. */
    static final String UNPAID_EXPIRY = "01/01/2000";
    /** Every key a notification row carries (the feed readers getString each one). */
    static final String[] NOTIFICATION_KEYS = {"ListNotificationId", "CurrentYear", "PublisherDossierId", "UserId",
        "NotificationEvent", "InstituteId", "DatePosted", "TimeToLive", "EventStartDate", "EventEndDate", "Saved_Date",
        "IsImportant", "AlertModule_Type", "Importance", "LinkUrl", "LinkUrlPostParameters", "NotificationTextShortDesc",
        "NotificationTextLongDesc", "Status", "NotificationScope", "ApproveId", "ApprovedDate", "Param1", "Param2", "Param3",
        "Param4", "Param5", "Param6", "Param7", "Likes", "Dislikes", "Processed", "Offensive", "NotificationScopeDetails",
        "ApprovePostScope", "ApproveScopeDesc", "SubstitutionParams", "PublisherNameNew", "TotalRecords",
        "IsAcknowledgeble", "TargetUserId"};

    static void register(StubServer s) {
        s.on(A + "AuthenticateUserIdAndPassword_V3", r -> login(s, r));
        s.on(A + "RegisterNewUser", r -> register(s, r));
        s.on(A + "ForgetMyPassword", r -> s.user(r.optString("sDossId")) == null ? "Invalid DossierId"
                : "Your password has been sent to your registered mobile number and email id.");
        s.on(A + "GetUserInstitutes_V2", r -> institutes(s, r));
        s.on(A + "getMyMobileModules", r -> modules(s, r));
        s.on(A + "CheckTimetableCoordinater", r -> {
            JSONObject in = s.institute(r.optString("InstituteId")), groups = in == null ? null : in.optJSONObject("groups");
            JSONArray group = groups == null ? null : groups.optJSONArray(r.optString("GroupName"));
            return has(group, r.optString("ParticipentId")) ? "True" : "[]";
        });
        s.on(A + "GetAppSubscriptionInfo", r -> subscriptions(s, r));
        s.on(A + "GetServerDateTime", r -> date("yyyy-MM-dd HH:mm:ss", 0));
        s.on(A + "CheckAttendanceType", r -> {
            JSONObject c = courseClass(s, r.optString("InstituteId"), r.optString("strCourseClassId"));
            return strings(c == null ? "N/A" : newcol(c.getString("attendanceType"), c.getString("ClassName")));
        });
        s.on(A + "Teacher_Classes", r -> {
            if (s.badSession(r, "strSessionId")) return "Invalid Session";
            JSONArray rows = new JSONArray();
            JSONObject in = s.institute(r.optString("instituteId")), classes = in == null ? new JSONObject() : in.getJSONObject("classes");
            String user = r.optString("UserId");
            for (String id : keys(classes)) {
                JSONObject c = classes.getJSONObject(id);
                if (has(c.optJSONArray("teachers"), user) || user.equals(c.optString("classTeacher")))
                    rows.put(new JSONObject().put("CourseClassId", id).put("ClassName", c.getString("ClassName")));
            }
            return rows.toString();
        });
        s.on(A + "DeleteNotificationByDossierAlertId", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            String[] parts = r.optString("dossierAlertId").split("_");
            JSONObject n = notification(s, parts[parts.length - 1]);
            JSONArray to = n == null ? null : n.getJSONArray("to");
            int i = indexOf(to, r.optString("userId"));
            if (i < 0) return "No records found";
            to.remove(i);
            return "Notification deleted successfully";
        });
        s.on(A + "GetShareDataForPromotion", r -> {
            if (s.badSession(r, "sessionId")) return "Invalid Session";
            JSONObject in = s.institute(r.optString("InstituteId"));
            JSONArray rows = new JSONArray();
            if (in != null && in.has("share")) rows.put(in.getJSONObject("share"));
            return rows.toString();
        });
        s.on(A + "UpdateShareAppName", r -> {
            JSONObject share = new JSONObject().put("date", date("yyyy-MM-dd HH:mm:ss", 0));
            for (String k : new String[] {"UserId", "Name", "AppName", "InstituteId"}) share.put(k, r.optString(k));
            list(s, "shares").put(share);
            return "Record Updated successfully";
        });
        s.on(A + "GetHelpOvearlayFlag", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            JSONObject u = s.user(r.optString("UserId"));
            return u == null ? "No" : u.optString("helpOverlay", "No");
        });
        s.on(A + "InsertHelpOvearlayFlag", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            JSONObject u = s.user(r.optString("UserId"));
            if (u == null) return "No records found";
            u.put("helpOverlay", r.optString("flag"));
            return "Record Updated successfully";
        });
        s.on(A + "OtherLibraryConfig", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            JSONObject in = s.institute(r.optString("InstituteId"));
            String link = in == null ? "" : in.optString("libraryLink");
            return link.isEmpty() ? "Not Set Library Link..." : link;
        });
        s.on("PopulateListsWebservice.asmx/GetListData", r -> listData(s, r));
    }

    /** {"d":["truenewcol<institute>newcol<role>newcol<name>newcol<designation>newcol<year>newcol<session>"]}, "Error..." or "false". */
    static Object login(StubServer s, JSONObject r) throws Exception {
        int min = s.state.optInt("minVersionCode");
        if (r.optInt("versionCode") < min) return strings(newcol("Error", s.state.optString("upgradeMessage") + min, min));
        String name = r.optString("userName");
        JSONObject u = s.user(name);
        if (u == null || !u.getString("password").equals(r.optString("strPassword"))) return strings("false");
        JSONObject role = u.getJSONArray("roles").getJSONObject(0);
        String year = u.optString("year", s.institute(role.getString("institute")).getString("year"));
        return strings(newcol("true", role.getString("institute"), role.getString("role"), u.getString("name"),
                u.optString("designation", role.getString("role")), year, s.newSession(name)));
    }

    /** sUserDetails = first, last, _, gender, _, mobile, email, dob, password joined by "newcol"; answers "UserName=<id>,Password=<pw>". */
    static Object register(StubServer s, JSONObject r) throws Exception {
        String[] f = r.optString("sUserDetails").split("newcol", -1);
        if (f.length < 9 || f[0].trim().isEmpty() || f[8].isEmpty()) return "Registration failed: incomplete user details";
        JSONObject users = s.state.getJSONObject("users");
        int n = users.length() + 1;
        while (users.has("U" + (1000 + n))) n++;
        String id = "U" + (1000 + n);
        users.put(id, new JSONObject().put("password", f[8]).put("name", (f[0] + " " + f[1]).trim()).put("gender", f[3])
                .put("mobile", f[5]).put("email", f[6]).put("dob", f[7]).put("helpOverlay", "No")
                .put("roles", new JSONArray().put(new JSONObject(s.state.getJSONObject("newUserRole").toString()))));
        return "UserName=" + id + ",Password=" + f[8];
    }

    /**
     * One row per role of the user (a Parent row per child, carrying the child's access); access ids -1/-1 unless a test
     * marked the user (the child) paid at the institute.
     */
    static Object institutes(StubServer s, JSONObject r) throws Exception {
        if (s.badSession(r, "strSessionId")) return strings("Invalid Session").toString();
        String id = r.optString("UserId");
        JSONObject u = s.user(id);
        JSONArray rows = new JSONArray(), roles = u == null ? new JSONArray() : u.getJSONArray("roles");
        for (int i = 0; i < roles.length(); i++) {
            JSONObject ro = roles.getJSONObject(i), in = s.institute(ro.getString("institute"));
            String role = ro.getString("role"), child = ro.optString("child");
            String until = s.paidUntil(child.isEmpty() ? id : child, ro.getString("institute"));
            JSONObject c = child.isEmpty() ? new JSONObject() : s.user(child);
            rows.put(new JSONObject().put("instituteid", ro.getString("institute")).put("Description", role)
                    .put("ChildId", child).put("InstituteName", in.getString("name")).put("Logo", in.optString("logo"))
                    .put("AccessProductID", until == null ? "-1" : "1").put("AccessSubscriptionID", until == null ? "-1" : "1")
                    .put("AccessExpiryDate", until == null ? UNPAID_EXPIRY : until)
                    .put("Studentname", role.equals("Student") ? u.getString("name") : "")
                    .put("studentPhoto", role.equals("Student") ? u.optString("photo") : "")
                    .put("employeePhoto", role.equals("Employee") || role.equals("Admin") ? u.optString("photo") : "")
                    .put("childname", c.optString("name")).put("childPhoto", c.optString("photo")));
        }
        return rows.toString();
    }

    /** The modules of each role the user holds at the institute (Catagory = role), then the institute's own (113: provider banners). */
    static Object modules(StubServer s, JSONObject r) throws Exception {
        if (s.badSession(r, "SessionId")) return "Invalid Session";
        String inst = r.optString("InstituteId");
        JSONObject u = s.user(r.optString("UserId"));
        JSONArray rows = new JSONArray(), roles = u == null ? new JSONArray() : u.getJSONArray("roles");
        List<String> done = new ArrayList<>();
        for (int i = 0; i < roles.length(); i++) {
            String role = roles.getJSONObject(i).getString("role");
            if (!roles.getJSONObject(i).getString("institute").equals(inst) || done.contains(role)) continue;
            done.add(role);
            JSONArray ms = new JSONArray(), in = s.institute(inst) == null ? null : s.institute(inst).optJSONArray("modules");
            for (JSONArray a : new JSONArray[] {s.state.getJSONObject("modules").optJSONArray(role), in})
                for (int k = 0; a != null && k < a.length(); k++) ms.put(a.get(k));
            for (int k = 0; ms != null && k < ms.length(); k++) {
                JSONArray m = ms.getJSONArray(k); // [ModuleId, ModuleName, Accessibilty, Param1, Param2]
                rows.put(new JSONObject().put("ModuleName", m.getString(1)).put("InstituteId", inst).put("ModuleId", m.getString(0))
                        .put("Catagory", role).put("Role", role).put("Accessibilty", m.optString(2, "Y"))
                        .put("Param1", m.optString(3, "")).put("Param2", m.optString(4, "")).put("Sequence", String.valueOf(k + 1)));
            }
        }
        return rows.toString();
    }

    /** One row per app module: status "0" (not subscribed) unless a test marked the user/institute paid; "" for an unknown user. */
    static Object subscriptions(StubServer s, JSONObject r) throws Exception {
        String id = r.optString("dossierId");
        JSONObject u = s.user(id);
        if (u == null) return "";
        String until = s.paidUntil(id, r.optString("instituteId"));
        JSONArray rows = new JSONArray(), ms = s.state.getJSONArray("appModules");
        for (int i = 0; i < ms.length(); i++) {
            JSONArray m = ms.getJSONArray(i);
            rows.put(new JSONObject().put("AppsubscriptionsetupId", "AS" + m.getString(0)).put("SubscriptionStatus", until == null ? "0" : "1")
                    .put("ModuleId", m.getString(0)).put("ModuleName", m.getString(1))
                    .put("SubscriptionStartDate", until == null ? "" : date("dd/MM/yyyy", 0))
                    .put("SubscriptionEndDate", until == null ? "" : until).put("EmailId", u.optString("email")));
        }
        return rows.toString();
    }

    /**
     * resourcename "Notifications": the user's notifications newer than the last poll time, newest first, one page, as a
     * real array. customfield = values by position (Key^Value pairs joined by '|'): 3rd user, 4th first row, 5th page
     * size, 7th last poll time, 8th module (AlertModule_Type) filter.
     */
    static Object listData(StubServer s, JSONObject r) throws Exception {
        if (s.badSession(r, "sessionid")) return "Invalid session!";
        String[] f = r.optString("customfield").split("\\|", -1);
        for (int i = 0; i < f.length; i++) f[i] = f[i].substring(f[i].indexOf('^') + 1);
        String user = r.optString("userid", at(f, 2)), since = at(f, 6), module = at(f, 7);
        if (user.isEmpty()) user = at(f, 2);
        JSONArray rows = new JSONArray();
        if (!r.optString("resourcename").equalsIgnoreCase("Notifications")) return rows;
        List<JSONObject> hits = new ArrayList<>();
        JSONArray all = list(s, "notifications");
        for (int i = 0; i < all.length(); i++) {
            JSONObject n = all.getJSONObject(i);
            if (has(n.optJSONArray("to"), user) && (module.isEmpty() || module.equalsIgnoreCase(n.optString("AlertModule_Type")))
                    && (!since.matches("\\d{4}-\\d\\d-\\d\\d.*") || n.optString("DatePosted").compareTo(since) > 0)) hits.add(n);
        }
        hits.sort((a, b) -> b.optString("DatePosted").compareTo(a.optString("DatePosted")));
        int first = num(at(f, 3), 0), size = num(at(f, 4), 50);
        for (int i = first; i < hits.size() && i < first + size; i++) {
            JSONObject n = hits.get(i), row = new JSONObject();
            JSONObject in = s.institute(n.optString("InstituteId"));
            for (String k : NOTIFICATION_KEYS) row.put(k, n.optString(k, k.matches("Likes|Dislikes|Processed|Offensive|IsImportant") ? "0" : ""));
            row.put("ListNotificationId", Feeds.listId(n)).put("UserId", user).put("TotalRecords", String.valueOf(hits.size()))
                    .put("NotificationEvent", n.optString("NotificationEvent", n.optString("AlertModule_Type")))
                    .put("CurrentYear", n.optString("CurrentYear", in == null ? "" : in.optString("year")))
                    .put("TargetUserId", n.optString("TargetUserId", user));
            rows.put(row);
        }
        return rows;
    }

    // ---- small helpers ----

    static JSONObject courseClass(StubServer s, String institute, String id) throws Exception {
        JSONObject in = s.institute(institute);
        return in == null ? null : in.getJSONObject("classes").optJSONObject(id);
    }

    static JSONObject notification(StubServer s, String id) throws Exception {
        JSONArray all = list(s, "notifications");
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).optString("id").equals(id)) return all.getJSONObject(i);
        return null;
    }

    /** The state's list under key, created empty when missing. */
    static JSONArray list(StubServer s, String key) throws Exception {
        if (!s.state.has(key)) s.state.put(key, new JSONArray());
        return s.state.getJSONArray(key);
    }

    static int indexOf(JSONArray a, String v) {
        for (int i = 0; a != null && i < a.length(); i++) if (a.optString(i).equals(v)) return i;
        return -1;
    }

    static boolean has(JSONArray a, String v) { return indexOf(a, v) >= 0; }

    static List<String> keys(JSONObject o) {
        List<String> k = new ArrayList<>();
        o.keys().forEachRemaining(k::add);
        return k;
    }

    static String at(String[] a, int i) { return i < a.length ? a[i] : ""; }

    static int num(String v, int dflt) {
        try { return Integer.parseInt(v.trim()); } catch (NumberFormatException e) { return dflt; }
    }
}
