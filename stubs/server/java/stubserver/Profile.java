// Replacement-server endpoints of the profile part (profile details, editing them, password, employee photo, a
// student's escorts, the Verifer Web QR login), suggestions, the library (available copies, reserving, my
// reservations), course subjects and teachers, distance-learning lessons and products (free subscription, play topic),
// written from the app's callers (user_details, user_profile2, UpdateUserProfile, ChangePassword, EscortsFrgment,
// QRCodeScannerFragment, SuggessionFragment, AddsuggestionActivity, Adapter_For_Suggestion_List,
// ReserveBookElibraryFragment, MyReservedBooks, Course_Teacher_Fragement, M_learnFragment, AllAboutProductFragment);
// each handler returns the value of "d".
// State (seed.json, besides Core's, Feeds' and Assignments' classSubjects): profiles{user: {FirstName, MiddleName,
// LastName, FathersName?, MothersName?, Gender, BirthDates, PlaceOfBirth, PermentAdd, LocalAdd, JoiningDates?,
// AdmissionDates?}} (mobile, email, photo, designation from users; a parent user missing as mother falls back to the
// student's MothersName); suggestions[{SuggestionId, InstituteId, by, SuggestionType, Suggestion, on, Attachments,
// Response, respondedBy?, respondedOn?, VisibalToAll?}]; library{institute: [{ItemId, ItemTitle, AuthorId, AuthorName,
// PublisherId, PublisherName, Category, Location, copies[[ItemCopyId, AccessionNo]]}]}; bookReservations
// [{ItemReservationId, ItemCopyId, ReserverId, InstituteId, on, till}] (a copy is available unless a reservation runs
// till today or later); lessons{institute: [[LessonId, CourseUnitSubjectId, LessonName]]}; products{institute: [{id,
// name, description, price ("0" = free), months, topic}]}; productSubscriptions[{user, product, from, to, PaymentId?}];
// webLogins[{code, validTill, user?, institute?, verifer?, loggedIn?}] (a code logs one web session in once). Days are
// numbers of days from today (or yyyy-MM-dd), times "<days> HH:mm" (or yyyy-MM-dd HH:mm:ss). Nothing here makes a
// paid product or module paid.
package stubserver;

import static stubserver.Core.A;
import static stubserver.Core.keys;
import static stubserver.Core.list;
import static stubserver.Feeds.child;
import static stubserver.Feeds.classOf;
import static stubserver.Feeds.obj;
import static stubserver.StubServer.newcol;
import static stubserver.StubServer.strings;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

final class Profile {
    static final String NEVER = "0001-01-01 00:00:00 AM", UNANSWERED = "1900-01-01 00:00:00", BLANK_PHOTO = "~/Images/BlankPhoto.jpg";

