package com.BelreTix.AllAboutMe;

// Placeholder: the real class comes with its part.
public class RegulerzationAttendanceActivity extends android.app.Activity {
}
