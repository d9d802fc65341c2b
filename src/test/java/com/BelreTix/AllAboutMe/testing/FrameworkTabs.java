package com.BelreTix.AllAboutMe.testing;

import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host setup, registered for every run (tests and StartApp) in robolectric.properties: shadows that implement nothing
 * in place of Robolectric's TabActivity, TabHost and TabSpec shadows, so that the framework's own TabActivity, TabHost
 * and LocalActivityManager code runs as on a device (the layout's TabHost, each tab's activity started by it), and the
 * one answer that this needs and the host lacks.
 */
public class FrameworkTabs {
    @Implements(TabActivity.class)
    public static class Activity extends ShadowActivityGroup {
    }

    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }

    /**
     * The host has no SDK sandbox, so no intent starts a sandboxed activity. ActivityThread asks this when
     * LocalActivityManager starts a tab's activity, with a system context that Robolectric leaves unset.
     */
    @Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
    public static class NoSdkSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }
}
