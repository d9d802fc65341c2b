// Replacement for the app's own ASP.NET web services (test-only code): answers POST <base>/<Service>.asmx/<Method>
// with a one-line {"d": ...} reply on 127.0.0.1:80 (HTTP) and :443 (HTTPS) for every host name, computed from an
// in-memory state loaded from stubs/server/seed.json. Files named in the seed (logos, photos, attachments) are served
// from stubs/server/files by their last path segment; files the app uploads (octet-stream POST to any other path) are
// kept in memory by path and served back from there, GCM device registrations (/register, /unregister) in gcmDevices.
// Endpoint classes register their handlers in the constructor.
// Tests reach the one running instance through the hook in System.getProperties() (see TestServer in src/test).
// State (seed.json): minVersionCode/upgradeMessage (login "Error" reply), newUserRole (role of self-registered users),
// institutes{id: name, year, logo, libraryLink, modules[[ModuleId, ModuleName]] (the institute's own, for every role),
// groups{name: [users]}, classes{id: ClassName, attendanceType, teachers, classTeacher, students},
// share{GetShareDataForPromotion row}}, users{login id: password, name, designation, email, mobile,
// photo, helpOverlay, roles[{institute, role, child?}] (first role = login role)}, modules{role: [[ModuleId,
// ModuleName, Accessibilty?, Param1?, Param2?]]}, appModules[[ModuleId, ModuleName]], notifications[{id, to[users],
// <feed row keys>}]. Paid access exists only as marks set through the test hook.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Function;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.json.JSONArray;
import org.json.JSONObject;

public final class StubServer {
    /** System property under which the running server's hook (a Function<String[],String>) is stored. */
    public static final String HOOK = "stubserver.hook";

    /** One endpoint: gets the request body, returns the value of "d" (a String, JSONArray or JSONObject). */
    public interface Handler { Object handle(JSONObject req) throws Exception; }

    private static StubServer running;

    private final Map<String, Handler> handlers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Path seedFile, filesDir;
    /** The whole server state (seed.json layout); handlers read and change it under the server's lock. */
    public JSONObject state;
    /** Issued session id -> user id. */
    public final Map<String, String> sessions = new HashMap<>();
    /** "user|institute" -> access expiry (dd/MM/yyyy); written only through the test hook, never from the seed. */
    private final Map<String, String> paid = new HashMap<>();
    /** Files the app uploaded (POST <site>/<folder>/<name>, e.g. notification attachments) by path, repeated slashes read as one; served back on GET. */
    private final Map<String, byte[]> uploads = new HashMap<>();

    private StubServer(Path seed) throws Exception {
        seedFile = seed;
        filesDir = seed.resolveSibling("files");
        reset();
        Core.register(this);
        Feeds.register(this);
        Leave.register(this);
        Timetable.register(this);
        Assignments.register(this);
        Fees.register(this);
        Exams.register(this);
        Attendance.register(this);
        Profile.register(this);
        Admissions.register(this);
        Marketplace.register(this);
    }

