package com.BelreTix.AllAboutMe.testing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import com.BelreTix.AllAboutMe.LoginActivity;
import com.BelreTix.AllAboutMe.MainActivity;
import com.BelreTix.AllAboutMe.R;

import java.util.Calendar;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app the way a user does: network up, launcher start, login through the login screen. */
public final class AppDriver {
    private AppDriver() {}

    /** Gives the device a connected WIFI network (IsConnectivity.hasNetwork reads every NetworkInfo's type name). */
    public static void connectNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = network(ConnectivityManager.TYPE_WIFI, "WIFI", NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    private static NetworkInfo network(int type, String name, NetworkInfo.State state) {
        boolean up = state == NetworkInfo.State.CONNECTED;
        NetworkInfo info = ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, state);
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    /** The launcher intent of the app (LoginActivity, resolved from the manifest). */
    public static Intent launchIntent() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** Starts the app from its launcher intent with the network up. */
    public static LoginActivity start() {
        return start(launchIntent());
    }

    /**
     * Starts LoginActivity with the given intent (e.g. the launcher intent with a link's data URI) on a device with the
     * network up and an ANDROID_ID (the device id the app falls back to when READ_PHONE_STATE is not granted).
     */
    public static LoginActivity start(Intent intent) {
        connectNetwork();
        // FileProvider keeps the storage roots of the first test that used it; each test has its own.
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(android.support.v4.content.FileProvider.class, "sCache")).clear();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Starts the app, logs in through the login form and returns the MainActivity it opens, set up. */
    public static MainActivity logIn(String user, String password) {
        return open(MainActivity.class, typeAndLogIn(start(), user, password));
    }

    /** Types the credentials on the login form, clicks Login and returns the intent of the MainActivity it starts. */
    public static Intent typeAndLogIn(LoginActivity login, String user, String password) {
        ((TextView) login.findViewById(R.id.etUserId)).setText(user);
        ((TextView) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.footer).performClick();
        return awaitStarted(login, MainActivity.class);
    }

    /** Idles until the activity starts one of the given class; returns that intent (other started intents are dropped). */
    public static Intent awaitStarted(Activity from, Class<?> target) {
        return awaitStarted(from, i -> i.getComponent() != null && i.getComponent().getClassName().equals(target.getName()));
    }

    /** Idles until the activity starts an intent that matches; returns it (all other intents started so far are dropped). */
    public static Intent awaitStarted(Activity from, Predicate<Intent> match) {
        ShadowActivity shadow = shadowOf(from);
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            // Robolectric's list is the app's, and it hands out the newest first: drain it all, so no earlier one is left over.
            for (Intent i; (i = shadow.getNextStartedActivity()) != null; ) {
                if (found[0] == null && match.test(i)) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Builds the activity of the given class with the intent and returns it set up (created, started, resumed). */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Lets the background work a test's screens started finish while the test still runs (AsyncTask's pools are shared
     * by the JVM): replies it posts to the main looper after the test would run in the next test's start-up.
     */
    public static void finishBackgroundWork() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 20_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles until no AsyncTask work is queued or running and the main looper is idle (e.g. to check that nothing happened). */
    public static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long[] quietSince = {0};
        // Quiet for a while, not just once: a serial queue hands its next task on between two checks.
        idleUntil(() -> {
            boolean quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle();
            if (!quiet) quietSince[0] = 0;
            else if (quietSince[0] == 0) quietSince[0] = System.currentTimeMillis();
            return quiet && System.currentTimeMillis() - quietSince[0] >= 300;
        });
    }

    /** Taps the view that opens a date picker and sets that picker to today plus days, as a user does. */
    public static void pickDay(View opener, int days) {
        opener.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
    }

    /** Idles the main looper with short sleeps until done holds; fails after about 15 s. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for the app");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
