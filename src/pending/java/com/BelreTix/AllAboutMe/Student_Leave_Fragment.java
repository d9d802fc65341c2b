package com.BelreTix.AllAboutMe;

// Placeholder: the real class comes with its part.
public class Student_Leave_Fragment extends android.support.v4.app.Fragment {
}