    /** Starts the server once per JVM (ports 80 and 443) and returns its hook. */
    public static synchronized Function<String[], String> start() throws Exception {
        ClassLoader caller = Thread.currentThread().getContextClassLoader();
        if (running == null) try {
            StubServer s = new StubServer(Paths.get(System.getProperty("stubserver.seed", "stubs/server/seed.json")));
            // threads created from here on get this loader, not the calling test's sandbox loader
            Thread.currentThread().setContextClassLoader(StubServer.class.getClassLoader());
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            for (HttpServer h : new HttpServer[] {http, https}) {
                h.createContext("/", s::serve);
                h.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; }));
                h.start();
            }
            running = s;
            System.getProperties().put(HOOK, (Function<String[], String>) s::command);
        } finally {
            Thread.currentThread().setContextClassLoader(caller);
        }
        @SuppressWarnings("unchecked") Function<String[], String> hook = (Function<String[], String>) System.getProperties().get(HOOK);
        return hook;
    }

    /** Standalone run (java -cp <classes>:<android-all>:<conscrypt> -Dtest.tls.keystore=.. -Dtest.tls.password=.. stubserver.StubServer). */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server on 127.0.0.1:80 and :443");
        Thread.currentThread().join();
    }

    private static SSLContext tls() throws Exception {
        char[] pw = System.getProperty("test.tls.password", "").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("test.tls.keystore"))) { ks.load(in, pw); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ctx = SSLContext.getInstance("TLS", org.conscrypt.Conscrypt.newProvider());
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** Test hook: reset | paid USER INSTITUTE [dd/MM/yyyy] | session USER | get KEY | set KEY JSON. */
    private synchronized String command(String[] a) {
        try {
            switch (a[0]) {
                case "reset": reset(); return "ok";
                case "paid": paid.put(a[1] + "|" + a[2], a.length > 3 ? a[3] : date("dd/MM/yyyy", 365)); return "ok";
                case "session": return newSession(a[1]);
                case "get": return String.valueOf(state.opt(a[1]));
                case "set": state.put(a[1], new JSONArray("[" + a[2] + "]").get(0)); return "ok";
                default: throw new IllegalArgumentException("unknown command " + a[0]);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void reset() throws Exception {
        state = new JSONObject(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8));
        sessions.clear();
        paid.clear();
        uploads.clear();
    }

    /** Registers a handler for "Service.asmx/Method". */
    public void on(String serviceMethod, Handler h) { handlers.put(serviceMethod, h); }

    private void serve(HttpExchange ex) {
        try {
            // not getPath(): a path that starts "//" is read there as a host and the rest
            String raw = ex.getRequestURI().getSchemeSpecificPart().split("\\?")[0];
            String[] seg = raw.split("/");
            String key = seg.length >= 2 ? seg[seg.length - 2] + "/" + seg[seg.length - 1] : "";
            String path = URLDecoder.decode(raw, "UTF-8").replaceAll("/+", "/");
            if (!key.toLowerCase().contains(".asmx/") && ex.getRequestMethod().equals("POST")) {
                ex.sendResponseHeaders(post(path, ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes()), -1);
                return;
            }
            if (!ex.getRequestMethod().equals("POST")) { file(ex, seg, path); return; }
            Handler h = handlers.get(key);
            if (h == null) { send(ex, 500, new JSONObject().put("Message", "Unknown web method " + seg[seg.length - 1] + ".")); return; }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            Object d;
            try {
                JSONObject req = body.isEmpty() ? new JSONObject() : new JSONObject(body);
                synchronized (this) { d = h.handle(req); }
            } catch (Exception e) {
                send(ex, 500, new JSONObject().put("Message", String.valueOf(e)));
                return;
            }
            send(ex, 200, new JSONObject().put("d", d == null ? "" : d));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    /**
     * A POST outside the services: a file the app uploads (application/octet-stream) is kept by path; a GCM device's
     * "regId" form to /register is stored in state gcmDevices[] and one to /unregister removed (404 when not stored).
     * Anything else is 404.
     */
    private synchronized int post(String path, String type, byte[] body) throws Exception {
        if ("application/octet-stream".equals(type)) { uploads.put(path, body); return 200; }
        String form = new String(body, StandardCharsets.UTF_8), regId = form.startsWith("regId=") ? URLDecoder.decode(form.substring(6), "UTF-8") : "";
        if (regId.isEmpty() || !path.matches("/(un)?register")) return 404;
        JSONArray devices = Core.list(this, "gcmDevices");
        int at = Core.indexOf(devices, regId);
        if (path.equals("/register") && at < 0) devices.put(regId);
        else if (path.equals("/unregister") && devices.remove(at) == null) return 404;
        return 200;
    }

    private static void send(HttpExchange ex, int code, JSONObject reply) throws Exception {
        // org.json writes "/" as "\/"; ASP.NET does not, and two callers slice the raw line
        byte[] b = reply.toString().replace("\\/", "/").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
    }

    private void file(HttpExchange ex, String[] seg, String path) throws Exception {
        byte[] up;
        synchronized (this) { up = uploads.get(path); }
        if (up != null) {
            ex.sendResponseHeaders(200, ex.getRequestMethod().equals("HEAD") ? -1 : up.length);
            if (!ex.getRequestMethod().equals("HEAD")) ex.getResponseBody().write(up);
            return;
        }
        Path f = seg.length == 0 ? null : filesDir.resolve(URLDecoder.decode(seg[seg.length - 1], "UTF-8")).normalize();
        if (f == null || !f.startsWith(filesDir) || !Files.isRegularFile(f)) { ex.sendResponseHeaders(404, -1); return; }
        String type = Files.probeContentType(f);
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(200, head ? -1 : Files.size(f));
        if (!head) Files.copy(f, ex.getResponseBody());
    }

    // ---- helpers for handlers ----

    public String newSession(String user) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, user);
        return id;
    }

    /** True when the request's value under key is not a session id this server issued. */
    public boolean badSession(JSONObject req, String key) { return !sessions.containsKey(req.optString(key)); }

    /** Access expiry of a paid user/institute, or null (unpaid). */
    public String paidUntil(String user, String institute) { return paid.get(user + "|" + institute); }

    public JSONObject user(String id) { return state.optJSONObject("users").optJSONObject(id); }

    public JSONObject institute(String id) { return state.optJSONObject("institutes").optJSONObject(id); }

    /** Joins fields with the literal separator "newcol". */
    public static String newcol(Object... fields) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < fields.length; i++) b.append(i == 0 ? "" : "newcol").append(fields[i]);
        return b.toString();
    }

    /** Current date/time moved by the given number of days, in the given format. */
    public static String date(String format, int days) {
        return new SimpleDateFormat(format).format(new Date(System.currentTimeMillis() + days * 86_400_000L));
    }


    /** JSON array of strings. */
    public static JSONArray strings(Object... values) {
        JSONArray a = new JSONArray();
        for (Object v : values) a.put(String.valueOf(v));
        return a;
    }
}
