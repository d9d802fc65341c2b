package com.BelreTix.AllAboutMe;

// Placeholder: the real class comes with its part.
public class StudentAttendnaceOTPBaseActivity extends android.app.Activity {
}
