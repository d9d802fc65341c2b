/*
 * Gathers the app's server addresses as string fields. Two hosts, link1 and link2, are combined
 * with service paths that each end in "/", so a caller appends the method name, for example
 * verifyurl plus "BeginTransaction". Most later fields are aliases that repeat an earlier value
 * under another name.
 */
package com.BelreTix.AllAboutMe;

public class URLLinks {

    /**
     * These are static, so the instance fields below can build on them during construction.
     */
    public static final String link1 = "https://www.feeportal.example/";
    public static final String link2 = "https://www.profilehub.example/";
    public final String allAboutme1 = link1+"PopulateDDLsWebservice.asmx/";
    public final String allAboutme2 = link1+"HandleEventsWebservice.asmx/";
    public final String allAboutme3 = link1+"SubjectClassBatchesWebService.asmx/";
    public final String verifyurl = link1+"androidwebservice.asmx/";
    public final String allAboutme = link2+"PopulateListsWebservice.asmx/";
    public final String allAboutmeSearch = link2+"SearchAll.asmx/";
    public  final String MobileAdmission = link1+"MobileAdmissionWebService.asmx/";
    /**
     * Code and code below both return this same value.
     */
    public final String secureCode = "YOUR_SECURE_CODE";
    public final String ArtifactsLinks = link2+"Artifacts/";
    public final String VeriferSchoolLinkforMessage = link1;
    public final String MessageOrComment = link2+"eVidyaEventHandlerWebservice.asmx/";
    public final String allAboutmeExam = link2+"populateExamWebservice.asmx/";
    public final String ServiceProvider = link1+"WebServiceProvider.asmx/";
    /**
     * Five names, including this one, all give the androidwebservice path on link1.
     */
    public final String VerifierURLverifer = verifyurl;
    public final String VerifierURL = verifyurl;
    public final String verferurl = verifyurl;
    public final String URLverifyweb = verifyurl;
    public final String Verifer = verifyurl;
    /**
     * Both of these give the WebServiceProvider path.
     */
    public final String VerifierServiceProviderURL = ServiceProvider;
    public final String VerifierURLveriferForProvider = ServiceProvider;
    public final String URLallAboutme = allAboutme;
    public final String URLAllAboutMe = allAboutme;
    /**
     * Both of these give the exam service path on link2.
     */
    public final String AllAboutMeURLverifer = allAboutmeExam;
    public final String verifer = allAboutmeExam;
    public final String artifact = ArtifactsLinks;
    public final String veriferMobileAdmission = MobileAdmission;
    public final String AllaboutmeURLverifer = verifyurl;
    public final String AllaboutmeURL = link1;
    public final String AllAboutMeUrlVerifire = link2;
    public final String veriferUrl = link1;
    public final String veriferURL = link1;
    public final String URLverifer = link1;
    public final String VerifierURLverifer1 = VeriferSchoolLinkforMessage;
    public final String serverPath = link1;
    /**
     * Drops the last character of link1, its trailing slash.
     */
    public final String VerifierURLLink1 = link1.substring(0, link1.length() - 1);
    public final String ImageURL = link1;
    public final String code = secureCode;
    public final String Code = secureCode;

}
