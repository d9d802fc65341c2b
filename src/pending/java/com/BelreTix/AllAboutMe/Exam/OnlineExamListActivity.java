package com.BelreTix.AllAboutMe.Exam;

// Placeholder: the real class comes with its part.
public class OnlineExamListActivity extends android.app.TabActivity {
}
