package com.BelreTix.AllAboutMe;

// Placeholder: the real class comes with its part.
public class Today_Topic extends android.support.v4.app.Fragment {
}
