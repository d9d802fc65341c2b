package com.BelreTix.AllAboutMe;

/** Type of AttendanceFragment's unused mShakeDetector field; nothing creates one. */
public class ShakeDetector {
}
