// Replacement-server endpoints of the marketplace (service categories and services, providers relevant to the user and
// their offerings, wishes, course interests, subscribing to an offering with its invoice, coupons: templates, generating,
// listing, redeeming), the staff's student lists (mentees, a class's students with the lecture's attendance marks, a
// class teacher's edits of a student's profile and photo), the subscriber's own details and visitor approvals at the
// gate, written from the app's callers (GetAllProvidersFragment, GetAllProviderListFragment, AdapterForGetAllProviders,
// ServiceProviderDetails(Activity), AdapterForServiceProvider, ConfirmYourDetails, RelevantServiceProvider,
// TabForCoupnsFragment, AdapterForCoupns, TabsForCouponDeatilsFragment, GFMSTUDENTFARGMENT, MyAllClassStudent,
// MyStudentActivity, UpdateStudentProfileActivity, NotificationViewForVisitor, PendingTaskSynchronisation); each handler
// returns the value of "d".
// State (seed.json): marketplace{services[{ServiceId, ServiceCategory, ServiceSubcategory, ServiceName, BannerUrl,
// CourseId}], providers[{ProviderId, Name, ..., institutes[] (empty = every institute)}], offerings[{OfferingId,
// ProviderId, ServiceId, Capacity, DaysOffered, start, end (days from today), StartTime, EndTime, OfferDescription,
// Price ("0" = free), LocationName, ArtifcactURL}], templates[{TemplateId, ProviderId, TemplateName, CouponIdPattern,
// Discount, MinPurchase, CouponMessage, ChargePerCoupon, DaysValid, AllowAutoGenrate, LastSerNum}]}; written lists
// wishes, interests, serviceSubscriptions[{ProviderId, OfferingId, user, status, ...}], serviceInvoices, coupons
// [{CouponId, user, TemplateId, ProviderId, BatchId, BatchName, on, till, redeemed?}]; mentees{institute: {mentor:
// [students]}}; profiles{student: RollNo?, FathersCellNo?, MothersCellNo?} besides Profile's keys; visitorRequests
// [{NotificationId, InstituteId, approver, Vistor_Name, Orgnization, Address, Vistor_PhoneNo, Vistor_Photo, Purpose,
// Status, Comment, SecurityId, Gender}]. A paid offering's subscription stays "Payment Pending" with an unpaid invoice
// (the payment is made outside); only a free offering is subscribed at once. A coupon never subscribes anything.
package stubserver;

import static stubserver.Core.A;
import static stubserver.Core.has;
import static stubserver.Core.list;
import static stubserver.Feeds.obj;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

final class Marketplace {
    static final String P = "WebServiceProvider.asmx/", SITE = "https://www.feeportal.example";
    static final String[] PROVIDER_KEYS = {"ProviderId", "ProviderType", "Name", "Address", "CityId", "AdminId", "PinCode", "StateId",
        "EmailAddress", "PhoneNumber", "EmailPassword", "SMTPHost", "SMTPPort", "Latitude", "ProviderIdDec", "ProviderSerialNumber",
        "ProviderId1", "TargetObject", "TargetObjectId", "ArtifactType", "ArtifactName", "ArtifcactURL"};
    static final String[] TEMPLATE_KEYS = {"TemplateName", "TemplateId", "CouponIdPattern", "Discount", "MinPurchase", "CouponMessage",
        "ChargePerCoupon", "DaysValid", "AllowAutoGenrate"};

