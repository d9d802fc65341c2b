package com.BelreTix.AllAboutMe.testing;

import java.util.function.Function;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;

/**
 * Test access to the replacement server (stubs/server/java, stubserver.StubServer). The server is loaded once per JVM
 * by the system class loader, outside every Robolectric sandbox, and reached through a Function<String[],String> hook
 * kept in System.getProperties(), so all sandboxes share the one instance. Typical use:
 * {@code @Rule public TestRule server = TestServer.rule();} (starts it and resets its state to seed.json before each test).
 */
public final class TestServer {
    private TestServer() {}

    /** Starts the server (127.0.0.1:80 and :443) unless this JVM already runs it. */
    public static void start() { hook(); }

    /** Puts the server state back to stubs/server/seed.json and drops every issued session and paid mark. */
    public static void reset() { call("reset"); }

    /** A rule that starts the server and resets it before each test, and lets the test's background work finish after it. */
    public static TestRule rule() {
        return new ExternalResource() {
            @Override protected void before() { reset(); }
            @Override protected void after() { AppDriver.finishBackgroundWork(); }
        };
    }

    /** Marks the user's access at the institute as paid until one year from today. */
    public static void markPaid(String userId, String instituteId) { call("paid", userId, instituteId); }

    /** Marks the user's access at the institute as paid until the given date (dd/MM/yyyy). */
    public static void markPaid(String userId, String instituteId, String expiry) { call("paid", userId, instituteId, expiry); }

    /** Issues a session id for the user, as a login would (for tests that start already logged in). */
    public static String session(String userId) { return call("session", userId); }

    /** The JSON text of a top-level key of the server state (e.g. "notifications", "users"). */
    public static String get(String key) { return call("get", key); }

    /** Replaces a top-level key of the server state with the given JSON text (e.g. set("minVersionCode", "99")). */
    public static void set(String key, String json) { call("set", key, json); }

    private static String call(String... args) { return hook().apply(args); }

    @SuppressWarnings("unchecked")
    private static synchronized Function<String[], String> hook() {
        Object hook = System.getProperties().get("stubserver.hook");
        if (hook == null) {
            try {
                hook = Class.forName("stubserver.StubServer", true, ClassLoader.getSystemClassLoader()).getMethod("start").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("replacement server did not start", e);
            }
        }
        return (Function<String[], String>) hook;
    }
}
