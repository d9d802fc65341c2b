package com.BelreTix.AllAboutMe;

// Placeholder: the real class comes with its part.
public class Course_Teacher_Fragement extends android.support.v4.app.Fragment {
}
