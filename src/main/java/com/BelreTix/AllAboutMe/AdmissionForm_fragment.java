package com.BelreTix.AllAboutMe;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fragment that shows an institute's admission form. It reads the institute and admission process
 * from its arguments, checks the admission status over the network, and loads step data when the
 * form button is pressed.
 */
public class AdmissionForm_fragment extends Fragment {
	
	/**
	 * Static, so shared by every instance of this fragment and kept when the fragment is
	 * recreated.
	 */
	static String CustomField1 = "";
	static String strCustomField1 = "";
	String AchievementIdforSubject;
	LinearLayout AchivmentLineatLayout;
	LinearLayout ActivitytLinearLayout;
	PMobileStudentAdmissionSteps CurruntSteps;
	ArrayList<HashMap<String, String>> DDLarrMap;
	String GatewayName;
	LinearLayout IdentitytLinearLayout;
	PMobFormFields[] PMobFormFields;
	PMobileStudentAdmissionSteps[] PMobileStudentAdmissionSteps;
	String Status;
	LinearLayout admissionFormMainLinearlayout;
	ArrayList<HashMap<String, String>> arrforBoarduniversity;
	HashMap<String, String> boardunivercity;
	Button btnGetApplicationForm;
	Button btnProcessed;
	IsConnectivity connectivity;
	CustomDateTimePicker datTimePicker;
	SQLiteDatabase db;
	DBHelperTimeTableDetails dbhelper;
	ProgressDialog dialog;
	HashMap<String, EditText> fieldsMapForUpdateActivity;
	HashMap<String, TextView> fieldsMapForUpdateIdentity;
	HashMap<String, EditText> fieldsMapForUpdateQualification;
	HashMap<String, EditText> fieldsMapForaddSubjects;
	HashMap<String, EditText> fieldsMapForaddSubjectsGrouping;
	HashMap<String, String> idnumber;
	ImageView imageViewforInstituteLogo;
	String key;
	ArrayList<HashMap<String, String>> list12;
	String[] mStrings;
	String sault;
	SessionManagement sessionManagement;
	String strmode;
	String strstauts;
	AutoCompleteTextView tempAutoCompleteTextView;
	TextView textViewForInstituteName;
	HashMap<String, String> user = new HashMap<>();
	HashMap<String, HashMap<String, String>> ddlValue = new HashMap<>();
	String UserId = "";
	String InstituteId = "";
	String struserType = "";
	String DisplayName = "";
	String strDesignation = "";
	String strYear = "";
	String SessionId = "";
	String strIMEI = "";
	ArrayList<HashMap<String, String>> arrMapforQualification = new ArrayList<>();
	ArrayList<HashMap<String, String>> arryMapForApplicationForm = new ArrayList<>();
	int ErrorCount = 0;
	String birthdate = "";
	String birthdate1 = "1-8-2016";
	CommonCode commonCode = new CommonCode();
	URLLinks url = new URLLinks();
	String VerifierURLverifer = "https://www.service-one.example/androidwebservice.asmx/";
	String URLallAboutme = "https://www.service-two.example/PopulateListsWebservice.asmx/";
	String veriferMobileAdmission = "https://www.service-one.example/MobileAdmissionWebService.asmx/";
	String search = "https://www.service-two.example/SearchAll.asmx/";
	ArrayList<HashMap<String, String>> ddldValue = new ArrayList<>();
	String AdmProcessId = "";
	String LaunchedAdmProcessId = "";
	String selectedInstituteId = "";
	String instName = "";
	String instLogo = "";
	String courseid = "";
	String CourseUnitId = "";
	ArrayList<HashMap<String, String>> allFieldsList = new ArrayList<>();
	HashMap<String, TextView> fieldsMap = new HashMap<>();
	ArrayList<HashMap<String, EditText>> allFieldsListForUpdateQualification = new ArrayList<>();
	ArrayList<HashMap<String, TextView>> allFieldsListForUpdateIdentities = new ArrayList<>();
	ArrayList<HashMap<String, EditText>> allFieldsListForUpdateActivity = new ArrayList<>();
	HashMap<String, ArrayList<HashMap<String, EditText>>> fieldsMapForaddSubjectsGroupingCoursewise = new HashMap<>();
	ArrayList<HashMap<String, EditText>> allFieldsListForSubjects = new ArrayList<>();
	ArrayList<HashMap<String, EditText>> allFieldsListForSubjectsGrouping = new ArrayList<>();
	ArrayList<HashMap<String, String>> userIdentityTypes = new ArrayList<>();
	ArrayList<HashMap<String, String>> BoardUnivercityType = new ArrayList<>();
	ArrayList<HashMap<String, View>> newqualification = new ArrayList<>();
	ArrayList<HashMap<String, View>> newActivity = new ArrayList<>();
	ArrayList<HashMap<String, View>> newIdentity = new ArrayList<>();
	HashMap<String, ArrayList<HashMap<String, String>>> AllDDLOptions = new HashMap<>();
	HashMap<String, ArrayList<HashMap<String, String>>> AllSubjectsMap = new HashMap<>();
	ArrayList<HashMap<String, String[]>> listForSubjectGruoping = new ArrayList<>();
	int SeqCount = 0;
	String strCurruntStepType = "";
	String LaunchedStepId = "";
	String StepId = "";
	LinearLayout ASLLPaymentonOff = null;
	LinearLayout.LayoutParams ASLLparam1 = null;
	LinearLayout ASLLPaymentonOnline = null;
	LinearLayout.LayoutParams ASLLparam2 = null;
	View rootView = null;
	String str1 = "";
	String ElementId = "";
	String stepeType = "";
	String str12 = "";
	String data = "";
	ArrayList<HashMap<String, String>> listForAddIdentities = new ArrayList<>();
	String amt = "";
	String payId = "";

