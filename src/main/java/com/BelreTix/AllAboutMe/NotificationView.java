package com.BelreTix.AllAboutMe;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Opened from the status-bar note of a background submission (NetworkStateReciver, Exam/NetworkStateReciver):
 * shows its "title" and "text" extras. Both senders post under id 0, which is cleared here.
 */
public class NotificationView extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);

        TextView title = new TextView(this);
        title.setTextSize(20);
        title.setText(getIntent().getStringExtra("title"));
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("text"));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(title);
        layout.addView(text);
        setContentView(layout);
    }
}
