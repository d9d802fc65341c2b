package com.BelreTix.AllAboutMe;

/**
 * A portal page inside the app (exam form, re-counting request, vaccination details): the page
 * given in the argument "RedirectUrl".
 */
public class HallTicaketDownlaod extends PlayMyTopic {
	public HallTicaketDownlaod() {
		urlKey = "RedirectUrl";
	}
}
