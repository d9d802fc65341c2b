/*
 * Checks the app's first launch under Robolectric. It resolves the package's launcher intent and
 * confirms that the intent targets LoginActivity. It then builds that activity through its
 * lifecycle, checks that the login fields and footer are on screen, and checks the runtime
 * permission request the activity made while starting.
 */
package com.BelreTix.AllAboutMe;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher intent opens the login form, and the first start asks for the app's permissions. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsLoginFormAndAsksForPermissions() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Resolving the launcher through the package manager tests the manifest's entry point
        // rather than only the class; if no launcher intent exists, getComponent fails here with a
        // NullPointerException.
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start, resume and visible, so the views are attached and the
        // start-up permission request has already been recorded before the checks below.
        Activity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();

        for (int id : new int[]{R.id.etUserId, R.id.etPassword, R.id.footer}) {
            View view = activity.findViewById(id);
            assertNotNull(view);
            // isShown is true only when the view and every one of its parents are visible, so a
            // hidden container around the fields fails the test.
            assertTrue(view.isShown());
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        // The request code must be exactly 1. containsAll lets the request hold more permissions
        // than these four without failing.
        assertEquals(1, request.requestCode);
        List<String> asked = Arrays.asList(request.requestedPermissions);
        assertTrue(asked.containsAll(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
    }
}
