package com.BelreTix.AllAboutMe;

public class URLLinks {

    public static final String link1 = "https://www.feeportal.example/";
    public static final String link2 = "https://www.profilehub.example/";
    public final String allAboutme1 = link1+"PopulateDDLsWebservice.asmx/";
    public final String allAboutme2 = link1+"HandleEventsWebservice.asmx/";
    public final String allAboutme3 = link1+"SubjectClassBatchesWebService.asmx/";
    public final String verifyurl = link1+"androidwebservice.asmx/";
    public final String allAboutme = link2+"PopulateListsWebservice.asmx/";
    public final String allAboutmeSearch = link2+"SearchAll.asmx/";
    public  final String MobileAdmission = link1+"MobileAdmissionWebService.asmx/";
    public final String secureCode = "YOUR_SECURE_CODE";
    public final String ArtifactsLinks = link2+"Artifacts/";
    public final String VeriferSchoolLinkforMessage = link1;
    public final String MessageOrComment = link2+"eVidyaEventHandlerWebservice.asmx/";
    public final String allAboutmeExam = link2+"populateExamWebservice.asmx/";
    public final String ServiceProvider = link1+"WebServiceProvider.asmx/";

}
