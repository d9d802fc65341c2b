package com.BelreTix.AllAboutMe;

// Placeholder: the real class comes with its part.
public class NotificationViewForVisitor extends android.app.Activity {
}
