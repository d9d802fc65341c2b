package com.BelreTix.AllAboutMe;

// Placeholder: the real class comes with its part.
public class ScratchViewFragement extends android.support.v4.app.Fragment {
}
