package com.BelreTix.AllAboutMe;

// Placeholder: the real class comes with its part.
public class MyStudentActivity extends android.support.v4.app.Fragment {
}
