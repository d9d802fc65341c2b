package com.BelreTix.AllAboutMe;

// Placeholder: the real class comes with its part.
public class MainActivity extends android.support.v7.app.AppCompatActivity {
}