	public AdmissionForm_fragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		getActivity().setTheme(android.R.style.Theme_Light_NoTitleBar);
		setHasOptionsMenu(true);
		connectivity = new IsConnectivity(getActivity());
		
		dbhelper = commonCode.getdbhelper(getActivity());
		db = dbhelper.getWritableDatabase();
		
		ActionBar actionbar = getActivity().getActionBar();
		actionbar.setDisplayShowHomeEnabled(true);
		actionbar.setDisplayShowCustomEnabled(false);
		actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		
		rootView = inflater.inflate(R.layout.admissionform_fragment,container, false);
		
		imageViewforInstituteLogo = (ImageView)rootView.findViewById(R.id.imageViewforInstituteLogo);
		textViewForInstituteName = (TextView) rootView.findViewById(R.id.textViewforInstituteName);
		sessionManagement = new SessionManagement(getActivity());	
		btnGetApplicationForm = (Button) rootView.findViewById(R.id.btnShowApplicationForm);
		btnGetApplicationForm.setTag("Form");
		btnGetApplicationForm.setVisibility(View.GONE);
		btnGetApplicationForm.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The tag is used as the step type to look up. It changes from "Form" to
				// "Application Form" on the first click, before the lookup.
				btnGetApplicationForm.setTag("Application Form");
				if (connectivity.hasNetwork()) 
				{	
					String stapeType = "";
					String lauchStapeId = "";
					// If several entries share the step type, the last one wins. Every entry must
					// carry both StepType and LaunchedStepId, or toString() throws.
					for (int i = 0; i < arryMapForApplicationForm.size(); i++) {
						HashMap<String, String> map = arryMapForApplicationForm.get(i);
						if(map.get("StepType").toString().equals(btnGetApplicationForm.getTag().toString()))
						{
							stapeType = map.get("StepType").toString();
							lauchStapeId = map.get("LaunchedStepId").toString();
						}
					}
					
					// Nothing is loaded when no entry matched, so the click does nothing.
					if(!stapeType.equals("") && !lauchStapeId.equals(""))
					{
						if (connectivity.hasNetwork()) 
						{
							// Hidden before the task starts, so the form cannot be requested twice
							// while it loads.
							btnGetApplicationForm.setVisibility(View.GONE);
							new GetStudentAdmissionStepData().execute(stapeType,lauchStapeId);
						}
						else
							commonCode.showAlertDialog(getActivity(),"Connectivity", "No Internet Connection");
					}
				}			
			}
		});
		
		//Get values stored in the session
		user = sessionManagement.getUserDetails();
		// HashMap.get returns null for a missing key. A session without one of these keys replaces
		// the "" default with null.
		UserId = user.get("USERID");
		InstituteId = user.get("INSTITUTE");
		struserType = user.get("USERTYPE");
		DisplayName = user.get("DISPLAYNAME");
		strDesignation = user.get("DESIGNATION");
		strYear = user.get("YEAR");
		SessionId = user.get("SESSIONID");
		strIMEI = user.get("IMEI");
		
		admissionFormMainLinearlayout = (LinearLayout) rootView.findViewById(R.id.admissionFormMainLinearlayout);
					
		ASLLPaymentonOff = new LinearLayout(getActivity());
		ASLLPaymentonOff.removeAllViews();
		ASLLparam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		ASLLparam1.setMargins(5, 2, 5, 5);
		
		// Without arguments there is no header, no network load and no alert, so only the bare
		// layout is shown.
		Bundle args1 = getArguments();
		if (args1 != null)			
		{
			// All header setup shares one try. A failure here is only logged, and the network
			// loading below still runs. The fields keep whatever was read before the exception.
			try {			
				instLogo = args1.getString("InstituteLogo");
				instName = args1.getString("InstituteName");				
				AdmProcessId = args1.getString("AdmissionProcessId");
				LaunchedAdmProcessId = args1.getString("LaunchedAdmissionProcessId");
				selectedInstituteId = args1.getString("InstituteId");
				
				textViewForInstituteName.setText(instName);
				// A marquee only scrolls while the view is selected and single-line, so these
				// settings go together.
				textViewForInstituteName.setSelected(true);
				textViewForInstituteName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				textViewForInstituteName.setSingleLine(true);
				// OR keeps the existing paint flags and adds underlining.
				textViewForInstituteName.setPaintFlags(textViewForInstituteName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
				showInstitutePicture(instLogo, imageViewforInstituteLogo);
				
				AdmProcessId = args1.getString("AdmissionProcessId");
				LaunchedAdmProcessId = args1.getString("LaunchedAdmissionProcessId");
				selectedInstituteId = args1.getString("InstituteId");			
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (connectivity.hasNetwork()) 				
			{
				// Called before the status task is started.
				getAllBoardAndUniversity();
				
				new GetStudentAdmissionStatus().execute();				
			}
			else
				commonCode.showAlertDialog(getActivity(),"Inernet connection", "No Internet Connection");
		}		
		return rootView;
	}
	
		
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater) {
		super.onCreateOptionsMenu(menu, menuinflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item is reported as handled, so the event never reaches other handlers.
		super.onOptionsItemSelected(item);
		try
		{
			item.getItemId();
						
		} catch (Exception e) {
			
		}
		return true;
	}
	
	/**
	 * Appends a vertical block with an Online and an Offline choice to the given layout. It adds a
	 * new block on every call.
	 */
	public void showPaymentData(LinearLayout mainlinearLayout)
	{
		LinearLayout ASLL = new LinearLayout(getActivity());		
		LinearLayout.LayoutParams ASLLparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		ASLLparam.setMargins(5, 2, 5, 5);
		ASLL.setLayoutParams(ASLLparam);
		ASLL.setId(500006880);
		// 1 is LinearLayout.VERTICAL.
		ASLL.setOrientation(1);
		
		RadioGroup radioGroup = new RadioGroup(getActivity()); 
        // The same layout params are used for the group inside the block and for both buttons
        // inside the group.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT); 
        ASLL.addView(radioGroup, p);
		
		final RadioButton radioButtonView = new RadioButton(getActivity());
		radioButtonView.setText("Online");
		radioButtonView.setOnClickListener(new View.OnClickListener() { 
		 
		@Override 
		public void onClick(View v) { 
		} 
		}); 
		// Both buttons sit in one RadioGroup, so checking one unchecks the other.
		radioGroup.addView(radioButtonView, p);
		
		final RadioButton radioButtonView2 = new RadioButton(getActivity());
		radioButtonView2.setText("Offline");
		radioButtonView2.setOnClickListener(new View.OnClickListener() { 
		 
			@Override 
			public void onClick(View v) 
			{ 
				
			 
			} 

		});
		radioGroup.addView(radioButtonView2, p);
		mainlinearLayout.addView(ASLL);
	}
	
}
