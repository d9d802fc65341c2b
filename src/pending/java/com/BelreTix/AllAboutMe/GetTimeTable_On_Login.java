package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.os.AsyncTask;

// Placeholder: the real class comes with its part.
public class GetTimeTable_On_Login extends AsyncTask<String, String, String> {
    public GetTimeTable_On_Login(Context context) {
    }

    @Override
    protected String doInBackground(String... params) {
        return null;
    }
}