    static void register(StubServer s) {
        s.on(P + "GetAllServiceCategory", r -> {
            JSONArray rows = new JSONArray(), all = services(s);
            List<String> seen = new java.util.ArrayList<>();
            for (int i = 0; i < all.length(); i++) {
                String c = all.getJSONObject(i).optString("ServiceCategory");
                if (!seen.contains(c)) { seen.add(c); rows.put(new JSONObject().put("ServiceCategory", c)); }
            }
            return rows.toString();
        });
        s.on(P + "GetAllServiceSubCategory", r -> {
            JSONArray rows = new JSONArray(), all = services(s);
            for (int i = 0; i < all.length(); i++)
                if (all.getJSONObject(i).optString("ServiceCategory").equals(r.optString("ServiceCategory"))) rows.put(all.getJSONObject(i));
            return rows.toString();
        });
        s.on(P + "GetRelevantServiceProvider", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            JSONArray rows = new JSONArray(), all = market(s).getJSONArray("providers");
            for (int i = 0; i < all.length(); i++) {
                JSONObject p = all.getJSONObject(i), row = new JSONObject();
                JSONArray in = p.optJSONArray("institutes");
                if (in != null && in.length() > 0 && !has(in, r.optString("InstituteId"))) continue;
                for (String k : PROVIDER_KEYS) row.put(k, p.optString(k));
                rows.put(row.put("ProviderId1", p.optString("ProviderId1", p.optString("ProviderId"))));
            }
            return rows.toString();
        });
        s.on(P + "GetServiceOfferingsForService", r -> {
            String provider = r.optString("ProviderId"), service = r.optString("ServiceId");
            JSONArray rows = new JSONArray(), all = market(s).getJSONArray("offerings");
            for (int i = 0; i < all.length(); i++) {
                JSONObject o = all.getJSONObject(i), p = provider(s, o.optString("ProviderId")), sv = service(s, o.optString("ServiceId"));
                if (!provider.isEmpty() && !provider.equals(o.optString("ProviderId")) || !service.matches("-1|") && !service.equals(o.optString("ServiceId"))
                        || Leave.day(o.get("end")).isBefore(LocalDate.now())) continue;
                JSONObject row = new JSONObject();
                for (String k : new String[] {"ProviderId", "OfferingId", "Capacity", "DaysOffered", "StartTime", "EndTime", "OfferDescription",
                    "Price", "ServiceId", "LocationName", "ArtifcactURL"}) row.put(k, o.optString(k));
                rows.put(row.put("StartDate", Leave.day(o.get("start")).toString()).put("EndDate", Leave.day(o.get("end")).toString())
                        .put("Subscriptions", String.valueOf(taken(s, o.optString("OfferingId"))))
                        .put("ProviderName", p == null ? "" : p.optString("Name")).put("Address", p == null ? "" : p.optString("Address"))
                        .put("EmailAddress", p == null ? "" : p.optString("EmailAddress")).put("PhoneNumber", p == null ? "" : p.optString("PhoneNumber"))
                        .put("ServiceName", sv == null ? "" : sv.optString("ServiceName")).put("ServiceCategory", sv == null ? "" : sv.optString("ServiceCategory")));
            }
            return rows.toString();
        });
        s.on(P + "insertMyWish", r -> {
            if (s.badSession(r, "sessionid")) return "Invalid Session";
            JSONObject o = offering(s, r.optString("ProviderId"), r.optString("OfferingId"));
            if (o == null) return "No record found";
            if (wish(s, r.optString("UserId"), r) < 0)
                list(s, "wishes").put(new JSONObject().put("user", r.optString("UserId")).put("ProviderId", o.getString("ProviderId")).put("OfferingId", o.getString("OfferingId")));
            return "Wish Added";
        });
        s.on(P + "DeleteMyWish", r -> {
            int i = wish(s, r.optString("StudentDossierId"), r);
            if (i < 0) return "No record found";
            list(s, "wishes").remove(i);
            return "Wish Delete";
        });
        s.on(P + "insertCourseToMyIntrest", r -> {
            if (s.badSession(r, "sessionid")) return "Invalid Session";
            JSONObject sv = null;
            for (int i = 0; i < services(s).length(); i++)
                if (services(s).getJSONObject(i).optString("CourseId").equals(r.optString("CourseId"))) sv = services(s).getJSONObject(i);
            if (sv == null || r.optString("CourseId").isEmpty()) return "No record found";
            JSONArray all = list(s, "interests");
            for (int i = all.length() - 1; i >= 0; i--)
                if (all.getJSONObject(i).optString("user").equals(r.optString("UserId")) && all.getJSONObject(i).optString("CourseId").equals(r.optString("CourseId"))) all.remove(i);
            all.put(new JSONObject().put("user", r.optString("UserId")).put("CourseId", r.optString("CourseId")).put("Level", r.optString("Level")));
            return " Added successfully!";
        });
        s.on(P + "CheckSubscriptionforStudent", r -> {
            JSONObject x = subscription(s, r.optString("StudentdossierId"), r.optString("ProviderId"), r.optString("OfferingId"));
            return x == null ? "No record found" : x.getString("status");
        });
        s.on(P + "InsertServiceSubscriptionAndInvoice", r -> subscribe(s, r));
        s.on(P + "GetAutoGenCoupan", r -> {
            JSONArray rows = new JSONArray(), all = market(s).getJSONArray("templates");
            for (int i = 0; s.user(r.optString("UserId")) != null && i < all.length(); i++) {
                JSONObject t = all.getJSONObject(i), p = provider(s, t.optString("ProviderId")), row = new JSONObject();
                int made = 0, used = 0;
                JSONArray cs = list(s, "coupons");
                for (int k = 0; k < cs.length(); k++) {
                    JSONObject c = cs.getJSONObject(k);
                    if (!c.optString("TemplateId").equals(t.optString("TemplateId"))) continue;
                    made++;
                    if (c.optBoolean("redeemed")) used++;
                }
                for (String k : TEMPLATE_KEYS) row.put(k, t.optString(k));
                rows.put(row.put("ProviderId", t.optString("ProviderId")).put("ProviderName", p == null ? "" : p.optString("Name"))
                        .put("NumCouponsGenerated", String.valueOf(made)).put("CouponsUsed", String.valueOf(used)).put("LastSerNum", t.optString("LastSerNum", "0")));
            }
            return rows.toString();
        });
        s.on(P + "GenerateCoupon", r -> coupon(s, r));
        s.on(P + "GetMyCoupon", r -> {
            JSONArray rows = new JSONArray(), all = list(s, "coupons");
            for (int i = 0; i < all.length(); i++) {
                JSONObject c = all.getJSONObject(i), t = template(s, c.optString("TemplateId")), p = provider(s, c.optString("ProviderId"));
                if (!c.optString("user").equals(r.optString("UserId")) || c.optBoolean("redeemed") || Leave.day(c.get("till")).isBefore(LocalDate.now())) continue;
                rows.put(new JSONObject().put("ProviderId", c.optString("ProviderId")).put("ProviderName", p == null ? "" : p.optString("Name"))
                        .put("TemplateName", t == null ? "" : t.optString("TemplateName")).put("TemplateId", c.optString("TemplateId"))
                        .put("BatchName", c.optString("BatchName")).put("BatchId", c.optString("BatchId")).put("CouponId", c.optString("CouponId"))
                        .put("CouponMessage", t == null ? "" : t.optString("CouponMessage"))
                        .put("GeneratedDate", Leave.DMY.format(Leave.day(c.get("on")))).put("ExpireOn", Leave.DMY.format(Leave.day(c.get("till")))));
            }
            return rows.toString();
        });
        s.on(P + "RedeemCouponToUser", r -> {
            JSONArray all = list(s, "coupons");
            for (int i = 0; i < all.length(); i++) {
                JSONObject c = all.getJSONObject(i);
                if (!c.optString("user").equals(r.optString("UserId")) || !c.optString("CouponId").equals(r.optString("CouponId"))
                        || !c.optString("TemplateId").equals(r.optString("TemplateId")) || !c.optString("BatchId").equals(r.optString("BatchId"))
                        || !c.optString("ProviderId").equals(r.optString("ProviderId"))) continue;
                if (c.optBoolean("redeemed")) return "Coupon already redeemed";
                if (Leave.day(c.get("till")).isBefore(LocalDate.now())) return "Coupon expired";
                c.put("redeemed", true).put("redeemedOn", Leave.STAMP.format(LocalDateTime.now()));
                return "Coupon Redeem Successfully";
            }
            return "Invalid Coupon";
        });

