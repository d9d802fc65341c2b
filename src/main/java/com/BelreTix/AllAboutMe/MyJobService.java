package com.BelreTix.AllAboutMe;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

/**
 * The job MyFirebaseMessagingService.scheduleJob() hands to FirebaseJobDispatcher for push work too long to do
 * at once. No such work is defined yet: the job ends at once and needs no retry.
 */
public class MyJobService extends JobService {
    private static final String TAG = "MyJobService";

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.d(TAG, "Performing long running task in scheduled job");
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
