package com.BelreTix.AllAboutMe;

// Placeholder: the real class comes with its part.
public class SubscriptionPaymetInfo extends android.app.Activity {
}
