package com.BelreTix.AllAboutMe;

// Placeholder: the real class comes with its part.
public class CommentActivity extends android.app.Activity {
}
