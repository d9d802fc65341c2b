package com.BelreTix.AllAboutMe;

// Placeholder: the real class comes with its part.
public class Create_new_Community_Fragment extends android.support.v4.app.Fragment {
}
