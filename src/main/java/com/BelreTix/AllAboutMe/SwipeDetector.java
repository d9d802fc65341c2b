package com.BelreTix.AllAboutMe;

/** Gesture helper the provider-details screens keep in a field (new SwipeDetector()) and never use. */
public class SwipeDetector {
}
