package com.BelreTix.AllAboutMe;

/**
 * The admission steps web page: the page given in the argument "RedirectUrl". The other
 * arguments its callers add (admission and course ids, "Notification") are already part of that
 * address or unused here.
 */
public class AdmissionFromFragemnt extends PlayMyTopic {
	public AdmissionFromFragemnt() {
		urlKey = "RedirectUrl";
	}
}