        s.on(A + "GetUserDetails", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            String id = r.optString("DossierId");
            JSONObject u = s.user(id), p = obj(s.state, "profiles").optJSONObject(id);
            if (u == null) return "[]";
            return new JSONArray().put(new JSONObject().put("CurrentAddress", p == null ? "" : p.optString("LocalAdd")).put("Mobile", u.optString("mobile"))
                    .put("Email", u.optString("email")).put("BirthDate", p == null ? "" : p.optString("BirthDates")).put("Name", u.optString("name"))).toString();
        });
        s.on(A + "GetGFM_Student", r -> {
            if (s.badSession(r, "strSessionId")) return "Invalid Session";
            String inst = r.optString("InstituteId");
            JSONArray rows = new JSONArray(), ids = obj(obj(s.state, "mentees"), inst).optJSONArray(r.optString("userId"));
            for (int i = 0; ids != null && i < ids.length(); i++) {
                String st = ids.getString(i), cls = Feeds.classOf(s, inst, st);
                JSONObject row = student(s, inst, st);
                rows.put(row.put("StudentName", Feeds.name(s, st)).put("Photo", row.remove("strStudePhotoUrl")).put("CurrentCourseId", cls == null ? "" : cls)
                        .put("BirthDate", row.remove("StudentbirthDate")));
            }
            return rows.toString();
        });
        s.on(A + "GetStudents_Attendance_V1", r -> {
            String inst = r.optString("strInstituteId");
            JSONArray rows = new JSONArray(), roll = (JSONArray) Attendance.roll(s, r);
            for (int i = 0; i < roll.length(); i++) {
                String[] f = roll.getString(i).split("newcol", -1);
                rows.put(student(s, inst, f[0]).put("Status", f[2]).put("strAbsentNotiCount", f[4]).put("CourseClassId", f[15]));
            }
            return rows.toString();
        });
        s.on(A + "ClassTeacherUpdateStudentProfile", r -> {
            if (s.badSession(r, "strSessionId")) return "Invalid Session";
            String[] f = (r.optString("GetProfileData") + "$".repeat(12)).split("\\$", -1);
            String inst = r.optString("instituteId"), st = f[10], cls = Feeds.classOf(s, inst, st), by = r.optString("userId");
            JSONObject u = s.user(st), c = cls == null ? null : Core.courseClass(s, inst, cls), m = obj(s.state, "mentees").optJSONObject(inst);
            if (u == null || cls == null) return "No records found";
            if (!by.equals(c.optString("classTeacher")) && !(m != null && has(m.optJSONArray(by), st)) && !"Admin".equals(Profile.role(s, inst, by)))
                return "You are not the class teacher of this student";
            JSONObject p = obj(obj(s.state, "profiles"), st);
            p.put("FirstName", f[0].trim()).put("LastName", f[1].trim()).put("RollNo", f[2].trim()).put("BirthDates", f[8]).put("LocalAdd", f[9])
                    .put("Gender", f[11].isEmpty() ? p.optString("Gender") : f[11]);
            u.put("name", (f[0].trim() + " " + f[1].trim()).trim()).put("mobile", f[3]).put("email", f[6]);
            if (!f[7].isEmpty() && !f[7].equals("null")) u.put("photo", f[7]);
            List<String> parents = Feeds.parents(s, st);
            for (int i = 0; i < 2; i++) {
                String mobile = f[5 - i];
                if (parents.size() > i) s.user(parents.get(i)).put("mobile", mobile);
                else p.put(i == 0 ? "FathersCellNo" : "MothersCellNo", mobile);
            }
            return "Record Updated successfully";
        });
        s.on(A + "UpdateStudentProfilePicture", r -> {
            JSONObject u = s.user(r.optString("strUserId"));
            if (u == null || Feeds.classOf(s, r.optString("strInstituteId"), r.optString("strUserId")) == null || r.optString("FilePath").isEmpty())
                return "No records found";
            u.put("photo", r.optString("FilePath"));
            return "Updated Successfully";
        });
        s.on(A + "GetApprovalRequestData", r -> {
            if (s.badSession(r, "sessionId")) return "Invalid Session";
            JSONObject v = visitor(s, r);
            if (v == null) return "[]";
            JSONObject row = new JSONObject();
            for (String k : new String[] {"Vistor_Name", "Orgnization", "Address", "Vistor_PhoneNo", "Vistor_Photo", "Purpose", "Status", "Comment", "SecurityId", "Gender"})
                row.put(k, v.optString(k));
            return new JSONArray().put(row).toString();
        });
        s.on(A + "SaveRequestStatus", r -> {
            if (s.badSession(r, "sessionId")) return "Invalid Session";
            JSONObject v = visitor(s, r);
            String[] f = r.optString("RequestData").split(",", -1);
            if (v == null || f.length < 4) return "No records found";
            String status = f[0], by = f[f.length - 1], note = String.join(",", java.util.Arrays.copyOfRange(f, 1, f.length - 2));
            if (!status.matches("Approved|Rejected|Hold") || !v.optString("Status").matches("Pending|Hold")) return "Request already " + v.optString("Status");
            if (!by.equals(v.optString("approver"))) return "Not authorised";
            v.put("Status", status).put("Comment", note).put("decidedBy", by).put("decidedOn", Leave.STAMP.format(LocalDateTime.now()));
            return "Success";
        });
        s.on(A + "SendVistorConfiromationNotification", r -> {
            if (s.badSession(r, "SessionId")) return "Invalid Session";
            JSONArray all = list(s, "notifications"), to = new JSONArray();
            for (String id : r.optString("UserData").split(",")) if (!id.trim().isEmpty()) to.put(id.trim());
            if (to.length() == 0) return "No recipients";
            int id = 0;
            for (int i = 0; i < all.length(); i++) id = Math.max(id, all.getJSONObject(i).optInt("id"));
            all.put(new JSONObject().put("id", ++id).put("to", to).put("InstituteId", r.optString("InstituteId")).put("AlertModule_Type", "Notification")
                    .put("NotificationEvent", "Notification").put("DatePosted", Leave.STAMP.format(LocalDateTime.now()))
                    .put("PublisherDossierId", r.optString("UserId")).put("PublisherNameNew", Feeds.name(s, r.optString("UserId")))
                    .put("NotificationScope", r.optString("ScopeType")).put("Param2", r.optString("attachedPictures")).put("Param4", r.optString("attachedMedia"))
                    .put("NotificationTextShortDesc", r.optString("Title")).put("NotificationTextLongDesc", r.optString("Message")));
            return String.valueOf(id);
        });
    }

    /** SubscribeInfo: provider, offering, user, "Subscribe", "", date, mobile, address, email, share-birthdate flag, birthdate; strInvoice: provider, "", user, amount, "0", amount, date. */
    static Object subscribe(StubServer s, JSONObject r) throws Exception {
        if (s.badSession(r, "sessionid")) return "Invalid Session";
        String[] f = (r.optString("SubscribeInfo") + "newcol".repeat(11)).split("newcol", -1);
        String[] v = (r.optString("strInvoice") + "newcol".repeat(7)).split("newcol", -1);
        JSONObject o = offering(s, f[0], f[1]);
        if (o == null || s.user(f[2]) == null || !v[0].equals(f[0]) || !v[2].equals(f[2])) return "No record found";
        if (subscription(s, f[2], f[0], f[1]) != null) return "Already subscribed";
        if (taken(s, o.getString("OfferingId")) >= o.optInt("Capacity", Integer.MAX_VALUE)) return "No seats available";
        boolean free = o.optString("Price").matches("0+(\\.0+)?");
        String now = Leave.STAMP.format(LocalDateTime.now()), invoice = "INV" + (list(s, "serviceInvoices").length() + 1);
        list(s, "serviceSubscriptions").put(new JSONObject().put("ProviderId", f[0]).put("OfferingId", f[1]).put("user", f[2]).put("on", now)
                .put("status", free ? "Subscribed" : "Payment Pending").put("invoice", invoice).put("Mobile", f[6]).put("Address", f[7])
                .put("Email", f[8]).put("ShareBirthDate", f[9]).put("BirthDate", f[10]));
        list(s, "serviceInvoices").put(new JSONObject().put("InvoiceId", invoice).put("ProviderId", f[0]).put("OfferingId", f[1]).put("user", f[2])
                .put("Amount", o.optString("Price")).put("Discount", "0").put("NetAmount", o.optString("Price")).put("on", now).put("status", free ? "Paid" : "Unpaid"));
        return "Record Inserted Successfully";
    }

    /** A coupon of the template for the user, one per template and day; its id is the pattern followed by the next serial number. */
    static Object coupon(StubServer s, JSONObject r) throws Exception {
        JSONObject t = template(s, r.optString("TemplateId"));
        String user = r.optString("UserId");
        if (t == null || !t.optString("ProviderId").equals(r.optString("ProviderId")) || s.user(user) == null) return "No record found";
        if (!"1".equals(t.optString("AllowAutoGenrate"))) return "Coupons of this offer are not generated automatically";
        JSONArray all = list(s, "coupons");
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            if (c.optString("user").equals(user) && c.optString("TemplateId").equals(t.getString("TemplateId")) && Leave.day(c.get("on")).equals(LocalDate.now()))
                return "You can not generate coupon for same offer and same day";
        }
        int serial = t.optInt("LastSerNum") + 1;
        t.put("LastSerNum", String.valueOf(serial));
        String id = t.optString("CouponIdPattern") + String.format("%04d", serial), batch = "B" + t.getString("TemplateId") + "-" + LocalDate.now().toString().replace("-", "");
        all.put(new JSONObject().put("CouponId", id).put("user", user).put("TemplateId", t.getString("TemplateId")).put("ProviderId", t.getString("ProviderId"))
                .put("BatchId", batch).put("BatchName", t.optString("TemplateName") + " " + Leave.DMY.format(LocalDate.now())).put("on", LocalDate.now().toString())
                .put("till", LocalDate.now().plusDays(t.optInt("DaysValid", 30)).toString()));
        return "Coupon generated: " + id;
    }

    /** The common student row of the staff lists: names, roll number, contacts, parents, photo URL, birth date (yyyy-MM-dd), address. */
    static JSONObject student(StubServer s, String inst, String st) throws Exception {
        JSONObject u = Timetable.user(s, st), p = obj(s.state, "profiles").optJSONObject(st);
        if (p == null) p = new JSONObject();
        String name = u.optString("name"), photo = u.optString("photo");
        int sp = name.indexOf(' ');
        List<String> parents = Feeds.parents(s, st), all = Feeds.students(s, inst, Feeds.classOf(s, inst, st) == null ? "" : Feeds.classOf(s, inst, st));
        String father = parents.size() > 0 ? parents.get(0) : "", mother = parents.size() > 1 ? parents.get(1) : "";
        LocalDate born = p.optString("BirthDates").isEmpty() ? null : Attendance.day(p.optString("BirthDates"));
        return new JSONObject().put("UserId", st).put("Gender", p.optString("Gender", u.optString("gender")))
                .put("FirstName", p.optString("FirstName", sp < 0 ? name : name.substring(0, sp))).put("LastName", p.optString("LastName", sp < 0 ? "" : name.substring(sp + 1)))
                .put("RollNo", p.optString("RollNo", String.valueOf(all.indexOf(st) + 1))).put("MobileNo", u.optString("mobile"))
                .put("FathersCellNo", father.isEmpty() ? p.optString("FathersCellNo") : Timetable.user(s, father).optString("mobile"))
                .put("MothersCellNo", mother.isEmpty() ? p.optString("MothersCellNo") : Timetable.user(s, mother).optString("mobile"))
                .put("StudentEmail", u.optString("email")).put("MothersUserId", mother).put("FathersUserId", father)
                .put("strStudePhotoUrl", photo.isEmpty() ? "" : SITE + photo.replace("~", "")).put("StudentbirthDate", born == null ? "" : born.toString())
                .put("LocalAdd", p.optString("LocalAdd"));
    }

    // ---- helpers ----

    static JSONObject market(StubServer s) throws Exception { return obj(s.state, "marketplace"); }

    static JSONArray services(StubServer s) throws Exception { return market(s).getJSONArray("services"); }

    static JSONObject service(StubServer s, String id) throws Exception { return Profile.find(services(s), "ServiceId", id); }

    static JSONObject provider(StubServer s, String id) throws Exception { return Profile.find(market(s).getJSONArray("providers"), "ProviderId", id); }

    static JSONObject template(StubServer s, String id) throws Exception { return Profile.find(market(s).getJSONArray("templates"), "TemplateId", id); }

    static JSONObject offering(StubServer s, String provider, String id) throws Exception {
        JSONObject o = Profile.find(market(s).getJSONArray("offerings"), "OfferingId", id);
        return o == null || !o.optString("ProviderId").equals(provider) ? null : o;
    }

    /** Subscriptions of the offering that hold a seat (subscribed or awaiting payment). */
    static int taken(StubServer s, String offering) throws Exception {
        int n = 0;
        JSONArray all = list(s, "serviceSubscriptions");
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).optString("OfferingId").equals(offering)) n++;
        return n;
    }

    static JSONObject subscription(StubServer s, String user, String provider, String offering) throws Exception {
        JSONArray all = list(s, "serviceSubscriptions");
        for (int i = 0; i < all.length(); i++) {
            JSONObject x = all.getJSONObject(i);
            if (x.optString("user").equals(user) && x.optString("ProviderId").equals(provider) && x.optString("OfferingId").equals(offering)) return x;
        }
        return null;
    }

    static int wish(StubServer s, String user, JSONObject r) throws Exception {
        JSONArray all = list(s, "wishes");
        for (int i = 0; i < all.length(); i++) {
            JSONObject w = all.getJSONObject(i);
            if (w.optString("user").equals(user) && w.optString("ProviderId").equals(r.optString("ProviderId")) && w.optString("OfferingId").equals(r.optString("OfferingId"))) return i;
        }
        return -1;
    }

    static JSONObject visitor(StubServer s, JSONObject r) throws Exception {
        JSONObject v = Profile.find(list(s, "visitorRequests"), "NotificationId", r.optString("NotificationId"));
        return v == null || !v.optString("InstituteId").equals(r.optString("InstituteId")) ? null : v;
    }
}
