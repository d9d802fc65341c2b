package com.BelreTix.AllAboutMe;

import android.content.SharedPreferences;

import com.BelreTix.AllAboutMe.testing.AppDriver;
import com.BelreTix.AllAboutMe.testing.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** P1 jobs on the login screen: log in, register, forgot password, invite link, update prompt, and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    @Rule public TestRule server = TestServer.rule();

    @Test
    public void a1_logInOpensMainWithSession() {
        MainActivity main = AppDriver.logIn("student1", "student@123");
        assertFalse(main.isFinishing());
        SharedPreferences session = main.getSharedPreferences("UserDetails", 0);
        assertEquals("student1", session.getString("USERID", ""));
        assertEquals("Student", session.getString("USERTYPE", ""));
        assertEquals("11-MH-001-1", session.getString("INSTITUTE", ""));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("NotificationFragment"));
    }
}
