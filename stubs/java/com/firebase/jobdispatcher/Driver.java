// Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher, not served): the driver that runs jobs.
package com.firebase.jobdispatcher;

public interface Driver {
}