    static void register(StubServer s) {
        s.on(A + "GetProfileDetails", r -> s.badSession(r, "SessionId") ? "Invalid Session" : profile(s, r));
        s.on(A + "UpdateUserProfile", r -> {
            if (s.badSession(r, "strSessionId")) return "Invalid Session";
            JSONObject u = s.user(r.optString("userId"));
            if (u == null) return "No records found";
            u.put("mobile", r.optString("contactNumber")).put("email", r.optString("emailId"));
            obj(obj(s.state, "profiles"), r.optString("userId")).put("LocalAdd", r.optString("currentAddress"));
            return "Record Updated successfully";
        });
        s.on(A + "UpdateUserPassword", r -> {
            if (s.badSession(r, "strSessionId")) return "Invalid Session";
            JSONObject u = s.user(r.optString("userId"));
            if (u == null || !u.getString("password").equals(r.optString("oldPassword"))) return "Your entry does not match the old password.";
            u.put("password", r.optString("newPassword"));
            return "Your password updated successfully.";
        });
        s.on(A + "UpdateEmployeeProfilePicture", r -> {
            JSONObject u = s.user(r.optString("strUserId"));
            if (u == null || r.optString("strPhotoName").isEmpty()) return "No records found";
            u.put("photo", r.optString("strPhotoName"));
            return "Updated Successfully";
        });
        s.on(A + "GetParentDataForEscorts", r -> s.badSession(r, "sessionId") ? "Invalid Session" : escorts(s, r));
        s.on(A + "ScanQrcode", r -> {
            if (s.badSession(r, "strSessionId")) return "Invalid Session";
            // the "Verifer Web" module stays locked while the user's GetAppSubscriptionInfo rows are unpaid: a failed scan
            if (s.paidUntil(r.optString("UserId"), r.optString("strInstituteId")) == null) return "RE-Scan QRCODE";
            JSONArray all = list(s, "webLogins");
            for (int i = 0; i < all.length(); i++) {
                JSONObject w = all.getJSONObject(i);
                if (!w.optString("code").equals(r.optString("parmeter"))) continue;
                if (w.has("loggedIn") || Leave.day(w.opt("validTill")).isBefore(LocalDate.now())) break;
                w.put("user", r.optString("UserId")).put("institute", r.optString("strInstituteId"))
                        .put("verifer", "true".equals(r.optString("Verifer_Flag"))).put("loggedIn", Leave.STAMP.format(LocalDateTime.now()));
                return "SUCCESS";
            }
            return "RE-Scan QRCODE";
        });
        s.on(A + "AddSuggestion", r -> {
            if (s.badSession(r, "strSessionId")) return "Invalid Session";
            JSONArray all = list(s, "suggestions");
            int id = 1;
            for (int i = 0; i < all.length(); i++) id = Math.max(id, all.getJSONObject(i).optInt("SuggestionId") + 1);
            all.put(new JSONObject().put("SuggestionId", String.valueOf(id)).put("InstituteId", r.optString("strInstituteId"))
                    .put("by", r.optString("UserId")).put("SuggestionType", r.optString("SuggestionType"))
                    .put("Suggestion", r.optString("Suggestion")).put("on", Leave.STAMP.format(LocalDateTime.now()))
                    .put("Attachments", r.optString("sAttachments")).put("Response", ""));
            return "Suggestion Added (" + id + ")";
        });
        s.on(A + "GetSuggestionsForMe", r -> s.badSession(r, "strSessionId") ? "Invalid Session" : suggestions(s, r));
        s.on(A + "ResponseSuggestionsForAdmin", r -> {
            if (s.badSession(r, "strSessionId")) return "Invalid Session";
            if (!"Admin".equals(role(s, r.optString("strInstituteId"), r.optString("UserId")))) return "Only the admin can respond";
            JSONObject g = find(list(s, "suggestions"), "SuggestionId", r.optString("SuggestionId"));
            if (g == null || !g.optString("InstituteId").equals(r.optString("strInstituteId"))) return "No records found";
            g.put("Response", r.optString("Response")).put("respondedBy", r.optString("UserId")).put("respondedOn", r.optString("Date"))
                    .put("VisibalToAll", r.optString("VisibalToAll"));
            return "Response Saved Successfully";
        });
        s.on(A + "GetListofAvailableBooks", r -> s.badSession(r, "sessionid") ? strings("Invalid Session") : books(s, r));
        s.on(A + "ReserveBooks_V1", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid SessionId";
            String inst = r.optString("InstituteId"), copy = r.optString("ItemCopyId");
            if (copyOf(s, inst, copy) == null || reserved(s, inst).containsKey(copy)) return "Fail to reserve this book";
            JSONArray all = list(s, "bookReservations");
            int id = 1;
            for (int i = 0; i < all.length(); i++) id = Math.max(id, all.getJSONObject(i).optInt("ItemReservationId") + 1);
            all.put(new JSONObject().put("ItemReservationId", String.valueOf(id)).put("ItemCopyId", copy).put("InstituteId", inst)
                    .put("ReserverId", r.optString("ReserverId")).put("on", LocalDate.now().toString())
                    .put("till", LocalDate.now().plusDays(7).toString()));
            return "Item Reserved Successfully";
        });
        s.on(A + "getMyReservedBooksByUserId", r -> s.badSession(r, "SessionId") ? "Invalid Session" : reservations(s, r));
        s.on(A + "GetMyCourseSubjects", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            String inst = r.optString("InstituteId"), cls = classOf(s, inst, child(s, r.optString("SelectedUserId"), inst));
            JSONArray rows = new JSONArray(), subjects = cls == null ? null : obj(obj(s.state, "classSubjects"), inst).optJSONArray(cls);
            for (int i = 0; subjects != null && i < subjects.length(); i++) {
                JSONObject x = subjects.getJSONObject(i), t = s.user(x.optString("teacher"));
                rows.put(new JSONObject().put("TeacherId", x.optString("teacher")).put("CourseUnitSubjectId", x.optString("CourseUnitSubjectId"))
                        .put("SubjectName", x.optString("SubjectName")).put("CourseUnitId", x.optString("CourseUnitId")).put("CourseClassId", cls)
                        .put("TeacherName", Feeds.name(s, x.optString("teacher")))
                        .put("TeacherPhoto", t == null ? BLANK_PHOTO : t.optString("photo", BLANK_PHOTO))
                        .put("MobileNo", t == null ? "" : t.optString("mobile")));
            }
            return rows.toString();
        });
        s.on(A + "GetDistanceLearningLessons_V1", r -> s.badSession(r, "SessionId") ? "Invalid Session" : lessons(s, r));
        s.on(A + "GetProductDetails_V1", r -> s.badSession(r, "SessionId") ? "Invalid Session" : products(s, r));
        s.on(A + "SubcribeFreeProduct_V1", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            JSONObject p = find(obj(s.state, "products").optJSONArray(r.optString("InstituteId")), "id", r.optString("ProductId"));
            if (p == null) return "No records found";
            if (!"0".equals(p.optString("price"))) return "This product is not free";
            LocalDateTime to = LocalDate.now().plusMonths(p.optInt("months", 12)).atStartOfDay();
            JSONObject sub = subscription(s, r.optString("UserId"), p.getString("id"));
            if (sub == null) list(s, "productSubscriptions").put(sub = new JSONObject().put("user", r.optString("UserId")).put("product", p.getString("id")));
            sub.put("from", Leave.STAMP.format(LocalDateTime.now())).put("to", Leave.STAMP.format(to));
            return newcol("Subscribed successfully", Leave.SHOWN.format(to));
        });
        s.on(A + "GetPlayTopicIdAndroid", r -> {
            if (s.badSession(r, "SessionId")) return strings("Invalid Session");
            for (String inst : keys(obj(s.state, "products"))) {
                JSONObject p = find(obj(s.state, "products").getJSONArray(inst), "id", r.optString("EntityId"));
                if (p != null) return strings(p.optString("topic"));
            }
            return strings("");
        });
    }

    /** {"User_Profile": [one row with the Employee and the Student keys]}. */
    static Object profile(StubServer s, JSONObject r) throws Exception {
        String id = r.optString("UserId"), inst = r.optString("InstituteId");
        JSONObject u = s.user(id), in = s.institute(inst), rows = new JSONObject().put("User_Profile", new JSONArray());
        if (u == null) return rows.toString();
        JSONObject p = obj(s.state, "profiles").optJSONObject(id), row = new JSONObject();
        String cls = classOf(s, inst, id);
        for (String k : new String[] {"FirstName", "MiddleName", "LastName", "FathersName", "Gender", "BirthDates", "PlaceOfBirth", "PermentAdd", "LocalAdd"})
            row.put(k, p == null ? "" : p.optString(k));
        for (String k : new String[] {"JoiningDates", "AdmissionDates"})
            row.put(k, p == null || !p.has(k) ? "" : Leave.DMY.format(Leave.day(p.get(k))));
        if (p == null) row.put("FirstName", u.optString("name"));
        row.put("UserId", id).put("InstituteName", in == null ? "" : in.optString("name")).put("smsShortName", in == null ? "" : in.optString("name"))
                .put("DesignationName", u.optString("designation")).put("PermanentAdd", row.getString("PermentAdd")).put("MobileNo", u.optString("mobile"))
                .put("Email", u.optString("email")).put("StudentEmail", u.optString("email")).put("Photo", u.optString("photo", BLANK_PHOTO))
                .put("logo", in == null ? "" : in.optString("logo")).put("Class_Name", cls == null ? "" : Core.courseClass(s, inst, cls).optString("ClassName"));
        rows.getJSONArray("User_Profile").put(row);
        return rows.toString();
    }

    /** One row: the parents of the user's student (the user, or the child a parent follows); empty names hide the cards. */
    static Object escorts(StubServer s, JSONObject r) throws Exception {
        String student = child(s, r.optString("UserId"), r.optString("InstituteId"));
        List<String> parents = Feeds.parents(s, student);
        JSONObject p = obj(s.state, "profiles").optJSONObject(student), row = new JSONObject();
        for (int i = 0; i < 2; i++) {
            String who = i == 0 ? "Fathers" : "Mothers", id = parents.size() > i ? parents.get(i) : "";
            JSONObject u = id.isEmpty() ? null : s.user(id);
            row.put(who + "UserId", id).put(who + "Name", u != null ? u.optString("name") : p == null ? "" : p.optString(who + "Name"))
                    .put(who + "Photo", u != null ? u.optString("photo", BLANK_PHOTO).replaceFirst("^~/", "") : BLANK_PHOTO);
        }
        return new JSONArray().put(row).toString();
    }

    /** Admins see every suggestion of the institute; others their own and the ones answered as visible to all. */
    static Object suggestions(StubServer s, JSONObject r) throws Exception {
        String inst = r.optString("strInstituteId"), user = r.optString("UserId");
        boolean admin = "Admin".equals(role(s, inst, user));
        JSONArray rows = new JSONArray(), all = list(s, "suggestions");
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject g = all.getJSONObject(i);
            if (!g.optString("InstituteId").equals(inst) || !(admin || user.equals(g.optString("by"))
                    || g.optString("VisibalToAll").matches("(?i)yes|true|1|.*all.*") && !g.optString("Response").isEmpty())) continue;
            JSONObject by = s.user(g.optString("by"));
            rows.put(new JSONObject().put("InstituteId", inst).put("SuggestionId", g.getString("SuggestionId"))
                    .put("SuggestionType", g.optString("SuggestionType")).put("Suggestion", g.optString("Suggestion"))
                    .put("Response", g.optString("Response")).put("SuggestedByName", Feeds.name(s, g.optString("by")))
                    .put("SuggestedOn", time(g.opt("on"), "")).put("RespondedByName", g.has("respondedBy") ? Feeds.name(s, g.getString("respondedBy")) : "")
                    .put("RespondedOn", time(g.opt("respondedOn"), UNANSWERED)).put("Attachments", g.optString("Attachments"))
                    .put("SuggestedByPhotoUrl", by == null ? BLANK_PHOTO : by.optString("photo", BLANK_PHOTO)));
        }
        return rows.toString();
    }

    /** Unreserved copies whose title / author contain the search texts: Status, CopyId, ItemId, Title, shown title, Author joined by "newcol". */
    static Object books(StubServer s, JSONObject r) throws Exception {
        String inst = r.optString("InstituteId"), title = r.optString("BookTitle").toLowerCase(), author = r.optString("Author").toLowerCase();
        Map<String, JSONObject> taken = reserved(s, inst);
        JSONArray rows = new JSONArray(), all = obj(s.state, "library").optJSONArray(inst);
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject b = all.getJSONObject(i);
            if (!b.optString("ItemTitle").toLowerCase().contains(title) || !b.optString("AuthorName").toLowerCase().contains(author)) continue;
            JSONArray copies = b.getJSONArray("copies");
            for (int k = 0; k < copies.length(); k++) {
                JSONArray c = copies.getJSONArray(k);
                if (!taken.containsKey(c.getString(0))) rows.put(newcol("Available", c.getString(0), b.optString("ItemId"), b.optString("ItemTitle"),
                        b.optString("ItemTitle") + " (" + c.getString(1) + ")", b.optString("AuthorName")));
            }
        }
        return rows.length() == 0 ? strings("item Not Found") : rows;
    }

    static Object reservations(StubServer s, JSONObject r) throws Exception {
        String inst = r.optString("InstituteId");
        JSONArray rows = new JSONArray();
        for (JSONObject v : reserved(s, inst).values()) {
            if (!v.optString("ReserverId").equals(r.optString("UserId"))) continue;
            JSONObject[] bc = copyOf(s, inst, v.getString("ItemCopyId"));
            JSONObject b = bc[0], row = new JSONObject();
            String on = Leave.DMY.format(Leave.day(v.get("on")));
            for (String k : new String[] {"ItemReservationId", "ItemCopyId", "ReserverId", "InstituteId"}) row.put(k, v.optString(k));
            for (String k : new String[] {"ItemId", "Location", "Category", "ItemTitle", "AuthorId", "AuthorName", "PublisherId", "PublisherName"})
                row.put(k, b.optString(k));
            rows.put(row.put("ReserverType", role(s, inst, v.optString("ReserverId"))).put("Reserve_date", on).put("ReserveOnDate", on)
                    .put("NewReserveFromDate", Leave.DMY.format(Leave.day(v.get("till")))).put("AccessionNo", bc[1].optString("AccessionNo")));
        }
        return rows.toString();
    }

    /** Lessons of the subjects the user studies (a parent: the child's), teaches, or all of them for an admin. */
    static Object lessons(StubServer s, JSONObject r) throws Exception {
        String inst = r.optString("strInstituteId"), user = r.optString("strUserId"), role = role(s, inst, user);
        String cls = classOf(s, inst, child(s, user, inst));
        JSONObject classes = obj(obj(s.state, "classSubjects"), inst);
        Map<String, String> mine = new HashMap<>();
        for (String c : keys(classes)) {
            JSONArray subjects = classes.getJSONArray(c);
            for (int i = 0; i < subjects.length(); i++) {
                JSONObject x = subjects.getJSONObject(i);
                if (role.equals("Admin") || c.equals(cls) || user.equals(x.optString("teacher")))
                    mine.put(x.optString("CourseUnitSubjectId"), x.optString("SubjectName"));
            }
        }
        JSONArray rows = new JSONArray(), all = obj(s.state, "lessons").optJSONArray(inst);
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONArray l = all.getJSONArray(i);
            if (mine.containsKey(l.getString(1))) rows.put(new JSONObject().put("LessonId", l.getString(0)).put("LessonName", l.getString(2))
                    .put("SubjectName", mine.get(l.getString(1))).put("CourseUnitSubjectId", l.getString(1)).put("InstituteId", inst));
        }
        return rows.toString();
    }

    /** The institute's products with the user's subscription dates ("0001-01-01 00:00:00 AM" = never subscribed). */
    static Object products(StubServer s, JSONObject r) throws Exception {
        String inst = r.optString("strInstituteId"), user = r.optString("strUserId");
        JSONArray rows = new JSONArray(), all = obj(s.state, "products").optJSONArray(inst);
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject p = all.getJSONObject(i), sub = subscription(s, user, p.getString("id"));
            LocalDateTime to = sub == null ? null : Exams.at(sub.get("to"));
            rows.put(new JSONObject().put("PEntityId", p.getString("id")).put("PEntityName", p.optString("name"))
                    .put("PEntityDescription", p.optString("description")).put("PSubscriptionPrice", p.optString("price")).put("PInstituteId", inst)
                    .put("PDateSubscribed", sub == null ? NEVER : Leave.STAMP.format(Exams.at(sub.get("from"))))
                    .put("PValidTill", to == null ? NEVER : Leave.STAMP.format(to))
                    .put("PStatus", to == null ? "" : to.isBefore(LocalDateTime.now()) ? "Expired" : "Active")
                    .put("PPaymentId", sub == null ? "" : sub.optString("PaymentId")).put("PEntityType", "Product")
                    .put("PNextExamGenerationDate", "").put("PeriodicityOfNextExam", "").put("PVeriferProductSubscriptionscol", ""));
        }
        return rows.toString();
    }

    // ---- helpers ----

    /** The user's first role at the institute, or "". */
    static String role(StubServer s, String inst, String user) throws Exception {
        JSONObject u = s.user(user);
        JSONArray roles = u == null ? new JSONArray() : u.getJSONArray("roles");
        for (int i = 0; i < roles.length(); i++)
            if (roles.getJSONObject(i).getString("institute").equals(inst)) return roles.getJSONObject(i).getString("role");
        return "";
    }

    static JSONObject find(JSONArray a, String key, String value) throws Exception {
        for (int i = 0; a != null && i < a.length(); i++) if (a.getJSONObject(i).optString(key).equals(value)) return a.getJSONObject(i);
        return null;
    }

    /** A seeded "<days> HH:mm" as yyyy-MM-dd HH:mm:ss; stored texts as they are. */
    static String time(Object v, String dflt) {
        String t = v == null ? "" : String.valueOf(v);
        return t.isEmpty() ? dflt : t.matches("-?\\d+ \\d\\d:\\d\\d") ? Leave.STAMP.format(Exams.at(t)) : t;
    }

    /** Copy id -> its reservation running till today or later. */
    static Map<String, JSONObject> reserved(StubServer s, String inst) throws Exception {
        Map<String, JSONObject> m = new LinkedHashMap<>();
        JSONArray all = list(s, "bookReservations");
        for (int i = 0; i < all.length(); i++) {
            JSONObject v = all.getJSONObject(i);
            if (v.optString("InstituteId").equals(inst) && !Leave.day(v.get("till")).isBefore(LocalDate.now())) m.put(v.getString("ItemCopyId"), v);
        }
        return m;
    }

    /** {book, {AccessionNo}} of a copy, or null. */
    static JSONObject[] copyOf(StubServer s, String inst, String copy) throws Exception {
        JSONArray all = obj(s.state, "library").optJSONArray(inst);
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONArray copies = all.getJSONObject(i).getJSONArray("copies");
            for (int k = 0; k < copies.length(); k++)
                if (copies.getJSONArray(k).getString(0).equals(copy))
                    return new JSONObject[] {all.getJSONObject(i), new JSONObject().put("AccessionNo", copies.getJSONArray(k).getString(1))};
        }
        return null;
    }

    static JSONObject subscription(StubServer s, String user, String product) throws Exception {
        JSONArray all = list(s, "productSubscriptions");
        for (int i = 0; i < all.length(); i++) {
            JSONObject x = all.getJSONObject(i);
            if (x.optString("user").equals(user) && x.optString("product").equals(product)) return x;
        }
        return null;
    }
}
