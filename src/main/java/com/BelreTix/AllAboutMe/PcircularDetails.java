/*
 * Holds one notification or circular record as plain strings. It covers the posting institute and
 * user, event text in short and long form, dates, scope and approval details, reaction counts,
 * seven generic parameters and paging totals. Every field has a matching getter and setter that
 * store and return the reference unchanged, with no parsing, trimming or validation, and null is
 * accepted. Fields have no initializers, so each reads null until set, and because they are
 * package-private, code in this package can also assign them directly.
 */
package com.BelreTix.AllAboutMe;

public class PcircularDetails {
	
	String UserId;
	
	String InstituteId;

	String NotificationEvent;
	
	/**
	 * DatePosted and the other dates are strings in whatever format the source supplies; no date
	 * parsing happens here, so comparing them as text orders them correctly only if that format
	 * does.
	 */
	String DatePosted;
	
	

	String AlertModule_Type;

	String Importance;
	/**
	 * IsAcknowledgeble and IsImportant are strings rather than booleans, so callers decide which
	 * text counts as true; this class never interprets them.
	 */
	String IsAcknowledgeble;
	String IsImportant;
	String LinkUrl;
	String LinkUrlPostParameters;
	/**
	 * The short and long descriptions are independent; setting one does not derive or truncate the
	 * other.
	 */
	String NotificationTextShortDesc;
	String NotificationTextLongDesc;
	String Status;
	String NotificationScope;
	String ApproveId;
	
	String ApprovedDate;
	/**
	 * Param1 to Param7 are untyped slots whose meaning is not fixed here; Param7 is declared first
	 * but is stored and accessed like the others.
	 */
	String Param7;
	String Param2;
	String Param3;
	String Param4;
	String Param5;
	String Param6;
	/**
	 * Likes, Dislikes and TotalRecords hold counts but are stored as text, so counting or paging
	 * code must parse them and handle null.
	 */
	String Likes;
	String Dislikes;
	String Processed;
	String Offensive;
	String Param1;
	/**
	 * TimeToLive is stored as given; nothing here compares it with DatePosted or a clock, so this
	 * class never expires a record by itself.
	 */
	String TimeToLive;
	String ApproveScopeDesc;
	String ApprovePostScope;
	String SubstitutionParams;
	String PublisherNameNew;
	String TotalRecords;
	String PublisherDossierId;
	



	String CurrentYear;
	String ListNotificationId;
	String TargetUserId;
	/**
	 * These four fields are declared on one line but each still has its own getter and setter
	 * pair, like the rest.
	 */
	String EventStartDate,Saved_Date,NotificationScopeDetails,EventEndDate;
	
	public String getIsAcknowledgeble() {
		return IsAcknowledgeble;
	}
	public void setIsAcknowledgeble(String isAcknowledgeble) {
		IsAcknowledgeble = isAcknowledgeble;
	}
	
	
	public String getTargetUserId() {
		return TargetUserId;
	}
	public void setTargetUserId(String targetUserId) {
		TargetUserId = targetUserId;
	}
	
	
	public String getListNotificationId() {
		return ListNotificationId;
	}
	public void setListNotificationId(String listNotificationId) {
		ListNotificationId = listNotificationId;
	}
	
	
	public String getCurrentYear() {
		return CurrentYear;
	}
	public void setCurrentYear(String CurrentYear) {
		// The this qualifier is required because the parameter has exactly the field's name;
		// without it the assignment would target the parameter and the field would stay null.
		this.CurrentYear = CurrentYear;
	}
	
	
	
	
	
	public String getPublisherDossierId() {
		return PublisherDossierId;
	}
	public void setPublisherDossierId(String publisherDossierId) {
		PublisherDossierId = publisherDossierId;
	}

	
	
	
	
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	
	
	
	public String getNotificationEvent() {
		return NotificationEvent;
	}
	public void setNotificationEvent(String notificationEvent) {
		NotificationEvent = notificationEvent;
	}
	
	
	public String getInstituteId() {
		return InstituteId;
	}
	public void setInstituteId(String instituteId) {
		InstituteId = instituteId;
	}
	
	
	
	public String getDatePosted() {
		return DatePosted;
	}
	public void setDatePosted(String datePosted) {
		DatePosted = datePosted;
	}
	
	
	
	public String getTimeToLive() {
		return TimeToLive;
	}
	public void setTimeToLive(String timeToLive) {
		TimeToLive = timeToLive;
	}
	
	
	
	
	
