package com.BelreTix.AllAboutMe;

/**
 * One step of a launched admission process, as GetCurrentStudentAdmissionName returns it
 * (StepName, StepSeq, StepType, IsCurrent, StepId, LaunchedStepId).
 */
public class PMobileStudentAdmissionSteps {
	String stepName;
	int stepSeq;
	String stepType;
	String isCurrent;
	String StepId;
	String LaunchedStepId;
}
