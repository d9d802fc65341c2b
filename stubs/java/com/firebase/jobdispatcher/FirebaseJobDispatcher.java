// Stand-in for Firebase JobDispatcher: without Google Play services no driver can take a job, so schedule()
// answers SCHEDULE_RESULT_NO_DRIVER_AVAILABLE as the library does then.
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {
    public static final int SCHEDULE_RESULT_NO_DRIVER_AVAILABLE = 2;

    public FirebaseJobDispatcher(Driver driver) {
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public int schedule(Job job) {
        return SCHEDULE_RESULT_NO_DRIVER_AVAILABLE;
    }
}