	public String getEventStartDate() {
		return EventStartDate;
	}
	public void setEventStartDate(String eventStartDate) {
		EventStartDate = eventStartDate;
	}
	
	
	public String getEventEndDate() {
		return EventEndDate;
	}
	public void setEventEndDate(String eventEndDate) {
		EventEndDate = eventEndDate;
	}
		
	
	public String getSaved_Date() {
		return Saved_Date;
	}
	public void setSaved_Date(String saved_Date){
		Saved_Date = saved_Date;
	}
	
	
	
	
	public String getIsImportant() {
		return IsImportant;
	}
	public void setIsImportant(String isImportant) {
		IsImportant = isImportant;
	}
	
	
	
	public String getAlertModule_Type() {
		return AlertModule_Type;
	}
	public void setAlertModule_Type(String alertModule_Type) {
		AlertModule_Type = alertModule_Type;
	}
	
	
	public String getImportance() {
		return Importance;
	}
	public void setImportance(String importance) {
		Importance = importance;
	}
	
	
	public String getLinkUrl() {
		return LinkUrl;
	}
	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}
	
	
	public String getLinkUrlPostParameters() {
		return LinkUrlPostParameters;
	}
	public void setLinkUrlPostParameters(String linkUrlPostParameters) {
		LinkUrlPostParameters = linkUrlPostParameters;
	}
	
	
	public String getNotificationTextShortDesc() {
		return NotificationTextShortDesc;
	}
	public void setNotificationTextShortDesc(String notificationTextShortDesc) {
		NotificationTextShortDesc = notificationTextShortDesc;
	}
	
	public String getNotificationTextLongDesc() {
		return NotificationTextLongDesc;
	}
	public void setNotificationTextLongDesc(String notificationTextLongDesc) {
		NotificationTextLongDesc = notificationTextLongDesc;
	}
	
	
public String getStatus() {
	return Status;
}
public void setStatus(String status) {
	Status = status;
}

public String getNotificationScope() {
	return NotificationScope;
}
public void setNotificationScope(String notificationScope) {
	NotificationScope = notificationScope;
}

public String getApproveId() {
	return ApproveId;
}
public void setApproveId(String approveId) {
	ApproveId = approveId;
}

public String getApprovedDate() {
	return ApprovedDate;
}
public void setApprovedDate(String approvedDate) {
	ApprovedDate = approvedDate;
}


public String getParam1() {
	return Param1;
}
public void setParam1(String param1) {
	Param1 = param1;
}


public String getParam2() {
	return Param2;
}
public void setParam2(String param2) {
	Param2 = param2;
}

public String getParam3() {
	return Param3;
}
public void setParam3(String param3) {
	Param3 = param3;
}

public String getParam4() {
	return Param4;
}
public void setParam4(String param4) {
	Param4 = param4;
}

public String getParam5() {
	return Param5;
}
public void setParam5(String param5) {
	Param5 = param5;
}

public String getParam6() {
	return Param6;
}
public void setParam6(String param6) {
	Param6 = param6;
}


public String getLikes() {
	return Likes;
}
public void setLikes(String likes) {
	Likes = likes;
}
public String getDislikes() {
	return Dislikes;
}
public void setDislikes(String dislikes) {
	Dislikes = dislikes;
}
public String getProcessed() {
	return Processed;
}
public void setProcessed(String processed) {
	Processed = processed;
}

public String getOffensive() {
	return Offensive;
}
public void setOffensive(String offensive) {
	Offensive = offensive;
}




public String getNotificationScopeDetails() {
	return NotificationScopeDetails;
}
public void setNotificationScopeDetails(String notificationScopeDetails) {
	NotificationScopeDetails = notificationScopeDetails;
}




public String getParam7() {
	return Param7;
}
public void setParam7(String param7) {
	Param7 = param7;
}

public String getApprovePostScope() {
	return ApprovePostScope;
}
public void setApprovePostScope(String approvePostScope) {
	ApprovePostScope = approvePostScope;
}


public String getApproveScopeDesc() {
	return ApproveScopeDesc;
}
public void setApproveScopeDesc(String approveScopeDesc) {
	ApproveScopeDesc = approveScopeDesc;
}

public String getSubstitutionParams() {
	return SubstitutionParams;
}
public void setSubstitutionParams(String substitutionParams) {
	SubstitutionParams = substitutionParams;
}


public String getPublisherNameNew() {
	return PublisherNameNew;
}
public void setPublisherNameNew(String publisherNameNew) {
	PublisherNameNew = publisherNameNew;
}


public String getTotalRecords() {
	return TotalRecords;
}
public void setTotalRecords(String totalRecords) {
	TotalRecords = totalRecords;
}


}
