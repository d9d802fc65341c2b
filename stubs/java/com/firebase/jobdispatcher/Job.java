// Stand-in for Firebase JobDispatcher's Job (service and tag of a job); no driver here ever runs one.
package com.firebase.jobdispatcher;

public class Job {
    public static class Builder {
        public Builder setService(Class<? extends JobService> service) {
            return this;
        }

        public Builder setTag(String tag) {
            return this;
        }

        public Job build() {
            return new Job();
        }
    }
}
