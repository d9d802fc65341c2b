package com.BelreTix.AllAboutMe;

// Placeholder: the real class comes with its part.
public class TimetableFragment extends android.support.v4.app.Fragment {
}
