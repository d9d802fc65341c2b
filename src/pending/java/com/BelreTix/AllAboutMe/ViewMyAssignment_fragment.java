package com.BelreTix.AllAboutMe;

// Placeholder: the real class comes with its part.
public class ViewMyAssignment_fragment extends android.support.v4.app.Fragment {
}
