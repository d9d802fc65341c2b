package com.BelreTix.AllAboutMe;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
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
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.Toast;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import android.app.DatePickerDialog.OnDateSetListener;
import android.graphics.Typeface;
import android.view.View.OnClickListener;
import android.widget.LinearLayout.LayoutParams;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.view.ContextThemeWrapper;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import java.text.DateFormat;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.widget.HorizontalScrollView;
import android.os.Build;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import org.json.JSONObject;
import org.json.JSONArray;
import org.json.JSONException;
import android.content.ContentValues;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import android.view.KeyEvent;
import java.text.ParsePosition;
import java.util.TimeZone;

/**
 * Fragment that shows an institute's admission form. It reads the institute and admission process
 * from its arguments, checks the admission status over the network, and loads step data when the
 * form button is pressed.
 *
 * Builds the admission form at runtime from PMobFormFields rows. fieldsMap maps
 * "SectionSeq-FieldSeq" to the view that carries each field's value, and AllDDLOptions maps
 * EqFieldDataKey to the option list of a drop-down field.
 *
 * Builds the payment section of the admission form: the online/offline mode selector
 * and the fields shown for each mode.
 *
 * Admission form fragment. showSubjectDetails builds the subject rows of the form,
 * with their input fields and grouping data.
 *
 * Fragment that builds the admission qualification form in code. It shows one editable block per
 * stored qualification and lets the user add new blocks and submit the form.
 *
 * Fragment that builds a horizontally scrolling strip of achievement cards in code. Each existing
 * record becomes a read-only card with Edit/Update/Cancel, and new cards come from "Add New+".
 * allFieldsListForUpdateActivity, newActivity and connectivity must be assigned before this method
 * and its buttons are used.
 *
 * Shows a user's identity records as editable cards and sends changes through UpdateIdentities.
 *
 * Fragment that calls the admission service: each request posts SessionId, InstituteId, IMEI,
 * UserId and a CustomField1 payload to veriferMobileAdmission plus the method name, and reads the
 * reply from the "d" field.
 *
 * Admission form screen that reads and writes a student's subjects, identities, achievements,
 * boards and drop-down options. It calls POST services at veriferMobileAdmission followed by the
 * service name. Every response carries its payload as JSON text in the "d" field.
 *
 * Admission form screen. Every request sends SessionId, UserId, the same UserId again as
 * SelectedUserId, selectedInstituteId and the IMEI to the veriferMobileAdmission base followed by
 * the method name, and reads the JSON array held as a string under "d".
 *
 * Drives the admission steps through background calls to the endpoints under
 * veriferMobileAdmission. Every task shares the session fields, the step fields and the single
 * dialog.
 */
public class AdmissionForm_fragment extends Fragment {
	
	/**
	 * Static, so shared by every instance of this fragment and kept when the fragment is
	 * recreated.
	 */
	/**
	 * Static, so these values are shared by all instances of the fragment and carry over from one
	 * call to the next.
	 *
	 * Static, so it outlives this fragment. GetCources only overwrites it when given a course, so
	 * a later call without one resends the earlier filter.
	 */
	static String CustomField1 = "";
	static String strCustomField1 = "";
	/**
	 * AchievementId of the row whose EquivalencedCourseId equals the one exact value checked
	 * during row building.
	 */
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
	/**
	 * The board/university rows (keys "name" and "id") loaded by the most recent
	 * ShowBoardUniversity call.
	 */
	ArrayList<HashMap<String, String>> arrforBoarduniversity;
	HashMap<String, String> boardunivercity;
	Button btnGetApplicationForm;
	Button btnProcessed;
	IsConnectivity connectivity;
	CustomDateTimePicker datTimePicker;
	SQLiteDatabase db;
	DBHelperTimeTableDetails dbhelper;
	/**
	 * Shared by all tasks. Each onPreExecute replaces it, so an overlapping task dismisses the
	 * newest dialog. GetDdlData and GetStudentAchievements show none but dismiss whatever this
	 * holds.
	 *
	 * One dialog field serves every task, and each onPreExecute replaces it. Only one task should
	 * run at a time so that each dismiss closes its own dialog.
	 */
	ProgressDialog dialog;
	/**
	 * Replaced on every loop pass, so after the loop it refers to the last row's map.
	 */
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
	/**
	 * Stands in for StudentId when a record's StudentId is the text "null".
	 */
	String UserId = "";
	String InstituteId = "";
	String struserType = "";
	String DisplayName = "";
	String strDesignation = "";
	String strYear = "";
	String SessionId = "";
	String strIMEI = "";
	/**
	 * Achievement rows appended by each GetStudentAchievements response; nothing in this class
	 * clears the list, so later calls add to the rows of earlier ones.
	 */
	ArrayList<HashMap<String, String>> arrMapforQualification = new ArrayList<>();
	ArrayList<HashMap<String, String>> arryMapForApplicationForm = new ArrayList<>();
	/**
	 * Holds 0 or 1. Every field's watcher writes it, so it reflects only the most recent check
	 * made by any field.
	 *
	 * Shared 0/1 validation flag. Every text watcher overwrites it, so it reflects only the last
	 * field that changed.
	 */
	int ErrorCount = 0;
	String birthdate = "";
	String birthdate1 = "1-8-2016";
	/**
	 * Supplies today's date and the date comparison for the draft/cheque date picker.
	 */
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
	/**
	 * allFieldsList entries are expected to hold FieldDataKey, EqFieldDataKey, FieldDataCategory,
	 * SectionSeq and FieldSeq. fieldsMap is keyed "SectionSeq-FieldSeq", for example "2-4".
	 */
	ArrayList<HashMap<String, String>> allFieldsList = new ArrayList<>();
	HashMap<String, TextView> fieldsMap = new HashMap<>();
	/**
	 * One map of field views per stored row, keyed by field name. The save handler searches it by
	 * AchievementId text.
	 */
	ArrayList<HashMap<String, EditText>> allFieldsListForUpdateQualification = new ArrayList<>();
	ArrayList<HashMap<String, TextView>> allFieldsListForUpdateIdentities = new ArrayList<>();
	/**
	 * Holds one field map per achivList entry, in list order. The Update lookup scans it by
	 * AchievementId text.
	 */
	ArrayList<HashMap<String, EditText>> allFieldsListForUpdateActivity = new ArrayList<>();
	HashMap<String, ArrayList<HashMap<String, EditText>>> fieldsMapForaddSubjectsGroupingCoursewise = new HashMap<>();
	ArrayList<HashMap<String, EditText>> allFieldsListForSubjects = new ArrayList<>();
	ArrayList<HashMap<String, EditText>> allFieldsListForSubjectsGrouping = new ArrayList<>();
	/**
	 * Each map is read for the keys "IdType", "IdentityId" and "IdNumber". The list must be set
	 * before the identity-type field is tapped.
	 */
	ArrayList<HashMap<String, String>> userIdentityTypes = new ArrayList<>();
	ArrayList<HashMap<String, String>> BoardUnivercityType = new ArrayList<>();
	/**
	 * One map of views per block added with "Add New Qualification", in the order added.
	 */
	ArrayList<HashMap<String, View>> newqualification = new ArrayList<>();
	/**
	 * Holds one map per card added with "Add New+", keyed AchievementName, LevelofParticipating,
	 * Position, AchievementDate and AchievementType. Its size gives the id offset for the next
	 * card.
	 */
	ArrayList<HashMap<String, View>> newActivity = new ArrayList<>();
	/**
	 * One map per identity block, keyed by field name and holding that block's input views.
	 */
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
		
		ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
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
				courseid = args1.getString("CourseId", courseid);
				CourseUnitId = args1.getString("CourseUnitId", CourseUnitId);
				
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
		ASLL.setOrientation(LinearLayout.VERTICAL);
		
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
	


    /**
     * Expects the rows grouped by SectionSeq, with each SectionSeq in 1..SeqCount. It also expects
     * allFieldsList, fieldsMap and AllDDLOptions to exist before the call. A row whose building
     * throws is logged and left out, and the loop moves on to the next row.
     */
    public void showformdata(PMobFormFields[] PMobFormFields, LinearLayout mainlinearLayout) {
        String SectionSeq = "";
        int sqc = -1;
        // Section bodies are indexed by SectionSeq - 1, so SeqCount must be at least the largest
        // SectionSeq in the rows.
        LinearLayout AFMLL[] = new LinearLayout[SeqCount];
        for (int i = 0; i < PMobFormFields.length; i++) {
            // A header is opened whenever the sequence differs from the previous row's. A section
            // whose rows are not contiguous would get a second header, and its slot in AFMLL would
            // be replaced. On the first row SectionSeq is still the literal "", so a section
            // always opens.
            if (SectionSeq == "" || !SectionSeq.equals(PMobFormFields[i].SectionSeq)) {
                try {

                    String s1 = PMobFormFields[i].SectionName;
                    SectionSeq = PMobFormFields[i].SectionSeq;
                    String s2 = PMobFormFields[i].StepType;
                    String s3 = PMobFormFields[i].FieldType;

                    // section header

                    LinearLayout ASLL = new LinearLayout(getActivity());
                    LinearLayout.LayoutParams ASLLparam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    ASLLparam.setMargins(5, 2, 5, 5);
                    ASLL.setLayoutParams(ASLLparam);
                    // Ids are a fixed base plus the row index, so each kind of view is distinct
                    // across rows. For example, row 3 gets header 1000000003, section name
                    // 1100000003 and body 1110000003. Every base plus index stays below
                    // Integer.MAX_VALUE.
                    ASLL.setId(1000000000 + i);
                    ASLL.setOrientation(LinearLayout.VERTICAL);

                    // The step title appears only when building into the main form layout, and
                    // only above the first section.
                    if (admissionFormMainLinearlayout == mainlinearLayout) {
                        if (i == 0) {
                            TextView tvstep = new TextView(getActivity());
                            tvstep.setText(PMobFormFields[i].StepType);
                            tvstep.setId(16777216 + i);
                            tvstep.setLayoutParams(ASLLparam);
                            tvstep.setTextSize(25);
                            tvstep.setGravity(Gravity.CENTER);
                            tvstep.setTextColor(Color.parseColor("#616161"));
                            ASLL.addView(tvstep);
                        }
                    }


                    TextView tvSN = new TextView(getActivity());
                    tvSN.setText(PMobFormFields[i].SectionName);
                    tvSN.setId(1100000000 + i);
                    tvSN.setTextSize(14);
                    tvSN.setGravity(Gravity.CENTER);
                    tvSN.setTextColor(Color.parseColor("#5D4037"));
                    ASLL.addView(tvSN);

                    // section body

                    LinearLayout.LayoutParams AFMLLparam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    ASLLparam.setMargins(5, 5, 5, 5);

                    // the previous section's body is complete once a new section starts
                    if (i != 0) {
                        mainlinearLayout.addView(AFMLL[sqc]);
                    }
                    // SectionSeq is 1-based, so "2" goes to slot 1. A non-numeric value throws
                    // here and is caught below, and the new header is then never added.
                    sqc = Integer.parseInt(PMobFormFields[i].SectionSeq) - 1;
                    AFMLL[sqc] = new LinearLayout(getActivity());
                    AFMLL[sqc].setId(1110000000 + i);
                    AFMLL[sqc].setOrientation(LinearLayout.VERTICAL);
                    AFMLL[sqc].setBackgroundResource(R.drawable.admi_section_layout_shape);

                    // The header goes in after the previous section's body, so the parent ends up
                    // holding header, body, header, body and so on.
                    mainlinearLayout.addView(ASLL);

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            try {
                // Every row is recorded here with its keys before its view is built. An exception
                // later in the row still leaves this entry in allFieldsList.
                HashMap<String, String> TempfieldsListMap1 = new HashMap<String, String>();
                TempfieldsListMap1.put("EqFieldDataKey", PMobFormFields[i].EqFieldDataKey);
                TempfieldsListMap1.put("FieldDataKey", PMobFormFields[i].FieldDataKey);
                TempfieldsListMap1.put("FieldSeq", PMobFormFields[i].FieldSeq);
                TempfieldsListMap1.put("SectionSeq", PMobFormFields[i].SectionSeq);
                TempfieldsListMap1.put("FieldDataCategory", PMobFormFields[i].FieldDataCategory);
                allFieldsList.add(TempfieldsListMap1);
                LinearLayout AFCLL = new LinearLayout(getActivity());
                LinearLayout.LayoutParams AFCLLparam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                AFCLLparam.setMargins(2, 2, 2, 5);
                AFCLL.setId(1111000000 + i);
                AFCLL.setOrientation(LinearLayout.VERTICAL);
                AFCLL.setLayoutParams(AFCLLparam);

                TextView tvFL = new TextView(getActivity());
                tvFL.setId(1111100000 + i);
                tvFL.setTextSize(14);
                String text = " <font color='#FE0202' size='5'>*</font>";
                // Mandatory labels get a red asterisk in front. The whole label then passes
                // through Html.fromHtml, so markup inside a label is interpreted as HTML.
                if (PMobFormFields[i].FieldDataCategory.equals("Mnd")) {
                    tvFL.setText(Html.fromHtml(text + PMobFormFields[i].FieldLabel));
                } else {
                    tvFL.setText(PMobFormFields[i].FieldLabel);
                }


                if (PMobFormFields[i].FieldType.equals("Str") || PMobFormFields[i].FieldType.equals("EML") || PMobFormFields[i].FieldType.equals("Mob")
                        || PMobFormFields[i].FieldType.equals("LN") || PMobFormFields[i].FieldType.equals("Add")) {
                    if (PMobFormFields[i].FieldType.equals("LN")) {

                        LinearLayout LNAFCLL = new LinearLayout(getActivity());
                        LinearLayout.LayoutParams LNAFCLLparam = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        LNAFCLLparam.setMargins(2, 2, 2, 5);
                        LNAFCLL.setId(11110200 + i);
                        LNAFCLL.setOrientation(LinearLayout.HORIZONTAL);
                        LNAFCLL.setLayoutParams(AFCLLparam);

                        // hidden view holding the combined "STD-Number" value
                        final TextView LNtvFL = new TextView(getActivity());
                        LNtvFL.setVisibility(View.GONE);
                        LNtvFL.setId(1111100000 + i);

                        LinearLayout.LayoutParams paramsLNETF = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        paramsLNETF.weight = 1;
                        final EditText LNETF = new EditText(getActivity());
                        final EditText LNETF1 = new EditText(getActivity());
                        LNETF.setHint(" ");
                        LNETF.setId(111150000 + i);
                        LNETF.setLayoutParams(paramsLNETF);
                        LNETF.setInputType(InputType.TYPE_CLASS_PHONE);
                        LNAFCLL.addView(LNETF);
                        LNETF.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void afterTextChanged(Editable s) {
                                LNtvFL.setText(LNETF.getText().toString() + "-" + LNETF1.getText().toString());
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start,
                                                          int count, int after) {
                                LNtvFL.setText(LNETF.getText().toString() + "-" + LNETF1.getText().toString());
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start,
                                                      int before, int count) {
                                // An STD code of 2 to 5 digits passes, so "022" is accepted and
                                // "1" is not. An empty box is not flagged.
                                java.util.regex.Pattern mPattern = java.util.regex.Pattern.compile("^([0-9]{2,5})$");
                                java.util.regex.Matcher matcher = mPattern.matcher(LNETF.getText().toString());
                                if (!matcher.find() && s.length() > 0) {
                                    CommonCode.setErrorMsg("Invalid STD CODE", LNETF);
                                    ErrorCount = 1;
                                } else {
                                    ErrorCount = 0;
                                }
                            }
                        });

                        LinearLayout.LayoutParams paramsLNETF1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        paramsLNETF1.weight = 4;

                        LNETF1.setHint("");
                        LNETF1.setInputType(InputType.TYPE_CLASS_PHONE);
                        LNETF1.setLayoutParams(paramsLNETF1);
                        LNETF1.setId(111150000 + i);
                        // The hidden value is rebuilt after each edit of either box and again
                        // when either box loses focus.
                        LNETF1.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void afterTextChanged(Editable s) {


                                LNtvFL.setText(LNETF.getText().toString() + "-" + LNETF1.getText().toString());

                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start,
                                                          int count, int after) {
                                LNtvFL.setText(LNETF.getText().toString() + "-" + LNETF1.getText().toString());

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start,
                                                      int before, int count) {

                                // A number of 6 to 8 digits passes. Unlike the STD box, an empty
                                // box is flagged here too.
                                java.util.regex.Pattern mPattern = java.util.regex.Pattern.compile("^([0-9]{6,8})$");
                                java.util.regex.Matcher matcher = mPattern.matcher(LNETF1.getText().toString());
                                if (!matcher.find()) {
                                    CommonCode.setErrorMsg("Invalid LandLine Number", LNETF1);
                                    ErrorCount = 1;
                                } else {
                                    ErrorCount = 0;
                                }


                            }
                        });
                        LNETF1.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (!hasFocus) {
                                    LNtvFL.setText(LNETF.getText().toString() + "-" + LNETF1.getText().toString());

                                }
                            }
                        });
                        LNETF.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (!hasFocus) {
                                    LNtvFL.setText(LNETF.getText().toString() + "-" + LNETF1.getText().toString());

                                }
                            }
                        });


                        // The stored value must contain "-". Without it str1[1] throws, and the
                        // row is dropped by the outer catch. Any text after a second "-" is
                        // ignored.
                        if (!PMobFormFields[i].FieldData.equals("")) {
                            String s = PMobFormFields[i].FieldData;
                            String str1[] = s.split("-");
                            String STD = str1[0];
                            String Number = str1[1];
                            LNETF.setText(STD);
                            LNETF1.setText(Number);
                        }
                        LNtvFL.setId(i + 123);
                        String s1 = LNETF.getText().toString();
                        String s2 = LNETF1.getText().toString();

                        // This seeds the hidden value so that it matches the prefilled boxes
                        // before the user edits anything.
                        LNtvFL.setText(LNETF.getText().toString() + "-" + LNETF1.getText().toString());
                        fieldsMap.put(PMobFormFields[i].SectionSeq + "-" + PMobFormFields[i].FieldSeq, LNtvFL);

                        LNAFCLL.addView(LNETF1);
                        AFCLL.addView(tvFL);
                        AFCLL.addView(LNAFCLL);
                    } else {
                        final EditText ETF = new EditText(getActivity());
                        ETF.setId(111111080 + i);
                        if (PMobFormFields[i].FieldData != "") {
                            String s = PMobFormFields[i].FieldData.toString();
                            // stored numbers may carry the country code, which is not shown
                            if (s.contains("+91")) {
                                s = s.replace("+91", "");
                                ETF.setText(s);
                            } else {
                                ETF.setText(s);
                            }
                        } else {
                            ETF.setHint(PMobFormFields[i].FieldLabel);
                        }

                        if (PMobFormFields[i].FieldType.equals("Add")) {
                            ETF.setInputType(InputType.TYPE_CLASS_TEXT);
                            ETF.addTextChangedListener(new TextWatcher() {

                                @Override
                                public void afterTextChanged(Editable s) {

                                }

                                @Override
                                public void beforeTextChanged(CharSequence s, int start,
                                                              int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start,
                                                          int before, int count) {


                                    java.util.regex.Pattern mPattern = java.util.regex.Pattern.compile("[^^;\\-()<>|='%_]");
                                    java.util.regex.Matcher matcher = mPattern.matcher(ETF.getText().toString());
                                    if (!matcher.find() && s.length() > 0) {
                                        CommonCode.setErrorMsg("Invalid Address", ETF);
                                        ErrorCount = 1;
                                    } else {
                                        ErrorCount = 0;
                                    }

                                }
                            });
                        }

                        if (PMobFormFields[i].FieldType.equals("Mob")) {
                            ETF.setInputType(InputType.TYPE_CLASS_PHONE);
                            ETF.addTextChangedListener(new TextWatcher() {

                                @Override
                                public void afterTextChanged(Editable s) {

                                }

                                @Override
                                public void beforeTextChanged(CharSequence s, int start,
                                                              int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start,
                                                          int before, int count) {
                                    // Exactly 10 characters, each a digit or '+'. A stored "+91"
                                    // followed by ten digits loses its prefix above, so the ten
                                    // digits that remain pass.
                                    java.util.regex.Pattern mPattern = java.util.regex.Pattern.compile("^([0-9\\+]{10})$");
                                    java.util.regex.Matcher matcher = mPattern.matcher(ETF.getText().toString());
                                    if (!matcher.find() && s.length() > 0) {
                                        CommonCode.setErrorMsg("Invalid Mobile  Number", ETF);
                                        ErrorCount = 1;
                                    } else {
                                        ErrorCount = 0;
                                    }

                                }
                            });
                        }

                        if (PMobFormFields[i].FieldType.equals("EML")) {
                            ETF.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                            ETF.addTextChangedListener(new TextWatcher() {

                                @Override
                                public void afterTextChanged(Editable s) {

                                }

                                @Override
                                public void beforeTextChanged(CharSequence s, int start,
                                                              int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start,
                                                          int before, int count) {
                                    // Needs a local part of dot-separated words, then "@", then a
                                    // domain whose last label has at least two letters. A host
                                    // with no dot after "@" therefore fails. An empty box is not
                                    // flagged.
                                    String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                                            + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
                                    java.util.regex.Pattern mPattern = java.util.regex.Pattern.compile(EMAIL_PATTERN);
                                    java.util.regex.Matcher matcher = mPattern.matcher(ETF.getText().toString());
                                    if (!matcher.find() && ETF.getText().toString().length() > 0) {
                                        CommonCode.setErrorMsg("Invalid Email", ETF);
                                        ErrorCount = 1;
                                    } else {
                                        ErrorCount = 0;
                                    }

                                }
                            });
                        }
                        if (PMobFormFields[i].FieldType.equals("Str")) {
                            ETF.setInputType(InputType.TYPE_CLASS_TEXT);
                        }
                        // This key is, for example, "2-5" for SectionSeq "2" and FieldSeq "5". A
                        // later row with the same pair replaces the entry.
                        fieldsMap.put(PMobFormFields[i].SectionSeq + "-" + PMobFormFields[i].FieldSeq, ETF);
                        if (PMobFormFields[i].FieldDefault != null || PMobFormFields[i].FieldDefault != "") {
                            // "R" fills the box and disables it, and "RW" fills it and leaves it
                            // editable. The fill comes from stored data first, then from the
                            // computed age for that key, and otherwise from the default. The
                            // watchers are already attached, so these setText calls run the checks
                            // and can change ErrorCount.
                            if (PMobFormFields[i].FieldDisplayAttr.equals("R")) {
                                if (!PMobFormFields[i].FieldData.equals("")) {
                                    ETF.setText(PMobFormFields[i].FieldData);
                                    ETF.setEnabled(false);
                                } else if (PMobFormFields[i].EqFieldDataKey.equals("StringMetadataField46")) {
                                    if (!birthdate.equals("")) {
                                        // birthdate is set only when a BirthDate date row earlier
                                        // in the array has been processed. Until then it is empty
                                        // and the box is left empty.
                                        String age = getDateDifferent(birthdate1, birthdate);
                                        ETF.setText(age);
                                        ETF.setEnabled(false);
                                    }

                                } else {
                                    ETF.setText(PMobFormFields[i].FieldDefault);
                                    ETF.setEnabled(false);
                                }
                            }
                            if (PMobFormFields[i].FieldDisplayAttr.equals("RW")) {
                                if (!PMobFormFields[i].FieldData.equals("")) {
                                    ETF.setText(PMobFormFields[i].FieldData);
                                    ETF.setEnabled(true);
                                } else if (PMobFormFields[i].EqFieldDataKey.equals("StringMetadataField46")) {
                                    if (!birthdate.equals("")) {
                                        String age = getDateDifferent(birthdate1, birthdate);
                                        ETF.setText(age);
                                        ETF.setEnabled(true);
                                    }
                                } else {
                                    ETF.setText(PMobFormFields[i].FieldDefault);
                                    ETF.setEnabled(true);
                                }
                            }
                        }
                        AFCLL.addView(tvFL);
                        AFCLL.addView(ETF);
                    }

                } else {
                    if (PMobFormFields[i].FieldType.equals("Dt")) {
                        final TextView tvdd = new TextView(getActivity());
                        tvdd.setText("");
                        tvdd.setId(1111110000 + i);
                        tvdd.setBackgroundResource(R.drawable.admi_textview_shape);
                        tvdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.textvie_icon_calendar, 0);
                        fieldsMap.put(PMobFormFields[i].SectionSeq + "-" + PMobFormFields[i].FieldSeq, tvdd);

                        if (PMobFormFields[i].FieldDefault != null || PMobFormFields[i].FieldDefault != "") {

                            if (PMobFormFields[i].FieldData != "") {
                                if (PMobFormFields[i].EqFieldDataKey.equals("BirthDate")) {
                                    try {
                                        // A value without a space is tried as yyyy-MM-dd first. It
                                        // is retried as dd/MM/yyyy when both results come back
                                        // empty. A value with a space is taken as date plus time,
                                        // and only the part before the space is read, as
                                        // dd/MM/yyyy.
                                        if (!PMobFormFields[i].FieldData.contains(" ")) {
                                            birthdate = commonCode.formateDateFromstringsetDate("yyyy-MM-dd", "dd-MMM-yyyy", PMobFormFields[i].FieldData);
                                            String birthdate1 = commonCode.formateDateFromstringsetDate("yyyy-MM-dd", "yyyy-MM-dd", PMobFormFields[i].FieldData);
                                            if (birthdate.equals("") && birthdate1.equals("")) {
                                                birthdate = commonCode.formateDateFromstringsetDate("dd/MM/yyyy", "dd-MMM-yyyy", PMobFormFields[i].FieldData);
                                                birthdate1 = commonCode.formateDateFromstringsetDate("dd/MM/yyyy", "yyyy-MM-dd", PMobFormFields[i].FieldData);
                                            }
                                            // The text shows dd-MMM-yyyy and the tag keeps
                                            // yyyy-MM-dd. Readers of this field should take the
                                            // tag for the machine form.
                                            tvdd.setText(birthdate);
                                            tvdd.setTag(birthdate1);
                                        } else {
                                            String bDate[] = PMobFormFields[i].FieldData.split(" ");
                                            String BDate1 = bDate[0];
                                            birthdate = commonCode.formateDateFromstringsetDate("dd/MM/yyyy", "dd-MMM-yyyy", BDate1);
                                            String birthdate1 = commonCode.formateDateFromstringsetDate("dd/MM/yyyy", "yyyy-MM-dd", BDate1);
                                            tvdd.setText(birthdate);
                                            tvdd.setTag(birthdate1);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else
                                    tvdd.setText(PMobFormFields[i].FieldDefault);

                            } else
                                tvdd.setText(PMobFormFields[i].FieldDefault);

                        }
                        tvdd.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The picker opens twenty years before the current year. Month 1
                                // is February, because DatePickerDialog months are zero-based.
                                int year = Calendar.getInstance().get(Calendar.YEAR);
                                int minusYear = 20;
                                year = year - minusYear;
                                DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                                        Calendar cal = Calendar.getInstance();
                                        // cal.set keeps the current time of day. Re-parsing
                                        // through dd-MMM-yyyy below drops that time, so the
                                        // comparison is by day.
                                        cal.set(selectedyear, selectedmonth, selectedday);
                                        Date date = cal.getTime();
                                        // The MMM month name follows the default locale, so the
                                        // shown text varies by device. The yyyy-MM-dd tag does
                                        // not.
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                                        SimpleDateFormat yyyymmddformat = new SimpleDateFormat("yyyy-MM-dd");
                                        String tempdt = sdf.format(date);
                                        String tempdt1 = yyyymmddformat.format(date);

                                        Date selecteddate = null;
                                        Date curruntDate = null;
                                        try {
                                            selecteddate = sdf.parse(tempdt);
                                            curruntDate = yyyymmddformat.parse(commonCode.getDateTime());
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        String ch = commonCode.compareTwoDate(curruntDate, selecteddate);
                                        // Only a date that compareTwoDate reports as "Before" is
                                        // taken. Any other pick shows a toast and leaves the text
                                        // and tag as they were.
                                        if (ch.equals("Before")) {
                                            String formatedDate = sdf.format(date);
                                            tvdd.setText(formatedDate);
                                            tvdd.setTag(tempdt1);
                                        } else {
                                            Toast.makeText(getActivity(), "you can't select this date", Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                }, year, 1, 1);
                                mDatePicker.setTitle("Select Date");
                                (mDatePicker).show();
                            }
                        });

                        AFCLL.addView(tvFL);
                        AFCLL.addView(tvdd);
                    } else if (PMobFormFields[i].FieldType.equals("DD")) {
                        final TextView tvdt = new TextView(getActivity());
                        tvdt.setId(1111110000 + i);
                        tvdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mobile_details_android_ddl, 0);
                        tvdt.setBackgroundResource(R.drawable.admi_textview_shape);

                        try {

                            // options come from the comma separated default unless a sub type names a lookup
                            if ((PMobFormFields[i].FieldSubType == null || PMobFormFields[i].FieldSubType.length() <= 0)
                                    && (PMobFormFields[i].FieldDefault != null && PMobFormFields[i].FieldDefault.length() > 0)) {
                                final String[] strtemp = PMobFormFields[i].FieldDefault.split(",");
                                ArrayList<HashMap<String, String>> arrMap = new ArrayList<>();
                                for (int d = 0; d < strtemp.length; d++) {
                                    HashMap<String, String> tempMap = new HashMap<>();
                                    tempMap.put("Value", strtemp[d]);
                                    tempMap.put("Display", strtemp[d]);
                                    arrMap.add(tempMap);
                                }

                                tvdt.setHint(PMobFormFields[i].FieldLabel);
                                if (!PMobFormFields[i].FieldData.equals("")) {
                                    tvdt.setText(PMobFormFields[i].FieldData);
                                }
                                // Options are stored by EqFieldDataKey, and the click handler
                                // below looks them up by that key.
                                AllDDLOptions.put(PMobFormFields[i].EqFieldDataKey, arrMap);
                            } else {
                                // Empty until the options request returns
                                AllDDLOptions.put(PMobFormFields[i].EqFieldDataKey, new ArrayList<HashMap<String, String>>());
                                getDDLData(PMobFormFields[i].FieldSubType, PMobFormFields[i].FieldSubType, PMobFormFields[i].EqFieldDataKey, PMobFormFields[i].FieldData, tvdt);
                            }
                        } catch (Exception e) {

                        }
                        fieldsMap.put(PMobFormFields[i].SectionSeq + "-" + PMobFormFields[i].FieldSeq, tvdt);
                        // These preset selections apply only when there is no stored data.
                        if (PMobFormFields[i].FieldData.equals("")) {
                            if (PMobFormFields[i].EqFieldDataKey.equals("Nationality")) {
                                tvdt.setText("India");
                                tvdt.setTag("16");
                            }
                            if (PMobFormFields[i].EqFieldDataKey.equals("BloodGroup") && PMobFormFields[i].FieldData.equals("")) {
                                tvdt.setText("A+");
                                tvdt.setTag("A+");
                            }
                        }
                        // The row's key is captured in a final local, so each click handler reads
                        // its own row's options.
                        final String key = PMobFormFields[i].EqFieldDataKey;

                        tvdt.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                ArrayList<HashMap<String, String>> list = AllDDLOptions.get(key);
                                String Displayvalues[] = new String[list.size()];
                                for (int k = 0; k < list.size(); k++) {
                                    Displayvalues[k] = list.get(k).get("Display");
                                }
                                String oldvalue = tvdt.getText().toString();
                                if (key.equals("BloodGroup")) {
                                    // For BloodGroup the dialog shows this fixed list of eight
                                    // labels instead of the stored display values, but it still
                                    // receives the stored list.
                                    String Displayvalues1[] = {"A+", "A-", "B+", "B-", "AB+", "AB-", "O+", "O-"};
                                    showDDDialogue(tvdt, Displayvalues1, list, "BloodGroup");
                                } else {
                                    showDDDialogue(tvdt, Displayvalues, list, "frm");
                                }
                            }

                        });

                        AFCLL.addView(tvFL);
                        AFCLL.addView(tvdt);

                    } else if (PMobFormFields[i].FieldType.equals("RB")) {
                        final RadioGroup rg = new RadioGroup(getActivity());
                        final LinearLayout.LayoutParams radiogroupparams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                        rg.setLayoutParams(radiogroupparams);
                        final TextView tvdt = new TextView(getActivity());
                        tvdt.setText(PMobFormFields[i].FieldLabel);
                        tvdt.setId(i + 111);
                        final TextView tvdt1 = new TextView(getActivity());
                        tvdt1.setId(i + 111);
                        tvdt1.setVisibility(View.GONE);

                        try {
                            // Buttons are built only when FieldDefault is non-empty. Their labels
                            // come from FieldMetaData1 split on commas, not from the default.
                            // Without a default the row gets no buttons and no fieldsMap entry.
                            if (!PMobFormFields[i].FieldDefault.equals("")) {

                                String splitFieldDefault[] = PMobFormFields[i].FieldMetaData1.split(",");
                                rg.setOrientation(RadioGroup.VERTICAL);

                                String fieldData = PMobFormFields[i].FieldData;

                                final RadioButton[] rb = new RadioButton[splitFieldDefault.length];
                                for (int x = 0; x < splitFieldDefault.length; x++) {
                                    rb[x] = new RadioButton(getActivity());
                                    rb[x].setText(splitFieldDefault[x].toString());
                                    rb[x].setTag(PMobFormFields[i].FieldSeq);
                                    rb[x].setTextColor(Color.BLACK);
                                    // These ids are distinct between rows only while each row has
                                    // at most 13 options. For example, row 2 uses 26 upward.
                                    rb[x].setId(i * 13 + x);

                                    if (!fieldData.equals("") && fieldData != null) {
                                        String str1 = splitFieldDefault[x].toString();
                                        String str2 = PMobFormFields[i].FieldData;
                                        // Only an exact text match with the stored value starts
                                        // checked. When there is no stored value, the hidden view
                                        // takes the default.
                                        if (str1.equals(str2)) {
                                            rb[x].setChecked(true);
                                            tvdt1.setText(PMobFormFields[i].FieldData);
                                        }
                                    } else {
                                        tvdt1.setText(PMobFormFields[i].FieldDefault);
                                    }
                                    rg.addView(rb[x]);
                                }
                                rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                                        // get checked radio button object
                                        String checkedText = ((RadioButton) getActivity().findViewById(rg.getCheckedRadioButtonId())).getText().toString();
                                        tvdt1.setText(checkedText);

                                        String index = "";
                                        for (int i = 0; i < rg.getChildCount(); i++) {
                                            RadioButton btn = (RadioButton) rg.getChildAt(i);
                                            if (btn.getId() != checkedId) {
                                                continue;
                                            }
                                            btn.getTag().toString();
                                            return;
                                        }
                                        fieldsMap.put(index, tvdt1);
                                    }
                                });
                                // As with landline fields, fieldsMap holds the hidden view that
                                // carries the chosen label, not the group.
                                fieldsMap.put(PMobFormFields[i].SectionSeq + "-" + PMobFormFields[i].FieldSeq, tvdt1);
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                        AFCLL.addView(tvdt);
                        AFCLL.addView(tvdt1);
                        AFCLL.addView(rg);
                    } else if (PMobFormFields[i].FieldType.equals("Dtm")) {
                        final TextView tvdd = new TextView(getActivity());
                        tvdd.setText("");
                        tvdd.setId(1111110000 + i);
                        tvdd.setBackgroundResource(R.drawable.admi_textview_shape);
                        tvdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.textvie_icon_calendar, 0);
                        fieldsMap.put(PMobFormFields[i].SectionSeq + "-" + PMobFormFields[i].FieldSeq, tvdd);
                        if (PMobFormFields[i].FieldDefault != null || PMobFormFields[i].FieldDefault != "") {
                            tvdd.setText(PMobFormFields[i].FieldDefault);
                        }

                        tvdd.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                datTimePicker = new CustomDateTimePicker(getActivity(),
                                        new CustomDateTimePicker.ICustomDateTimeListener() {

                                            @Override
                                            public void onSet(Dialog dialog, Calendar calendarSelected,
                                                              Date dateSelected, int year, String monthFullName,
                                                              String monthShortName, int monthNumber, int date,
                                                              String weekDayFullName, String weekDayShortName,
                                                              int hour24, int hour12, int min, int sec,
                                                              String AM_PM) {

                                                Calendar cal = Calendar.getInstance();
                                                // Clearing to epoch first zeroes the milliseconds,
                                                // so the selected time carries only the fields set
                                                // on the next line.
                                                cal.setTimeInMillis(0);
                                                cal.set(year, monthNumber, calendarSelected.get(Calendar.DAY_OF_MONTH), hour12, min, sec);
                                                Date selecteddate = cal.getTime();

                                                Date curruntDate = new Date();
                                                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss");
                                                String strTempCurruntDate = sdf.format(curruntDate);
                                                try {
                                                    Date TempDate = sdf.parse(strTempCurruntDate);

                                                    String ch = commonCode.compareTwoDate(TempDate, selecteddate);
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                                // "hh" prints a 12-hour clock, and the picker's
                                                // AM_PM is appended to tell morning from afternoon.
                                                String formatedDate = sdf.format(selecteddate);
                                                tvdd.setText(formatedDate + " " + AM_PM);

                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                datTimePicker.set24HourFormat(false);
                                datTimePicker.showDialog();
                            }
                        });
                        AFCLL.addView(tvFL);
                        AFCLL.addView(tvdd);
                    } else if (PMobFormFields[i].FieldType.equals("int")) {


                        EditText ETF = new EditText(getActivity());
                        ETF.setText("");
                        ETF.setId(1111110000 + i);
                        ETF.setInputType(InputType.TYPE_CLASS_NUMBER);
                        fieldsMap.put(PMobFormFields[i].SectionSeq + "-" + PMobFormFields[i].FieldSeq, ETF);

                        // An "R" field with stored data is shown read-only. In every other case
                        // the box is editable and limited to 6 characters.
                        if (PMobFormFields[i].FieldDefault != null || PMobFormFields[i].FieldDefault != "") {
                            if (PMobFormFields[i].FieldDisplayAttr.equals("R") && !PMobFormFields[i].FieldData.equals("")) {
                                ETF.setText(PMobFormFields[i].FieldData);
                                ETF.setEnabled(false);
                            } else {
                                ETF.setEnabled(true);
                                int maxLength = 6;
                                ETF.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                                ETF.setText(PMobFormFields[i].FieldData);
                            }

                        }


                        AFCLL.addView(tvFL);
                        AFCLL.addView(ETF);
                    } else {

                        // Form rows put nested content into the current section's body. The body
                        // is kept in a field for Qualification, Identities and Activity, and PCM
                        // adds nothing. The row's label is not added.
                        if (PMobFormFields[i].FieldType.equals("Form")) {
                            if (PMobFormFields[i].FieldSubType.equals("Qualification")) {
                                AFMLL[sqc].setOrientation(LinearLayout.VERTICAL);
                                AchivmentLineatLayout = AFMLL[sqc];
                                String customField = PMobFormFields[i].FieldMetaData1;

                                getGetStudentAchievements(customField);

                            } else if (PMobFormFields[i].FieldSubType.equals("PCM")) {
                            } else if (PMobFormFields[i].FieldSubType.equals("Identities")) {
                                AFMLL[sqc].setOrientation(LinearLayout.VERTICAL);
                                IdentitytLinearLayout = AFMLL[sqc];
                                new GetStudentIDs().execute();

                            } else if (PMobFormFields[i].FieldSubType.equals("Activity")) {

                                String customField = PMobFormFields[i].FieldMetaData1;

                                ActivitytLinearLayout = AFMLL[sqc];
                                getGetStudentAchievementsOfTypeWise(customField);
                            }
                        }
                    }

                }
                // Each row's container goes into the body of the section opened most recently.
                AFMLL[sqc].addView(AFCLL);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
        // The last section's body is attached only here, after the loop. This needs at least one
        // row, because sqc is still -1 otherwise.
        mainlinearLayout.addView(AFMLL[sqc]);


    }


	/**
	 * Rebuilds mainLayout with a "Select Payment Mode" heading and an Online/Offline radio group.
	 * Picking a mode refills ASLLPaymentonOff with that mode's fields and a proceed button. By
	 * then arrlistForPaymentInformation must hold at least one entry, and mode and status must be
	 * non-null, because the Online branch calls equals on them.
	 */
	public void showPaymentData(ArrayList<HashMap<String, String>> arrlistForPaymentInformation,
								LinearLayout mainLayout, String mode, String status){
		int ASLLPaymentID=3003702;

		mainLayout.removeAllViews();
		/** Get the all Payment view for Offline Mode data*/
		final ArrayList<HashMap<String, HashMap<String, TextView>>> getallPaymentField=new ArrayList<HashMap<String,HashMap<String,TextView>>>();
		// Alias that the click handlers pass to getBeggingTransaction along with the payload.
		final ArrayList<HashMap<String, String>> arrlistForPaymentInformation1=arrlistForPaymentInformation;

		LinearLayout ASLLPayment=new LinearLayout(getActivity());
		LayoutParams ASLLparam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ASLLparam.setMargins(5, 2, 5, 5);
		ASLLPayment.setLayoutParams(ASLLparam);
		ASLLPayment.setId(ASLLPaymentID);
		ASLLPayment.setOrientation(LinearLayout.VERTICAL);


		/** Show the "Select Payment Mode" TextView*/
		final TextView tvdd=new TextView(getActivity());
		LayoutParams radiogroupparams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvdd.setText("Select Payment Mode");
		tvdd.setId(1111235);
		tvdd.setLayoutParams(radiogroupparams1);
		tvdd.setGravity(Gravity.CENTER);
		tvdd.setTypeface(Typeface.DEFAULT_BOLD);

		/**Create RadioGroup of Online & Offline, whose orientation is vertical */
		final RadioGroup rg=new RadioGroup(getActivity());
		LayoutParams radiogroupparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rg.setLayoutParams(radiogroupparams);

		// An exception while building the buttons or the listener is only printed; the heading and
		// group are still placed below.
		try{
			rg.setOrientation(RadioGroup.VERTICAL);
			/** Create Dynamic RadioButton. */
			RadioButton[] rb = new RadioButton[2];
			for(int x=0;x<2;x++){
				/** Set RadioButton Name and value*/
				rb[x] = new RadioButton(getActivity());
				if(x==0){
					rb[x].setText("Online");
				}
				else{
					rb[x].setText("Offline");
				}
				rb[x].setTextColor(Color.BLACK);
				// Ids 26 and 27 are what checkedId and getCheckedRadioButtonId() return for Online
				// and Offline.
				rb[x].setId(26+x);
				rg.addView(rb[x]);
			}


			// One map is shared by both modes and by every change. Each rebuild overwrites the
			// keys it sets, so whichever entry is read, its views are those of the latest rebuild.
			final HashMap<String, TextView> map=new HashMap<String, TextView>();
			rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@SuppressWarnings("deprecation")
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// The branch below follows the checked button's text, looked up through the
					// activity, so rg must already be attached to the activity's view tree.
					final String value=((RadioButton)getActivity().findViewById(rg.getCheckedRadioButtonId())).getText().toString();
					final HashMap<String, HashMap<String, TextView>> map1=new	HashMap<String, HashMap<String, TextView>>();
					for(int i = 0; i < rg.getChildCount(); i ++){
						RadioButton rb = (RadioButton)rg.getChildAt(i);
						if(rb.getId() == checkedId){
							final CharSequence text = rb.getText();

							if(value.equals("Online")){
								ASLLPaymentonOff.removeAllViews();
								ASLLPaymentonOff.setVisibility(View.VISIBLE);
								ASLLPaymentonOff.setLayoutParams(ASLLparam1);
								ASLLPaymentonOff.setId(3003702);
								ASLLPaymentonOff.setOrientation(LinearLayout.VERTICAL);


								/** Show the Proceed Button */
								btnProcessed=new Button(getActivity());
								LayoutParams btnProcessedparams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
								btnProcessed.setText("Proceed for Online ");
								btnProcessed.setTag("Online");
								btnProcessed.setId(1111235);
								btnProcessed.setGravity(Gravity.CENTER);
								btnProcessed.setLayoutParams(btnProcessedparams1);
								btnProcessed.setGravity(Gravity.CENTER);
								btnProcessed.setTypeface(Typeface.DEFAULT_BOLD);
								// After a successful Online payment the proceed button is hidden,
								// so this branch offers no way to send the payload.
								if(mode.equals(btnProcessed.getTag().toString()) && status.equals("success")){
									btnProcessed.setVisibility(View.GONE);
								}
								btnProcessed.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										TextView paymentMode = null;
										TextView Amount=null;
										TextView Bankname=null;
										TextView paymentType=null;
										String  strpayMode="";
										String str="";




										str=btnProcessed.getTag().toString();
										// Every radio change appends an entry, and strpayMode is
										// overwritten on each match, so the last matching entry
										// wins. If no entry carries this tag, an empty string is
										// sent.
										for (int i = 0; i < getallPaymentField.size(); i++) {
											HashMap<String, TextView> map=getallPaymentField.get(i).get(str);
											if (str.equals("Online") && map != null) {
												try{
													paymentMode=map.get("PaymentMode");
													paymentType=map.get("PaymentType");
													Amount= map.get("Amount");
													Bankname= map.get("BankName");
												}
												catch(Exception e){
													e.printStackTrace();
												}
												// The payload is Key^value pairs joined by "|". With
												// amount 500 and the type left untouched it reads
												// "PaymentType^Online|PaymentMode^Online|Amount^500|DraftChqNumber^|BankName^|DraftChqDate^".
												// The draft number and date are always empty for
												// Online.
												strpayMode="PaymentType^"+paymentType.getText().toString()+"|"+
														"PaymentMode^"+paymentMode.getText().toString()+"|"+
														"Amount^"+Amount.getText().toString()+"|"+
														"DraftChqNumber^"+""+"|"+
														"BankName^"+Bankname.getText().toString()+"|"+
														"DraftChqDate^";
											}
										}
										String paymentInfo=strpayMode;
										getBeggingTransaction(arrlistForPaymentInformation1, paymentInfo);
									}
								});

								TextView textViewpaymentMode=new TextView(getActivity());
								textViewpaymentMode.setId(7894);
								textViewpaymentMode.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								textViewpaymentMode.setText("Payment Mode:");

								EditText edtpaymentMode=new EditText(getActivity());
								edtpaymentMode.setId(789578);
								edtpaymentMode.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								edtpaymentMode.setText(value);
								edtpaymentMode.setEnabled(false);
								map.put("PaymentMode", edtpaymentMode);



								TextView textViewpaymentType=new TextView(getActivity());
								textViewpaymentType.setId(23682);
								textViewpaymentType.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								textViewpaymentType.setText("Select Payment Type");

								final TextView edtpaymentType=new TextView(getActivity());
								edtpaymentType.setId(23685);
								edtpaymentType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mobile_details_android_ddl, 0);
								edtpaymentType.setBackgroundResource(R.drawable.admi_textview_shape);
								edtpaymentType.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								edtpaymentType.setText(value);
								map.put("PaymentType", edtpaymentType);

								edtpaymentType.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										// The Online type selector offers only "online"; the field
										// starts as "Online" from the radio text.
										String[] Displayvalues1 = {"online"};
										try {
											showDDDialogue(edtpaymentType, Displayvalues1, null, "PaymentType");	
										}catch (Exception e) {
											e.printStackTrace();
										}
									}
								});


								/** Show the Amount TextView*/
								TextView textViewAmount=new TextView(getActivity());
								textViewAmount.setId(7896);
								textViewAmount.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								textViewAmount.setText("Amount");

								/** Show the Amount EditText*/
								EditText edtAmount=new EditText(getActivity());
								edtAmount.setId(7897);
								edtAmount.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								// Prefilled from the first entry's "Amount" and disabled, so the
								// amount sent is the one given, not a typed one.
								edtAmount.setText(arrlistForPaymentInformation.get(0).get("Amount"));
								edtAmount.setEnabled(false);
								map.put("Amount", edtAmount);

								/** Bank Name field; kept in the map but not shown */
								TextView textViewBankName=new TextView(getActivity());
								textViewBankName.setId(78910);
								textViewBankName.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								textViewBankName.setText("Bank Name");

								EditText edtBankName=new EditText(getActivity());
								edtBankName.setId(7897);
								edtBankName.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								// Its text is never set, so the Online payload always carries an
								// empty BankName.
								map.put("BankName", edtBankName);




								// Add order sets screen order. The Payment Mode label and field
								// are left out, so the mode reaches only the payload.
								try{
									ASLLPaymentonOff.addView(textViewpaymentType);
									ASLLPaymentonOff.addView(edtpaymentType);
									ASLLPaymentonOff.addView(textViewAmount);
									ASLLPaymentonOff.addView(edtAmount);

									ASLLPaymentonOff.addView(btnProcessed);	
									// ASLLPaymentonOff usually already sits inside ASLLPayment,
									// and addView then throws IllegalStateException. The catch
									// keeps the views added above in place.
									mainLayout.addView(ASLLPaymentonOff);

								}catch(Exception e){
									e.printStackTrace();
								}

								map1.put("Online", map);
								getallPaymentField.add(map1);
							}
							else if(value.equals("Offline")){
								ASLLPaymentonOff.removeAllViews();
								ASLLPaymentonOff.setVisibility(View.VISIBLE);
								ASLLPaymentonOff.setLayoutParams(ASLLparam1);
								ASLLPaymentonOff.setId(3003702);
								ASLLPaymentonOff.setOrientation(LinearLayout.VERTICAL);


								/** Show the Proceed Button */
								final Button btnProcessed=new Button(getActivity());
								LayoutParams btnProcessedparams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
								btnProcessed.setText("Proceed for Offline");
								btnProcessed.setTag("Offline");
								btnProcessed.setId(1111235);
								btnProcessed.setGravity(Gravity.CENTER);
								btnProcessed.setLayoutParams(btnProcessedparams1);
								btnProcessed.setGravity(Gravity.CENTER);
								btnProcessed.setTypeface(Typeface.DEFAULT_BOLD);
								btnProcessed.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										TextView paymentMode = null;
										TextView Amount=null;
										TextView Bankname=null;
										TextView ChequeNo=null;
										TextView draftDate=null;
										TextView paymentType=null;
										String  strpayMode="";
										String str="";




										str=btnProcessed.getTag().toString();
										for (int i = 0; i < getallPaymentField.size(); i++) {
											HashMap<String, TextView> map=getallPaymentField.get(i).get(str);
											if (str.equals("Offline") && map != null) {
												try{
													paymentMode=map.get("PaymentMode");
													Amount= map.get("Amount");
													Bankname= map.get("BankName");
													ChequeNo= map.get("DraftNo");
													draftDate= map.get("ChequeDate");
													paymentType=map.get("PaymentType");
												}
												catch(Exception e){
													e.printStackTrace();
												}
												// Offline keys are crossed against their labels:
												// "PaymentType" holds the disabled field showing
												// "Offline" and "PaymentMode" holds the
												// Cash/DD/Cheque selector. For a cheque the payload
												// starts "PaymentType^Offline|PaymentMode^Cheque|".
												// DraftChqDate carries the dd-MMM-yyyy text shown,
												// or is empty if no date was accepted.
												strpayMode="PaymentType^"+paymentType.getText().toString()+"|"+
														"PaymentMode^"+paymentMode.getText().toString()+"|"+
														"Amount^"+Amount.getText().toString()+"|"+
														"DraftChqNumber^"+ChequeNo.getText().toString()+"|"+
														"BankName^"+Bankname.getText().toString()+"|"+
														"DraftChqDate^"+draftDate.getText().toString();
											}
										}
										String paymentInfo=strpayMode;
										getBeggingTransaction(arrlistForPaymentInformation1, paymentInfo);
									}
								});



								/** Show the "Payment Type:" TextView*/
								TextView textViewpaymentMode=new TextView(getActivity());
								textViewpaymentMode.setId(7894);
								textViewpaymentMode.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								textViewpaymentMode.setText("Payment Type:");

								/** Show the Payment Type EditText*/
								EditText edtpaymentMode=new EditText(getActivity());
								edtpaymentMode.setId(7895);
								edtpaymentMode.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								edtpaymentMode.setText(value);
								edtpaymentMode.setEnabled(false);
								map.put("PaymentType", edtpaymentMode);


								/** Show the Payment Mode TextView*/
								TextView textViewpaymentType=new TextView(getActivity());
								textViewpaymentType.setId(31576);
								textViewpaymentType.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								textViewpaymentType.setText("Select Payment Mode");

								final TextView edtpaymentType=new TextView(getActivity());
								edtpaymentType.setId(3171580);
								edtpaymentType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mobile_details_android_ddl, 0);
								edtpaymentType.setBackgroundResource(R.drawable.admi_textview_shape);
								edtpaymentType.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								edtpaymentType.setText(value);
								map.put("PaymentMode", edtpaymentType);

								edtpaymentType.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										String[] Displayvalues1 = {"Cash", "DD", "Cheque"};
										try {
											showDDDialogue(edtpaymentType, Displayvalues1, null, "PaymentType");	
										}catch (Exception e) {
											e.printStackTrace();
										}
									}
								});


								/** Show the Amount TextView*/
								TextView textViewAmount=new TextView(getActivity());
								textViewAmount.setId(7896);
								textViewAmount.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								textViewAmount.setText("Amount");

								/** Show the Amount EditText*/
								EditText edtAmount=new EditText(getActivity());
								edtAmount.setId(7897);
								edtAmount.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								edtAmount.setText(arrlistForPaymentInformation.get(0).get("Amount"));
								edtAmount.setEnabled(false);
								map.put("Amount", edtAmount);

								/** Show the Draft/Cheque No: TextView*/
								TextView textViewDraftCheqeno=new TextView(getActivity());
								textViewDraftCheqeno.setId(7898);
								textViewDraftCheqeno.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								textViewDraftCheqeno.setText("Draft/Cheque No:");

								/** Show the Draft/Cheque No: EditText*/
								EditText edtDraftCheqeno=new EditText(getActivity());
								edtDraftCheqeno.setId(7899);
								edtDraftCheqeno.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								map.put("DraftNo", edtDraftCheqeno);

								/** Show the Bank Name TextView*/
								TextView textViewBankName=new TextView(getActivity());
								textViewBankName.setId(78910);
								textViewBankName.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								textViewBankName.setText("Bank Name");

								/** Show the Bank Name EditText*/
								EditText edtBankName=new EditText(getActivity());
								edtBankName.setId(7897);
								edtBankName.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								map.put("BankName", edtBankName);


								/** Show the Draft/Cheque Date: TextView*/
								TextView textViewDraftChequeDate=new TextView(getActivity());
								textViewDraftChequeDate.setId(78910);
								textViewDraftChequeDate.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								textViewDraftChequeDate.setText("Draft/Cheque Date");


								/** Draft/Cheque Date picker field*/
								final TextView  tvDraftChequeDate1 =new TextView(getActivity());
								tvDraftChequeDate1.setText("");
								tvDraftChequeDate1.setId(11111798);
								tvDraftChequeDate1.setBackgroundResource(R.drawable.admi_textview_shape);
								tvDraftChequeDate1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.textvie_icon_calendar, 0);
								tvDraftChequeDate1.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View arg0) {

										Calendar cal = Calendar.getInstance();
										// The picker opens on 1 February of the year 20 before the
										// current one, because DatePickerDialog months are
										// zero-based and 1 is passed as the month. For a current
										// year Y it opens at 1 February of Y-20.
										int mYear = cal.get(Calendar.YEAR)-20;

										DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(),
												new OnDateSetListener() {

											@Override
											public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
												Calendar cal = Calendar.getInstance();
												cal.set(selectedyear, selectedmonth, selectedday);
												Date date = cal.getTime();

												SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
												SimpleDateFormat yyyymmddformat = new SimpleDateFormat("yyyy-MM-dd");
												String tempdt=sdf.format(date);
												String tempdt1=yyyymmddformat.format(date);
												Date selecteddate=null;
												Date curruntDate=null;
												try {
													// Parsing the formatted string back drops the time
													// of day that Calendar.getInstance() carried.
													selecteddate=sdf.parse(tempdt);
													// commonCode.getDateTime() must start with
													// yyyy-MM-dd. If either parse fails, that date stays
													// null and is still passed to compareTwoDate.
													curruntDate=  yyyymmddformat.parse(commonCode.getDateTime());
												} catch (ParseException e) {
													e.printStackTrace();
												}
												String fromSmallerCompaire="";
												fromSmallerCompaire=commonCode.compareTwoDate(curruntDate, selecteddate);
												// The pick is kept only when compareTwoDate returns
												// "Before". Any other result shows a toast and
												// leaves the field as it was.
												if(!fromSmallerCompaire.equals("Before")){
													Toast.makeText(getActivity(), "you can't select this date", Toast.LENGTH_SHORT).show();
												}
												else{
													String formatedDate = sdf.format(date);
													tvDraftChequeDate1.setText(formatedDate);
													// The tag keeps the yyyy-MM-dd form, while the text,
													// which goes into the payload, is dd-MMM-yyyy.
													tvDraftChequeDate1.setTag(tempdt1);
												}

											}
										}, mYear, 1, 1);

										mDatePicker.setTitle("Select Date");
										mDatePicker.show();
									}
								});
								// Registered before the views are added, so the entry exists even
								// if an addView below throws.
								map.put("ChequeDate", tvDraftChequeDate1);
								map1.put("Offline", map);
								getallPaymentField.add(map1);


								try{
									ASLLPaymentonOff.addView(textViewpaymentType);
									ASLLPaymentonOff.addView(edtpaymentType);
									ASLLPaymentonOff.addView(textViewAmount);
									ASLLPaymentonOff.addView(edtAmount);
									ASLLPaymentonOff.addView(textViewDraftCheqeno);
									ASLLPaymentonOff.addView(edtDraftCheqeno);
									ASLLPaymentonOff.addView(textViewBankName);
									ASLLPaymentonOff.addView(edtBankName);
									ASLLPaymentonOff.addView(textViewDraftChequeDate);
									ASLLPaymentonOff.addView(tvDraftChequeDate1);
									ASLLPaymentonOff.addView(btnProcessed);	
									mainLayout.addView(ASLLPaymentonOff);
								}catch(Exception e){

									e.printStackTrace();
								}
							}
							// Only one child can match checkedId, so the scan stops here.
							break;
						}
					}


				}

			});
		}catch(Exception e){
			e.printStackTrace();
		}

		if (ASLLPaymentonOff == null ) {
			ASLLPayment.addView(tvdd);
			ASLLPayment.addView(rg);
			ASLLPaymentonOff.removeAllViews();
			ASLLPayment.addView(ASLLPaymentonOff);

			mainLayout.addView(ASLLPayment);
		} else {
			// Clears mainLayout, ASLLPayment and ASLLPaymentonOff first, so a repeated call leaves
			// a single heading, group and empty payment section.
			try{
				mainLayout.removeAllViews();
				ASLLPayment.removeAllViews();
				ASLLPaymentonOff.removeAllViews();
				ASLLPayment.addView(tvdd);
				ASLLPayment.addView(rg);
				// ASLLPaymentonOff may still belong to the ASLLPayment built by an earlier call.
				// If addView throws for that, the heading and radio group are still added below.
				try{
					ASLLPayment.addView(ASLLPaymentonOff);
				}catch(Exception e){
					e.printStackTrace();
				}
				mainLayout.addView(ASLLPayment);
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}

	}

    
/**
 * Builds one block of views per entry in achivList and appends it to layout. Each block's editable
 * fields go into allFieldsListForSubjects. Rows whose subject name appears in the grouping for
 * courseUnitID are also collected for fieldsMapForaddSubjectsGroupingCoursewise.
 */
public void showSubjectDetails(ArrayList<HashMap<String, String>> achivList, LinearLayout layout, String courseUnitID, String nm, EditText ID) {
    	final String cID= courseUnitID;
    	LinearLayout. LayoutParams QSFLLparam = new LinearLayout. LayoutParams(LinearLayout.LayoutParams. MATCH_PARENT, LinearLayout.LayoutParams. MATCH_PARENT);
        QSFLLparam.weight = 1.0f;
        QSFLLparam.gravity = Gravity.BOTTOM; 
        int count = 0;
       	int i = 0;
        i = achivList.size();
        i--;
        for(int k=0; k<achivList.size(); k++ ) { 
        	 count = achivList.size();
        	 try {
        		 // Fresh maps are created for each row, so each row's fields are kept under the
        		 // same keys in separate maps.
        		 fieldsMapForaddSubjects = new HashMap<>();
        		 fieldsMapForaddSubjectsGrouping = new HashMap<>();
        		 final HashMap<String, String> achivMap = achivList.get(k);
        		 // Setting the orientation to vertical on every pass stacks the per-row blocks
        		 // under each other.
        		 layout.setOrientation(LinearLayout.VERTICAL);
        		 LinearLayout.LayoutParams CHILDQSFLLparam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams. MATCH_PARENT, LinearLayout.LayoutParams. MATCH_PARENT);
            	 LinearLayout CHILDQSFLL = new LinearLayout(getActivity());
                 CHILDQSFLL.setLayoutParams(CHILDQSFLLparam1);
                 CHILDQSFLL.setOrientation(LinearLayout.VERTICAL);
                 
            	 // The header row is added only in the first row's block, so it appears once above
            	 // all subject rows.
            	 if (k==0){
            		 
            		 LinearLayout CHILDQSFLLTITLE = new LinearLayout(getActivity());
            		 CHILDQSFLLTITLE.setBackgroundResource(R.drawable.admi_textview_shape);
            		 CHILDQSFLLTITLE.setOrientation(LinearLayout.HORIZONTAL);
            		 CHILDQSFLLTITLE.setLayoutParams(CHILDQSFLLparam1);
            		 CHILDQSFLLTITLE.setWeightSum(4);
            		 	 
            		  		 
            		 final TextView txtVSubject = new TextView(getActivity());
            		 txtVSubject.setText("Subject");
            		 txtVSubject.setId(k + (75*count));
            		 txtVSubject.setTypeface(null, Typeface.BOLD);
            		 txtVSubject.setTextSize(14);
            		 txtVSubject.setHeight(100);
            		 txtVSubject.setWidth(100);
            		 LinearLayout. LayoutParams p1 = new LinearLayout. LayoutParams(LinearLayout.LayoutParams. WRAP_CONTENT, LinearLayout.LayoutParams. WRAP_CONTENT);
            	 	 	p1.weight = 2;
            	 	 	txtVSubject.setLayoutParams(p1);
            	
            		 final TextView txtVGradeType = new TextView(getActivity());
            		 txtVGradeType.setText("Grade/Percentage/Score");
            		 txtVGradeType.setId(k + (60*count));
            		 txtVGradeType.setTypeface(null, Typeface.BOLD);
            		 txtVGradeType.setTextSize(14);
            		 txtVGradeType.setHeight(100);
            		 txtVGradeType.setWidth(130);
            		            		 
            		 final  TextView txtVGrade = new TextView(getActivity());
            		 txtVGrade.setText("Grade/Marks Obtained");
            		 txtVGrade.setId(k + (50*count));
            		 txtVGrade.setTypeface(null, Typeface.BOLD);
            		 txtVGrade.setTextSize(14);
            		 txtVGrade.setHeight(100);
            		 txtVGrade.setWidth(150);
            		 LinearLayout. LayoutParams p2 = new LinearLayout. LayoutParams(LinearLayout.LayoutParams. WRAP_CONTENT, LinearLayout.LayoutParams. WRAP_CONTENT);
            	 	 	p2.weight = 2;
            	 	 	txtVGrade.setLayoutParams(p2);

            		final  TextView txtVMaxMarks = new TextView(getActivity());
            		 txtVMaxMarks.setText("Max Marks");
            		 txtVMaxMarks.setId(k + (40*count));
            		 txtVMaxMarks.setTypeface(null, Typeface.BOLD);
            		 txtVMaxMarks.setTextSize(14);
            		 txtVMaxMarks.setHeight(100);
            		 txtVMaxMarks.setWidth(150);
            		 LinearLayout. LayoutParams p3 = new LinearLayout. LayoutParams(LinearLayout.LayoutParams. WRAP_CONTENT, LinearLayout.LayoutParams. WRAP_CONTENT);
            	 	 	p3.weight = 1;
            	 	 	txtVGrade.setLayoutParams(p3);

            		    		 
            	
            		 final  TextView txtVMarksObtain = new TextView(getActivity());
            		 txtVMarksObtain.setText("Marks Obatined");
            		 txtVMarksObtain.setId(k + (85*count));
            		 txtVMarksObtain.setTypeface(null, Typeface.BOLD);
            		 txtVMarksObtain.setTextSize(14);
            		 txtVMarksObtain.setHeight(70);
            		 txtVMarksObtain.setWidth(100);          		    		 
            	
            		 CHILDQSFLLTITLE.addView(txtVSubject);
            		 CHILDQSFLLTITLE.addView(txtVGrade);
            		 CHILDQSFLLTITLE.addView(txtVMaxMarks);
                     CHILDQSFLL.addView(CHILDQSFLLTITLE);

            		 
            	 }
				// sub1 ends up holding the array from the last map in listForSubjectGruoping,
				// because each pass overwrites it. If that last map has no entry for courseUnitID,
				// sub1 becomes null and no grouping is recorded for this row. If the list is
				// empty, sub1 stays a zero-length array.
				String[] sub1 = new String[0];
				// listForSubjectGruoping must be set before this call. If it is null, every row
				// throws at this point and is skipped.
				for(int L=0; L<listForSubjectGruoping.size(); L++){
 					try {
 						sub1 =listForSubjectGruoping.get(L).get(courseUnitID);
 					} catch (Exception e) {
 							e.printStackTrace();
 					}
				}
 				 LinearLayout CHILDQSFLLDATA = new LinearLayout(getActivity());
 				 CHILDQSFLLDATA.setBackgroundResource(R.drawable.admi_textview_shape);
 				 CHILDQSFLLDATA.setOrientation(LinearLayout.HORIZONTAL);
 				CHILDQSFLLDATA.setLayoutParams(CHILDQSFLLparam1);
 				// The data row's weights fill this sum exactly: subject 1.5 + grade 1.5 + max
 				// marks 1 = 4.
 				CHILDQSFLLDATA.setWeightSum(4);
 				 			
            	 // The subject name is shown but disabled, so it cannot be edited.
            	 EditText AchivSubjectName = new EditText(getActivity());
            	 AchivSubjectName.setText(achivMap.get("SubjectName"));
            	 // IDs are the row index plus a multiple of the row count. For example, with 3
            	 // rows the subject field of row 1 gets 1 + 95*3 = 286. Other widgets use
            	 // different multipliers.
            	 AchivSubjectName.setId(k + (95 * count));
            	 AchivSubjectName.setEnabled(false);
            	 AchivSubjectName.setTextSize(14);
            	 AchivSubjectName.setHeight(30);
            	 AchivSubjectName.setWidth(135);
            	 fieldsMapForaddSubjects.put("Subject",AchivSubjectName);
            	 if(sub1 != null){
            		 for(int o=0; o<sub1.length; o++){
     	    			 // A row with no "SubjectName" throws here, but only when sub1 is
     	    			 // non-empty. The throw skips the whole row through the outer catch.
     	    			 if(achivMap.get("SubjectName").equals(sub1[o].toString())){
     	    				 	fieldsMapForaddSubjectsGrouping.put(sub1[o].toString(), AchivSubjectName);
     	    			 }
     	    		 }
            	 }
            	 LinearLayout. LayoutParams p4 = new LinearLayout. LayoutParams(LinearLayout.LayoutParams. WRAP_CONTENT, LinearLayout.LayoutParams. WRAP_CONTENT);
            	 	 	p4.weight = 1.5f;
            	 	 	AchivSubjectName.setLayoutParams(p4);
            	        	 	 CHILDQSFLLDATA.addView(AchivSubjectName);       	 
            	/* hidden columns*/
            	 EditText tvFLCourseUnitId = new EditText(getActivity());
				 tvFLCourseUnitId.setText(courseUnitID);
            	 tvFLCourseUnitId.setId(k + (105 * count));
            	 tvFLCourseUnitId.setTextSize(14);
            	 tvFLCourseUnitId.setVisibility(View.GONE);
            	 tvFLCourseUnitId.setHeight(30);
            	 tvFLCourseUnitId.setWidth(100);
            	 fieldsMapForaddSubjects.put("CourseUnitId",tvFLCourseUnitId);
            	 
            	 EditText tvFLSubjectId = new EditText(getActivity());
            	 tvFLSubjectId.setText(achivMap.get("SubjectId"));
            	 tvFLSubjectId.setId(k + (105 * count));
            	 tvFLSubjectId.setTextSize(14);
            	 tvFLSubjectId.setVisibility(View.GONE);
            	 tvFLSubjectId.setHeight(30);
            	 tvFLSubjectId.setWidth(100);
            	 fieldsMapForaddSubjects.put("SubjectId",tvFLSubjectId);
            	
            	/*add editable coloumn*/
            	 EditText tvFDgradeType = new EditText(getActivity());
            	 tvFDgradeType.setId(k + (115 * count));
            	 tvFDgradeType.setText(achivMap.get("GradeType"));
            	 tvFDgradeType.setTypeface(null, Typeface.NORMAL);
            	 tvFDgradeType.setTextSize(14);
            	 tvFDgradeType.setEnabled(true);
            	 tvFDgradeType.setHeight(30);
            	 // TYPE_CLASS_NUMBER brings up a numeric keyboard for this field.
            	 tvFDgradeType.setInputType(InputType.TYPE_CLASS_NUMBER);
            	 tvFDgradeType.setWidth(120);
            	 fieldsMapForaddSubjects.put("GradeType",tvFDgradeType);
            	 
            	 EditText tvFDGrade = new EditText(getActivity());
            	 tvFDGrade.setId(k + (125 * count));
            	 tvFDGrade.setText(achivMap.get("marksObtain"));
            	 tvFDGrade.setTypeface(null, Typeface.NORMAL);
            	 tvFDGrade.setTextSize(14);
            	 tvFDGrade.setEnabled(true);
            	 tvFDGrade.setHeight(30);
            	 tvFDGrade.setWidth(130);
            	 tvFDGrade.setInputType(InputType.TYPE_CLASS_NUMBER);
            	 LinearLayout. LayoutParams p5 = new LinearLayout. LayoutParams(LinearLayout.LayoutParams. WRAP_CONTENT, LinearLayout.LayoutParams. WRAP_CONTENT);
            	 	 	p5.weight = 1.5f;
            	 	 	tvFDGrade.setLayoutParams(p5);
            	 fieldsMapForaddSubjects.put("Grade",tvFDGrade);
            	 if(sub1 != null){
            		 for(int o=0; o<sub1.length; o++){
     	    			 if(achivMap.get("SubjectName").equals(sub1[o].toString())){
     	    				fieldsMapForaddSubjectsGrouping.put("Grade", tvFDGrade);
     	    			 }
     	    		 }
            	 }
            	 	CHILDQSFLLDATA.addView(tvFDGrade);
            	 	
            	 // This field is seeded from "marksObtain", like tvFDGrade. It is stored only in
            	 // the field map under "MaxObtain" and is not added to the row.
            	 EditText tvFDMarksObtain = new EditText(getActivity());
            	 tvFDMarksObtain.setId(k + ( 145 * count));
            	 tvFDMarksObtain.setText(achivMap.get("marksObtain"));
            	 tvFDMarksObtain.setTypeface(null, Typeface.NORMAL);
            	 tvFDMarksObtain.setTextSize(14);
            	 tvFDMarksObtain.setEnabled(true);
            	 tvFDMarksObtain.setHeight(30);
            	 tvFDMarksObtain.setWidth(100);
            	 fieldsMapForaddSubjects.put("MaxObtain",tvFDMarksObtain); 
            	 
            	 EditText tvFDMaxMarks = new EditText(getActivity());
            	 // This ID does not depend on the row count: it is 96780 + k.
            	 tvFDMaxMarks.setId((96699 + 81) + k);
            	 tvFDMaxMarks.setTypeface(null, Typeface.NORMAL);
            	 tvFDMaxMarks.setTextSize(14);
            	 tvFDMaxMarks.setText(achivMap.get("maxMarks"));
            	 tvFDMaxMarks.setEnabled(true);
            	 tvFDMaxMarks.setHeight(30);
            	 tvFDMaxMarks.setInputType(InputType.TYPE_CLASS_NUMBER);
            	 tvFDMaxMarks.setWidth(130);
            	 LinearLayout. LayoutParams p6 = new LinearLayout. LayoutParams(LinearLayout.LayoutParams. WRAP_CONTENT, LinearLayout.LayoutParams. WRAP_CONTENT);
           	 	 p6.weight = 1f;
           	 	tvFDMaxMarks.setLayoutParams(p6);
                fieldsMapForaddSubjects.put("MaxMarks",tvFDMaxMarks);
            	
                if(sub1 != null){
                	for(int o=0; o<sub1.length; o++){
      	    			 if(achivMap.get("SubjectName").equals(sub1[o].toString())){
      	    				fieldsMapForaddSubjectsGrouping.put("MaxMarks", tvFDMaxMarks);
      	    				// The grouping map is added once for each element of sub1 that equals
      	    				// the subject name. A name listed twice therefore adds the same map
      	    				// twice.
      	    				allFieldsListForSubjectsGrouping.add(fieldsMapForaddSubjectsGrouping);
      	    			 }
      	    		 }
            	}

            	 CHILDQSFLLDATA.addView(tvFDMaxMarks);
                CHILDQSFLL.addView(CHILDQSFLLDATA);
            	 
                LinearLayout CHILDQSFLLDATA1 = new LinearLayout(getActivity());
                CHILDQSFLLDATA1.setBackgroundResource(R.drawable.admi_textview_shape);
                CHILDQSFLLDATA1.setOrientation(LinearLayout.HORIZONTAL);
                CHILDQSFLLDATA1.setLayoutParams(CHILDQSFLLparam1);
                CHILDQSFLLDATA1.setWeightSum(4);
                
                
         String[] sub = new String[0];
     	for(int L=0; L<listForSubjectGruoping.size(); L++){
			try {
				sub =listForSubjectGruoping.get(L).get(courseUnitID);
			} catch (Exception e) {
					e.printStackTrace();
			}
		}
     	// The aggregate-percentage row is built only for the row at index 100, and only when sub
     	// is non-null. Otherwise CHILDQSFLLDATA1 is never attached.
     	if(k == 100){
     	 	if(sub != null){
     			 TextView tvAggrigatePersentage = new TextView(getActivity());
     			tvAggrigatePersentage.setId((96699 + 81) + k);
      	 		tvAggrigatePersentage.setTypeface(null, Typeface.NORMAL);
      	 		tvAggrigatePersentage.setTextSize(14);
      	 		tvAggrigatePersentage.setText("PCM combined Percentage");
      	 		tvAggrigatePersentage.setEnabled(true);
      	 		tvAggrigatePersentage.setHeight(50);
      	 		tvAggrigatePersentage.setWidth(130);
      	 		LinearLayout. LayoutParams p7 = new LinearLayout. LayoutParams(LinearLayout.LayoutParams. WRAP_CONTENT, LinearLayout.LayoutParams. WRAP_CONTENT);
            	 	p7.weight = 3f;
            	 	tvAggrigatePersentage.setLayoutParams(p7);
            	 
     			EditText tvFDAggrigatePersentage = new EditText(getActivity());
     			tvFDAggrigatePersentage.setId((96699 + 81) + k);
     			tvFDAggrigatePersentage.setTypeface(null, Typeface.NORMAL);
     			tvFDAggrigatePersentage.setTextSize(14);
     			tvFDAggrigatePersentage.setText("");
     			tvFDAggrigatePersentage.setEnabled(false);
     			tvFDAggrigatePersentage.setHeight(30);
     			tvFDAggrigatePersentage.setWidth(130);
     			LinearLayout. LayoutParams p8 = new LinearLayout. LayoutParams(LinearLayout.LayoutParams. WRAP_CONTENT, LinearLayout.LayoutParams. WRAP_CONTENT);
           	 	 	p8.weight = 1f;
           	 	    tvFDAggrigatePersentage.setLayoutParams(p8);
              CHILDQSFLLDATA1.addView(tvAggrigatePersentage);
              CHILDQSFLLDATA1.addView(tvFDAggrigatePersentage);
              CHILDQSFLL.addView(CHILDQSFLLDATA1);
     		}
     	}
                layout.addView(CHILDQSFLL);
                allFieldsListForSubjects.add(fieldsMapForaddSubjects);
        	 } catch (Exception e) {
             }
        }
        // The grouping list is a field and is not cleared in this method. Entries from earlier
        // calls stay in it, and the same list object is stored under each course unit ID that gets
        // one.
        if(allFieldsListForSubjectsGrouping.size() >0)
        	fieldsMapForaddSubjectsGroupingCoursewise.put(cID, allFieldsListForSubjectsGrouping);
         
    }

    /**
     * Builds the qualification list with edit, cancel, add and submit controls and adds it to the given layout.
     */
    public void showQualificationDetails(ArrayList<HashMap<String, String>> achivList,
                                         LinearLayout layout) {
        HashMap<String, String> achivMap = null;
        LinearLayout.LayoutParams QSFLLparam =
                new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        QSFLLparam.setMargins(1, 1, 1, 1);
        QSFLLparam.gravity = Gravity.BOTTOM;
        LinearLayout QSFLL = new LinearLayout(getActivity());
        QSFLL.setLayoutParams(QSFLLparam);
        QSFLL.setId(29997);
        Button imgAddNew = new Button(getActivity());
        imgAddNew.setId(1665);
        imgAddNew.setText("Add New Qualification");
        imgAddNew.setLayoutParams(QSFLLparam);
        Button submit = new Button(getActivity());
        submit.setText("Submit Form");
        submit.setId(1119);
        // Each row map must hold AchievementId and BoardId as numeric strings, and AchievementName
        // and EquivalencedCourseId as non-null strings. Otherwise the row is skipped.
        for (int i = 0; i < achivList.size(); i++) {
            achivList.size();
            LinearLayout CHILDQSFLL = new LinearLayout(getActivity());
            CHILDQSFLL.setLayoutParams(QSFLLparam);
            fieldsMapForUpdateQualification = new HashMap<String, EditText>();
            QSFLL.setOrientation(LinearLayout.VERTICAL);
            try {
                HashMap<String, EditText> achivMapForUpdate = new HashMap<String, EditText>();
                achivMap = achivList.get(i);
                layout.setOrientation(LinearLayout.VERTICAL);
                // Missing values arrive as the literal text "null", not as Java null. Here such
                // values leave AchievementIdforSubject untouched.
                if (achivMap.get("EquivalencedCourseId").equals("null")) {
                } else if (achivMap.get("EquivalencedCourseId").equals("C-01923-U-002")) {
                    // Only this exact course id records the row's AchievementId. A later matching
                    // row overwrites it, and with no match the field keeps its earlier value.
                    AchievementIdforSubject = achivMap.get("AchievementId");
                }
                EditText tvFDEquivalencedCourseId = new EditText(getActivity());
                if (achivMap.get("EquivalencedCourseId").equals("null")) {
                    tvFDEquivalencedCourseId.setText("");
                } else {
                    tvFDEquivalencedCourseId.setText(achivMap.get("EquivalencedCourseId"));
                }
                // The tag keeps the raw value, including "null", while the text is blanked. The
                // save payload reads the text.
                tvFDEquivalencedCourseId.setTag(achivMap.get("EquivalencedCourseId"));
                // View ids are offset by the row index so views of different rows get different
                // ids. For example, row 2's course id field is 97912.
                tvFDEquivalencedCourseId.setId(97910 + i);
                tvFDEquivalencedCourseId.setTypeface(null, Typeface.NORMAL);
                tvFDEquivalencedCourseId.setTextSize(14);
                tvFDEquivalencedCourseId.setEnabled(false);
                tvFDEquivalencedCourseId.setVisibility(View.GONE);
                fieldsMapForUpdateQualification.put("EquivalencedCourseId",
                        tvFDEquivalencedCourseId);
                EditText tvFDEquivalancedCourseUnitId = new EditText(getActivity());
                if (achivMap.get("EquivalancedCourseUnitId").equals("null")) {
                    tvFDEquivalancedCourseUnitId.setText("");
                } else {
                    tvFDEquivalancedCourseUnitId.setText(achivMap.get("EquivalancedCourseUnitId"));
                }
                // Unlike the course id above, a "null" unit id also clears the tag, so both text
                // and tag are "".
                if (achivMap.get("EquivalancedCourseUnitId").equals("null")) {
                    tvFDEquivalancedCourseUnitId.setTag("");
                } else {
                    tvFDEquivalancedCourseUnitId.setTag(achivMap.get("EquivalancedCourseUnitId"));
                }
                tvFDEquivalancedCourseUnitId.setId(98910 + i);
                tvFDEquivalancedCourseUnitId.setTypeface(null, Typeface.NORMAL);
                tvFDEquivalancedCourseUnitId.setTextSize(14);
                tvFDEquivalancedCourseUnitId.setEnabled(false);
                tvFDEquivalancedCourseUnitId.setVisibility(View.GONE);
                fieldsMapForUpdateQualification.put("EquivalancedCourseUnitId",
                        tvFDEquivalancedCourseUnitId);
                EditText tvFDAchievementId = new EditText(getActivity());
                // Unsaved qualifications (id 0) use their list position as a temporary id; the tag keeps the id 0
                if (Double.parseDouble(achivMap.get("AchievementId")) == 0) {
                    tvFDAchievementId.setText(i + "");
                    tvFDAchievementId.setTag("0");
                } else {
                    tvFDAchievementId.setText(achivMap.get("AchievementId"));
                    tvFDAchievementId.setTag(achivMap.get("AchievementId"));

                }
                tvFDAchievementId.setId(99910 + i);
                tvFDAchievementId.setTypeface(null, Typeface.NORMAL);
                tvFDAchievementId.setTextSize(14);
                tvFDAchievementId.setEnabled(false);
                tvFDAchievementId.setVisibility(View.GONE);
                fieldsMapForUpdateQualification.put("AchievementId", tvFDAchievementId);

                EditText tvFDStudentId = new EditText(getActivity());
                tvFDStudentId.setText(achivMap.get("StudentId"));
                tvFDStudentId.setId(94050 + i);
                tvFDStudentId.setTypeface(null, Typeface.NORMAL);
                tvFDStudentId.setTextSize(14);
                tvFDStudentId.setEnabled(false);
                tvFDStudentId.setVisibility(View.GONE);
                fieldsMapForUpdateQualification.put("StudentId", tvFDStudentId);

                TextView tvFLCourse = new TextView(getActivity());
                tvFLCourse.setText("Course");
                tvFLCourse.setId(i + 7905);
                tvFLCourse.setTypeface(null, Typeface.BOLD);
                tvFLCourse.setTextSize(14);
                tvFLCourse.setVisibility(View.GONE);
                EditText tvFDCourse = new EditText(getActivity());
                tvFDCourse.setText(achivMap.get("Course "));
                tvFDCourse.setId(9700150 + i);
                tvFDCourse.setTypeface(null, Typeface.NORMAL);
                tvFDCourse.setTextSize(14);
                tvFDCourse.setEnabled(false);
                tvFDCourse.setVisibility(View.GONE);
                fieldsMapForUpdateQualification.put("Course", tvFDCourse);
                achivMapForUpdate.put("Course", tvFDCourse);
                TextView tvFLCourseUnit = new TextView(getActivity());
                tvFLCourseUnit.setText("CourseUnit");
                tvFLCourseUnit.setId(900054 + i);
                tvFLCourseUnit.setTypeface(null, Typeface.BOLD);
                tvFLCourseUnit.setTextSize(14);
                tvFLCourseUnit.setVisibility(View.GONE);
                EditText tvFDCourseUnit = new EditText(getActivity());
                tvFDCourseUnit.setText(achivMap.get("CourseUnit"));
                tvFDCourseUnit.setId(9470050 + i);
                tvFDCourseUnit.setTypeface(null, Typeface.NORMAL);
                tvFDCourseUnit.setTextSize(14);
                tvFDCourseUnit.setEnabled(false);
                tvFDCourseUnit.setVisibility(View.GONE);
                TextView tvFLAchievementYear = new TextView(getActivity());
                tvFLAchievementYear.setText("Achievement Year");
                tvFLAchievementYear.setId(89034 + i);
                tvFLAchievementYear.setTypeface(null, Typeface.BOLD);
                tvFLAchievementYear.setTextSize(14);
                tvFLAchievementYear.setVisibility(View.GONE);
                EditText tvFDAchievementYear = new EditText(getActivity());
                tvFDAchievementYear.setText(achivMap.get("AchievementYear"));
                tvFDAchievementYear.setId(8470010 + i);
                tvFDAchievementYear.setTypeface(null, Typeface.NORMAL);
                tvFDAchievementYear.setTextSize(14);
                tvFDAchievementYear.setEnabled(false);
                tvFDAchievementYear.setVisibility(View.GONE);

                TextView tvFLAchievementText = new TextView(getActivity());
                tvFLAchievementText.setText("Achievement Text");
                tvFLAchievementText.setId(i + 7534);
                tvFLAchievementText.setTypeface(null, Typeface.BOLD);
                tvFLAchievementText.setTextSize(14);
                tvFLAchievementText.setVisibility(View.GONE);
                EditText tvFDAchievementText = new EditText(getActivity());
                tvFDAchievementText.setText(achivMap.get("AchievementText "));
                tvFDAchievementText.setId(9001550 + i);
                tvFDAchievementText.setTypeface(null, Typeface.NORMAL);
                tvFDAchievementText.setTextSize(14);
                tvFDAchievementText.setEnabled(false);
                tvFDAchievementText.setVisibility(View.GONE);
                TextView tvFLCourseName = new TextView(getActivity());
                tvFLCourseName.setText("Course Name");
                tvFLCourseName.setId(790534 + i);
                tvFLCourseName.setTypeface(null, Typeface.BOLD);
                tvFLCourseName.setTextSize(14);
                tvFLCourseName.setVisibility(View.GONE);
                EditText tvFDCourseName = new EditText(getActivity());
                tvFDCourseName.setText(achivMap.get("CourseName"));
                tvFDCourseName.setId(700150 + i);
                tvFDCourseName.setTypeface(null, Typeface.NORMAL);
                tvFDCourseName.setTextSize(14);
                tvFDCourseName.setEnabled(false);
                tvFDCourseName.setVisibility(View.GONE);
                TextView tvFLAttendingInstituteName = new TextView(getActivity());
                tvFLAttendingInstituteName.setText("Attending Institute Name");
                tvFLAttendingInstituteName.setId(i + 9700);
                tvFLAttendingInstituteName.setTypeface(null, Typeface.BOLD);
                tvFLAttendingInstituteName.setTextSize(14);
                EditText tvFDAttendingInstituteName = new EditText(getActivity());
                tvFDAttendingInstituteName.setText(achivMap.get("AttendingInstituteName"));
                tvFDAttendingInstituteName.setId(i + 9990);
                tvFDAttendingInstituteName.setTypeface(null, Typeface.NORMAL);
                tvFDAttendingInstituteName.setTextSize(14);
                tvFDAttendingInstituteName.setEnabled(false);
                fieldsMapForUpdateQualification.put("AttendingInstituteName",
                        tvFDAttendingInstituteName);

                final RadioGroup rg = new RadioGroup(getActivity());
                rg.setOrientation(RadioGroup.VERTICAL);
                RadioButton[] rb = new RadioButton[2];
                for (int x = 0; x < 2; x++) {
                    rb[x] = new RadioButton(getActivity());
                    if (x == 0) {
                        rb[x].setText("Board");
                    } else {
                        rb[x].setText("University");
                    }
                    rb[x].setTextColor(Color.BLACK);
                    rb[x].setId(x + i + 5);
                    rg.addView(rb[x]);
                }
                final EditText tvFDAttendingBoardorUnivercotyName = new EditText(getActivity());
                tvFDAttendingBoardorUnivercotyName.setId(i + 90);
                tvFDAttendingBoardorUnivercotyName.setTypeface(null, Typeface.NORMAL);
                tvFDAttendingBoardorUnivercotyName.setTextSize(14);
                tvFDAttendingBoardorUnivercotyName.setEnabled(true);
                // TYPE_NULL keeps the soft keyboard from opening, so the field changes only
                // through the picker set up when Edit is pressed.
                tvFDAttendingBoardorUnivercotyName.setInputType(InputType.TYPE_NULL);
                // BoardId must be an integer string or empty (no board, shown empty). Anything else
                // throws and the row is skipped by the outer catch. The board is looked up by id.
                int id = achivMap.get("BoardId").isEmpty() ? 0 : Integer.parseInt(achivMap.get("BoardId"));
                ShowBoardUniversity(tvFDAttendingBoardorUnivercotyName,
                        false,
                        id);


                fieldsMapForUpdateQualification.put("Board_Univiersity",
                        tvFDAttendingBoardorUnivercotyName);
                TextView tvFLAchievementType = new TextView(getActivity());
                tvFLAchievementType.setText("Achievement Type");
                tvFLAchievementType.setId(i + 91);
                tvFLAchievementType.setTypeface(null, Typeface.BOLD);
                tvFLAchievementType.setTextSize(14);

                final EditText tvFDAchievementType = new EditText(getActivity());
                tvFDAchievementType.setText(achivMap.get("AchievementType"));
                tvFDAchievementType.setId(i + 18);
                tvFDAchievementType.setTypeface(null, Typeface.NORMAL);
                tvFDAchievementType.setTextSize(14);
                tvFDAchievementType.setEnabled(false);
                fieldsMapForUpdateQualification.put("AchievementType", tvFDAchievementType);
                TextView tvFLAchievementName = new TextView(getActivity());
                tvFLAchievementName.setText("Qualification");
                tvFLAchievementName.setId(i + 990);
                tvFLAchievementName.setTypeface(null, Typeface.BOLD);
                tvFLAchievementName.setTextSize(14);

                final AutoCompleteTextView tvFDAchievementName = new AutoCompleteTextView(getActivity());
                tvFDAchievementName.setText(achivMap.get("AchievementName"));
                tvFDAchievementName.setId(i + 90);
                tvFDAchievementName.setTypeface(null, Typeface.NORMAL);
                tvFDAchievementName.setTextSize(14);
                tvFDAchievementName.setEnabled(false);
                // Suggestions open after one typed character. The adapter is attached only when
                // Edit is pressed.
                tvFDAchievementName.setThreshold(1);


                fieldsMapForUpdateQualification.put("AchievementName", tvFDAchievementName);

                TextView tvSpecialization = new TextView(getActivity());
                tvSpecialization.setText("Specialization");
                tvSpecialization.setId(i + 900);
                tvSpecialization.setTypeface(null, Typeface.BOLD);
                tvSpecialization.setTextSize(14);

                EditText tvFDSpecialization = new EditText(getActivity());
                tvFDSpecialization.setText(achivMap.get("Specialization"));
                tvFDSpecialization.setId(99990 + i);
                tvFDSpecialization.setTypeface(null, Typeface.NORMAL);
                tvFDSpecialization.setTextSize(14);
                tvFDSpecialization.setEnabled(false);

                fieldsMapForUpdateQualification.put("Specialization", tvFDSpecialization);
                TextView tvFLstatus = new TextView(getActivity());
                tvFLstatus.setText("Status");
                tvFLstatus.setId(i + 9780);
                tvFLstatus.setTypeface(null, Typeface.BOLD);
                tvFLstatus.setTextSize(14);
                EditText tvFDstatus = new EditText(getActivity());
                tvFDstatus.setText(achivMap.get("Status"));
                tvFDstatus.setId(i + 950);
                tvFDstatus.setTypeface(null, Typeface.NORMAL);
                tvFDstatus.setTextSize(14);
                tvFDstatus.setEnabled(false);
                fieldsMapForUpdateQualification.put("Status", tvFDstatus);

                TextView tvFLAchievementDate = new TextView(getActivity());
                tvFLAchievementDate.setText("Select Passing Date");
                tvFLAchievementDate.setId(i + 9950);
                tvFLAchievementDate.setTypeface(null, Typeface.BOLD);
                tvFLAchievementDate.setTextSize(14);
                EditText tvFDAchievementDate = new EditText(getActivity());
                String actualDate = "";
                String tempAchievementDate = achivMap.get("AchievementDate");
                // The source date arrives as dd-MMM-yyyy. It is turned into dd-MM-yyyy, split on
                // '-' into [dd, MM, yyyy], and reassembled as yyyy-MM-dd for the tag. The text
                // keeps the original. If conversion fails, the tag is "", and the save handler's
                // year parse fails, leaving AchievementYear empty.
                try {
                    String dt = commonCode.formateDateFromstringgetDate("dd-MMM-yyyy", "dd-MM-yyyy",
                            tempAchievementDate);
                    String[] dateParts = dt.split("\\-");
                    String date = dateParts[0];
                    String month = dateParts[1];
                    String year = dateParts[2];
                    actualDate = year + "-" + month + "-" + date;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvFDAchievementDate.setText(tempAchievementDate);
                // The tag carries the yyyy-MM-dd form that the save payload sends as
                // AchievementDate. The visible text keeps the display form.
                tvFDAchievementDate.setTag(actualDate);
                tvFDAchievementDate.setId(i + 9500);
                tvFDAchievementDate.setTypeface(null, Typeface.NORMAL);
                tvFDAchievementDate.setTextSize(14);
                tvFDAchievementDate.setEnabled(false);
                fieldsMapForUpdateQualification.put("AchievementDate", tvFDAchievementDate);
                TextView tvFLSeatNo = new TextView(getActivity());
                tvFLSeatNo.setText("Seat-No");
                tvFLSeatNo.setId(99501 + i);
                tvFLSeatNo.setTypeface(null, Typeface.BOLD);
                tvFLSeatNo.setTextSize(14);

                EditText tvFDSeatNo = new EditText(getActivity());
                tvFDSeatNo.setText(achivMap.get("SeatNo"));
                tvFDSeatNo.setId(99505 + i);
                tvFDSeatNo.setTypeface(null, Typeface.BOLD);
                tvFDSeatNo.setTextSize(14);
                tvFDSeatNo.setEnabled(false);

                fieldsMapForUpdateQualification.put("SeatNo", tvFDSeatNo);
                TextView tvFLgradeType = new TextView(getActivity());
                tvFLgradeType.setText("Grade Type");
                tvFLgradeType.setId(i + 906);
                tvFLgradeType.setTypeface(null, Typeface.BOLD);
                tvFLgradeType.setTextSize(14);
                EditText tvFDgradeType = new EditText(getActivity());
                tvFDgradeType.setText(achivMap.get("GradeType"));
                tvFDgradeType.setId(i + 9080);
                tvFDgradeType.setTypeface(null, Typeface.NORMAL);
                tvFDgradeType.setTextSize(14);
                tvFDgradeType.setEnabled(false);
                fieldsMapForUpdateQualification.put("GradeType", tvFDgradeType);
                TextView tvFLgrade = new TextView(getActivity());
                tvFLgrade.setText("Grade/Obtain marks");
                tvFLgrade.setId(i + 980);
                tvFLgrade.setTypeface(null, Typeface.BOLD);
                tvFLgrade.setTextSize(14);
                EditText tvFDgrade = new EditText(getActivity());
                tvFDgrade.setText(achivMap.get("Grade"));
                tvFDgrade.setId(i + 912);
                tvFDgrade.setTypeface(null, Typeface.NORMAL);
                tvFDgrade.setTextSize(14);
                tvFDgrade.setKeyListener(DigitsKeyListener.getInstance(true, true));
                tvFDgrade.setEnabled(false);
                tvFDgrade.setWidth(200);
                fieldsMapForUpdateQualification.put("Grade", tvFDgrade);
                achivMapForUpdate.put("Grade", tvFDgrade);
                final TextView tVFDGradeTypePercentage = new TextView(getActivity());
                tVFDGradeTypePercentage.setText("%");
                // Row 0 gets id 331 and row 1 gets 662.
                tVFDGradeTypePercentage.setId((i + 1) * 331);
                tVFDGradeTypePercentage.setTypeface(null, Typeface.NORMAL);
                tVFDGradeTypePercentage.setTextSize(18);
                tVFDGradeTypePercentage.setGravity(Gravity.RIGHT);
                tVFDGradeTypePercentage.setEnabled(false);
                tVFDGradeTypePercentage.setVisibility(View.GONE);
                final Button btnEditQualification = new Button(getActivity());
                // Row 0 gets id 11, row 1 gets 22, row 2 gets 33.
                btnEditQualification.setId((i + 1) * 11);
                btnEditQualification.setText("Edit");
                btnEditQualification.setLayoutParams(new ViewGroup.LayoutParams(430,
                        LayoutParams.WRAP_CONTENT));
                // This must stay in step with the AchievementId text set above. Both use the row
                // index for id 0, so the save handler can match the button to its row by string
                // equality.
                if (Double.parseDouble(achivMap.get("AchievementId")) == 0) {
                    btnEditQualification.setTag(i + "");
                } else {
                    btnEditQualification.setTag(achivMap.get("AchievementId"));
                }
                btnEditQualification.setEnabled(true);
                btnEditQualification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Edit unlocks the row in place. Board, type, status, date and grade type
                        // stay keyboard-less and get pickers instead, while institute, seat
                        // number, specialization and grade are typed.
                        tvFDAttendingInstituteName.setEnabled(true);
                        tvFDAchievementType.setEnabled(true);
                        tvFDSeatNo.setEnabled(true);
                        tvFDAttendingBoardorUnivercotyName.setEnabled(true);
                        tvFDAttendingBoardorUnivercotyName.setInputType(InputType.TYPE_NULL);
                        tvFDAttendingBoardorUnivercotyName.setCompoundDrawablesWithIntrinsicBounds(0,
                                0,
                                R.drawable.mobile_details_android_ddl,
                                0);
                        tvFDAttendingBoardorUnivercotyName.setClickable(true);
                        tvFDAttendingBoardorUnivercotyName.setOnClickListener(new View.OnClickListener() {

                            public void onClick(View v) {
                                Boolean flag=true;
                                ShowBoardUniversity(tvFDAttendingBoardorUnivercotyName,flag,0);

                            }
                        });
                        tvFDAchievementType.setInputType(InputType.TYPE_NULL);
                        tvFDAchievementType.setCompoundDrawablesWithIntrinsicBounds(0,
                                0,
                                R.drawable.mobile_details_android_ddl,
                                0);
                        tvFDAchievementType.setClickable(true);
                        tvFDAchievementType.setOnClickListener(new View.OnClickListener() {

                            public void onClick(View v) {
                                final String disval[] = {"Academic", "Non Academic"};
                                ArrayList<HashMap<String, String>> disvalarrmap = new ArrayList<HashMap<String, String>>();
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("Value", "Academic");
                                map.put("Display", "Academic");
                                disvalarrmap.add(map);
                                HashMap<String, String> map1 = new HashMap<String, String>();
                                map1.put("Value", "Non Academic ");
                                map1.put("Display", "Non Academic");
                                disvalarrmap.add(map1);
                                showDDDialogue(tvFDAchievementType,
                                        disval,
                                        disvalarrmap,
                                        "frm");
                            }
                        });
                        tvFDAchievementName.setEnabled(true);
                        final TextView localtvFLAchievementName = new TextView(getActivity());
                        localtvFLAchievementName.setText("Type * for all Courses");

                        localtvFLAchievementName.setId(3654);
                        localtvFLAchievementName.setTypeface(null, Typeface.NORMAL);
                        localtvFLAchievementName.setTextSize(10);
                        ArrayList<HashMap<String, String>> couse = dbhelper.getAllCourse(UserId);
                        final String[] allCourse = new String[couse.size()];
                        final HashMap<String, String> map = new HashMap<String, String>();
                        // The map is keyed by CourseId, so a repeated CourseId keeps only the last
                        // name, while allCourse still lists both. Courses are reloaded from the
                        // database on every Edit click.
                        for (int i = 0; i < couse.size(); i++) {
                            allCourse[i] = couse.get(i).get("CourseName");
                            map.put(couse.get(i).get("CourseId"), couse.get(i).get("CourseName"));
                        }
                        ArrayAdapter<String> adp = new ArrayAdapter<String>(getActivity(),
                                android.R.layout.simple_dropdown_item_1line,
                                allCourse);
                        tvFDAchievementName.setThreshold(1);
                        tvFDAchievementName.setAdapter(adp);
                        tvFDAchievementName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                                // HashMap iteration order is unspecified. If two courses share a
                                // name, which CourseId ends up in the tag is not fixed. If nothing
                                // matches the chosen text, the tag keeps its previous value.
                                Set<String> keys = map.keySet();
                                for (String i : keys) {
                                    map.get(i);
                                    if (map.get(i).equals(tvFDAchievementName.getText().toString())) {
                                        localtvFLAchievementName.setTag(i);
                                        localtvFLAchievementName.setText(tvFDAchievementName.getText().toString());
                                    }
                                }
                            }
                        });
                        tvFDSpecialization.setEnabled(true);
                        tvFDstatus.setEnabled(true);
                        tvFDstatus.setInputType(InputType.TYPE_NULL);
                        tvFDstatus.setClickable(true);
                        tvFDstatus.setCompoundDrawablesWithIntrinsicBounds(0,
                                0,
                                R.drawable.mobile_details_android_ddl,
                                0);
                        tvFDstatus.setOnClickListener(new View.OnClickListener() {

                            public void onClick(View v) {
                                final String disval[] = {"Completed", "Inprogress"};
                                ArrayList<HashMap<String, String>> disvalarrmap = new ArrayList<HashMap<String, String>>();
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("Value", "Completed");
                                map.put("Display", "Completed");
                                disvalarrmap.add(map);
                                HashMap<String, String> map1 = new HashMap<String, String>();
                                map1.put("Value", "Inprogress");
                                map1.put("Display", "Inprogress");
                                disvalarrmap.add(map1);
                                showDDDialogue(tvFDstatus, disval, disvalarrmap, "frm");
                            }
                        });
                        tvFDAchievementDate.setEnabled(true);
                        tvFDAchievementDate.setInputType(InputType.TYPE_NULL);
                        tvFDAchievementDate.setCompoundDrawablesWithIntrinsicBounds(0,
                                0,
                                R.drawable.textvie_icon_calendar,
                                0);

                        tvFDAchievementDate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {

                                datTimePicker = new CustomDateTimePicker(getActivity(),
                                        new CustomDateTimePicker.ICustomDateTimeListener() {

                                            @Override
                                            public void onSet(Dialog dialog, Calendar calendarSelected,
                                                              Date dateSelected, int year,
                                                              String monthFullName,
                                                              String monthShortName,
                                                              int monthNumber, int date, String weekDayFullName,
                                                              String weekDayShortName, int hour24, int hour12, int min,
                                                              int sec, String AM_PM) {

                                                Calendar cal = Calendar.getInstance();
                                                // Starting from epoch zero clears the milliseconds,
                                                // so only the fields set below define the chosen
                                                // moment.
                                                cal.setTimeInMillis(0);
                                                cal.set(year,
                                                        monthNumber,
                                                        calendarSelected.get(Calendar.DAY_OF_MONTH),
                                                        hour12,
                                                        min,
                                                        sec);
                                                Date selecteddate = cal.getTime();
                                                Date curruntDate = new Date();
                                                // Formatting and re-parsing the current date with a
                                                // date-only pattern drops the time of day. The value
                                                // passed to compareTwoDate is therefore today at
                                                // midnight.
                                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                                String strTempCurruntDate = sdf.format(curruntDate);
                                                try {
                                                    Date TempDate = sdf.parse(strTempCurruntDate);
                                                    commonCode.compareTwoDate(TempDate, selecteddate);

                                                } catch (ParseException e1) {
                                                    e1.printStackTrace();
                                                }
                                                // The picked date is formatted as yyyy-MM-dd once.
                                                // It is then converted twice: to dd-MMM-yyyy for the
                                                // text and to yyyy-MM-dd for the tag, matching how
                                                // rows are first filled.
                                                String formatedDate = sdf.format(selecteddate);
                                                String DateOfIssuedate_after = "";
                                                String DateOfIssuedate_after1 = "";
                                                if (!formatedDate.equals("") && !(formatedDate == null)) {
                                                    DateOfIssuedate_after =
                                                            commonCode.formateDateFromstringsetDate("yyyy-MM-dd",
                                                                    "dd-MMM-yyyy",
                                                                    formatedDate);
                                                    DateOfIssuedate_after1 =
                                                            commonCode.formateDateFromstringgetDate("yyyy-MM-dd",
                                                                    "yyyy-MM-dd",
                                                                    formatedDate);
                                                }

                                                // Text shows the display format, tag keeps yyyy-MM-dd
                                                tvFDAchievementDate.setText(DateOfIssuedate_after);
                                                tvFDAchievementDate.setTag(DateOfIssuedate_after1);

                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                /**
                                 * Pass Directly current time format it will return AM and PM if you set
                                 * false
                                 */
                                datTimePicker.set24HourFormat(false);

                                datTimePicker.showDialog();
                            }

                        });

                        tvFDgradeType.setEnabled(true);
                        tvFDgradeType.setInputType(InputType.TYPE_NULL);
                        tvFDgradeType.setCompoundDrawablesWithIntrinsicBounds(0,
                                0,
                                R.drawable.mobile_details_android_ddl,
                                0);

                        tvFDgradeType.setClickable(true);
                        tvFDgradeType.setOnClickListener(new View.OnClickListener() {

                            public void onClick(View v) {
                                final String disval[] = {"Grade", "Percentage", "Score"};
                                ArrayList<HashMap<String, String>> disvalarrmap = new ArrayList<HashMap<String, String>>();
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("Value", "Grade");
                                map.put("Display", "Grade");
                                disvalarrmap.add(map);
                                HashMap<String, String> map1 = new HashMap<String, String>();
                                map1.put("Value", "Percentage");
                                map1.put("Display", "Percentage");
                                disvalarrmap.add(map1);
                                HashMap<String, String> map2 = new HashMap<String, String>();
                                map2.put("Value", "Score");
                                map2.put("Display", "Score");
                                disvalarrmap.add(map2);
                                showDDDialogue(tvFDgradeType, disval, disvalarrmap, "frm");
                            }
                        });
                        tvFDgradeType.addTextChangedListener(new TextWatcher() {
                            public void afterTextChanged(Editable s) {
                            }

                            public void beforeTextChanged(CharSequence s, int start, int count,
                                                          int after) {
                            }

                            public void onTextChanged(CharSequence s, int start, int before,
                                                      int count) {
                                if (tvFDgradeType.getText().toString().equals("Percentage")) {
                                    tVFDGradeTypePercentage.setVisibility(View.VISIBLE);
                                    // DigitsKeyListener with both flags true allows a leading sign
                                    // and a decimal point, so "-85.5" can be typed.
                                    tvFDgrade.setKeyListener(DigitsKeyListener.getInstance(true,
                                            true));
                                    // ErrorCount is a single field shared by every watcher on this
                                    // screen, so whichever field changed last decides its value.
                                    // Score, the other grade type offered, clears it as well.
                                    ErrorCount = 0;
                                } else if (tvFDgradeType.getText().toString().equals("Grade")) {
                                    tvFDgrade.setInputType(InputType.TYPE_CLASS_TEXT);
                                    // Only the first character is tested, so "A1" passes and "1A"
                                    // fails. This branch does not change ErrorCount.
                                    Pattern mPattern = Pattern.compile("^[a-zA-Z]");
                                    Matcher matcher = mPattern.matcher(tvFDgrade.getText()
                                            .toString());
                                    if (!matcher.find() && s.length() > 0) {
                                        commonCode.setErrorMsg("Invalid ",
                                                tvFDgrade);
                                        // The filter is installed only once the text already fails
                                        // the leading-letter check. After that it accepts inserted
                                        // text made only of letters and spaces and rejects
                                        // everything else by returning "". It stays on the field
                                        // even if the grade type later changes, because
                                        // setKeyListener does not remove filters.
                                        tvFDgrade.setFilters(new InputFilter[]{new InputFilter() {
                                            public CharSequence filter(CharSequence cs, int start,
                                                                       int end, Spanned spanned, int dStart,
                                                                       int dEnd) {
                                                if (cs.equals("")) { // for backspace
                                                    return cs;
                                                }
                                                if (cs.toString().matches("[a-zA-Z ]+")) {
                                                    return cs;
                                                }
                                                return "";
                                            }
                                        }});
                                        tVFDGradeTypePercentage.setVisibility(View.GONE);
                                    }
                                } else {
                                    tVFDGradeTypePercentage.setVisibility(View.GONE);
                                    ErrorCount = 0;
                                }
                            }

                        });
                        tvFDgrade.setEnabled(true);
                        // The Edit button is hidden while the Save and Cancel pair is shown.
                        // Cancel brings it back.
                        btnEditQualification.setVisibility(View.GONE);
                        final Button btnUpdateQualification = new Button(getActivity());
                        btnUpdateQualification.setId(222);
                        btnUpdateQualification.setText("Save Your Qulification");
                        btnUpdateQualification.setLayoutParams(new ViewGroup.LayoutParams(430,
                                LayoutParams.WRAP_CONTENT));
                        btnUpdateQualification.setEnabled(true);
                        // This first tag is the row's AchievementId text. The click handler below
                        // replaces it with the full payload before use.
                        btnUpdateQualification.setTag(tvFDAchievementId.getText().toString());

                        btnUpdateQualification.setOnClickListener(this);
                        final Button btnCancelpdateQualification = new Button(getActivity());
                        btnCancelpdateQualification.setId(633);
                        btnCancelpdateQualification.setText("Cancel");
                        btnCancelpdateQualification.setLayoutParams(new ViewGroup.LayoutParams(430,
                                LayoutParams.WRAP_CONTENT));
                        btnCancelpdateQualification.setEnabled(true);

                        btnUpdateQualification.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String strAchievementId, str2;
                                int pos = 0;
                                String tempStrresultofQualification = "";
                                String tempEqui = "", achiName = "";
                                // The edit button's tag equals the AchievementId field's text for
                                // the same row: the saved id, or the row index when the id is 0.
                                // That is why a plain string comparison against every row's
                                // AchievementId text finds this row. If several rows share that
                                // text, the last one wins and pos points to it.
                                strAchievementId = btnEditQualification.getTag().toString();
                                for (int i = 0; i < allFieldsListForUpdateQualification.size(); i++) {
                                    try {
                                        btnUpdateQualification.getTag().toString();
                                        EditText AchievementId =
                                                allFieldsListForUpdateQualification.get(i).get("AchievementId");
                                        EditText text =
                                                allFieldsListForUpdateQualification.get(i).get("SeatNo");
                                        EditText tvFDAttendingBoardorUnivercotyName =
                                                allFieldsListForUpdateQualification.get(i).get("Board_Univiersity");

                                        EditText EquivalencedCourseId =
                                                allFieldsListForUpdateQualification.get(i).get("EquivalencedCourseId");
                                        EditText EquivalancedCourseUnitId =
                                                allFieldsListForUpdateQualification.get(i).get("EquivalancedCourseUnitId");

                                        AchievementId.getTag().toString();
                                        EditText txtAchievementId =
                                                allFieldsListForUpdateQualification.get(i).get("AchievementId");
                                        str2 = txtAchievementId.getText().toString();
                                        if (strAchievementId.equals(str2)) {
                                            pos = i;
                                            EditText StudentId =
                                                    allFieldsListForUpdateQualification.get(i).get("StudentId");
                                            EditText AchievementId1 =
                                                    allFieldsListForUpdateQualification.get(i).get("AchievementId");
                                            EditText AttendingInstituteName =
                                                    allFieldsListForUpdateQualification.get(i).get("AttendingInstituteName");
                                            EditText Spealization =
                                                    allFieldsListForUpdateQualification.get(i).get("Specialization");
                                            EditText GradeType =
                                                    allFieldsListForUpdateQualification.get(i).get("GradeType");
                                            EditText Grade =
                                                    allFieldsListForUpdateQualification.get(i).get("Grade");
                                            EditText Status =
                                                    allFieldsListForUpdateQualification.get(i).get("Status");
                                            EditText AchievementDate =
                                                    allFieldsListForUpdateQualification.get(i).get("AchievementDate");
                                            EditText tvFDSeatNo =
                                                    allFieldsListForUpdateQualification.get(i).get("SeatNo");
                                            String tempYear = "";
                                            try {
                                                // The year comes from the tag, not the shown text.
                                                // Parsing and reformatting with the same pattern
                                                // normalises it, so splitting on '-' gives the
                                                // four-digit year first. Any failure leaves tempYear
                                                // as "".
                                                String tempAchievementDate = AchievementDate.getTag().toString();
                                                DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                                                Date d1 = df.parse(tempAchievementDate);
                                                String dateOfAchievement = df.format(d1);
                                                tempYear = dateOfAchievement.split("-")[0];
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            // The Date field is always today's date in yyyy-MM-dd,
                                            // independent of the achievement date.
                                            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                            Date date = new Date();
                                            System.out.println(dateFormat.format(date));

                                            EditText AchievementName =
                                                    allFieldsListForUpdateQualification.get(i).get("AchievementName");

                                            EditText AchievementType =
                                                    allFieldsListForUpdateQualification.get(i).get("AchievementType");
                                            String boardid = "";
                                            // This maps the shown board or university name back to
                                            // its id. It uses whichever list ShowBoardUniversity
                                            // loaded most recently, because every call replaces
                                            // that field. The last row with an equal name wins. If
                                            // no name matches, boardid stays "" and is sent as an
                                            // empty Board_University.
                                            for (int m = 0; m < arrforBoarduniversity.size(); m++) {
                                                if (arrforBoarduniversity.get(m).get("name")
                                                        .equals(tvFDAttendingBoardorUnivercotyName.getText().toString())) {
                                                    boardid = arrforBoarduniversity.get(m).get("id");
                                                }
                                            }
                                            String tempStudentId = StudentId.getText().toString();
                                            if (tempStudentId.equals("null")) {
                                                tempStudentId = UserId;
                                            }

                                            // Fields are joined as name~value pairs separated by ^
                                            tempStrresultofQualification =
                                                    "StudentId~" + UserId + "^" + "AchievementId~" +
                                                            AchievementId1.getTag().toString() + "^" +
                                                            "AttendingInstituteName~" +
                                                            AttendingInstituteName.getText().toString() + "^" +
                                                            "Specialization~" +
                                                            Spealization.getText().toString() + "^" +
                                                            "GradeType~" +
                                                            GradeType.getText().toString() + "^" +
                                                            "Grade~" +
                                                            Grade.getText().toString() + "^" +
                                                            "Status~" +
                                                            Status.getText().toString() + "^" +
                                                            "AchievementDate~" +
                                                            AchievementDate.getTag() + "^" +
                                                            "AchievementName~" +
                                                            AchievementName.getText().toString() + "^" +
                                                            "AchievementType~" +
                                                            AchievementType.getText().toString() + "^" +
                                                            "AchievementYear~" + tempYear + "^" +
                                                            "Date~" + dateFormat.format(date) + "^" +
                                                            "EquivalencedCourseId~" +
                                                            EquivalencedCourseId.getText().toString() + "^" +
                                                            "EquivalancedCourseUnitId~" +
                                                            EquivalancedCourseUnitId.getText().toString() + "^" +
                                                            "Board_University~" +
                                                            boardid + "^" +
                                                            "RegistrationNumber~" +
                                                            tvFDSeatNo.getText().toString();
                                            // achiName and tempEqui keep the values of the last
                                            // matched row and are passed on to the insert or
                                            // update call.
                                            achiName = AchievementName.getText().toString();
                                            tempEqui = EquivalancedCourseUnitId.getText().toString();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                String[] tempIdArr;
                                String id1 = "0";
                                try {
                                    // The id is read by position: part 1 of the ^-split is
                                    // "AchievementId~value", and part 1 of its ~-split is the
                                    // value. Field values must not contain ^ or ~, because those
                                    // characters shift both positions. If no row matched, the
                                    // payload is "", the index read throws, and id1 stays "0", so
                                    // the insert branch runs.
                                    tempIdArr = tempStrresultofQualification.split("\\^");
                                    String id = tempIdArr[1];
                                    tempIdArr = id.split("\\~");
                                    id1 = tempIdArr[1];
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                // The tag is replaced with the whole payload string before the
                                // calls below read it back with getTag(). Moving this line after
                                // them would pass the bare id that was set when the button was
                                // created.
                                btnUpdateQualification.setTag(tempStrresultofQualification);

                                // Id 0 is not yet saved and gets inserted instead of updated
                                if (Double.parseDouble(id1) != 0) {
                                    String tempEquiva = "";
                                    try {
                                        tempIdArr = tempStrresultofQualification.split("\\^");
                                        // Index 13 of the ^-split payload is the
                                        // EquivalancedCourseUnitId pair: 0 StudentId, 1
                                        // AchievementId, 2 AttendingInstituteName, 3
                                        // Specialization, 4 GradeType, 5 Grade, 6 Status, 7
                                        // AchievementDate, 8 AchievementName, 9 AchievementType,
                                        // 10 AchievementYear, 11 Date, 12 EquivalencedCourseId, 13
                                        // EquivalancedCourseUnitId. Reordering or adding fields
                                        // before it shifts this index. If the split yields fewer
                                        // parts, the exception is caught and tempEquiva stays "".
                                        String EquivalancedCourseUnitIdid = tempIdArr[13];
                                        tempIdArr = EquivalancedCourseUnitIdid.split("\\~");
                                        tempEquiva = tempIdArr[1];
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        UpdateQualification(btnUpdateQualification.getTag().toString(),
                                                btnUpdateQualification,
                                                btnEditQualification,
                                                btnCancelpdateQualification,
                                                tvFDAttendingInstituteName,
                                                tvFDAchievementType,
                                                tvFDAchievementName,
                                                tvFDSpecialization,
                                                tvFDstatus,
                                                tvFDAchievementDate,
                                                tvFDgradeType,
                                                tvFDgrade, tempEquiva,
                                                layout,
                                                achiName);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {

                                    InsertStudentQualifications(pos,
                                            btnUpdateQualification.getTag().toString(),
                                            btnCancelpdateQualification,
                                            btnEditQualification,
                                            btnUpdateQualification,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                            "update",
                                            tempEqui,
                                            layout,
                                            achiName);
                                }


                            }
                        });
                        // Cancel only disables the fields and swaps the buttons back. Edited text
                        // stays in the fields and is not restored.
                        btnCancelpdateQualification.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tvFDAttendingInstituteName.setEnabled(false);
                                tvFDAchievementType.setEnabled(false);
                                tvFDAchievementName.setEnabled(false);
                                tvFDSpecialization.setEnabled(false);
                                tvFDstatus.setEnabled(false);
                                tvFDAchievementDate.setEnabled(false);
                                tvFDgradeType.setEnabled(false);
                                tvFDgrade.setEnabled(false);
                                btnUpdateQualification.setVisibility(View.GONE);
                                btnCancelpdateQualification.setVisibility(View.GONE);
                                btnEditQualification.setVisibility(View.VISIBLE);
                            }
                        });
                        CHILDQSFLL.addView(btnUpdateQualification);
                        CHILDQSFLL.addView(btnCancelpdateQualification);

                    }
                });
                LinearLayout LLAddingPersentage = new LinearLayout(getActivity());
                LLAddingPersentage.setLayoutParams(QSFLLparam);
                LLAddingPersentage.setOrientation(LinearLayout.HORIZONTAL);
                LLAddingPersentage.setId(i + 311);

                CHILDQSFLL.setLayoutParams(QSFLLparam);
                CHILDQSFLL.setOrientation(LinearLayout.VERTICAL);
                CHILDQSFLL.setId(i + 411);
                // The Edit button goes into QSFLL, not into the row's own layout. It is added just
                // before that layout, so it appears above the row it edits.
                QSFLL.addView(btnEditQualification);
                CHILDQSFLL.addView(tvFLAchievementName);
                CHILDQSFLL.addView(tvFDAchievementName);

                CHILDQSFLL.addView(tvFLAttendingInstituteName);
                CHILDQSFLL.addView(tvFDAttendingInstituteName);
                String s1 = achivMap.get("AchievementName");
                // These three qualification names get a "Select Board" label instead of the
                // Board/University radio group. The comparison is exact and case-sensitive.
                if (achivMap.get("AchievementName").equals("SSC") ||
                        achivMap.get("AchievementName").equals("HSC") ||
                        achivMap.get("AchievementName").equals("HSC Science")) {
                    final TextView tvFLSelectBord = new TextView(getActivity());
                    tvFLSelectBord.setText("Select Board");
                    tvFLSelectBord.setId(995045 + i);
                    tvFLSelectBord.setTypeface(null, Typeface.BOLD);
                    tvFLSelectBord.setTextSize(14);
                    CHILDQSFLL.addView(tvFLSelectBord);
                } else {
                    CHILDQSFLL.addView(rg);
                }
                CHILDQSFLL.addView(tvFDAttendingBoardorUnivercotyName);
                CHILDQSFLL.addView(tvFLAchievementType);
                CHILDQSFLL.addView(tvFDAchievementType);
                // Specialization is hidden only for SSC and HSC, not for HSC Science. Its field is
                // still in the row map, so its text is still sent on save.
                if (achivMap.get("AchievementName").equals("SSC") ||
                        achivMap.get("AchievementName").equals("HSC")) {
                } else {
                    CHILDQSFLL.addView(tvSpecialization);
                    CHILDQSFLL.addView(tvFDSpecialization);
                }

                CHILDQSFLL.addView(tvFLstatus);
                CHILDQSFLL.addView(tvFDstatus);
                CHILDQSFLL.addView(tvFLAchievementDate);
                CHILDQSFLL.addView(tvFDAchievementDate);
                CHILDQSFLL.addView(tvFLSeatNo);
                CHILDQSFLL.addView(tvFDSeatNo);
                CHILDQSFLL.addView(tvFLgradeType);
                CHILDQSFLL.addView(tvFDgradeType);
                CHILDQSFLL.addView(tvFLgrade);
                CHILDQSFLL.addView(LLAddingPersentage);
                LLAddingPersentage.addView(tvFDgrade);
                LLAddingPersentage.addView(tVFDGradeTypePercentage);


                QSFLL.addView(CHILDQSFLL);
                if (i == achivList.size() - 1) {
                    QSFLL.addView(imgAddNew);
                    QSFLL.addView(submit);
                }


            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // This runs even when building the row threw. The row's map is appended with whatever
            // fields were put in before the failure, while its views never reach QSFLL. The save
            // handler searches this list by AchievementId text, not by position.
            allFieldsListForUpdateQualification.add(fieldsMapForUpdateQualification);
            EditText txt=fieldsMapForUpdateQualification.get("AchievementId");
            GetStudentAchievementSubjects(
                    txt,
                    achivMap.get("EquivalancedCourseUnitId"),
                    CHILDQSFLL,
                    achivMap.get("AchievementName"),
                    imgAddNew
            );
        }
        if (achivList.size() <= 0) {
            QSFLL.addView(imgAddNew);
            QSFLL.addView(submit);
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The dialog uses the platform Theme_Dialog through a ContextThemeWrapper,
                    // whatever the activity theme is.
                    final AlertDialog builder =
                            new AlertDialog.Builder(
                                    new ContextThemeWrapper(getActivity(),
                                            android.R.style.Theme_Dialog)).create();
                    builder.setTitle("Confirmation");
                    builder.setMessage("Are you sure want to submit ");
                    builder.setButton(AlertDialog.BUTTON_POSITIVE,
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Without a network the dialog simply closes and nothing is
                                    // submitted. No message is shown.
                                    if (connectivity.hasNetwork() == true) {
                                        SubmitForm submitForm = new SubmitForm();
                                        submitForm.execute();
                                    }
                                    builder.dismiss();

                                }
                            });
                    builder.setButton(AlertDialog.BUTTON_NEGATIVE,
                            "No",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    builder.dismiss();
                                }
                            });

                    // Showing Alert Message
                    builder.show();
                } catch (Exception e) {
                }
            }
        });
        imgAddNew.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    // The count of blocks already added offsets this block's view ids. For
                    // example, the second block (qc 1) uses 612 for the institute field.
                    int qc = newqualification.size();
                    final HashMap<String, View> tempmap = new HashMap<String, View>();
                    // The Add and Submit buttons are detached first and re-added after the new
                    // block, which keeps them at the bottom. Adding a view that already has a
                    // parent throws IllegalStateException, so the remove must come before the add.
                    QSFLL.removeView(imgAddNew);
                    QSFLL.removeView(submit);
                    TextView tvFL = new TextView(getActivity());
                    tvFL.setText("Attending Institute Name");
                    tvFL.setId(qc + 511);
                    tvFL.setTypeface(null, Typeface.BOLD);
                    tvFL.setTextSize(14);

                    final EditText ETFD = new EditText(getActivity());
                    ETFD.setText("");
                    ETFD.setId(qc + 611);
                    ETFD.setTypeface(null, Typeface.NORMAL);
                    ETFD.setTextSize(14);
                    tempmap.put("AttendingInstituteName", ETFD);
                    ETFD.addTextChangedListener(new TextWatcher() {
                        public void afterTextChanged(Editable s) {

                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                            // Letters, whitespace, hyphens and dots are accepted, so "A.B-C"
                            // passes and "ABC1" sets ErrorCount to 1. Empty text always passes.
                            Pattern mPattern = Pattern.compile("^[a-zA-Z\\s\\-\\.]*$");
                            Matcher matcher = mPattern.matcher(ETFD.getText().toString());
                            if (!matcher.find() && s.length() > 0) {
                                commonCode.setErrorMsg("Invalid ", ETFD);
                                ErrorCount = 1;
                            } else {
                                ErrorCount = 0;
                            }
                        }

                    });


                    TextView tvFLBoard = new TextView(getActivity());
                    tvFLBoard.setText("Board/University");
                    tvFLBoard.setId(qc + 711);

                    tvFLBoard.setTypeface(null, Typeface.BOLD);
                    tvFLBoard.setTextSize(14);
                    final EditText ETFDBoard = new EditText(getActivity());
                    ETFDBoard.setText("");
                    ETFDBoard.setId(qc + 811);
                    ETFDBoard.setTypeface(null, Typeface.NORMAL);
                    ETFDBoard.setTextSize(14);
                    tempmap.put("Board_University", ETFDBoard);
                    ETFDBoard.setCompoundDrawablesWithIntrinsicBounds(0,
                            0,
                            R.drawable.mobile_details_android_ddl,
                            0);

                    ETFDBoard.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                           Boolean flag=true;
                            ShowBoardUniversity(ETFDBoard,flag,0);

                        }
                    });


                    TextView tvFLAchivementType = new TextView(getActivity());
                    tvFLAchivementType.setText("Achievement Type:");
                    tvFLAchivementType.setId(qc + 911);
                    tvFLAchivementType.setTypeface(null, Typeface.BOLD);
                    tvFLAchivementType.setTextSize(14);
                    final TextView TVFDAchivementType = new TextView(getActivity());
                    TVFDAchivementType.setText("");
                    // Type, status, date and grade type in a new block are plain TextViews, so
                    // they are filled only through their pickers.
                    TVFDAchivementType.setBackgroundResource(R.drawable.admi_textview_shape);
                    TVFDAchivementType.setId(qc + 1011);
                    TVFDAchivementType.setTypeface(null, Typeface.NORMAL);
                    TVFDAchivementType.setTextSize(14);
                    TVFDAchivementType.setCompoundDrawablesWithIntrinsicBounds(0,
                            0,
                            R.drawable.mobile_details_android_ddl,
                            0);

                    TVFDAchivementType.setClickable(true);
                    TVFDAchivementType.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            final String disval[] = {"Academic", "Non Academic"};
                            ArrayList<HashMap<String, String>> disvalarrmap = new ArrayList<HashMap<String, String>>();
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("Value", "Academic");
                            map.put("Display", "Academic");
                            disvalarrmap.add(map);
                            HashMap<String, String> map1 = new HashMap<String, String>();
                            map1.put("Value", "Non Academic ");
                            map1.put("Display", "Non Academic");
                            disvalarrmap.add(map1);
                            showDDDialogue(TVFDAchivementType, disval, disvalarrmap, "frm");
                        }
                    });

                    tempmap.put("AchievementType", TVFDAchivementType);

                    TextView tvchievementName = new TextView(getActivity());
                    tvchievementName.setText("Course Name");
                    tvchievementName.setId(qc + 1111);
                    tvchievementName.setTypeface(null, Typeface.BOLD);
                    tvchievementName.setTextSize(14);
                    final TextView tvFLAchievementName = new TextView(getActivity());
                    tvFLAchievementName.setText("Type * for all Courses");
                    tvFLAchievementName.setId(qc + 1211);
                    tvFLAchievementName.setTypeface(null, Typeface.NORMAL);
                    tvFLAchievementName.setTextSize(10);
                    final TextView localtvFLAchievementName = new TextView(getActivity());
                    localtvFLAchievementName.setText("Type * for all Courses");
                    localtvFLAchievementName.setId(qc + 1411);
                    localtvFLAchievementName.setTypeface(null, Typeface.NORMAL);
                    localtvFLAchievementName.setTextSize(10);
                    ArrayList<HashMap<String, String>> couse =
                            dbhelper.getAllCourse(UserId);
                    final String[] allCourse = new String[couse.size()];
                    final HashMap<String, String> map = new HashMap<String, String>();
                    int mapsize = map.size();
                    for (int i = 0; i < couse.size(); i++) {
                        allCourse[i] = couse.get(i).get("CourseName");
                        map.put(couse.get(i).get("CourseId"), couse.get(i).get("CourseName"));
                    }


                    final AutoCompleteTextView ETFDNameAchievementName =
                            new AutoCompleteTextView(getActivity());
                    ETFDNameAchievementName.setText("");
                    ETFDNameAchievementName.setId(qc + 1311);
                    ETFDNameAchievementName.setTypeface(null, Typeface.NORMAL);
                    ETFDNameAchievementName.setTextSize(14);
                    // Suggestions open after one typed character, matching the row editor.
                    ETFDNameAchievementName.setThreshold(1);

                    ArrayAdapter<String> adp = new ArrayAdapter<String>(getActivity(),
                            android.R.layout.simple_dropdown_item_1line,
                            allCourse);

                    ETFDNameAchievementName.setAdapter(adp);
                    ETFDNameAchievementName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View arg1, int position,
                                                long arg3) {

                            // Store the id of the picked course as the tag
                            Set<String> keys = map.keySet();
                            for (String i : keys) {
                                String value = map.get(i);
                                if (map.get(i).equals(ETFDNameAchievementName.getText().toString())) {
                                    localtvFLAchievementName.setTag(i);
                                    localtvFLAchievementName.setText(ETFDNameAchievementName.getText()
                                            .toString());
                                }
                            }
                        }
                    });
                    // In this map, "AchievementId" holds the picked course carrier, not an
                    // achievement id. "Board_University" is spelled differently from the per-row
                    // key "Board_Univiersity". Readers of newqualification must use these exact
                    // keys.
                    tempmap.put("AchievementId", localtvFLAchievementName);
                    TextView tvSpecilization = new TextView(getActivity());
                    tvSpecilization.setText("Specialization");
                    tvSpecilization.setId(qc + 1511);
                    tvSpecilization.setTypeface(null, Typeface.BOLD);
                    tvSpecilization.setTextSize(14);
                    final EditText ETFDSpecilization = new EditText(getActivity());
                    ETFDSpecilization.setText("");
                    ETFDSpecilization.setId(qc + 1611);
                    ETFDSpecilization.setTypeface(null, Typeface.NORMAL);
                    ETFDSpecilization.setTextSize(14);
                    tempmap.put("Specialization", ETFDSpecilization);

                    ETFDSpecilization.addTextChangedListener(new TextWatcher() {
                        public void afterTextChanged(Editable s) {

                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                            // Specialization allows letters, whitespace and hyphens but not dots,
                            // so "B.Sc" sets ErrorCount to 1.
                            Pattern mPattern = Pattern.compile("^[a-zA-Z\\s\\-]*$");
                            Matcher matcher =
                                    mPattern.matcher(ETFDSpecilization.getText().toString());
                            if (!matcher.find() && s.length() > 0) {
                                commonCode.setErrorMsg("Invalid", ETFDSpecilization);
                                ErrorCount = 1;
                            } else {
                                ErrorCount = 0;
                            }
                        }

                    });
                    TextView tvFLstatus = new TextView(getActivity());
                    tvFLstatus.setText("Status");
                    tvFLstatus.setId(qc + 1711);
                    tvFLstatus.setTypeface(null, Typeface.BOLD);
                    tvFLstatus.setTextSize(14);
                    final TextView TVFDstatus = new TextView(getActivity());
                    TVFDstatus.setText("");
                    TVFDstatus.setBackgroundResource(R.drawable.admi_textview_shape);
                    TVFDstatus.setId(qc + 1811);
                    TVFDstatus.setTypeface(null, Typeface.NORMAL);
                    TVFDstatus.setTextSize(14);
                    TVFDstatus.setCompoundDrawablesWithIntrinsicBounds(0,
                            0,
                            R.drawable.mobile_details_android_ddl,
                            0);
                    TVFDstatus.setClickable(true);
                    TVFDstatus.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            final String disval[] = {"Completed", "Inprogress"};
                            ArrayList<HashMap<String, String>> disvalarrmap = new ArrayList<HashMap<String, String>>();
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("Value", "Completed");
                            map.put("Display", "Completed");
                            disvalarrmap.add(map);
                            HashMap<String, String> map1 = new HashMap<String, String>();
                            map1.put("Value", "Inprogress");
                            map1.put("Display", "Inprogress");
                            disvalarrmap.add(map1);
                            showDDDialogue(TVFDstatus, disval, disvalarrmap, "frm");
                        }
                    });

                    tempmap.put("Status", TVFDstatus);
                    TextView tvFLcmpltyr = new TextView(getActivity());
                    tvFLcmpltyr.setText("Achievement Date");
                    tvFLcmpltyr.setId(qc + 1911);
                    tvFLcmpltyr.setTypeface(null, Typeface.BOLD);
                    tvFLcmpltyr.setTextSize(14);
                    final TextView tvAchievementDate = new TextView(getActivity());
                    tvAchievementDate.setText("");
                    // This id is fixed rather than offset by qc, so each added block's date view
                    // gets the same id.
                    tvAchievementDate.setId(2011);
                    tvAchievementDate.setBackgroundResource(R.drawable.admi_textview_shape);
                    tvAchievementDate.setCompoundDrawablesWithIntrinsicBounds(0,
                            0,
                            R.drawable.textvie_icon_calendar,
                            0);

                    // Tapping the date opens the shared date picker. The chosen date with time is
                    // written straight into the text.
                    tvAchievementDate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {

                            datTimePicker = new CustomDateTimePicker(getActivity(),
                                    new CustomDateTimePicker.ICustomDateTimeListener() {

                                        @Override
                                        public void onSet(Dialog dialog, Calendar calendarSelected,
                                                          Date dateSelected, int year,
                                                          String monthFullName,
                                                          String monthShortName,
                                                          int monthNumber, int date,
                                                          String weekDayFullName,
                                                          String weekDayShortName, int hour24,
                                                          int hour12, int min, int sec, String AM_PM) {
                                            Calendar cal = Calendar.getInstance();
                                            cal.setTimeInMillis(0);
                                            cal.set(year,
                                                    monthNumber,
                                                    calendarSelected.get(Calendar.DAY_OF_MONTH),
                                                    hour12,
                                                    min,
                                                    sec);
                                            Date selecteddate = cal.getTime();
                                            Date curruntDate = new Date();
                                            // Unlike the row editor, this pattern keeps a 12-hour
                                            // time, so the comparison below does not strip the
                                            // time of day. The field text is shown in "yyyy-MM-dd
                                            // hh.mm.ss" form.
                                            SimpleDateFormat sdf =
                                                    new SimpleDateFormat("yyyy-MM-dd hh.mm.ss");
                                            String strTempCurruntDate = sdf.format(curruntDate);
                                            try {
                                                Date TempDate = sdf.parse(strTempCurruntDate);
                                                commonCode.compareTwoDate(TempDate, selecteddate);
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            String formatedDate = sdf.format(selecteddate);
                                            tvAchievementDate.setText(formatedDate);

                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            /**
                             * Pass Directly current time format it will return AM and PM if you set
                             * false
                             */
                            datTimePicker.set24HourFormat(false);

                            datTimePicker.showDialog();
                        }

                    });
                    tempmap.put("AchievementDate", tvAchievementDate);
                    TextView tvFLGradeType = new TextView(getActivity());
                    tvFLGradeType.setText("Grade Type");
                    tvFLGradeType.setId(qc + 2111);
                    tvFLGradeType.setTypeface(null, Typeface.BOLD);
                    tvFLGradeType.setTextSize(14);
                    final TextView TVFDGradeType = new TextView(getActivity());
                    TVFDGradeType.setText("");
                    TVFDGradeType.setBackgroundResource(R.drawable.admi_textview_shape);
                    TVFDGradeType.setId(qc + 2211);
                    TVFDGradeType.setTypeface(null, Typeface.NORMAL);
                    TVFDGradeType.setTextSize(14);
                    TVFDGradeType.setCompoundDrawablesWithIntrinsicBounds(0,
                            0,
                            R.drawable.mobile_details_android_ddl,
                            0);
                    TVFDGradeType.setClickable(true);
                    TVFDGradeType.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            final String disval[] = {"Grade", "Percentage", "Score"};
                            ArrayList<HashMap<String, String>> disvalarrmap = new ArrayList<HashMap<String, String>>();
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("Value", "Grade");
                            map.put("Display", "Grade");
                            disvalarrmap.add(map);
                            HashMap<String, String> map1 = new HashMap<String, String>();
                            map1.put("Value", "Percentage");
                            map1.put("Display", "Percentage");
                            disvalarrmap.add(map1);
                            HashMap<String, String> map2 = new HashMap<String, String>();
                            map2.put("Value", "Score");
                            map2.put("Display", "Score");
                            disvalarrmap.add(map2);
                            showDDDialogue(TVFDGradeType, disval, disvalarrmap, "frm");
                        }
                    });
                    tempmap.put("GradeType", TVFDGradeType);

                    TextView tvFLgrade = new TextView(getActivity());
                    tvFLgrade.setText("Grade/Obtain marks");
                    tvFLgrade.setId(qc + 2311);
                    tvFLgrade.setTypeface(null, Typeface.BOLD);
                    tvFLgrade.setTextSize(14);
                    final EditText ETFDgrade = new EditText(getActivity());
                    ETFDgrade.setText("");
                    ETFDgrade.setId(qc + 2411);
                    ETFDgrade.setTypeface(null, Typeface.NORMAL);
                    ETFDgrade.setTextSize(14);
                    tempmap.put("Grade", ETFDgrade);
                    ETFDgrade.setWidth(200);
                    ETFDgrade.addTextChangedListener(new TextWatcher() {
                        public void afterTextChanged(Editable s) {
                        }

                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {
                        }

                        public void onTextChanged(CharSequence s, int start, int before,
                                                  int count) {
                            // Only letters and digits are accepted, so "85" and "A1" pass, while
                            // "85.5" or "A+" set ErrorCount to 1.
                            Pattern mPattern = Pattern.compile("^[a-zA-Z0-9]*$");
                            Matcher matcher = mPattern.matcher(ETFDgrade.getText().toString());
                            if (!matcher.find() && s.length() > 0) {
                                commonCode.setErrorMsg("Invalid", ETFDgrade);
                                ErrorCount = 1;
                            } else {
                                ErrorCount = 0;
                            }
                        }
                    });
                    final TextView TVFDGradeTypePercentage = new TextView(getActivity());
                    TVFDGradeTypePercentage.setText("%");
                    TVFDGradeTypePercentage.setId(2511);
                    TVFDGradeTypePercentage.setTypeface(null, Typeface.NORMAL);
                    TVFDGradeTypePercentage.setTextSize(18);
                    TVFDGradeTypePercentage.setGravity(Gravity.RIGHT);
                    TVFDGradeTypePercentage.setVisibility(View.GONE);


                    TVFDGradeType.addTextChangedListener(new TextWatcher() {
                        public void afterTextChanged(Editable s) {
                        }

                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {
                        }

                        public void onTextChanged(CharSequence s, int start, int before,
                                                  int count) {
                            // Percentage switches the grade to numeric input and shows the % sign.
                            // Grade switches to text. Any other value, such as Score, hides the
                            // sign. Each offered type clears ErrorCount.
                            if (TVFDGradeType.getText().toString().equals("Percentage")) {
                                ETFDgrade.setInputType(InputType.TYPE_CLASS_NUMBER);
                                TVFDGradeTypePercentage.setVisibility(View.VISIBLE);
                                ErrorCount = 0;
                            } else if (TVFDGradeType.getText().toString().equals("Grade")) {
                                ETFDgrade.setInputType(InputType.TYPE_CLASS_TEXT);
                                TVFDGradeTypePercentage.setVisibility(View.GONE);
                                ErrorCount = 0;
                            } else {
                                TVFDGradeTypePercentage.setVisibility(View.GONE);
                                ErrorCount = 0;
                            }
                        }
                    });
                    // The save button is added last, below the grade row. Pressing it only hides
                    // the button.
                    final Button btnQCSave = new Button(getActivity());

                    LinearLayout CHILDQSFLL = new LinearLayout(getActivity());
                    CHILDQSFLL.setBackgroundResource(R.drawable.admi_textview_shape);
                    CHILDQSFLL.setLayoutParams(QSFLLparam);
                    CHILDQSFLL.setOrientation(LinearLayout.VERTICAL);
                    CHILDQSFLL.setId(qc + 2611);
                    LinearLayout LLFORAddingPersentage = new LinearLayout(getActivity());
                    LLFORAddingPersentage.setBackgroundResource(R.drawable.admi_textview_shape);
                    LLFORAddingPersentage.setLayoutParams(QSFLLparam);
                    LLFORAddingPersentage.setOrientation(LinearLayout.HORIZONTAL);
                    LLFORAddingPersentage.setId(qc + 2711);
                    CHILDQSFLL.addView(tvchievementName);
                    CHILDQSFLL.addView(tvFLAchievementName);
                    CHILDQSFLL.addView(ETFDNameAchievementName);
                    CHILDQSFLL.addView(tvFL);
                    CHILDQSFLL.addView(ETFD);
                    CHILDQSFLL.addView(tvFLBoard);
                    CHILDQSFLL.addView(ETFDBoard);
                    CHILDQSFLL.addView(tvFLAchivementType);
                    CHILDQSFLL.addView(TVFDAchivementType);
                    CHILDQSFLL.addView(tvSpecilization);
                    CHILDQSFLL.addView(ETFDSpecilization);
                    CHILDQSFLL.addView(tvFLstatus);
                    CHILDQSFLL.addView(TVFDstatus);
                    CHILDQSFLL.addView(tvFLcmpltyr);
                    CHILDQSFLL.addView(tvAchievementDate);
                    CHILDQSFLL.addView(tvFLGradeType);
                    CHILDQSFLL.addView(TVFDGradeType);
                    CHILDQSFLL.addView(tvFLgrade);

                    CHILDQSFLL.addView(LLFORAddingPersentage);
                    LLFORAddingPersentage.addView(ETFDgrade);
                    LLFORAddingPersentage.addView(TVFDGradeTypePercentage);
                    // The map is registered before the block is shown. Each Add click appends one
                    // entry, in screen order.
                    newqualification.add(tempmap);
                    QSFLL.addView(CHILDQSFLL);
                    QSFLL.addView(imgAddNew);
                    QSFLL.addView(submit);
                    btnQCSave.setId(8433);
                    btnQCSave.setText("Save Qualification");
                    btnQCSave.setLayoutParams(new ViewGroup.LayoutParams(420,
                            LayoutParams.WRAP_CONTENT));
                    btnQCSave.setEnabled(true);
                    btnQCSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            btnQCSave.setVisibility(View.GONE);
                        }
                    });
                    CHILDQSFLL.addView(btnQCSave);
                } catch (Exception e) {
                }
            }
        });
        // Everything is built in QSFLL before it is added to the caller's layout in one step.
        layout.addView(QSFLL);
    }

    /**
     * With flag set, shows the board/university picker for the field; otherwise fills the field
     * from the loaded list when id is positive.
     */
    private void ShowBoardUniversity(final EditText tvFDAttendingBoardorUnivercotyName,
                                     Boolean flag, int id)
    {
        // The shared list is reloaded on every call, including the non-interactive fill for each
        // row. The save handler looks names up in this field, so whatever this call loads is what
        // later saves use.
        arrforBoarduniversity = new ArrayList<HashMap<String, String>>();
        arrforBoarduniversity = dbhelper.getBoardUniversity("");
        if (flag) {
            String DisplyBoardUni[] = new String[arrforBoarduniversity.size()];
            for (int k = 0; k < arrforBoarduniversity.size(); k++) {
                DisplyBoardUni[k] = arrforBoarduniversity.get(k).get("name");
            }
            // The board picker passes the loaded rows (name and id) as the option list, while the
            // other pickers build Value/Display maps.
            showDDDialogue(tvFDAttendingBoardorUnivercotyName,
                    DisplyBoardUni,
                    arrforBoarduniversity,
                    "id");
        } else {
            // With flag false and id above zero, the field is pre-filled without user input. This
            // is how each row shows its stored board.
            if (id > 0) {
                // The field shows the name of the row whose id is id, with that id as the tag. An
                // id not in the list, 0 or negative leaves the field empty and untagged.
                for (int i = 0; i < arrforBoarduniversity.size(); i++) {
                    if (!String.valueOf(id).equals(arrforBoarduniversity.get(i).get("id"))) continue;
                    String Boardid = String.valueOf(arrforBoarduniversity.get(i).get("name"));
                    tvFDAttendingBoardorUnivercotyName.setText(Boardid);
                    tvFDAttendingBoardorUnivercotyName.setTag(arrforBoarduniversity.get(i)
                            .get("id"));
                }
            }
        }
    }


    /**
     * Adds one card per achievement map to layout, inside a HorizontalScrollView, followed by "Add
     * New+" and "Submit Form". Expected keys include AchievementId, StudentId, AchievementType,
     * AchievementName, LevelofParticipating, Position and AchievementDate. With an empty list only
     * the two buttons are shown.
     */
    public void showQualificationDetailsOfTypewise(final ArrayList<HashMap<String, String>> achivList, LinearLayout layout) {
        LinearLayout.LayoutParams QSFLLparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        QSFLLparam.setMargins(5, 5, 5, 5);
        QSFLLparam.gravity = Gravity.BOTTOM;
        HorizontalScrollView hscrolview = new HorizontalScrollView(getActivity());
        hscrolview.setId(4441);
        hscrolview.setLayoutParams(QSFLLparam);
        final LinearLayout QSFLL = new LinearLayout(getActivity());
        QSFLL.setLayoutParams(QSFLLparam);
        QSFLL.setOrientation(LinearLayout.HORIZONTAL);
        QSFLL.setId(299976);
        LinearLayout.LayoutParams CHILDQSFLLparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        QSFLLparam.setMargins(5, 5, 10, 10);

        final Button imgAddNew = new Button(getActivity());
        imgAddNew.setId(16659);
        imgAddNew.setLayoutParams(QSFLLparam);
        imgAddNew.setText("Add New+");
        final Button submit = new Button(getActivity());
        submit.setText("Submit Form");
        submit.setId(1119);

        for (int i = 0; i < achivList.size(); i++) {
            try {
                // This is a fresh map per row. Closures below capture this row's views, not the
                // field.
                fieldsMapForUpdateActivity = new HashMap<String, EditText>();
                HashMap<String, String> achivMap = new HashMap<String, String>();
                try {
                    achivMap = achivList.get(i);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout LLAddingPersentage = null;
                    LinearLayout CHILDQSFLL = new LinearLayout(getActivity());
                    CHILDQSFLL.setBackgroundResource(R.drawable.admi_textview_shape);
                    final EditText tvFDEquivalencedCourseId = new EditText(getActivity());
                    // Missing server values arrive as the literal text "null" and are shown empty.
                    // If the key is absent entirely, get returns null, equals throws, and the
                    // inner catch drops this card.
                    if (!achivMap.get("EquivalencedCourseId").equals("null")) {
                        tvFDEquivalencedCourseId.setText(achivMap.get("EquivalencedCourseId"));
                    } else {
                        tvFDEquivalencedCourseId.setText("");
                    }
                    // Unlike the unit id below, this tag keeps the raw value, including "null".
                    tvFDEquivalencedCourseId.setTag(achivMap.get("EquivalencedCourseId"));
                    tvFDEquivalencedCourseId.setId(979104 + i);
                    tvFDEquivalencedCourseId.setTypeface(null, Typeface.NORMAL);
                    tvFDEquivalencedCourseId.setTextSize(14);
                    // The id fields are hidden and disabled. They are stored in the map only so
                    // Update can find the row and read its ids.
                    tvFDEquivalencedCourseId.setEnabled(false);
                    tvFDEquivalencedCourseId.setVisibility(View.GONE);
                    fieldsMapForUpdateActivity.put("EquivalencedCourseId", tvFDEquivalencedCourseId);

                    final EditText tvFDEquivalancedCourseUnitId = new EditText(getActivity());
                    if (!achivMap.get("EquivalancedCourseUnitId").equals("null")) {
                        tvFDEquivalancedCourseUnitId.setText(achivMap.get("EquivalancedCourseUnitId"));
                    } else {
                        tvFDEquivalancedCourseUnitId.setText("");
                    }
                    if (!achivMap.get("EquivalancedCourseUnitId").equals("null")) {
                        tvFDEquivalancedCourseUnitId.setTag(achivMap.get("EquivalancedCourseUnitId"));
                    } else {
                        tvFDEquivalancedCourseUnitId.setTag("");
                    }
                    tvFDEquivalancedCourseUnitId.setId(989105 + i);
                    tvFDEquivalancedCourseUnitId.setTypeface(null, Typeface.NORMAL);
                    tvFDEquivalancedCourseUnitId.setTextSize(14);
                    tvFDEquivalancedCourseUnitId.setEnabled(false);
                    tvFDEquivalancedCourseUnitId.setVisibility(View.GONE);
                    fieldsMapForUpdateActivity.put("EquivalancedCourseUnitId", tvFDEquivalancedCourseUnitId);
                    final EditText tvFDAchievementId = new EditText(getActivity());
                    // An AchievementId that parses to 0 (including "0.0") means the record has no
                    // server id, so the row index is used as its id instead. For example, the
                    // third row gets "2". A non-numeric id throws, and the inner catch skips the
                    // whole card.
                    if (Double.parseDouble(achivMap.get("AchievementId")) == 0) {
                        tvFDAchievementId.setText(i + "");
                        tvFDAchievementId.setTag(i + "");
                    } else {
                        tvFDAchievementId.setText(achivMap.get("AchievementId"));
                        tvFDAchievementId.setTag(achivMap.get("AchievementId"));
                    }

                    // View ids are offset by the row index so rows don't repeat each other's id.
                    // For example, row 2 gets 99910647.
                    tvFDAchievementId.setId(99910645 + i);
                    tvFDAchievementId.setTypeface(null, Typeface.NORMAL);
                    tvFDAchievementId.setTextSize(14);
                    tvFDAchievementId.setEnabled(false);
                    tvFDAchievementId.setVisibility(View.GONE);
                    fieldsMapForUpdateActivity.put("AchievementId", tvFDAchievementId);

                    final EditText tvFDStudentId = new EditText(getActivity());
                    tvFDStudentId.setText(achivMap.get("StudentId"));
                    tvFDStudentId.setId(94050745 + i);
                    tvFDStudentId.setTypeface(null, Typeface.NORMAL);
                    tvFDStudentId.setTextSize(14);
                    tvFDStudentId.setEnabled(false);
                    tvFDStudentId.setVisibility(View.GONE);
                    fieldsMapForUpdateActivity.put("StudentId", tvFDStudentId);

                    TextView tvFLCourseUnit = new TextView(getActivity());
                    tvFLCourseUnit.setText("CourseUnit");
                    tvFLCourseUnit.setId(9000548 + i);
                    tvFLCourseUnit.setTypeface(null, Typeface.BOLD);
                    tvFLCourseUnit.setTextSize(14);
                    tvFLCourseUnit.setVisibility(View.GONE);

                    final EditText tvFDCourseUnit = new EditText(getActivity());
                    tvFDCourseUnit.setText(achivMap.get("CourseUnit"));
                    tvFDCourseUnit.setId(94700509 + i);
                    tvFDCourseUnit.setTypeface(null, Typeface.NORMAL);
                    tvFDCourseUnit.setTextSize(14);
                    tvFDCourseUnit.setEnabled(false);
                    tvFDCourseUnit.setVisibility(View.GONE);

                    TextView tvFLAchievementYear = new TextView(getActivity());
                    tvFLAchievementYear.setText("AchievementYear");
                    tvFLAchievementYear.setId(8903410 + i);
                    tvFLAchievementYear.setTypeface(null, Typeface.BOLD);
                    tvFLAchievementYear.setTextSize(14);
                    tvFLAchievementYear.setVisibility(View.GONE);

                    final EditText tvFDAchievementYear = new EditText(getActivity());
                    tvFDAchievementYear.setText(achivMap.get("AchievementYear"));
                    tvFDAchievementYear.setId(847001011 + i);
                    tvFDAchievementYear.setTypeface(null, Typeface.NORMAL);
                    tvFDAchievementYear.setTextSize(14);
                    tvFDAchievementYear.setEnabled(false);
                    tvFDAchievementYear.setVisibility(View.GONE);

                    TextView tvFLAchievementText = new TextView(getActivity());
                    tvFLAchievementText.setText("AchievementText");
                    tvFLAchievementText.setId(753412 + i);
                    tvFLAchievementText.setTypeface(null, Typeface.BOLD);
                    tvFLAchievementText.setTextSize(14);
                    tvFLAchievementText.setVisibility(View.GONE);


                    final EditText tvFDAchievementText = new EditText(getActivity());
                    tvFDAchievementText.setText(achivMap.get("AchievementText "));
                    tvFDAchievementText.setId(900155013 + i);
                    tvFDAchievementText.setTypeface(null, Typeface.NORMAL);
                    tvFDAchievementText.setTextSize(14);
                    tvFDAchievementText.setEnabled(false);
                    tvFDAchievementText.setVisibility(View.GONE);

                    TextView tvFLAchievementType = new TextView(getActivity());
                    tvFLAchievementType.setText("AchievementType");
                    tvFLAchievementType.setId(i + 91);
                    tvFLAchievementType.setTypeface(null, Typeface.BOLD);
                    tvFLAchievementType.setTextSize(14);

                    final EditText tvFDAchievementType = new EditText(getActivity());
                    tvFDAchievementType.setText(achivMap.get("AchievementType"));
                    tvFDAchievementType.setId(i + 1814);
                    tvFDAchievementType.setTypeface(null, Typeface.NORMAL);
                    tvFDAchievementType.setTextSize(14);
                    tvFDAchievementType.setEnabled(false);
                    fieldsMapForUpdateActivity.put("AchievementType", tvFDAchievementType);

                    TextView tvFLAchievementName = new TextView(getActivity());
                    tvFLAchievementName.setText("AchievementName");
                    tvFLAchievementName.setId(99015 + i);
                    tvFLAchievementName.setTypeface(null, Typeface.BOLD);
                    tvFLAchievementName.setTextSize(14);

                    final AutoCompleteTextView tvFDAchievementName = new AutoCompleteTextView(getActivity());
                    tvFDAchievementName.setText(achivMap.get("AchievementName"));
                    tvFDAchievementName.setId(i + 9016);
                    tvFDAchievementName.setTypeface(null, Typeface.NORMAL);
                    tvFDAchievementName.setTextSize(14);
                    tvFDAchievementName.setEnabled(false);
                    // A threshold of 1 starts completion after a single typed character.
                    tvFDAchievementName.setThreshold(1);
                    fieldsMapForUpdateActivity.put("AchievementName", tvFDAchievementName);

                    TextView tvFLLevelOfParticipating = new TextView(getActivity());
                    tvFLLevelOfParticipating.setText("Level Of Participating");
                    tvFLLevelOfParticipating.setId(9901510 + i);
                    tvFLLevelOfParticipating.setTypeface(null, Typeface.BOLD);
                    tvFLLevelOfParticipating.setTextSize(14);

                    final AutoCompleteTextView tvFDLevelofParticipating = new AutoCompleteTextView(getActivity());
                    tvFDLevelofParticipating.setText(achivMap.get("LevelofParticipating"));
                    tvFDLevelofParticipating.setId(901612 + i);
                    tvFDLevelofParticipating.setTypeface(null, Typeface.NORMAL);
                    tvFDLevelofParticipating.setTextSize(14);
                    tvFDLevelofParticipating.setEnabled(false);
                    tvFDLevelofParticipating.setThreshold(1);
                    fieldsMapForUpdateActivity.put("LevelofParticipating", tvFDLevelofParticipating);

                    TextView tvFLPosition = new TextView(getActivity());
                    tvFLPosition.setText("Position");
                    tvFLPosition.setId(990151013 + i);
                    tvFLPosition.setTypeface(null, Typeface.BOLD);
                    tvFLPosition.setTextSize(14);

                    final AutoCompleteTextView tvFDPosition = new AutoCompleteTextView(getActivity());
                    tvFDPosition.setText(achivMap.get("Position"));
                    tvFDPosition.setId(901612 + i);
                    tvFDPosition.setTypeface(null, Typeface.NORMAL);
                    tvFDPosition.setTextSize(14);
                    tvFDPosition.setEnabled(false);
                    tvFDPosition.setThreshold(1);
                    fieldsMapForUpdateActivity.put("Position", tvFDPosition);

                    TextView tvFLAchievementDate = new TextView(getActivity());
                    tvFLAchievementDate.setText("AchievementDate");
                    tvFLAchievementDate.setId(995017 + i);
                    tvFLAchievementDate.setTypeface(null, Typeface.BOLD);
                    tvFLAchievementDate.setTextSize(14);

                    final EditText tvFDAchievementDate = new EditText(getActivity());
                    // Server dates come in as dd-MMM-yyyy. The text keeps that form for display,
                    // while the tag gets yyyy-MM-dd, which Update parses. The split assumes the
                    // converted string is day-month-year joined by '-'. On any failure actualDate
                    // stays "", so Update later sends an empty year.
                    String tempAchievementDate = achivMap.get("AchievementDate");
                    String actualDate = "";
                    try {
                        String dt = commonCode.formateDateFromstringgetDate("dd-MMM-yyyy", "dd-MM-yyyy", tempAchievementDate);
                        String[] str = dt.split("\\-");
                        String date = str[0];
                        String month = str[1];
                        String year = str[2];
                        actualDate = year + "-" + month + "-" + date;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tvFDAchievementDate.setText(tempAchievementDate);
                    // Update reads this tag rather than the visible text when it builds the
                    // record.
                    tvFDAchievementDate.setTag(actualDate);
                    tvFDAchievementDate.setId(950018 + i);
                    tvFDAchievementDate.setTypeface(null, Typeface.NORMAL);
                    tvFDAchievementDate.setTextSize(14);
                    tvFDAchievementDate.setEnabled(false);
                    fieldsMapForUpdateActivity.put("AchievementDate", tvFDAchievementDate);

                    final Button btnEditActivity = new Button(getActivity());
                    // Edit ids are multiples of 1119, so row 0 gets 1119 and row 2 gets 3357.
                    btnEditActivity.setId((i + 1) * 1119);
                    btnEditActivity.setText("Edit");
                    // This mirrors tvFDAchievementId's value so the Update lookup can find the row
                    // by comparing the two.
                    if (Double.parseDouble(achivMap.get("AchievementId")) == 0) {
                        btnEditActivity.setTag(i + "");
                    } else {
                        btnEditActivity.setTag(achivMap.get("AchievementId"));
                    }
                    btnEditActivity.setEnabled(true);

                    btnEditActivity.setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // Edit makes name, date, level and position editable. AchievementType
                            // stays disabled, and the hidden id fields stay disabled too.
                            tvFDAchievementDate.setEnabled(true);
                            tvFDAchievementName.setEnabled(true);
                            tvFDAchievementDate.setEnabled(true);
                            tvFDLevelofParticipating.setEnabled(true);
                            tvFDPosition.setEnabled(true);
                            // TYPE_NULL keeps the soft keyboard from opening, so the date can only
                            // change through the picker.
                            tvFDAchievementDate.setInputType(InputType.TYPE_NULL);
                            tvFDAchievementDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.textvie_icon_calendar, 0);
                            tvFDAchievementDate.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {


                                    datTimePicker = new CustomDateTimePicker(getActivity(),
                                            new CustomDateTimePicker.ICustomDateTimeListener() {

                                                @Override
                                                public void onSet(Dialog dialog, Calendar calendarSelected,
                                                                  Date dateSelected, int year, String monthFullName,
                                                                  String monthShortName, int monthNumber, int date,
                                                                  String weekDayFullName, String weekDayShortName,
                                                                  int hour24, int hour12, int min, int sec,
                                                                  String AM_PM) {

                                                    Calendar cal = Calendar.getInstance();
                                                    // Resetting to epoch first zeroes the milliseconds,
                                                    // which Calendar.set(y, m, d, h, m, s) leaves
                                                    // untouched. monthNumber goes straight into
                                                    // Calendar's zero-based month field, where 0 is
                                                    // January.
                                                    cal.setTimeInMillis(0);
                                                    cal.set(year, monthNumber, calendarSelected.get(Calendar.DAY_OF_MONTH), hour12, min, sec);
                                                    Date selecteddate = cal.getTime();
                                                    Date curruntDate = new Date();
                                                    // Formatting now as yyyy-MM-dd and parsing it back
                                                    // drops the time of day and leaves midnight today.
                                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                                    String strTempCurruntDate = sdf.format(curruntDate);
                                                    try {
                                                        Date TempDate = sdf.parse(strTempCurruntDate);
                                                        commonCode.compareTwoDate(TempDate, selecteddate);
                                                    } catch (ParseException e) {
                                                        e.printStackTrace();
                                                    }
                                                    // The picked date is written twice. The text gets
                                                    // dd-MMM-yyyy so it matches the server-supplied
                                                    // form, and the tag gets yyyy-MM-dd for Update's
                                                    // year extraction and record.
                                                    String formatedDate = sdf.format(selecteddate);
                                                    String DateOfIssuedate_after = "";
                                                    String DateOfIssuedate_after1 = "";
                                                    if (formatedDate == "" || formatedDate == null) {

                                                    } else {
                                                        DateOfIssuedate_after = commonCode.formateDateFromstringsetDate("yyyy-MM-dd", "dd-MMM-yyyy", formatedDate);
                                                        DateOfIssuedate_after1 = commonCode.formateDateFromstringgetDate("yyyy-MM-dd", "yyyy-MM-dd", formatedDate);

                                                    }
                                                    tvFDAchievementDate.setText(DateOfIssuedate_after);
                                                    tvFDAchievementDate.setTag(DateOfIssuedate_after1);
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                                    datTimePicker.set24HourFormat(false);
                                    datTimePicker.showDialog();

                                }

                            });
                            // Edit hides itself and the Update and Cancel buttons are appended to
                            // this card. Each Edit click creates a new pair.
                            btnEditActivity.setVisibility(View.GONE);

                            final Button btnUpdateActivity = new Button(getActivity());
                            btnUpdateActivity.setId(22402);
                            btnUpdateActivity.setText("Update");
                            btnUpdateActivity.setEnabled(true);
                            // The tag is set when Edit is clicked, from the row id held in the
                            // hidden field.
                            btnUpdateActivity.setTag(tvFDAchievementId.getText().toString());
                            btnUpdateActivity.setOnClickListener(this);

                            final Button btnCancelActivity = new Button(getActivity());
                            btnCancelActivity.setId(63363);
                            btnCancelActivity.setText("Cancel");
                            btnCancelActivity.setEnabled(true);

                            btnUpdateActivity.setOnClickListener(new Button.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // These stay null unless some stored row matches the Edit tag.
                                    EditText StudentId;
                                    EditText AchievementId;
                                    EditText AchievementType;
                                    EditText LevelofParticipating = null;
                                    EditText Position = null;
                                    EditText AchievementDate = null;
                                    EditText AchievementName = null;
                                    String tempStrresultofActivity = "";
                                    // The Edit tag holds the row id, and the row is found by
                                    // matching it against each stored AchievementId text. If
                                    // nothing matches, the record stays "" and the field
                                    // references stay null when they reach UpdateActivity.
                                    String str = btnEditActivity.getTag().toString();
                                    String id = "";
                                    // Every stored row is scanned, so when two rows share an id
                                    // the last match builds the record. A map without the
                                    // looked-up keys throws here, and the exception is caught for
                                    // that entry only.
                                    for (int i = 0; i < allFieldsListForUpdateActivity.size(); i++) {
                                        try {
                                            btnUpdateActivity.getTag().toString();
                                            AchievementId = allFieldsListForUpdateActivity.get(i).get("AchievementId");
                                            String str2 = AchievementId.getText().toString();
                                            if (str.equals(str2)) {
                                                StudentId = allFieldsListForUpdateActivity.get(i).get("StudentId");
                                                AchievementId = allFieldsListForUpdateActivity.get(i).get("AchievementId");
                                                LevelofParticipating = allFieldsListForUpdateActivity.get(i).get("LevelofParticipating");
                                                AchievementDate = allFieldsListForUpdateActivity.get(i).get("AchievementDate");
                                                AchievementName = allFieldsListForUpdateActivity.get(i).get("AchievementName");
                                                Position = allFieldsListForUpdateActivity.get(i).get("Position");
                                                AchievementType = allFieldsListForUpdateActivity.get(i).get("AchievementType");
                                                String tempYear = "";


                                                try {
                                                    // The tag is expected as yyyy-MM-dd, and the first
                                                    // '-' field is the year. An empty or unparsable tag
                                                    // throws here, so tempYear stays "".
                                                    String tempAchievementDate = AchievementDate.getTag().toString();
                                                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                                                    Date d1 = df.parse(tempAchievementDate);
                                                    String dateOfAchievement = df.format(d1);
                                                    String[] tempDate = dateOfAchievement.split("-");
                                                    String strAchivYear = tempDate[0];
                                                    tempYear = strAchivYear;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                String tempStudentId = StudentId.getText().toString();
                                                // The server sends "null" for rows without a
                                                // student, and those fall back to the signed-in
                                                // UserId.
                                                if (tempStudentId.equals("null")) {
                                                    tempStudentId = UserId;
                                                }
                                                // The record's Date field is today's date in
                                                // yyyy-MM-dd, while AchievementDate carries the
                                                // row's tag. Keys without a value are sent empty,
                                                // except Specialization, which gets a single space.
                                                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                                Date date = new Date();
                                                // Record of "key~value" pairs joined by '^'
                                                tempStrresultofActivity = "StudentId~"
                                                        + tempStudentId
                                                        + "^AchievementId~"
                                                        + AchievementId.getText().toString()
                                                        + "^AttendingInstituteName~"
                                                        + "^Specialization~"
                                                        + " "
                                                        + "^GradeType~"
                                                        + "^Grade~"
                                                        + "^Status~"
                                                        + "^AchievementDate~"
                                                        + AchievementDate.getTag()
                                                        + "^AchievementName~"
                                                        + AchievementName.getText().toString()
                                                        + "^AchievementType~"
                                                        + AchievementType.getText().toString()
                                                        + "^AchievementYear~"
                                                        + tempYear
                                                        + "^Date~"
                                                        + dateFormat.format(date).toString()
                                                        + "^EquivalencedCourseId~"

                                                        + "^EquivalancedCourseUnitId~" + "^Board_University~"
                                                        + "^LevelofParticipating~"
                                                        + LevelofParticipating.getText().toString()
                                                        + "^Position~"
                                                        + Position.getText().toString()

                                                ;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    String id1 = "0";

                                    // The record's second '^' field must stay
                                    // "AchievementId~<id>". For example,
                                    // "StudentId~7^AchievementId~12^..." splits to
                                    // "AchievementId~12", then to "12". '^' and '~' are escaped
                                    // because split takes a regex and '^' is an anchor there. An
                                    // empty record makes id4[1] throw, so id1 keeps "0".
                                    try {
                                        String[] id4 = tempStrresultofActivity.split("\\^");
                                        id = id4[1];
                                        String[] id3 = id.split("\\~");
                                        id1 = id3[1];
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // From here on, the Update button's tag holds the full record
                                    // instead of the row id.
                                    btnUpdateActivity.setTag(tempStrresultofActivity);
                                    // id1 must be numeric. Otherwise NumberFormatException leaves
                                    // this click handler before UpdateActivity runs.
                                    Double.parseDouble(id1);
                                    UpdateActivity(tempStrresultofActivity, btnUpdateActivity, btnEditActivity, btnCancelActivity, AchievementName, AchievementDate, LevelofParticipating, Position);
                                }
                            });

                            btnCancelActivity.setOnClickListener(new Button.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Cancel disables type, name and date again and swaps
                                    // Update/Cancel back for Edit.
                                    tvFDAchievementType.setEnabled(false);
                                    tvFDAchievementName.setEnabled(false);
                                    tvFDAchievementDate.setEnabled(false);
                                    btnUpdateActivity.setVisibility(View.GONE);
                                    btnCancelActivity.setVisibility(View.GONE);
                                    btnEditActivity.setVisibility(View.VISIBLE);
                                }
                            });
                            CHILDQSFLL.addView(btnUpdateActivity);
                            CHILDQSFLL.addView(btnCancelActivity);
                        }
                    });
                    LLAddingPersentage = new LinearLayout(getActivity());
                    LLAddingPersentage.setBackgroundResource(R.drawable.admi_textview_shape);
                    LLAddingPersentage.setLayoutParams(CHILDQSFLLparam);
                    LLAddingPersentage.setOrientation(LinearLayout.HORIZONTAL);
                    LLAddingPersentage.setId(i + 31122);
                    CHILDQSFLL.setLayoutParams(CHILDQSFLLparam);
                    CHILDQSFLL.setOrientation(LinearLayout.VERTICAL);
                    CHILDQSFLL.setId(41123 + i);
                    CHILDQSFLL.addView(tvFLAchievementType);
                    CHILDQSFLL.addView(tvFDAchievementType);
                    CHILDQSFLL.addView(tvFLAchievementName);
                    CHILDQSFLL.addView(tvFDAchievementName);
                    CHILDQSFLL.addView(tvFLLevelOfParticipating);
                    CHILDQSFLL.addView(tvFDLevelofParticipating);
                    CHILDQSFLL.addView(tvFLPosition);
                    CHILDQSFLL.addView(tvFDPosition);
                    CHILDQSFLL.addView(tvFLAchievementDate);
                    CHILDQSFLL.addView(tvFDAchievementDate);
                    CHILDQSFLL.addView(btnEditActivity);
                    QSFLL.addView(CHILDQSFLL);
                    // The two action buttons go after the last card so they end the strip. The
                    // empty-list case is handled after the loop.
                    if (i == achivList.size() - 1) {
                        QSFLL.addView(imgAddNew);
                        QSFLL.addView(submit);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This add sits outside both try blocks, so every achivList index gets exactly one
            // map, even when building that row threw partway. A row that failed early can leave a
            // map with keys missing.
            allFieldsListForUpdateActivity.add(fieldsMapForUpdateActivity);
        }

        // With no records the loop never adds the buttons, so they are placed here.
        if (achivList.size() <= 0) {
            QSFLL.addView(imgAddNew);
            QSFLL.addView(submit);
        }
        submit.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The dialog is themed through a ContextThemeWrapper using the platform
                    // Theme_Dialog.
                    final AlertDialog builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Dialog)).create();
                    builder.setTitle("Confirmation");
                    builder.setMessage("Are you sure want to submit ");
                    builder.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The form is submitted only when a network is available. The dialog
                            // is dismissed either way, so without a network "Yes" does nothing
                            // further.
                            if (connectivity.hasNetwork()) {
                                new SubmitForm().execute();
                            }
                            builder.dismiss();
                        }
                    });
                    builder.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            builder.dismiss();
                        }
                    });
                    builder.show();
                } catch (Exception e) {

                }
            }
        });
        imgAddNew.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The count of cards added so far offsets this card's view ids. For example,
                    // the second new card gets ETFDAchievementName id 1611363.
                    int qc = newActivity.size();
                    HashMap<String, View> tempmap = new HashMap<String, View>();
                    // The buttons are detached so they can be added back to the strip below.
                    QSFLL.removeView(imgAddNew);
                    QSFLL.removeView(submit);
                    TextView tvchievementName = new TextView(getActivity());
                    tvchievementName.setText("Achievement Name");
                    tvchievementName.setId(1111301 + qc);
                    tvchievementName.setTypeface(null, Typeface.BOLD);
                    tvchievementName.setTextSize(14);

                    EditText ETFDAchievementName = new EditText(getActivity());
                    ETFDAchievementName.setText("");
                    ETFDAchievementName.setId(1611362 + qc);
                    ETFDAchievementName.setTypeface(null, Typeface.NORMAL);
                    ETFDAchievementName.setTextSize(14);
                    tempmap.put("AchievementName", ETFDAchievementName);

                    TextView tvlevelofpartitioning = new TextView(getActivity());
                    tvlevelofpartitioning.setText("Level of Participating");
                    tvlevelofpartitioning.setId(1111303 + qc);
                    tvlevelofpartitioning.setTypeface(null, Typeface.BOLD);
                    tvlevelofpartitioning.setTextSize(14);

                    EditText ETFDLevelofParticipating = new EditText(getActivity());
                    ETFDLevelofParticipating.setText("");
                    ETFDLevelofParticipating.setId(1611364 + qc);
                    ETFDLevelofParticipating.setTypeface(null, Typeface.NORMAL);
                    ETFDLevelofParticipating.setTextSize(14);
                    tempmap.put("LevelofParticipating", ETFDLevelofParticipating);

                    TextView tvPosition = new TextView(getActivity());
                    tvPosition.setText("Position");
                    tvPosition.setId(1111305 + qc);
                    tvPosition.setTypeface(null, Typeface.BOLD);
                    tvPosition.setTextSize(14);

                    EditText ETFDPosition = new EditText(getActivity());
                    ETFDPosition.setText("");
                    ETFDPosition.setId(1611366 + qc);
                    ETFDPosition.setTypeface(null, Typeface.NORMAL);
                    ETFDPosition.setTextSize(14);
                    tempmap.put("Position", ETFDPosition);

                    final TextView tvFLcmpltyr = new TextView(getActivity());
                    tvFLcmpltyr.setText("Achievement Date");
                    tvFLcmpltyr.setId(qc + 19117);
                    tvFLcmpltyr.setTypeface(null, Typeface.BOLD);
                    tvFLcmpltyr.setTextSize(14);

                    final TextView tvAchievementDate = new TextView(getActivity());
                    tvAchievementDate.setText("");
                    tvAchievementDate.setId(20118);
                    tvAchievementDate.setBackgroundResource(R.drawable.admi_textview_shape);
                    tvAchievementDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.textvie_icon_calendar, 0);


                    tvAchievementDate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            //================BEGIN Date time picker code=============================//
                            datTimePicker = new CustomDateTimePicker(getActivity(),
                                    new CustomDateTimePicker.ICustomDateTimeListener() {

                                        @Override
                                        public void onSet(Dialog dialog, Calendar calendarSelected,
                                                          Date dateSelected, int year, String monthFullName,
                                                          String monthShortName, int monthNumber, int date,
                                                          String weekDayFullName, String weekDayShortName,
                                                          int hour24, int hour12, int min, int sec,
                                                          String AM_PM) {

                                            Calendar cal = Calendar.getInstance();
                                            cal.setTimeInMillis(0);
                                            cal.set(year, monthNumber, calendarSelected.get(Calendar.DAY_OF_MONTH), hour12, min, sec);
                                            Date selecteddate = cal.getTime();
                                            Date curruntDate = new Date();
                                            // New cards show date and time as "yyyy-MM-dd
                                            // hh.mm.ss", with a 12-hour hour and no AM/PM marker.
                                            // Existing cards instead use a yyyy-MM-dd tag.
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh.mm.ss");
                                            String strTempCurruntDate = sdf.format(curruntDate);
                                            try {
                                                Date TempDate = sdf.parse(strTempCurruntDate);
                                                commonCode.compareTwoDate(TempDate, selecteddate);
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            String formatedDate = sdf.format(selecteddate);
                                            tvAchievementDate.setText(formatedDate);
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                            datTimePicker.set24HourFormat(false);
                            datTimePicker.showDialog();
                            //================END time picker code=============================//
                        }
                    });
                    tempmap.put("AchievementDate", tvAchievementDate);

                    TextView tveAchievementType = new TextView(getActivity());
                    tveAchievementType.setText("Achievement Type:");
                    tveAchievementType.setId(211119 + qc);
                    tveAchievementType.setTypeface(null, Typeface.BOLD);
                    tveAchievementType.setTextSize(14);

                    final TextView tveAchievementType1 = new TextView(getActivity());
                    tveAchievementType1.setId(2114511910 + qc);
                    tveAchievementType1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mobile_details_android_ddl, 0);
                    tveAchievementType1.setBackgroundResource(R.drawable.admi_textview_shape);
                    tveAchievementType1.setTextSize(14);
                    tveAchievementType1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The type choices are fixed at Activity, Sports and Musics, and the
                            // chosen value is written into tveAchievementType1.
                            ArrayList<HashMap<String, String>> arry = new ArrayList<HashMap<String, String>>();
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("Activity", "Activity");
                            map.put("Sports", "Sports");
                            map.put("Musics", "Musics");
                            arry.add(map);
                            String ss[] = new String[arry.size()];
                            String[] list = {"Activity", "Sports", "Musics"};
                            showDDDialogue(tveAchievementType1, list, arry, "Activity");

                        }
                    });
                    tempmap.put("AchievementType", tveAchievementType1);


                    LinearLayout CHILDQSFLL = new LinearLayout(getActivity());
                    CHILDQSFLL.setBackgroundResource(R.drawable.admi_textview_shape);
                    CHILDQSFLL.setLayoutParams(CHILDQSFLLparam);
                    CHILDQSFLL.setOrientation(LinearLayout.VERTICAL);
                    CHILDQSFLL.setId(qc + 26112);
                    LinearLayout LLFORAddingPersentage = new LinearLayout(getActivity());
                    LLFORAddingPersentage.setBackgroundResource(R.drawable.admi_textview_shape);
                    LLFORAddingPersentage.setLayoutParams(CHILDQSFLLparam);
                    LLFORAddingPersentage.setOrientation(LinearLayout.HORIZONTAL);
                    LLFORAddingPersentage.setId(qc + 27113);

                    CHILDQSFLL.addView(tvchievementName);
                    CHILDQSFLL.addView(ETFDAchievementName);

                    CHILDQSFLL.addView(tveAchievementType);
                    CHILDQSFLL.addView(tveAchievementType1);

                    CHILDQSFLL.addView(tvFLcmpltyr);
                    CHILDQSFLL.addView(tvAchievementDate);


                    CHILDQSFLL.addView(tvlevelofpartitioning);
                    CHILDQSFLL.addView(ETFDLevelofParticipating);

                    CHILDQSFLL.addView(tvPosition);
                    CHILDQSFLL.addView(ETFDPosition);

                    // Registering the map here grows newActivity, which raises qc for the next
                    // card.
                    newActivity.add(tempmap);

                    QSFLL.addView(imgAddNew);
                    QSFLL.addView(submit);

                    final Button btnQCSave = new Button(getActivity());
                    btnQCSave.setId(84333);
                    btnQCSave.setText("Save Activity");
                    btnQCSave.setEnabled(true);
                    btnQCSave.setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            btnQCSave.setVisibility(View.GONE);

                        }
                    });
                    CHILDQSFLL.addView(btnQCSave);

                    QSFLL.addView(CHILDQSFLL);
                } catch (Exception e) {
                }
            }

        });

        // The scroll view lets the cards extend sideways past the screen width.
        hscrolview.addView(QSFLL);
        layout.addView(hscrolview);
    }
    /**
     * Builds one vertical card per entry in identityList, places the cards in a horizontally
     * scrolling row and appends that row to layout. Fields start read-only; Edit unlocks them and
     * adds Update and Cancel buttons to the card.
     */
    public void showIdentitiesDetails(ArrayList<HashMap<String, String>> identityList, final LinearLayout layout){



        // IDFLLparam is shared by the scroll view, the row and the Add button, so a change to it
        // affects all three.
        LinearLayout.LayoutParams IDFLLparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        IDFLLparam.setMargins(5,5,5,5);
        IDFLLparam.gravity=Gravity.BOTTOM;


        HorizontalScrollView hscrolview = new HorizontalScrollView(getActivity());
        // The scroll view, row and Add button use fixed ids, so every call adds views with the
        // same ids.
        hscrolview.setId(2911);
        hscrolview.setLayoutParams(IDFLLparam);


        final LinearLayout IDFLL=new LinearLayout(getActivity());

        IDFLL.setLayoutParams(IDFLLparam);

        IDFLL.setOrientation(LinearLayout.HORIZONTAL);
        final Button imgAddNew=new Button(getActivity());
        IDFLL.setId(6022);
        imgAddNew.setId(6222);
        imgAddNew.setText("Add New+");
        imgAddNew.setLayoutParams(IDFLLparam);

        imgAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // newIdentity must be initialised before this button is tapped. The third argument
                // is newIdentity.size() + 1, e.g. 1 when nothing has been added yet.
                addNewIddentity( IDFLL,"",newIdentity.size()+1,imgAddNew);

            }
        });

        // Each card is built inside its own try. A failing entry is skipped with a printed stack
        // trace and the remaining entries are still shown. A failure before addView leaves no card
        // for that entry.
        for(int i=0;i<identityList.size();i++) {
            try {
                 // A fresh map per card means each card's listeners see only their own fields.
                 // After the loop, this field refers to the last card's map.
                 fieldsMapForUpdateIdentity = new HashMap<>();
                HashMap<String, String> identityMap = identityList.get(i);
                layout.setOrientation(LinearLayout.VERTICAL);

                LinearLayout CHILDIDFLL = new LinearLayout(getActivity());
                CHILDIDFLL.setBackgroundResource(R.drawable.admi_textview_shape);

                LinearLayout.LayoutParams CHILDQSFLLparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                IDFLLparam.setMargins(5, 5, 5, 5);

                // Hidden fields that carry the identity record's ids for the update request
                EditText tvFDIdentityId = new EditText(getActivity());
                tvFDIdentityId.setText(identityMap.get("IdentityId"));
                // Each field's id is a base plus the card index, and the bases are 100 apart
                // (3211, 3311, ... 5011). Ids stay distinct while there are fewer than 100 cards:
                // card 0 gets 3211 and card 99 gets 3310.
                tvFDIdentityId.setId(i + 3211);
                tvFDIdentityId.setTypeface(null, Typeface.NORMAL);

                tvFDIdentityId.setTextSize(14);
                // These hidden fields stay disabled. Edit never enables them, so Update finds the
                // card by the loaded IdentityId and sends the other loaded values unchanged.
                tvFDIdentityId.setEnabled(false);
                tvFDIdentityId.setVisibility(View.GONE);
                fieldsMapForUpdateIdentity.put("IdentityId", tvFDIdentityId);

                EditText tvFDUserIdentityId = new EditText(getActivity());
                tvFDUserIdentityId.setText(identityMap.get("UserIdentityId"));
                tvFDUserIdentityId.setId(i + 3311);
                tvFDUserIdentityId.setTypeface(null, Typeface.NORMAL);

                tvFDUserIdentityId.setTextSize(14);
                tvFDUserIdentityId.setEnabled(false);
                tvFDUserIdentityId.setVisibility(View.GONE);
                fieldsMapForUpdateIdentity.put("UserIdentityId", tvFDUserIdentityId);

                EditText tvFDIssuingAuthority = new EditText(getActivity());
                tvFDIssuingAuthority.setText(identityMap.get("IssuingAuthority"));
                tvFDIssuingAuthority.setId(i + 3411);
                tvFDIssuingAuthority.setTypeface(null, Typeface.NORMAL);

                tvFDIssuingAuthority.setTextSize(14);
                tvFDIssuingAuthority.setEnabled(false);
                tvFDIssuingAuthority.setVisibility(View.GONE);
                fieldsMapForUpdateIdentity.put("IssuingAuthority", tvFDIssuingAuthority);

                EditText tvFDDossiereUserId = new EditText(getActivity());
                tvFDDossiereUserId.setText(identityMap.get("DossiereUserId"));
                tvFDDossiereUserId.setId(i + 3511);
                tvFDDossiereUserId.setTypeface(null, Typeface.NORMAL);

                tvFDDossiereUserId.setTextSize(14);
                tvFDDossiereUserId.setEnabled(false);
                tvFDDossiereUserId.setVisibility(View.GONE);
                fieldsMapForUpdateIdentity.put("DossiereUserId", tvFDDossiereUserId);
                EditText tvFDAdditionalInfo = new EditText(getActivity());
                tvFDAdditionalInfo.setText(identityMap.get("AdditionalInfo"));
                tvFDAdditionalInfo.setId(i + 3611);
                tvFDAdditionalInfo.setTypeface(null, Typeface.NORMAL);

                tvFDAdditionalInfo.setTextSize(14);
                tvFDAdditionalInfo.setEnabled(false);
                tvFDAdditionalInfo.setVisibility(View.GONE);
                fieldsMapForUpdateIdentity.put("AdditionalInfo", tvFDAdditionalInfo);



                TextView tvIDNMFL = new TextView(getActivity());
                tvIDNMFL.setText("Identity Name");
                tvIDNMFL.setId(i + 3711);

                tvIDNMFL.setTypeface(null, Typeface.BOLD);
                tvIDNMFL.setTextSize(14);
                final TextView tvIDNMFD = new TextView(getActivity());
                tvIDNMFD.setText(identityMap.get("IdType"));
                // The tag holds the type's IdentityId; the type picker replaces it and Update sends it.
                tvIDNMFD.setTag(identityMap.get("IdentityId"));
                tvIDNMFD.setId(i + 3811);

                tvIDNMFD.setTypeface(null, Typeface.NORMAL);

                tvIDNMFD.setTextSize(14);
                // The identity type is a TextView, not an EditText. Edit turns it into a dropdown
                // opener, so it only takes values from userIdentityTypes.
                tvIDNMFD.setEnabled(false);
                fieldsMapForUpdateIdentity.put("IdType", tvIDNMFD);
                TextView tvIDNoFL = new TextView(getActivity());
                tvIDNoFL.setText("IdentityNo.");
                tvIDNoFL.setId(i + 3911);

                tvIDNoFL.setTypeface(null, Typeface.BOLD);

                tvIDNoFL.setTextSize(14);
                final EditText tvIDNoFD = new EditText(getActivity());
                tvIDNoFD.setText(identityMap.get("IdentityNumber"));
                tvIDNoFD.setId(i + 4011);

                tvIDNoFD.setTypeface(null, Typeface.NORMAL);

                tvIDNoFD.setTextSize(14);
                tvIDNoFD.setEnabled(false);
                fieldsMapForUpdateIdentity.put("IdentityNumber", tvIDNoFD);

                TextView tvIDPIFL = new TextView(getActivity());
                tvIDPIFL.setText("Place Of Issue");
                tvIDPIFL.setId(i + 4111);

                tvIDPIFL.setTypeface(null, Typeface.BOLD);

                tvIDPIFL.setTextSize(14);
                final EditText tvIDPIFD = new EditText(getActivity());
                tvIDPIFD.setText(identityMap.get("PlaceOfIssue"));
                tvIDPIFD.setId(i + 4211);

                tvIDPIFD.setTypeface(null, Typeface.NORMAL);

                tvIDPIFD.setTextSize(14);

                tvIDPIFD.setEnabled(false);
                fieldsMapForUpdateIdentity.put("PlaceOfIssue", tvIDPIFD);

                TextView tvIDDIFL = new TextView(getActivity());
                tvIDDIFL.setText("Date Of Issue");
                tvIDDIFL.setId(i + 4311);

                tvIDDIFL.setTypeface(null, Typeface.BOLD);

                tvIDDIFL.setTextSize(14);
                final TextView tvIDDIFD = new TextView(getActivity());
                String DateOfIssue = identityMap.get("DateOfIssue");
                String  DateOfIssuedate_after="";
                 String  DateOfIssuedate_after1="";
                // A null DateOfIssue leaves both text and tag empty. An Update on this card then
                // stops at the date parse and sends nothing.
                if( DateOfIssue !="" && DateOfIssue !=null){

                    // Text shows the display format, the tag keeps the ISO date sent on update
                  DateOfIssuedate_after =commonCode.formateDateFromstringsetDate("dd/MM/yyyy", "dd-MMM-yyyy", DateOfIssue);
                    DateOfIssuedate_after1 =commonCode.formateDateFromstringgetDate("dd/MM/yyyy", "yyyy-MM-dd", DateOfIssue);


                }
                tvIDDIFD.setText(DateOfIssuedate_after);
                tvIDDIFD.setTag(DateOfIssuedate_after1);
                tvIDDIFD.setId(i + 4411);

                tvIDDIFD.setTypeface(null, Typeface.NORMAL);

                tvIDDIFD.setTextSize(14);
                tvIDDIFD.setEnabled(false);
                fieldsMapForUpdateIdentity.put("DateOfIssue", tvIDDIFD);
                TextView tvIDDEFL = new TextView(getActivity());
                tvIDDEFL.setText("Expiry Date");
                tvIDDEFL.setId(i + 4511);

                tvIDDEFL.setTypeface(null, Typeface.BOLD);

                tvIDDEFL.setTextSize(14);
                final TextView tvIDDEFD = new TextView(getActivity());
                String ExpiryDate = identityMap.get("ExpiryDate");
                String  ExpiryDatedate_after="";
                 String  ExpiryDatedate_after1="";
                // As with the issue date, a null ExpiryDate leaves text and tag empty.
                if( ExpiryDate !="" && ExpiryDate !=null){

                    ExpiryDatedate_after =commonCode.formateDateFromstringsetDate("dd/MM/yyyy", "dd-MMM-yyyy", ExpiryDate);
                    ExpiryDatedate_after1 =commonCode.formateDateFromstringgetDate("dd/MM/yyyy", "yyyy-MM-dd", ExpiryDate);


                }
                tvIDDEFD.setText(ExpiryDatedate_after);
                tvIDDEFD.setTag(ExpiryDatedate_after1);
                tvIDDEFD.setId(i + 4611);

                tvIDDEFD.setTypeface(null, Typeface.NORMAL);

                tvIDDEFD.setTextSize(14);
                tvIDDEFD.setEnabled(false);

                fieldsMapForUpdateIdentity.put("ExpiryDate", tvIDDEFD);

                final Button btnEditIdentity = new Button(getActivity());


                // Edit ids are (i + 2) * 4711, e.g. 9422 for card 0 and 14133 for card 1. The tag
                // carries this card's IdentityId for the lookup done on Update.
                btnEditIdentity.setId((i + 2) * 4711);
                btnEditIdentity.setText("Edit");
                btnEditIdentity.setTag(identityMap.get("IdentityId"));
                btnEditIdentity.setEnabled(true);
                btnEditIdentity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvIDNMFD.setEnabled(true);

                        tvIDNMFD.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mobile_details_android_ddl, 0);
                        tvIDNMFD.setBackgroundResource(R.drawable.admi_textview_shape);
                        tvIDNMFD.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                String[] Displayvalues = new String[userIdentityTypes.size()];
                                for (int k = 0; k < userIdentityTypes.size(); k++) {
                                    Displayvalues[k] = userIdentityTypes.get(k).get("IdType");

                                }


                                // userIdentityTypes must be set before this tap. Displayvalues[k]
                                // comes from userIdentityTypes.get(k), so both lists share the
                                // same index order.
                                showDDDialogue(tvIDNMFD, Displayvalues, userIdentityTypes, "ID");
                            }
                        });

                        tvIDNoFD.setEnabled(true);
                        tvIDPIFD.setEnabled(true);

                        tvIDDIFD.setEnabled(true);
                        tvIDDIFD.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.textvie_icon_calendar, 0);
                        tvIDDIFD.setBackgroundResource(R.drawable.admi_textview_shape);
                        tvIDDIFD.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                int year = Calendar.getInstance().get(Calendar.YEAR);
                                year = year - 20;
                                // The picker opens on day 1 of month index 1, which is February
                                // because DatePicker months are zero-based. The year is twenty
                                // before the current one, so with a current year Y it starts at 1
                                // Feb of Y-20.
                                DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker datepicker, int selectedyear,
                                                          int selectedmonth, int selectedday) {

                                        // DatePicker months are zero-based
                                        String   actuladate = selectedday + "/" + (selectedmonth + 1)
                                                + "/" + selectedyear;
                                        // actuladate is not zero-padded. Day 5 with month index 2
                                        // in 2010 gives "5/3/2010", which is then converted using
                                        // the dd/MM/yyyy input pattern.
                                        String  DateOfIssuedate_after="";
                                        String  DateOfIssuedate_after1="";
                                        if( actuladate !="" && actuladate !=null){

                                            DateOfIssuedate_after =commonCode.formateDateFromstringsetDate("dd/MM/yyyy", "dd-MMM-yyyy", actuladate);
                                            DateOfIssuedate_after1 =commonCode.formateDateFromstringgetDate("dd/MM/yyyy", "yyyy-MM-dd", actuladate);


                                        }

                                        tvIDDIFD.setText(DateOfIssuedate_after);
                                        tvIDDIFD.setTag(DateOfIssuedate_after1);


                                    }
                                }, year, 1, 1);
                                mDatePicker.setTitle("Select Date");
                                mDatePicker.show();
                            }
                        });


                        tvIDDEFD.setEnabled(true);
                        tvIDDEFD.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.textvie_icon_calendar, 0);
                        tvIDDEFD.setBackgroundResource(R.drawable.admi_textview_shape);
                        tvIDDEFD.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                int year = Calendar.getInstance().get(Calendar.YEAR);
                                year = year - 20;
                                // Same starting point as the issue-date picker: 1 February, twenty
                                // years before the current year.
                                DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker datepicker, int selectedyear,
                                                          int selectedmonth, int selectedday) {

                                        // DatePicker months are zero-based
                                        String   actuladate = selectedday + "/" + (selectedmonth + 1)
                                                + "/" + selectedyear;
                                        // Same conversion as for the issue date. The result goes
                                        // to the expiry field's text and tag.
                                        String  DateOfIssuedate_after="";
                                        String  DateOfIssuedate_after1="";
                                        if( actuladate !="" && actuladate !=null){

                                            DateOfIssuedate_after =commonCode.formateDateFromstringsetDate("dd/MM/yyyy", "dd-MMM-yyyy", actuladate);
                                            DateOfIssuedate_after1 =commonCode.formateDateFromstringgetDate("dd/MM/yyyy", "yyyy-MM-dd", actuladate);


                                        }
                                        tvIDDEFD.setText(DateOfIssuedate_after);
                                        tvIDDEFD.setTag(DateOfIssuedate_after1);


                                    }
                                }, year, 1, 1);
                                mDatePicker.setTitle("Select Date");
                                mDatePicker.show();
                            }
                        });


                        // Edit stays hidden while editing. Cancel, or OK on the date alert, shows
                        // it again.
                        btnEditIdentity.setVisibility(v.GONE);
                        final Button btnUpdateIdentity = new Button(getActivity());

                        final Button btnCancelupdateIdentity = new Button(getActivity());
                        btnUpdateIdentity.setId(216495);
                        btnUpdateIdentity.setText("Update");
                        btnUpdateIdentity.setTag(btnEditIdentity.getTag().toString());
                        btnUpdateIdentity.setEnabled(true);
                        btnUpdateIdentity.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                TextView IdentityId = null;
                                TextView UserIdentityId = null;
                                TextView IssuingAuthority, DateOfIssue = null, DossiereUserId, ExpiryDate = null, PlaceOfIssue, IdentityNumber, AdditionalInfo;
                                TextView view = null;

                                String resultofIdentity = "";

                                HashMap<String, String> formFieldsForUpdateIdentity = new HashMap<>();
                                // Find the fields of the identity being edited and build the "key~value^..." request string
                                for (int i = 0; i < allFieldsListForUpdateIdentities.size(); i++) {
                                    TextView value = allFieldsListForUpdateIdentities.get(i).get("IdentityId");
                                    value.getText().toString();
                                    btnUpdateIdentity.getTag().toString();
                                    // The Update button's tag holds the IdentityId copied from
                                    // Edit, and each registered card's hidden IdentityId text is
                                    // compared with it. IdentityIds must be unique across cards.
                                    // With duplicates, the last matching card supplies the request
                                    // string.
                                    if (btnUpdateIdentity.getTag().toString().equals(value.getText().toString())) {
                                        IdentityId = allFieldsListForUpdateIdentities.get(i).get("IdentityId");
                                         UserIdentityId = allFieldsListForUpdateIdentities.get(i).get("UserIdentityId");
                                         view = allFieldsListForUpdateIdentities.get(i).get("IdType");
                                        IssuingAuthority = allFieldsListForUpdateIdentities.get(i).get("IssuingAuthority");
                                         DateOfIssue = allFieldsListForUpdateIdentities.get(i).get("DateOfIssue");
                                         DossiereUserId = allFieldsListForUpdateIdentities.get(i).get("DossiereUserId");
                                         ExpiryDate = allFieldsListForUpdateIdentities.get(i).get("ExpiryDate");
                                         PlaceOfIssue = allFieldsListForUpdateIdentities.get(i).get("PlaceOfIssue");
                                         IdentityNumber = allFieldsListForUpdateIdentities.get(i).get("IdentityNumber");
                                         AdditionalInfo = allFieldsListForUpdateIdentities.get(i).get("AdditionalInfo");
                                        // Each pair is key~value and pairs are joined by ^, e.g.
                                        // "IdentityId~12^UserIdentityId~4^...^IdNo~A123^AdditionalInfo~".
                                        // Some request keys differ from the map keys
                                        // (IdDateOFIssue, IdDateOFExpiry, IdPlaceofIssue, IdNo).
                                        // The IdentityId (the chosen type) and both dates come
                                        // from the tags, not from the displayed text.
                                        resultofIdentity = "IdentityId~" + view.getTag().toString() + "^UserIdentityId~" + UserIdentityId.getText().toString()
                                                + "^IssuingAuthority~" + IssuingAuthority.getText().toString()
                                                + "^IdDateOFIssue~"+DateOfIssue.getTag().toString()
                                                + "^DossiereUserId~" +DossiereUserId.getText().toString()
                                                + "^IdDateOFExpiry~"+ ExpiryDate.getTag().toString()
                                                + "^IdPlaceofIssue~"+PlaceOfIssue.getText().toString()
                                                +"^IdNo~"+IdentityNumber.getText().toString()
                                                +"^AdditionalInfo~"+AdditionalInfo.getText().toString();
                                    }
                                }

                                // DateOfIssue and ExpiryDate are assigned only inside the matching
                                // branch above, so this line needs a card to have matched. The
                                // tags hold yyyy-MM-dd strings. An empty tag makes parse throw,
                                // the catch prints it, and no update is sent.
                                String issueDate=DateOfIssue.getTag().toString();
                                String expiryDate=ExpiryDate.getTag().toString();
                                try {
                                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                    Date dateIssue = formatter.parse(issueDate);
                                    Date dateExpiry = formatter.parse(expiryDate);
                                    // after() is strict, so an expiry date equal to the issue date
                                    // passes and is sent.
                                    if(dateIssue.after(dateExpiry)){
                                        AlertDialog.Builder alertDialog;
                                        // The themed builder constructor is used only on API 21
                                        // and above.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            alertDialog = new AlertDialog.Builder(getActivity(), R.style.alert);
                                        } else {
                                            alertDialog = new AlertDialog.Builder(getActivity());
                                        }
                                        alertDialog.setTitle("Alert Dialog");
                                        alertDialog.setMessage("Please check Expiry Date");
                                        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                // OK leaves edit mode and locks the fields again
                                                // without restoring their loaded values. The edited
                                                // text stays on screen but is not sent.
                                                btnUpdateIdentity.setVisibility(v.GONE);
                                                btnCancelupdateIdentity.setVisibility(v.GONE);
                                                btnEditIdentity.setVisibility(v.VISIBLE);

                                                tvIDNMFD.setEnabled(false);

                                                tvIDNoFD.setEnabled(false);
                                                tvIDPIFD.setEnabled(false);

                                                tvIDDIFD.setEnabled(false);
                                                tvIDDEFD.setEnabled(false);




                                            }
                                        });

                                        alertDialog.create();
                                        alertDialog.show();



                                    }else {

                                        // From here on, the Update button's tag holds the request
                                        // string instead of the IdentityId.
                                        btnUpdateIdentity.setTag(resultofIdentity);

                                        UpdateIdentities(btnUpdateIdentity.getTag().toString(),btnUpdateIdentity,btnEditIdentity,btnCancelupdateIdentity,tvIDNMFD,tvIDNoFD,tvIDPIFD,tvIDDIFD,tvIDDEFD);

                                    }

                                }catch (Exception e)
                                {
                                    e.printStackTrace();
                                }


                            }


                        });
                        btnCancelupdateIdentity.setId(14733);

                        btnCancelupdateIdentity.setText("Cancel");
                        btnCancelupdateIdentity.setEnabled(true);
                        btnCancelupdateIdentity.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only relocks the fields. Edited values stay on screen and
                                // nothing is sent.
                                btnUpdateIdentity.setVisibility(v.GONE);
                                btnCancelupdateIdentity.setVisibility(v.GONE);
                                btnEditIdentity.setVisibility(v.VISIBLE);
                                tvIDNMFD.setEnabled(false);
                                tvIDNoFD.setEnabled(false);
                                tvIDPIFD.setEnabled(false);
                                tvIDDIFD.setEnabled(false);
                                tvIDDEFD.setEnabled(false);



                            }
                        });
                        CHILDIDFLL.addView(btnUpdateIdentity);
                        CHILDIDFLL.addView(btnCancelupdateIdentity);


                    }
                });
                CHILDIDFLL.setLayoutParams(CHILDQSFLLparam);
                CHILDIDFLL.setOrientation(LinearLayout.VERTICAL);
                CHILDIDFLL.setId(i + 5011);

                CHILDIDFLL.addView(tvIDNMFL);
                CHILDIDFLL.addView(tvIDNMFD);
                CHILDIDFLL.addView(tvIDNoFL);
                CHILDIDFLL.addView(tvIDNoFD);
                CHILDIDFLL.addView(tvIDPIFL);
                CHILDIDFLL.addView(tvIDPIFD);
                CHILDIDFLL.addView(tvIDDIFL);
                CHILDIDFLL.addView(tvIDDIFD);
                CHILDIDFLL.addView(tvIDDEFL);
                CHILDIDFLL.addView(tvIDDEFD);

                CHILDIDFLL.addView(btnEditIdentity);


                IDFLL.addView(CHILDIDFLL);
                // The Add button follows the last card, so it sits at the end of the scroll row.
                // With an empty list, the check below adds it on its own.
                if(i==identityList.size()-1){
                    IDFLL.addView(imgAddNew);
                }
                // allFieldsListForUpdateIdentities must be non-null before this method runs.
                // Update finds its card only through the maps added here.
                allFieldsListForUpdateIdentities.add(fieldsMapForUpdateIdentity);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        if(identityList.size()<=0){
            IDFLL.addView(imgAddNew);
        }

        hscrolview.addView(IDFLL);
        layout.addView(hscrolview);
    }

    /**
     * Shows a pick list of Displayvalues and writes the chosen entry into mView. Displayvalues[i]
     * and arrmap.get(i) must describe the same entry. flag chooses the keys: "ID" uses
     * IdType/IdentityId, "id" uses name/id, other unlisted flags use Display/Value. "BloodGroup"
     * and "PaymentType" copy the string into text and tag, and "Activity" sets only the text.
     */
    public void showDDDialogue(final TextView mView, final String[] Displayvalues,
			final ArrayList<HashMap<String, String>> arrmap, final String flag) {
		try {
			final TextView tvdt = mView;
			final String[] dis = Displayvalues;
			AlertDialog.Builder builder;
	    	 if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
	    	 builder = new AlertDialog.Builder(getActivity(), R.style.alert);
	         }else{
	        	 builder = new AlertDialog.Builder(getActivity());
	         }
			// Set the dialog title
			builder.setTitle("Select");
			builder.create();
			builder.setItems(Displayvalues, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							if (flag.equals("ID")) {
								tvdt.setText(arrmap.get(item).get("IdType"));
								tvdt.setTag(arrmap.get(item).get("IdentityId"));
							} else if (flag.equals("BloodGroup")) {
								for (int i = 0; i < dis.length; i++) {
									if (i == item) {
										tvdt.setText(dis[i]);
										tvdt.setTag(dis[i]);

									}
								}
							}

							else if (flag.equals("PaymentType")) {
								for (int i = 0; i < dis.length; i++) {
									if (i == item) {

										tvdt.setText(dis[i]);
										tvdt.setTag(dis[i]);

									}
								}
							} else if (flag.equals("Activity")) {
								for (int i = 0; i < dis.length; i++) {
									if (i == item) {

										tvdt.setText(dis[i]);
									}
								}
							} else if (flag.equals("id")) {
								tvdt.setText(arrmap.get(item).get("name"));
								tvdt.setTag(arrmap.get(item).get("id"));
							} else {
								tvdt.setText(arrmap.get(item).get("Display"));
								tvdt.setTag(arrmap.get(item).get("Value"));
							}
							dialog.dismiss();
						}
					});
			AlertDialog dialog = builder.create();
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The title is "Add new" joined directly to Flag, so Flag "City" gives "Add newCity".
	 */
	public void showAddNewIteamDialogue(View mView, final String Flag, final ArrayList<HashMap<String, String>> arrmap) {

		 AlertDialog.Builder builder;
    	 if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
    		 builder = new AlertDialog.Builder(getActivity(), R.style.alert);
         }else{
        	 builder = new AlertDialog.Builder(getActivity());
         }
		builder.setTitle("Add new"+Flag);
		builder.create();
		builder.show();

	}
	/**
	 * Builds one identity block (type, number, place of issue, issue and expiry dates, save
	 * button) and adds it to mainLayout. Every view id is a base plus idno, with bases 100 apart,
	 * so idno must stay below 100. For example, idno 100 would give the scroll view 5211, which is
	 * the row id for idno 0. newIdentity must be non-null before this runs.
	 */
	public void addNewIddentity(LinearLayout mainLayout, String str, int idno, final Button img) {
		LinearLayout.LayoutParams IDFLLparam;
		LinearLayout.LayoutParams IDFLLparam1;
		final HashMap<String, View> idmap = new HashMap<String, View>();
		IDFLLparam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		IDFLLparam.setMargins(5, 5, 10, 10);

		HorizontalScrollView hscrolview = new HorizontalScrollView(
				getActivity());
		hscrolview.setId(5111 + idno);
		hscrolview.setLayoutParams(IDFLLparam);
		// img is taken out here and added back at the end, so it always sits below the newest
		// block.
		mainLayout.removeView(img);
		LinearLayout IDFLL = new LinearLayout(getActivity());

		IDFLL.setLayoutParams(IDFLLparam);
		IDFLL.setOrientation(LinearLayout.HORIZONTAL);
		IDFLL.setId(5211 + idno);
		LinearLayout CHILDIDFLL = new LinearLayout(getActivity());
		CHILDIDFLL
				.setBackgroundResource(R.drawable.admi_textview_shape);
		CHILDIDFLL.setLayoutParams(IDFLLparam);
		CHILDIDFLL.setOrientation(LinearLayout.VERTICAL);
		CHILDIDFLL.setId(5311 + idno);
		IDFLLparam1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The scroll view, row and card all share this one LayoutParams object, so these margins
		// replace 5,5,10,10 for all three.
		IDFLLparam.setMargins(5, 5, 5, 5);

		TextView tvFLIDtupe = new TextView(getActivity());
		tvFLIDtupe.setText("Identity Type");
		tvFLIDtupe.setId(5411 + idno);
		tvFLIDtupe.setTypeface(null, Typeface.BOLD);
		tvFLIDtupe.setTextSize(14);
		final TextView tvdtIDType = new TextView(getActivity());
		tvdtIDType.setText("Select ");
		tvdtIDType.setId(5511 + idno);
		tvdtIDType
				.setCompoundDrawablesWithIntrinsicBounds(
						0,
						0,
						R.drawable.mobile_details_android_ddl, 0);
		tvdtIDType
				.setBackgroundResource(R.drawable.admi_textview_shape);
		tvdtIDType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Displayvalues[k] must match userIdentityTypes.get(k), because showDDDialogue
				// looks up the chosen index in both.
				String[] Displayvalues = new String[userIdentityTypes.size()];
				for (int k = 0; k < userIdentityTypes.size(); k++) {
					idnumber = new HashMap<String, String>();
					HashMap<String, String> keymap = userIdentityTypes.get(k);
					Displayvalues[k] = keymap.get("IdType");
					idnumber.put(keymap.get("IdNumber"), keymap.get("IdType"));
				}
				showDDDialogue
						(tvdtIDType, Displayvalues, userIdentityTypes,
								"ID");
			}
		});

		TextView tvFLIDNo = new TextView(getActivity());
		tvFLIDNo.setText("Id Number");
		tvFLIDNo.setId(5611 + idno);
		tvFLIDNo.setTypeface(null, Typeface.BOLD);
		tvFLIDNo.setTextSize(14);
		final EditText ETFIDno = new EditText(getActivity());
		ETFIDno.setHint("");
		ETFIDno.setId(5711 + idno);
		ETFIDno.setTextSize(14);
		TextView tvplaceofissue = new TextView(getActivity());
		tvplaceofissue.setText("Place Of Issue");
		tvplaceofissue.setId(5811 + idno);
		tvplaceofissue.setTypeface(null, Typeface.BOLD);
		tvplaceofissue.setTextSize(14);
		final EditText tvdtplaceofissue = new EditText(getActivity());
		tvdtplaceofissue.setHint("");
		tvdtplaceofissue.setId(5911 + idno);
		tvdtplaceofissue.setTextSize(14);
		
		TextView tvFLDateofIssue = new TextView(getActivity());
		tvFLDateofIssue.setText("Date of Issue");
		tvFLDateofIssue.setId(6011 + idno);
		tvFLDateofIssue.setTypeface(null, Typeface.BOLD);
		tvFLDateofIssue.setTextSize(14);
		final TextView tvDateOfIssue = new TextView(getActivity());
		tvDateOfIssue.setText("");
		tvDateOfIssue.setId(6111 + idno);
		tvDateOfIssue
				.setBackgroundResource(R.drawable.admi_textview_shape);
		tvDateOfIssue
				.setCompoundDrawablesWithIntrinsicBounds(
						0,
						0,
						R.drawable.textvie_icon_calendar, 0);

		tvDateOfIssue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);
				// DatePickerDialog months are zero-based, so 1 means February. In year N the
				// picker opens on 1 February of N-20.
				int month = 1;
				int day = 1;
				year = year - 20;
				DatePickerDialog mDatePicker;
				mDatePicker = new DatePickerDialog(
						getActivity(),
						new DatePickerDialog.OnDateSetListener() {

							public void onDateSet(DatePicker datepicker,
									int selectedyear, int selectedmonth,
									int selectedday) {
								Calendar cal = Calendar.getInstance();
								// The calendar keeps the current time of day. Formatting and
								// parsing back at 233 drops it, so the comparison is by calendar
								// day only.
								cal.set(selectedyear, selectedmonth,
										selectedday);
								Date date = cal.getTime();
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy-MM-dd");
								SimpleDateFormat yyyymmddformat = new SimpleDateFormat(
										"yyyy-MM-dd");
								String tempdt = sdf.format(date);
								Date selecteddate = null;
								Date curruntDate = null;
								try {
									selecteddate = sdf.parse(tempdt);
									// getDateTime must start with a yyyy-MM-dd date. If parsing
									// fails, the stack trace is printed and null is passed on to
									// compareTwoDate.
									curruntDate = yyyymmddformat
											.parse(commonCode.getDateTime());
								} catch (ParseException e) {
									e.printStackTrace();
								}
								String beforeorafter = commonCode
										.compareTwoDate(curruntDate,
												selecteddate);

								// Only dates that compare as "Before" are accepted
								if (!beforeorafter.equals("Before")) {
									Toast toast = Toast.makeText(
											getActivity(),
											"you can't select this date",
											Toast.LENGTH_SHORT);
									toast.show();
								} else {
									String formatedDate = sdf.format(date);
									tvDateOfIssue
											.setText(formatedDate);
									// The tag holds the same yyyy-MM-dd string as the text.
									String tagDate = yyyymmddformat.format(date);
									tvDateOfIssue.setTag(tagDate);
								}
							}
						}, year, month, day);

				mDatePicker.setTitle("Select Date");
				mDatePicker.show();
			}
		});
		idmap.put("IdDateOFIssue", tvDateOfIssue);
		TextView tvFLDateofExp = new TextView(getActivity());
		tvFLDateofExp.setText("Expiry Date");
		tvFLDateofExp.setId(6211 + idno);
		tvFLDateofExp.setTypeface(null, Typeface.BOLD);
		tvFLDateofExp.setTextSize(14);
		final TextView tvDateOfExpiry = new TextView(getActivity());
		tvDateOfExpiry.setText("");
		tvDateOfExpiry.setId(6311 + idno);
		tvDateOfExpiry
				.setBackgroundResource(R.drawable.admi_textview_shape);
		tvDateOfExpiry
				.setCompoundDrawablesWithIntrinsicBounds(
						0,
						0,
						R.drawable.textvie_icon_calendar, 0);

		tvDateOfExpiry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);
				int month = 1;
				int day = 1;
				year = year - 20;
				DatePickerDialog mDatePicker;
				mDatePicker = new DatePickerDialog(
						getActivity(),
						new DatePickerDialog.OnDateSetListener() {

							public void onDateSet(DatePicker datepicker,
									int selectedyear, int selectedmonth,
									int selectedday) {
								Calendar cal = Calendar.getInstance();
								cal.set(selectedyear, selectedmonth,
										selectedday);
								Date date = cal.getTime();
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy-MM-dd");

								SimpleDateFormat yyyymmddformat = new SimpleDateFormat(
										"yyyy-MM-dd");
								String tempdt = sdf.format(date);
								Date selecteddate = null;
								Date curruntDate = null;
								try {
									selecteddate = sdf.parse(tempdt);
									curruntDate = yyyymmddformat
											.parse(commonCode.getDateTime());
								} catch (ParseException e) {
									e.printStackTrace();
								}
								String  returnedSelectedDate = commonCode
										.compareTwoDate(curruntDate,
												selecteddate);

									String formatedDate = sdf.format(date);
									tvDateOfExpiry.setText(formatedDate);
									String tagDate = yyyymmddformat.format(date);
									tvDateOfExpiry.setTag(tagDate);
							}
						}, year, month, day);

				mDatePicker.setTitle("Select Date");
				mDatePicker.show();
			}
		});
		final Button btnQCSave = new Button(getActivity());
		btnQCSave.setId(19233);
		btnQCSave.setText("Save Identities");
		btnQCSave.setEnabled(true);
		btnQCSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Saving only hides this button. The entered values stay reachable through
				// newIdentity.
				btnQCSave.setVisibility(View.GONE);

			}
		});

		CHILDIDFLL.addView(tvFLIDtupe);
		CHILDIDFLL.addView(tvdtIDType);
		CHILDIDFLL.addView(tvFLIDNo);
		CHILDIDFLL.addView(ETFIDno);
		CHILDIDFLL.addView(tvplaceofissue);
		CHILDIDFLL.addView(tvdtplaceofissue);
		CHILDIDFLL.addView(tvFLDateofIssue);
		CHILDIDFLL.addView(tvDateOfIssue);
		CHILDIDFLL.addView(tvFLDateofExp);
		CHILDIDFLL.addView(tvDateOfExpiry);
		CHILDIDFLL.addView(btnQCSave);
		// Readers of newIdentity use these keys. The IdType tag carries IdentityId, and the date
		// tags are yyyy-MM-dd.
		idmap.put("IdType", tvdtIDType);
		idmap.put("PlaceOfIssue", tvdtplaceofissue);
		idmap.put("IdDateOFIssue", tvDateOfIssue);
		idmap.put("IdDateOFExpiry", tvDateOfExpiry);
		idmap.put("IdNo", ETFIDno);

		newIdentity.add(idmap);
		IDFLL.addView(CHILDIDFLL);
		hscrolview.addView(IDFLL);
		mainLayout.addView(hscrolview);
		mainLayout.addView(img);

	}

    /**
     * Collects the entered field values. The returned view's text is the data string, or "0" when a
     * mandatory field is empty; its tag is then "fieldId^age", otherwise "1^age" ("1^" when no
     * mandatory field is read).
     */
    public TextView getUserEnteredDataAndValidate()
    {
        String resultstr="";
        TextView field=null;
        String filedData="";
        TextView tv=new TextView(getActivity());
        tv.setTag("1^");
        try
        {
            String Age="";
            // Builds the header as key~value pairs joined by '^', for example
            // "InstituteId~5^DossiereId~9^...". Field values are appended in the same form, so no
            // value may itself contain '~' or '^'. Only the first admission step's LaunchedStepId
            // is sent.
            resultstr = "InstituteId~"+selectedInstituteId+"^DossiereId~"+UserId+"^AdmProcessId~"+ AdmProcessId+"^LAdmPStepId~"+ PMobileStudentAdmissionSteps[0].LaunchedStepId+"^CurrentProcessStepId~"+strCurruntStepType+"^StudentId~"+UserId+"^LaunchedAdmProcessId~"+ LaunchedAdmProcessId + "^CrsId~" + courseid + "^CrsUId~" + CourseUnitId;
            for(int i=0;i<allFieldsList.size();i++)
            {
                HashMap<String,String> tempMap = allFieldsList.get(i);
                filedData = "";
                // Identity and qualification entries add nothing to resultstr. Each one starts its
                // own AsyncTask on THREAD_POOL_EXECUTOR, so these tasks run in parallel rather
                // than queuing on the serial default executor. Two such entries start two tasks.
                if (tempMap.get("FieldDataKey").equals("AF_STUDIDENTITY"))
                {

                    new UpdateStudentIdentities().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                else if(tempMap.get("FieldDataKey").equals("MANET_STUDQUAL"))
                {
                }
                else if (tempMap.get("FieldDataKey").equals("AF_STUDQUAL"))
                {

                    new UpdateStudentQualifications().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                }
                else
                {
                    // Drop-down and picker fields keep their selected value in the view's tag, not
                    // in the visible text. A missing map entry or tag throws, the exception is
                    // only printed, and the field is sent empty.
                    if (tempMap.get("EqFieldDataKey").equals("ddl_50_Location"))
                    {
                        ArrayList<HashMap<String, String>> list ;
                        try {
                            list = AllDDLOptions.get("ddl_50_Location");
                            field = fieldsMap.get(tempMap.get("SectionSeq").toString() +
                                    "-" + tempMap.get("FieldSeq").toString());
                            filedData=field.getTag().toString();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    else if (tempMap.get("EqFieldDataKey").equals("StringMetadataField12"))
                    {
                        ArrayList<HashMap<String, String>> list ;

                        try {
                            list = AllDDLOptions.get("StrMetadataField12");
                            field = fieldsMap.get(tempMap.get("SectionSeq").toString() +
                                    "-" + tempMap.get("FieldSeq").toString());
                            filedData=field.getTag().toString();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    else if (tempMap.get("EqFieldDataKey").equals("BirthPlaceState"))
                    {
                        ArrayList<HashMap<String, String>> list ;

                        try {
                            list = AllDDLOptions.get("BirthPlaceState");
                            field = fieldsMap.get(tempMap.get("SectionSeq").toString() +
                                    "-" + tempMap.get("FieldSeq").toString());
                            filedData=field.getTag().toString();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    else if (tempMap.get("EqFieldDataKey").equals("BirthPlaceCountry"))
                    {
                        ArrayList<HashMap<String, String>> list ;

                        try {
                            list = AllDDLOptions.get("BirthPlaceCountry");
                            field = fieldsMap.get(tempMap.get("SectionSeq").toString() +
                                    "-" + tempMap.get("FieldSeq").toString());
                            filedData=field.getTag().toString();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    else if (tempMap.get("EqFieldDataKey").equals("StringMetadataField13"))
                    {
                        ArrayList<HashMap<String, String>> list ;

                        try {
                            list = AllDDLOptions.get("StringMetadataField13");
                            field = fieldsMap.get(tempMap.get("SectionSeq").toString() +
                                    "-" + tempMap.get("FieldSeq").toString());
                            filedData=field.getTag().toString();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    else if (tempMap.get("EqFieldDataKey").equals("State"))
                    {
                        try {
                            field = fieldsMap.get(tempMap.get("SectionSeq").toString() +
                                    "-" + tempMap.get("FieldSeq").toString());
                            filedData=field.getTag().toString();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    else if (tempMap.get("EqFieldDataKey").equals("MotherTounge"))
                    {
                        try {
                            field = fieldsMap.get(tempMap.get("SectionSeq").toString() +
                                    "-" + tempMap.get("FieldSeq").toString());
                            filedData=field.getTag().toString();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    else if (tempMap.get("EqFieldDataKey").equals("DomicileState"))
                    {
                        try {
                            field = fieldsMap.get(tempMap.get("SectionSeq").toString() +
                                    "-" + tempMap.get("FieldSeq").toString());
                            filedData=field.getTag().toString();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    else if (tempMap.get("EqFieldDataKey").equals("Nationality"))
                    {
                        try {
                            field = fieldsMap.get(tempMap.get("SectionSeq").toString() +
                                    "-" + tempMap.get("FieldSeq").toString());
                            filedData=field.getTag().toString();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    else if (tempMap.get("EqFieldDataKey").equals("StringMetadataField20"))
                    {
                        try {
                            field = fieldsMap.get(tempMap.get("SectionSeq").toString() +
                                    "-" + tempMap.get("FieldSeq").toString());
                            filedData=field.getTag().toString();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    else if (tempMap.get("EqFieldDataKey").equals("StringMetadataField10"))
                    {
                        try {
                            field = fieldsMap.get(tempMap.get("SectionSeq").toString() +
                                    "-" + tempMap.get("FieldSeq").toString());
                            filedData=field.getTag().toString();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    else if (tempMap.get("EqFieldDataKey").equals("DomicileCountry"))
                    {
                        try {
                            field = fieldsMap.get(tempMap.get("SectionSeq").toString() +
                                    "-" + tempMap.get("FieldSeq").toString());
                            filedData=field.getTag().toString();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    else if (tempMap.get("EqFieldDataKey").equals("Religion"))
                    {
                        try {
                            field = fieldsMap.get(tempMap.get("SectionSeq").toString() +
                                    "-" + tempMap.get("FieldSeq").toString());
                            filedData=field.getTag().toString();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    else if (tempMap.get("EqFieldDataKey").equals("BirthDate"))
                    {
                        try
                        {
                            field = fieldsMap.get(tempMap.get("SectionSeq").toString() +
                                    "-" + tempMap.get("FieldSeq").toString());
                            filedData=field.getTag().toString();

                            // The BirthDate tag must have the form year-month-day, split on '-',
                            // with numeric parts. For example, tag "Y-M-D" passes Y, M-1 (getAge
                            // takes a 0-based month) and D to getAge. If the split or the parse
                            // fails, the exception is printed and Age stays "" for the tag.
                            String[] temp = filedData.split("-");
                            String Year = temp[0];
                            String Month = temp[1];
                            String Day = temp[2];
                            String BirthDate = Year + "/" + Month + "/" + Day ;

                            Age = getAge(Integer.parseInt(Year),Integer.parseInt(Month) - 1,Integer.parseInt(Day));
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                    else
                    {
                        try
                        {
                            field = fieldsMap.get(tempMap.get("SectionSeq").toString()+"-" +
                                    tempMap.get("FieldSeq").toString());
                            filedData=field.getText().toString();
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                }
                if (tempMap.get("FieldDataCategory").equals("Mnd"))
                {
                    try
                    {
                        field = fieldsMap.get(tempMap.get("SectionSeq").toString()+"-" +
                                tempMap.get("FieldSeq").toString());
                        // This list of tag-valued keys must match the drop-down branches above. A
                        // key listed here is read from the view's tag, and any other key is read
                        // from its text.
                        if(tempMap.get("EqFieldDataKey").equals("StringMetadataField20")||tempMap.get("EqFieldDataKey").equals("StringMetadataField13")||tempMap.get("EqFieldDataKey").equals("StringMetadataField12")||tempMap.get("EqFieldDataKey").equals("BirthDate")||tempMap.get("EqFieldDataKey").equals("DomicileCountry")
                            ||tempMap.get("EqFieldDataKey").equals("Nationality")||tempMap.get("EqFieldDataKey").equals("DomicileState")||tempMap.get("EqFieldDataKey").equals("State")
                            ||tempMap.get("EqFieldDataKey").equals("ddl_50_Location")||tempMap.get("EqFieldDataKey").equals("Religion")||tempMap.get("EqFieldDataKey").equals("MotherTounge") || tempMap.get("EqFieldDataKey").equals("BirthPlaceCountry")||tempMap.get("EqFieldDataKey").equals("Country")||tempMap.get("EqFieldDataKey").equals("BirthPlaceState"))
                        {

                            filedData=field.getTag().toString();

                            resultstr = resultstr  + "^" + tempMap.get("EqFieldDataKey") +"~"+ filedData ;
                        }
                        else
                        {

                            filedData=field.getText().toString();

                            resultstr = resultstr  + "^" + tempMap.get("EqFieldDataKey") +"~"+ filedData ;
                        }

                        // The first empty mandatory field ends the whole scan. The text becomes
                        // "0" and the tag becomes "fieldId^Age", with Age holding only what was
                        // read so far. Later fields are never read, and identity or qualification
                        // tasks already started keep running.
                        if (filedData.equals(""))
                        {
                            resultstr = "0";
                            tv.setText(resultstr);
                            tv.setTag(field.getId() + "^" + Age);
                            return tv;
                        }
                        // The tag is set again only by a mandatory field that passes. If the list
                        // holds no mandatory fields, the tag keeps its starting "1^".
                        tv.setText(resultstr);
                        tv.setTag("1" + "^" + Age);
                    }
                    catch(Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
                else
                {
                    if (tempMap.get("FieldDataKey").equals("MANET_STUDQUAL"))
                    {

                    }
                    else
                    {
                        // Optional fields are appended even when empty, and the text is refreshed
                        // after each one, so the returned view always carries the string built so
                        // far.
                        resultstr = resultstr  + "^" + tempMap.get("EqFieldDataKey") +"~"+ filedData ;
                        tv.setText(resultstr);
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // Any exception not caught inside the loop still returns the view, carrying whatever
            // text and tag were set before it.
            ex.printStackTrace();
        }
        return tv;
    }

    /**
     * Joins one record per activity row, with '|' between records and '^' between key~value pairs.
     * An empty list returns "". Each row map must contain all five views, because a missing one
     * throws and is not caught here.
     */
    public String getActivityDeatils()
    {
        String resultstr="";
        for(int ID =0;ID<newActivity.size();ID++)
        {
            HashMap<String, View> viewMap = newActivity.get(ID);
            EditText AchievementName = (EditText) viewMap.get("AchievementName");
            EditText LevelofParticipating = (EditText) viewMap.get("LevelofParticipating");
            EditText Position =(EditText) viewMap.get("Position");
            TextView AchievementDate = (TextView) viewMap.get("AchievementDate");
            TextView AchievementType = (TextView) viewMap.get("AchievementType");
            if(ID!=0)
            {
                resultstr=resultstr+"|";
            }
            resultstr=resultstr+"AchievementName~"+AchievementName.getText().toString()+"^LevelofParticipating~"+LevelofParticipating.getText().toString()+"^Position~"+Position.getText().toString()+"^AchievementType~"+AchievementType.getText().toString()+"^AchievementDate~"+AchievementDate.getText().toString();
        }
        return resultstr;
    }
    /**
     * Same record format as the activity details. IdType and both dates come from the views' tags,
     * and the other values come from their text, so those tags must be set before this is called.
     */
    public String getIdentityDeatils()
    {
        String resultstr="";
        for(int ID =0;ID<newIdentity.size();ID++) {
            HashMap<String, View> viewMap = newIdentity.get(ID);
            TextView  IdType =  (TextView)  viewMap.get("IdType");
            EditText PlaceOfIssue = (EditText) viewMap.get("PlaceOfIssue");
            TextView IdDateOFIssue = (TextView) viewMap.get("IdDateOFIssue");
            TextView IdDateOFExpiry=(TextView) viewMap.get("IdDateOFExpiry");
            EditText IdNo = (EditText) viewMap.get("IdNo");
            if(ID!=0)
            {
                resultstr=resultstr+"|";
            }

            resultstr=resultstr+"IdType~"+IdType.getTag().toString()+"^PlaceOfIssue~"+PlaceOfIssue.getText().toString()+"^IdDateOFIssue~"+IdDateOFIssue.getTag().toString()+"^IdDateOFExpiry~"+IdDateOFExpiry.getTag().toString()+"^IdNo~"+IdNo.getText().toString();
        }

        return resultstr;
    }

    /**
     * Same '|' and '^' record format, with one record per qualification row. A row whose
     * AchievementId view has no tag is sent with an empty EquivalencedCourseId and
     * AchievementName.
     */
    public String getQualificationDetails()
    {
        String resultstr="";
        for(int q=0;q<newqualification.size();q++)
        {
            HashMap<String,View> viewMap = newqualification.get(q);
            EditText AttendingInstituteName=(EditText) viewMap.get("AttendingInstituteName");
            TextView EquivalencedCourseId=(TextView)viewMap.get("AchievementId");
            TextView board=(TextView)viewMap.get("Board_University");
            TextView Status=(TextView) viewMap.get("Status");
            TextView AchievementDate=(TextView) viewMap.get("AchievementDate");
            TextView AchievementType=(TextView) viewMap.get("AchievementType");
            EditText Grade=(EditText) viewMap.get("Grade");
            TextView GradeType=(TextView) viewMap.get("GradeType");
            EditText Specialization=(EditText) viewMap.get("Specialization");
            String AchievementId1 = "";
            String AchievementName = "";
            String AttendingInstituteName1=AttendingInstituteName.getText().toString();
            try{
                AchievementId1 = EquivalencedCourseId.getTag().toString();
                AchievementName = EquivalencedCourseId.getText().toString();
            }catch(Exception e){e.printStackTrace();}

            String Status1=Status.getText().toString();
            String AchievementDate1=AchievementDate.getText().toString();
            String Grade1=Grade.getText().toString();
            String GrsdeType=GradeType.getText().toString();
            // Shadows the strYear field. Only the local date text is used below.
            String strYear=AchievementDate1;
            String AchievementYear="";
            String currentDate="";
            try{
                Calendar cal=Calendar.getInstance();
                // The date is formatted as yyyy-MM-dd and recomputed for every row.
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                currentDate=sdf.format(cal.getTime());
            }catch(Exception e){e.printStackTrace();}
            // AchievementYear is the part before the first '-'. For example, "Y-M-D" gives "Y",
            // and an empty date gives "".
            if(!strYear.equals("")){
                String[] temp = strYear.split("-");
                AchievementYear=temp[0];
            }
            if(q!=0) {
                resultstr = resultstr + "|AttendingInstituteName~" + AttendingInstituteName1 + "^AchievementName~" + AchievementName + "^Status~" + Status1 + "^AchievementDate~" + AchievementDate1 + "^Grade~" + Grade1 + "^GradeType~" + GrsdeType + "^AchievementYear~" + AchievementYear + "^Date~" + currentDate + "^Specialization~" + Specialization.getText().toString() + "^AchievementType~" + AchievementType.getText().toString() + "^EquivalencedCourseId~"+AchievementId1 + "^Board_University~" + board.getText().toString();
            }else{
                resultstr = "AttendingInstituteName~"+AttendingInstituteName1+"^AchievementName~"+AchievementName+"^Status~"+Status1+"^AchievementDate~"+AchievementDate1+"^Grade~"+Grade1+"^GradeType~"+GrsdeType+"^AchievementYear~"+AchievementYear+"^Date~"+currentDate+"^Specialization~"+Specialization.getText().toString()+"^AchievementType~"+AchievementType.getText().toString()+"^EquivalencedCourseId~"+AchievementId1+"^Board_University~"+board.getText().toString();
            }
        }
        return resultstr;
    }
    /**
     * Loads fileName from the Verifer/Admission folder on external storage into pic. A missing
     * file is only logged, and the image is left unchanged.
     */
    public void showInstitutePicture(String fileName, ImageView pic)
    {
        try
        {
            int width= 0;
            int height =0;
            String fullPathWithFileName = Environment.getExternalStorageDirectory() +"/Verifer/Admission/" ;
            File f = new File(fullPathWithFileName, fileName);
            FileInputStream stream = null;
            try
            {
                width= 100;
                height =100;
                stream = new FileInputStream(f);
            }
            catch (FileNotFoundException e)
            {
                Log.d("error: ", String.format("ShowPicture.java file[%s]Not Found",fileName));
                return;
            }
            Bitmap bitmap = null;
            bitmap = BitmapFactory.decodeStream(stream,null,null);
            // The image is forced to 100x100 whatever its aspect ratio. If the data can't be
            // decoded, decodeStream returns null, and the resulting failure is caught by the outer
            // catch.
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            try
            {

                pic.setImageBitmap(bitmap);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * With from equal to "update", updateableData is sent unchanged. Any other value rebuilds the
     * data from every qualification row. On success, the server's "d" value becomes the
     * achievement id for row pos.
     */
    public String InsertStudentQualifications(final int pos, String updateableData, final Button btncancel, final Button achivementId, final Button btnUpdateQualification, final Button exachivementId, final EditText ex3, final EditText ex4, final EditText ex5 , final EditText ex6, final EditText ex7, final EditText ex8, final EditText ex9, final EditText ex10, final EditText ex11, String from, String subjctIchievenmentId, final LinearLayout layout, final String achinm)
    {
        String resultstr="";
        try{
            final JSONObject jsonobject = new JSONObject();

            if(from.equals("update")){
                resultstr = updateableData;

            }else{
                resultstr=getQualificationDetails();

            }
            jsonobject.put("SessionId", SessionId);
            jsonobject.put("InstituteId", selectedInstituteId);
            jsonobject.put("IMEI", strIMEI);
            jsonobject.put("CustomField1", resultstr);
            jsonobject.put("SelectedUserId", UserId);
            jsonobject.put("UserId", UserId);

            final String URL = ""+veriferMobileAdmission+"InsertStudentAchievements";
            // A new request queue is created on every call.
            RequestQueue requestQueue = Volley.newRequestQueue(this.getActivity());
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                    Request.Method.POST, URL, jsonobject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            System.out.println(""+response);
                            try{
                                btnUpdateQualification.setVisibility(View.GONE);
                                // "d" is read with optString, so a response without it stores "".
                                final String strJsonobject = response.optString("d");
                                final EditText btnUpdateQualificationgettingId = new EditText(getActivity());
                                // A fixed id, so every id view stored this way shares the same id.
                                btnUpdateQualificationgettingId.setId(22290);
                                btnUpdateQualificationgettingId.setEnabled(true);
                                btnUpdateQualificationgettingId.setText(strJsonobject);
                                btnUpdateQualificationgettingId.setTag(strJsonobject);
                                // Only the entry at index pos is updated. If pos is out of range,
                                // nothing is stored, but the buttons below still change.
                                for(int i=0;i<allFieldsListForUpdateQualification.size();i++){
                                    if(i==pos){
                                        allFieldsListForUpdateQualification.get(i).put("AchievementId", btnUpdateQualificationgettingId);
                                    }
                                }

                                btncancel.setVisibility(View.GONE);
                                achivementId.setVisibility(View.VISIBLE);
                                // The id from the server is kept in the tag of the achivementId
                                // button as well as in the stored view.
                                achivementId.setTag(strJsonobject);

                                LinearLayout layoutupdateable =layout;
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }


                        }
                    },
                    new Response.ErrorListener() {
                        // A failed request leaves every button and stored id as it was.
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
            // 10000 ms timeout, one retry and backoff multiplier 1.0, so the retry also waits 10
            // s. That gives up to about 20 s before the error listener runs.
            int socketTimeout = 10000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            jsObjRequest.setRetryPolicy(policy);
            requestQueue.add(jsObjRequest);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The tag is read as soon as the request is queued, before onResponse runs, so the caller
        // gets whatever tag achivementId held on entry, not the id from this response. SubmitForm
        // passes no button and gets "".
        return achivementId == null ? "" : achivementId.getTag().toString();

    }

    /**
     * Posts the identity string from getIdentityDeatils as CustomField1; the same UserId goes out
     * as both UserId and SelectedUserId.
     */
    public void InsertStudentIdentities() {

        try {

            JSONObject jsonobject = new JSONObject();
            String resultstr = getIdentityDeatils();


            jsonobject.put("SessionId", SessionId);
            jsonobject.put("InstituteId", selectedInstituteId);

            jsonobject.put("IMEI", strIMEI);
            jsonobject.put("CustomField1", resultstr);
            jsonobject.put("SelectedUserId", UserId);
            jsonobject.put("UserId", UserId);

            String URL = veriferMobileAdmission + "InsertStudentIdentities";

            // A new queue is built for every call. This request sets no retry policy, so Volley's
            // default timeout applies.
            RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

            // Request a JSON object response from the provided URL.
            JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, URL, jsonobject, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            JSONArray jsonMainNode = null;
                            try {

                                System.out.println("" + response);

                                // The service sends its payload as a JSON string under "d", so it
                                // is parsed a second time; a missing "d" gives "" and the array
                                // parse throws.
                                String strJsonobject = response.optString("d");

                                jsonMainNode = new JSONArray(strJsonobject);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
            // Add the request to the RequestQueue.
            requestQueue.add(jsObjRequest);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Parses meta, a comma-separated list of "courseUnitId:subjects" parts, fills
     * listForSubjectGruoping and AllSubjectsMap, then asks the service for achievements of the
     * collected course unit ids.
     */
    public void getGetStudentAchievements(String meta) {

        try {
            JSONObject jsonobject = new JSONObject();

            jsonobject.put("SessionId", SessionId);
            jsonobject.put("UserId", UserId);
            jsonobject.put("SelectedUserId", UserId);
            jsonobject.put("InstituteId", selectedInstituteId);

            jsonobject.put("IMEI", strIMEI);


            String CourseUnitId = "CourseUnitId=";

            // An empty meta still yields one empty part, so the second loop runs once. That part
            // has no ':', so the id sent is the CustomField1 left by an earlier call, or "" on the
            // first call.
            String[] parts = meta.split(",");

            // First pass, only for parts whose subject text contains "$":
            // "12:x$Science$Maths^Physics|Chem" stores "12" -> ["Maths","Physics"], taken from the
            // group before the first '|'.
            if (!meta.equals("")) {
                HashMap<String, String[]> arrHashMap = null;
                for (int j = 0; j < parts.length; j++) {
                    String[] partstemp = parts[j].split(":");

                    // A part without ':' or with fewer than three '$' fields throws here; the
                    // catch skips only that part.
                    try {
                        String courseUnitid = partstemp[0];

                        if (partstemp[1].contains("$")) {

                            String[] cources = partstemp[1].split("\\$");
                            if (!cources.equals("")) {
                                for (int i = 0; i < cources.length; i++) {
                                    String CoureseName = cources[1];

                                    String[] groupSubject = new String[0];
                                    String[] GraSu = cources[2].split("\\|");

                                    for (int l = 0; l < GraSu.length; l++) {
                                        groupSubject = GraSu[0].split("\\^");

                                    }

                                    arrHashMap = new HashMap<>();
                                    String[] arrSubject = new String[groupSubject.length];

                                    for (int k = 0; k < groupSubject.length; k++) {
                                        arrSubject[k] = groupSubject[k];
                                    }


                                    arrHashMap.put(courseUnitid, arrSubject);


                                }
                                // Adds one map per part that has "$", holding the subjects from
                                // the last pass of the inner loop.
                                listForSubjectGruoping.add(arrHashMap);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            // Second pass builds one list of empty subject rows per part, whatever the first pass
            // did.
            for (int p = 0; p < parts.length; p++) {
                ArrayList<HashMap<String, String>> listOfSubjects = new ArrayList<>();
                try {
                    if (parts[p].contains(":")) {

                        String[] partstemp = parts[p].split(":");

                        CustomField1 = partstemp[0];
                        // With no '|', the whole text after ':' is split on '^':
                        // "15:English^Hindi" gives two rows. A part with '$' but no '|' also lands
                        // here, so its '$' fields stay inside the names.
                        if (!partstemp[1].contains("|")) {

                            String[] strSubject = partstemp[1].split("\\^");

                            for (int det = 0; det < strSubject.length; det++) {
                                // Every row carries the same ten keys. Only SubjectName has a
                                // value; the rest start empty.
                                HashMap<String, String> tempMapofGetttingInformation = new HashMap<String, String>();

                                tempMapofGetttingInformation.put("SubjectName", strSubject[det] + "");
                                tempMapofGetttingInformation.put("GroupPercentage", "");
                                tempMapofGetttingInformation.put("SubjectId", "");
                                tempMapofGetttingInformation.put("AchivementId", "");
                                tempMapofGetttingInformation.put("marksObtain", "");
                                tempMapofGetttingInformation.put("maxMarks", "");
                                tempMapofGetttingInformation.put("GradeType", "");
                                tempMapofGetttingInformation.put("Grade", "");
                                tempMapofGetttingInformation.put("Citation", "");
                                tempMapofGetttingInformation.put("CourseUnitId", "");

                                listOfSubjects.add(tempMapofGetttingInformation);

                            }
                        } else if (partstemp[1].contains("$")) {

                            // Each '|' chunk is read on its own. With '$', field 2 holds the
                            // '^'-separated subjects. Without '$', the chunk itself is one subject
                            // name.
                            String[] CoursesForGrouping = partstemp[1].split("\\|");

                            for (int g = 0; g < CoursesForGrouping.length; g++) {
                                String Cources = CoursesForGrouping[g];

                                if (Cources.contains("$")) {

                                    String[] cources = Cources.split("\\$");

                                    if (cources.length > 0) {
                                        String GroupPercentage = cources[1];
                                        String SubjectName = cources[2];

                                        if (SubjectName.contains("^")) {
                                            String[] actualsubjectName = SubjectName.split("\\^");
                                            for (int act = 0; act < actualsubjectName.length; act++) {
                                                HashMap<String, String> tempMapofGetttingInformation = new HashMap<String, String>();

                                                tempMapofGetttingInformation.put("SubjectName", actualsubjectName[act] + "");
                                                tempMapofGetttingInformation.put("GroupPercentage", "");
                                                tempMapofGetttingInformation.put("SubjectId", "");
                                                tempMapofGetttingInformation.put("AchivementId", "");
                                                tempMapofGetttingInformation.put("marksObtain", "");
                                                tempMapofGetttingInformation.put("maxMarks", "");
                                                tempMapofGetttingInformation.put("GradeType", "");
                                                tempMapofGetttingInformation.put("Grade", "");
                                                tempMapofGetttingInformation.put("Citation", "");
                                                tempMapofGetttingInformation.put("CourseUnitId", "");

                                                listOfSubjects.add(tempMapofGetttingInformation);
                                            }
                                        } else {
                                            HashMap<String, String> tempMapofGetttingInformation = new HashMap<String, String>();

                                            tempMapofGetttingInformation.put("SubjectName", SubjectName + "");
                                            tempMapofGetttingInformation.put("GroupPercentage", "");
                                            tempMapofGetttingInformation.put("SubjectId", "");
                                            tempMapofGetttingInformation.put("AchivementId", "");
                                            tempMapofGetttingInformation.put("marksObtain", "");
                                            tempMapofGetttingInformation.put("maxMarks", "");
                                            tempMapofGetttingInformation.put("GradeType", "");
                                            tempMapofGetttingInformation.put("Grade", "");
                                            tempMapofGetttingInformation.put("Citation", "");
                                            tempMapofGetttingInformation.put("CourseUnitId", "");

                                            listOfSubjects.add(tempMapofGetttingInformation);
                                        }
                                    }

                                } else {
                                    HashMap<String, String> tempMapofGetttingInformation = new HashMap<String, String>();

                                    tempMapofGetttingInformation.put("SubjectName", Cources + "");
                                    tempMapofGetttingInformation.put("GroupPercentage", "");
                                    tempMapofGetttingInformation.put("SubjectId", "");
                                    tempMapofGetttingInformation.put("AchivementId", "");
                                    tempMapofGetttingInformation.put("marksObtain", "");
                                    tempMapofGetttingInformation.put("maxMarks", "");
                                    tempMapofGetttingInformation.put("GradeType", "");
                                    tempMapofGetttingInformation.put("Grade", "");
                                    tempMapofGetttingInformation.put("Citation", "");
                                    tempMapofGetttingInformation.put("CourseUnitId", "");

                                    listOfSubjects.add(tempMapofGetttingInformation);
                                }
                            }
                        }
                    } else {
                        strCustomField1 = CustomField1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // The ids are joined with '^': meta "12:Maths,15:English" gives "12^15", sent
                // below as "CourseUnitId=12^15".
                if (p == 0) {
                    strCustomField1 = CustomField1;
                } else {
                    strCustomField1 = strCustomField1 + "^" + CustomField1;
                }

                // Keyed by course unit id. A part with no ':' keeps the previous id, so its empty
                // list replaces the list already stored under that key.
                AllSubjectsMap.put(CustomField1, listOfSubjects);
            }

            jsonobject.put("CustomField1", CourseUnitId + strCustomField1);

            String URL = veriferMobileAdmission + "GetStudentAchievements";

            RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

            // Request a JSON object response from the provided URL.
            JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, URL, jsonobject, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            JSONArray jsonMainNode = null;
                            try {
                                String strJsonobject = response.optString("d");

                                jsonMainNode = new JSONArray(strJsonobject);

                                for (int i = 0; i < jsonMainNode.length(); i++) {
                                    HashMap<String, String> tempMap = new HashMap<String, String>();
                                    JSONObject jsonolocalbject = jsonMainNode.getJSONObject(i);
                                    // For a JSON null, org.json's getString returns the text
                                    // "null", which is mapped to "". A missing key throws instead,
                                    // which ends the loop; the calls after the catch still run
                                    // with the rows parsed so far.
                                    if (!jsonolocalbject.getString("AchievementId").equals("null")) {
                                        tempMap.put("AchievementId", jsonolocalbject.getString("AchievementId"));
                                    } else {
                                        tempMap.put("AchievementId", "");
                                    }
                                    if (!jsonolocalbject.getString("StudentId").equals("null")) {
                                        tempMap.put("StudentId", jsonolocalbject.getString("StudentId"));
                                    } else {
                                        tempMap.put("StudentId", "");
                                    }
                                    if (!jsonolocalbject.getString("BoardId").equals("null")) {
                                        tempMap.put("BoardId", jsonolocalbject.getString("BoardId"));
                                    } else {
                                        tempMap.put("BoardId", "");
                                    }

                                    if (!jsonolocalbject.getString("SeatNo").equals("null")) {
                                        tempMap.put("SeatNo", jsonolocalbject.getString("SeatNo"));
                                    } else {
                                        tempMap.put("SeatNo", "");
                                    }

                                    if (!jsonolocalbject.getString("AchievementType").equals("null")) {
                                        tempMap.put("AchievementType", jsonolocalbject.getString("AchievementType"));
                                    } else {
                                        tempMap.put("AchievementType", "");
                                    }

                                    if (!jsonolocalbject.getString("AchievementName").equals("null")) {
                                        tempMap.put("AchievementName", jsonolocalbject.getString("AchievementName"));
                                    } else {
                                        tempMap.put("AchievementName", "");
                                    }

                                    if (!jsonolocalbject.getString("AchievementType").equals("null")) {
                                        tempMap.put("AchievementType", jsonolocalbject.getString("AchievementType"));
                                    } else {
                                        tempMap.put("AchievementType", "");
                                    }
                                    if (!jsonolocalbject.getString("Course").equals("null")) {
                                        tempMap.put("Course", jsonolocalbject.getString("Course"));
                                    } else {
                                        tempMap.put("Course", "");
                                    }

                                    if (!jsonolocalbject.getString("CourseUnit").equals("null")) {
                                        tempMap.put("CourseUnit", jsonolocalbject.getString("CourseUnit"));
                                    } else {
                                        tempMap.put("CourseUnit", "");
                                    }


                                    if (!jsonolocalbject.getString("Status").equals("null")) {
                                        tempMap.put("Status", jsonolocalbject.getString("Status"));
                                    } else {
                                        tempMap.put("Status", "");
                                    }
                                    if (!jsonolocalbject.getString("AchievementYear").equals("null")) {
                                        tempMap.put("AchievementYear", jsonolocalbject.getString("AchievementYear"));
                                    } else {
                                        tempMap.put("AchievementYear", "");
                                    }
                                    if (!jsonolocalbject.getString("AchievementText").equals("null")) {
                                        tempMap.put("AchievementText", jsonolocalbject.getString("AchievementText"));
                                    } else {
                                        tempMap.put("AchievementText", "");
                                    }
                                    if (!jsonolocalbject.getString("AttendingInstituteName").equals("null")) {
                                        tempMap.put("AttendingInstituteName", jsonolocalbject.getString("AttendingInstituteName"));
                                    } else {
                                        tempMap.put("AttendingInstituteName", "");
                                    }
                                    // Course is stored a second time under the key CourseName.
                                    if (!jsonolocalbject.getString("Course").equals("null")) {
                                        tempMap.put("CourseName", jsonolocalbject.getString("Course"));
                                    } else {
                                        tempMap.put("CourseName", "");
                                    }

                                    if (!jsonolocalbject.getString("AchievementYear").equals("null")) {
                                        tempMap.put("AchievementYear", jsonolocalbject.getString("AchievementYear"));
                                    } else {
                                        tempMap.put("AchievementYear", "");
                                    }

                                    if (!jsonolocalbject.getString("EquivalencedCourseId").equals("null")) {
                                        tempMap.put("EquivalencedCourseId", jsonolocalbject.getString("EquivalencedCourseId"));
                                    } else {
                                        tempMap.put("EquivalencedCourseId", "");
                                    }

                                    if (!jsonolocalbject.getString("EquivalancedCourseUnitId").equals("null")) {
                                        tempMap.put("EquivalancedCourseUnitId", jsonolocalbject.getString("EquivalancedCourseUnitId"));
                                    } else {
                                        tempMap.put("EquivalancedCourseUnitId", "");
                                    }

                                    // Only the text before the first space is kept, dropping any
                                    // time part. It is then converted from dd/MM/yyyy to
                                    // dd-MMM-yyyy.
                                    String achivedate1 = jsonolocalbject.getString("AchievementDate").split(" ")[0];

                                    String actualachivedate = commonCode.formateDateFromstringgetDate("dd/MM/yyyy", "dd-MMM-yyyy", achivedate1);


                                    // The conversion runs before this check, so both branches
                                    // store the converted value, even when the raw value was
                                    // "null".
                                    if (!jsonolocalbject.getString("AchievementDate").equals("null")) {
                                        tempMap.put("AchievementDate", actualachivedate );
                                    } else {

                                        tempMap.put("AchievementDate", actualachivedate);
                                    }
                                    if (!jsonolocalbject.getString("Specialization").equals("null")) {
                                        tempMap.put("Specialization", jsonolocalbject.getString("Specialization"));
                                    } else {
                                        tempMap.put("Specialization", "");
                                    }
                                    if (!jsonolocalbject.getString("GradeType").equals("null")) {
                                        tempMap.put("GradeType", jsonolocalbject.getString("GradeType"));
                                    } else {
                                        tempMap.put("GradeType", "");
                                    }
                                    if (!jsonolocalbject.getString("Grade").equals("null")) {
                                        tempMap.put("Grade", jsonolocalbject.getString("Grade"));
                                    } else {
                                        tempMap.put("Grade", "");
                                    }
                                    arrMapforQualification.add(tempMap);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Runs after the parse whether it succeeded or not, so the GetCources
                            // task and the qualification view see any partial results.
                            // CustomField1 is read at response time, not at request time.
                            new GetCources().execute(CustomField1);
                            showQualificationDetails(arrMapforQualification, AchivmentLineatLayout);
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
            // With Volley's default of one retry and a backoff multiplier of 1, the second attempt
            // waits 20 seconds.
            int socketTimeout = 10000;// 10 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsObjRequest.setRetryPolicy(policy);
            // Add the request to the RequestQueue.
            requestQueue.add(jsObjRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts value as CustomField1 to UpdateStudentAchievements. On a reply, it hides Update and
     * Cancel, shows Edit, and disables the passed fields.
     */
    public String UpdateQualification(String value, final Button btnUpdate, final Button btnEdit, final Button btnCancel,
                                      final TextView tvFDAttendingInstituteName, final TextView tvFDAchievementType,
                                      final TextView tvFDAchievementName, final TextView tvFDSpecialization,
                                      final TextView tvFDstatus, final TextView tvFDAchievementDate,
                                      final TextView tvFDgradeType, final TextView tvFDgrade,
                                      String EquvalentCourseUnitId, LinearLayout laySubject, String nm) {

        try {
            JSONObject jsonobject = new JSONObject();

            jsonobject.put("SessionId", SessionId);
            jsonobject.put("InstituteId", selectedInstituteId);

            jsonobject.put("IMEI", strIMEI);
            jsonobject.put("CustomField1", value);
            jsonobject.put("SelectedUserId", UserId);
            jsonobject.put("UserId", UserId);

            String URL = veriferMobileAdmission + "UpdateStudentAchievements";

            RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

            JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, URL, jsonobject, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                String strJsonobject = response.optString("d");

                                System.out.println("" + strJsonobject);

                                // Back to read-only mode once the update is saved
                                btnUpdate.setVisibility(View.GONE);
                                btnEdit.setVisibility(View.VISIBLE);
                                btnCancel.setVisibility(View.GONE);

                                // The reply text from "d" is kept here as the achievement id that
                                // this method returns.
                                AchievementIdforSubject = strJsonobject;

                                tvFDAttendingInstituteName.setEnabled(false);
                                tvFDAchievementType.setEnabled(false);
                                tvFDAchievementName.setEnabled(false);
                                tvFDSpecialization.setEnabled(false);
                                tvFDstatus.setEnabled(false);
                                tvFDAchievementDate.setEnabled(false);
                                tvFDgradeType.setEnabled(false);
                                tvFDgrade.setEnabled(false);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
            // Same timeout and retry settings as the achievements request.
            int socketTimeout = 10000;// 10 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsObjRequest.setRetryPolicy(policy);
            // Add the request to the RequestQueue.
            requestQueue.add(jsObjRequest);

        } catch (Exception e1) {
        }

        // The request is asynchronous and its reply arrives later on the main thread, so this
        // returns the value stored by an earlier reply, or null if there has been none.
        return AchievementIdforSubject;
    }

    public String returnID(String id) {
        return id;
    }
	
	public String InsertSubject() {

		String SelectedUserId = UserId;
		String ServiceName = "UpdateStudentAchievementSubjects";
		String resultstr = getAllSubjectFieldData();
		// Only the exact "No Data" marker stops the upload, so an empty record string is still
		// sent.
		if(resultstr.equals("No Data")){
			resultstr="No Data";
			Toast.makeText(getActivity(), "Please Enter Subject Data", Toast.LENGTH_LONG)
			.show();
		}else{
			
			try {
				JSONObject jsonobject = new JSONObject();
				jsonobject.put("SessionId", SessionId);
				jsonobject.put("UserId", UserId);
				jsonobject.put("InstituteId", selectedInstituteId);
				// As in the other admission requests, SelectedUserId is the logged-in user and
				// InstituteId is the institute the form is for.
				jsonobject.put("SelectedUserId", SelectedUserId);
				jsonobject.put("CustomField1", resultstr);
				jsonobject.put("IMEI", strIMEI);

				String URL = veriferMobileAdmission + ServiceName;
				// Each call builds its own request queue instead of sharing one.
				RequestQueue requestQueue = Volley
						.newRequestQueue(getActivity());
				JsonObjectRequest jsObjRequest = new JsonObjectRequest(
						Method.POST, URL, jsonobject,
						new Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								try {
									String strJsonobject = response
											.optString("d");

								} catch (Exception e) {
									e.printStackTrace();
								}

							}

						}, new ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								

							}
						});
				// Each attempt waits 10 s, with Volley's default retry count and backoff. With one
				// retry and multiplier 1, a failing request waits 10000 ms and then 20000 ms.
				int socketTimeout = 10000;
				RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
						DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
						DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
				jsObjRequest.setRetryPolicy(policy);
				requestQueue.add(jsObjRequest);
			} catch (Exception ex) {
				
			}
			// "Data" means the request was queued, not that the server accepted it. It is also
			// returned when building the JSON threw.
			resultstr="Data";
		}
		

		return resultstr;

	}


	public void UpdateIdentities(String value, final Button btnUpdate,
			final Button btnEdit, final Button btnCancel,
			final TextView tvIdNAme, final TextView tvIdNo,
			final TextView tvIdPlace, final TextView tvDtIssue,
			final TextView tvDtExpiry) {
		try {
			JSONObject jsonobject = new JSONObject();

			jsonobject.put("SessionId", SessionId);
			jsonobject.put("InstituteId", selectedInstituteId);
			jsonobject.put("IMEI", strIMEI);
			jsonobject.put("CustomField1", value);
			// The logged-in user goes out as both UserId and SelectedUserId, and InstituteId comes
			// from selectedInstituteId.
			jsonobject.put("SelectedUserId", UserId);
			jsonobject.put("UserId", UserId);

			String URL = veriferMobileAdmission + "UpdateStudentIdentities";
			RequestQueue requestQueue = Volley
					.newRequestQueue(getActivity());
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(
					Method.POST, URL, jsonobject,
					new Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							try {
								String strJsonobject =response.optString("d");
								System.out.println("" + strJsonobject);
								// The row goes back to read-only only after the server answers:
								// Edit is shown, Update and Cancel are hidden and the fields are
								// disabled. The server's "d" text is shown as it is.
								btnUpdate.setVisibility(View.GONE);
								btnEdit.setVisibility(View.VISIBLE);
								btnCancel.setVisibility(View.GONE);
								tvIdNAme.setEnabled(false);
								tvIdNo.setEnabled(false);
								tvIdPlace.setEnabled(false);
								tvDtIssue.setEnabled(false);
								tvDtExpiry.setEnabled(false);
								Toast.makeText(getActivity(),
										"" + strJsonobject, Toast.LENGTH_LONG)
										.show();
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

					}, new ErrorListener() {

						// On error nothing changes: the buttons and fields stay in edit mode.
						@Override
						public void onErrorResponse(VolleyError error) {
						

						}
					});
			int socketTimeout = 10000;
			RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
			jsObjRequest.setRetryPolicy(policy);
			requestQueue.add(jsObjRequest);
		} catch (Exception ex) {
			
		}
	}

	public void getAllBoardAndUniversity() // get all board and university
	{
		JSONObject jsonobject = null;
		try {

			jsonobject = new JSONObject();

			jsonobject.put("SessionId", SessionId);
			jsonobject.put("UserId", UserId);
			jsonobject.put("SelectedUserId", UserId);
			jsonobject.put("InstituteId", selectedInstituteId);
			jsonobject.put("IMEI", strIMEI);

		} catch (Exception ex) {

		}
		String URL = veriferMobileAdmission + "GetBoards";

		RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Method.POST,
				URL, jsonobject, new Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							String strJsonobject = response.optString("d");
							JSONArray jsonMainNode = new JSONArray(
									strJsonobject);

							// A missing key throws JSONException and ends the loop; rows inserted
							// before it stay.
							for (int i = 0; i < jsonMainNode.length(); i++) {
								JSONObject jsonolocalbject = jsonMainNode
										.getJSONObject(i);
								ContentValues dbvalues = new ContentValues();
								dbvalues.put("BoardId",
										jsonolocalbject.getString("BoardId"));
								dbvalues.put("BoardName",
										jsonolocalbject.getString("BoardName"));
								dbvalues.put("Type",
										jsonolocalbject.getString("Type"));

								// Rows are only appended. Nothing clears Board_University first,
								// so each call adds the server's list again. db must be open
								// before the response arrives, because only JSONException is
								// caught here. insert returns -1 on failure, and the check only
								// affects logging.
								long result = db.insert("Board_University",
										null, dbvalues);

								if (result > 0) {
									System.out.println("Inserted ");
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						
					}
				});
		int socketTimeout = 10000;
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		jsObjRequest.setRetryPolicy(policy);
		requestQueue.add(jsObjRequest);
	}

	/**
	 * Integer.valueOf never returns null, so the result is false only when parsing throws. A null
	 * value also throws NumberFormatException and yields false.
	 */
	public static Boolean isValidInteger(String value) {
		Boolean valid = true;
		try {
			Integer val = Integer.valueOf(value);

			valid = val != null ? true : false;

		} catch (NumberFormatException e) {
			valid = false;
		}
		return valid;
	}

	// Builds '|'-separated subject records for subjects matching a qualification;
	// returns "No Data" as soon as a matching subject has an empty grade.
	public String getAllSubjectFieldData() {
		String subData = "";
		
		
		// With no subject rows, or no subject whose CourseUnitId equals a qualification's
		// EquivalancedCourseUnitId, the result is "", not "No Data".
		if(allFieldsListForSubjects.size()!= 0){ 
		for (int i = 0; i < allFieldsListForSubjects.size(); i++){
			HashMap<String, EditText> fl = new HashMap<String, EditText>();
			fl = allFieldsListForSubjects.get(i);
			
			
			for (int j = 0; j < allFieldsListForUpdateQualification.size(); j++){
				
				HashMap<String, EditText> UpdateFieldsListForQualification = new HashMap<String, EditText>();
				UpdateFieldsListForQualification = allFieldsListForUpdateQualification.get(j);
				
				if (UpdateFieldsListForQualification
						.get("EquivalancedCourseUnitId")
						.getText()
						.toString()
						.equals(fl.get("CourseUnitId").getText().toString())) 
				{

						String GradeType = "";
						// Any text Integer.valueOf accepts counts as a score: "85" and "-3" give
						// "Score", while "A+", "85.5" or " 85" give "Grade".
						if (isValidInteger(fl.get("Grade").getText().toString())) 
						{
						GradeType = "Score";
						} 
						else
						{
						GradeType = "Grade";
						}
						
						
						// Only the subject at index 0 starts the string without a separator; every
						// later subject is appended with a leading '|'. With two matching subjects
						// the result reads
						// "marksObtain~85^maxMarks~100^...^StudentId~u|marksObtain~A^...". If
						// subject 0 matches no qualification, the string begins with '|'. If it
						// matches two, the second match replaces the first.
						if(i== 0){
							
						
							// An empty grade ends the whole build with "No Data" and drops records
							// already gathered. InsertSubject treats that marker as the signal to
							// stop.
							if(fl.get("Grade").getText().toString().equals("") && fl.get("Grade").getText().toString().equals("") ){
						
							subData="No Data";
							return subData;
							
							}else{
						subData = "marksObtain~"
								+  fl.get("Grade").getText().toString()
								
								+ "^maxMarks~"
								+ fl.get("MaxMarks")
										.getText().toString()
								+ "^CourseUnitId~"
								+ fl.get("CourseUnitId")
										.getText().toString()
								+ "^SubjectId~"
								+ fl.get("SubjectId").getText().toString()
								+ "^SubjectName~"
								+ fl.get("Subject").getText().toString()
								+ "^GradeType~" + GradeType + ""
								+ "^Grade~"
								+ fl.get("Grade").getText().toString() + "^Citation~^"
								+ "AchivementId~"
								+ UpdateFieldsListForQualification.get("AchievementId").getText()
										.toString() + "^StudentId~" + UserId;
							}
					
						}else{
							if(fl.get("Grade").getText().toString().equals("") && fl.get("Grade").getText().toString().equals("") ){
						
							subData="No Data";
							return subData;
							
							}else{
							
								subData += "|marksObtain~"
									+  fl.get("Grade").getText().toString()
									
									+ "^maxMarks~"
									+ fl.get("MaxMarks")
											.getText().toString()
									+ "^CourseUnitId~"
									+ fl.get("CourseUnitId")
											.getText().toString()
									+ "^SubjectId~"
									+ fl.get("SubjectId").getText().toString()
									+ "^SubjectName~"
									+ fl.get("Subject").getText().toString()
									+ "^GradeType~" + GradeType + ""
									+ "^Grade~"
									+ fl.get("Grade").getText().toString() + "^Citation~^"
									+ "AchivementId~"
									+ UpdateFieldsListForQualification.get("AchievementId").getText()
											.toString() + "^StudentId~" + UserId;
							}
						}
				}
			}
		}
		}
		
		return subData;
	}

	public void getGetStudentAchievementsOfTypeWise(String AchievementType) {

		try {
			JSONObject jsonobject = new JSONObject();

			jsonobject.put("SessionId", SessionId);
			jsonobject.put("UserId", UserId);
			jsonobject.put("SelectedUserId", UserId);
			jsonobject.put("InstituteId", selectedInstituteId);
			jsonobject.put("IMEI", strIMEI);

			
			// Any non-empty type selects the fixed "AchievementType=Activity" filter, without
			// overwriting the static CustomField1 that the qualification request's GetCources reads.
			// An empty type sends whatever filter an earlier call, in any instance, left behind.
			jsonobject.put("CustomField1", AchievementType.equals("") ? CustomField1 : "AchievementType=Activity");

			String URL = veriferMobileAdmission + "GetStudentAchievements";

			RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(
					Method.POST, URL, jsonobject,
					new Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {

							ArrayList<HashMap<String, String>> arrMap = new ArrayList<HashMap<String, String>>();
							try {
								String strJsonobject = response.optString("d");

								JSONArray jsonMainNode = new JSONArray(
										strJsonobject);

								for (int i = 0; i < jsonMainNode.length(); i++) {
									HashMap<String, String> tempMap = new HashMap<String, String>();
									JSONObject jsonolocalbject = jsonMainNode
											.getJSONObject(i);

									tempMap.put(
											"AchievementId",
											jsonolocalbject
													.getString("AchievementId"));
									tempMap.put("StudentId",
											jsonolocalbject
													.getString("StudentId"));
									tempMap.put(
											"AchievementType",
											jsonolocalbject
													.getString("AchievementType"));
									tempMap.put(
											"AchievementName",
											jsonolocalbject
													.getString("AchievementName"));
									// Repeated keys here rewrite the same value, and "Course" is
									// stored again under "CourseName" below.
									tempMap.put(
											"AchievementType",
											jsonolocalbject
													.getString("AchievementType"));
									tempMap.put("Course",
											jsonolocalbject.getString("Course"));
									tempMap.put(
											"CourseUnit",
											jsonolocalbject
													.getString("CourseUnit"));
									tempMap.put("Status",
											jsonolocalbject.getString("Status"));
									tempMap.put(
											"AchievementYear",
											jsonolocalbject
													.getString("AchievementYear"));
									tempMap.put(
											"AchievementText",
											jsonolocalbject
													.getString("AchievementText"));
									tempMap.put(
											"AttendingInstituteName",
											jsonolocalbject
													.getString("AttendingInstituteName"));

									tempMap.put("CourseName",
											jsonolocalbject.getString("Course"));
									tempMap.put(
											"AchievementYear",
											jsonolocalbject
													.getString("AchievementYear"));
									tempMap.put(
											"EquivalencedCourseId",
											jsonolocalbject
													.getString("EquivalencedCourseId"));
									tempMap.put(
											"EquivalancedCourseUnitId",
											jsonolocalbject
													.getString("EquivalancedCourseUnitId"));
									tempMap.put(
											"Position",
											jsonolocalbject
													.getString("Position"));
									tempMap.put("LevelofParticipating",
											jsonolocalbject
													.getString("LevelofParticipating"));

									// The server date carries a time after a space. Only the
									// dd/MM/yyyy part is kept, and it is reformatted as
									// dd-MMM-yyyy for display.
									String achivedate1 = jsonolocalbject.getString("AchievementDate").split(" ")[0];
									String actualachivedate = CommonCode.formateDateFromstringgetDate("dd/MM/yyyy", "dd-MMM-yyyy", achivedate1);
									tempMap.put("AchievementDate", actualachivedate);
									
									tempMap.put( "Specialization", jsonolocalbject.getString("Specialization"));
									tempMap.put( "GradeType", jsonolocalbject.getString("GradeType"));
									tempMap.put( "Grade", jsonolocalbject.getString("Grade"));

									arrMap.add(tempMap);
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

							// This runs even when parsing fails, so the layout gets the rows read
							// before the error, or an empty list. ActivitytLinearLayout must be
							// set before the response arrives.
							showQualificationDetailsOfTypewise(arrMap, ActivitytLinearLayout);
						}

					}, new ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							
						}
					});
			int socketTimeout = 10000;
			RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
			jsObjRequest.setRetryPolicy(policy);
			requestQueue.add(jsObjRequest);

		} catch (Exception ex) {
			ex.printStackTrace();

		}

	}

	public void InsertStudentActivity() {
		try {
			JSONObject jsonobject = new JSONObject();
			String resultstr = getActivityDeatils();
			jsonobject.put("SessionId", SessionId);
			jsonobject.put("InstituteId", selectedInstituteId);
			jsonobject.put("IMEI", strIMEI);
			jsonobject.put("CustomField1", resultstr);
			jsonobject.put("SelectedUserId", UserId);
			jsonobject.put("UserId", UserId);

			String URL = veriferMobileAdmission + "InsertStudentAchievements";
			RequestQueue requestQueue = Volley
					.newRequestQueue(getActivity());
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(
					Method.POST, URL, jsonobject,
					new Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							System.out.println("" + response);
							try {
								String strJsonobject = response
										.optString("d");
								// "d" must hold a JSON array. Any other content only logs, since
								// the parsed result is not used.
								JSONArray jsonarray = new JSONArray(
										strJsonobject);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

					}, new ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							

						}
					});
			int socketTimeout = 10000;
			RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
			jsObjRequest.setRetryPolicy(policy);
			requestQueue.add(jsObjRequest);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void UpdateActivity(String value, final Button btnUpdate,
			final Button btnEdit, final Button btnCancel,
			final EditText tvFDAchievementName,
			final TextView tvFDAchievementDate,
			final EditText tvFDLevelofparticipating,
			final EditText tvFDPosition) {
		try {
			JSONObject jsonobject = new JSONObject();

			jsonobject.put("SessionId", SessionId);
			jsonobject.put("InstituteId", selectedInstituteId);
			jsonobject.put("IMEI", strIMEI);
			jsonobject.put("CustomField1", value);
			jsonobject.put("SelectedUserId", UserId);
			jsonobject.put("UserId", UserId);

			String URL = veriferMobileAdmission + "UpdateStudentAchievements";

			RequestQueue requestQueue = Volley
					.newRequestQueue(getActivity());
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(
					Method.POST, URL, jsonobject,
					new Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							try {
								String strJsonobject =response.optString("d");
								System.out.println(""+ strJsonobject);
								btnUpdate.setVisibility(View.GONE);
								btnEdit.setVisibility(View.VISIBLE);
								btnCancel.setVisibility(View.GONE);
								tvFDAchievementName.setEnabled(false);
								tvFDAchievementDate.setEnabled(false);
								tvFDLevelofparticipating.setEnabled(false);
								tvFDPosition.setEnabled(false);
								Toast.makeText(getActivity(),
										"" + strJsonobject, Toast.LENGTH_LONG)
										.show();
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

					}, new ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {

							
						}
					});
			int socketTimeout = 10000;
			RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
			jsObjRequest.setRetryPolicy(policy);
			requestQueue.add(jsObjRequest);

		} catch (Exception ex) {
			
		}
	}

	public void getDDLData(String FieldSubType, final String strFieldSubType, final String EqFieldDataKey, final String FieldData, final TextView tv) {
		try {
			JSONObject jsonobject = new JSONObject();

			jsonobject.put("SessionId", SessionId);
			jsonobject.put("UserId", UserId);
			jsonobject.put("SelectedUserId", UserId);
			jsonobject.put("InstituteId", selectedInstituteId);
			jsonobject.put("StepType", FieldSubType);
			jsonobject.put("AdmProcessId", AdmProcessId);
			jsonobject.put("LaunchedAdmProcessId", LaunchedAdmProcessId);
			jsonobject.put("IMEI", strIMEI);
			// Only the States list gets a fixed CountryId filter; every other element sends an
			// empty CustomField1.
			if (FieldSubType.equals("States")) {
				jsonobject.put("CustomField1", "CountryId=16");
			} else {
				jsonobject.put("CustomField1", "");
			}
			// FieldSubType is sent both as StepType and as ElementId.
			jsonobject.put("ElementId", FieldSubType);
			String URL = veriferMobileAdmission + "GetDdlData";

			RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(
					Request.Method.POST, URL, jsonobject,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							try {
								String strJsonobject = response.optString("d");

								JSONArray jsonMainNode = new JSONArray(
										strJsonobject);

								int len = jsonMainNode.length();
								// A fresh list is made per response. Volley delivers responses on
								// the main thread one at a time, so each list is stored under its
								// own key before the next response replaces this field.
								DDLarrMap = new ArrayList<HashMap<String, String>>();

								for (int i = 0; i < len; i++) {
									HashMap<String, String> tempMap = new HashMap<String, String>();

									JSONObject jsonolocalbject = (JSONObject) jsonMainNode
											.get(i);

									// For every list except BloodGroup, the saved value is matched
									// against option Values. The view shows the matching option's
									// Display text and keeps the Value as its tag. If nothing
									// matches, the view is left unchanged.
									if ((!FieldData.equals(""))
											&& !EqFieldDataKey.equals("BloodGroup")) {

										if (jsonolocalbject.getString("Value")
												.equals(FieldData)) {

											tv.setTag(FieldData);
											tv.setText(jsonolocalbject.getString("Display"));
										}
									}

									tempMap.put("Value",
											jsonolocalbject.getString("Value"));
									tempMap.put("Display",
											jsonolocalbject
													.getString("Display"));
									DDLarrMap.add(tempMap);
								}

								// BloodGroup shows the saved value as it is, without looking it up
								// among the options.
								if (EqFieldDataKey.equals("BloodGroup")) {

									tv.setText(FieldData);
									tv.setTag(FieldData);
								}
								
								// AllDDLOptions must exist before the response arrives, or the put
								// throws into the catch below. A later response for the same key
								// replaces the earlier list.
								AllDDLOptions.put(EqFieldDataKey, DDLarrMap);
								
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {

							
						}
					});
			int socketTimeout = 10000;
			RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
			jsObjRequest.setRetryPolicy(policy);
			requestQueue.add(jsObjRequest);

		} catch (Exception ex) {

		}
	}
    /**
     * Sends BeginPayment for the first step in list1; only index 0 is read, so list1 must be
     * non-empty. On success the returned Amount and PaymentId start GetStudentDeatails. Network
     * errors are dropped silently.
     */
    public void getBeggingTransaction(ArrayList<HashMap<String, String>> list1, String customData) {
        // Final copy so the anonymous listener can capture the list.
        final ArrayList<HashMap<String, String>> list = list1;


        try {

            JSONObject jsonobject = new JSONObject();
            jsonobject.put("SessionId", SessionId);
            jsonobject.put("UserId", UserId);
            jsonobject.put("SelectedUserId", UserId);
            jsonobject.put("InstituteId", selectedInstituteId);
            jsonobject.put("StepType", list1.get(0).get("StepType"));
            jsonobject.put("AdmProcessId", AdmProcessId);
            jsonobject.put("LaunchedAdmProcessId", LaunchedAdmProcessId);
            jsonobject.put("LaunchedAdmProcessStepId", list1.get(0).get("LaunchedAdmProcessStepId"));
            jsonobject.put("IMEI", strIMEI);
            jsonobject.put("StepId", list1.get(0).get("StepId"));
            jsonobject.put("CustomField1", customData);

            String URL = veriferMobileAdmission + "BeginPayment";
            // A new queue is built for each call from getActivity(), so the fragment must still be
            // attached when this runs.
            RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getActivity());

            com.android.volley.toolbox.JsonObjectRequest jsObjRequest = new com.android.volley.toolbox.JsonObjectRequest
                    (Request.Method.POST, URL, jsonobject, new com.android.volley.Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            try {

                                // The service returns its payload as a JSON string inside "d", so
                                // it is parsed a second time. A missing "d" yields "", which makes
                                // the JSONObject constructor throw, and the catch below ends the
                                // flow.
                                String strJsonobject = response.optString("d");

                                JSONObject jsonolocalbject = new JSONObject(strJsonobject);

                                new GetStudentDeatails(jsonolocalbject.getString("Amount"),

                                        jsonolocalbject.
                                                getString("PaymentId"),
                                        list).execute();


                            } catch (final Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            // Each attempt waits 10000 ms, and Volley's default policy allows one retry with
            // backoff multiplier 1, so the retry waits 10000 + 10000 × 1 = 20000 ms before the
            // request fails.
            int socketTimeout = 10000;//10 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsObjRequest.setRetryPolicy(policy);
            requestQueue.add(jsObjRequest);
        } catch (Exception exp) {
        }

    }

    /**
     * The constructor stores amount, payment id and step list in the enclosing fragment's fields,
     * not in the task. onPostExecute reads them back from there, so the most recently constructed
     * task's values are the ones used.
     */
    class GetStudentDeatails extends AsyncTask<String, String, String> {
        public GetStudentDeatails(String amout, String paymentId, ArrayList<HashMap<String, String>> list) {
            list12 = list;
            amt = amout;
            payId = paymentId;

        }

        @Override
        protected void onPreExecute() {
            // The dialog is kept in a fragment field and dismissed in onPostExecute.
            dialog = new ProgressDialog(getActivity(), R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... value) {
            String result = null;
            JSONObject jsonobject = new JSONObject();
            try {

                jsonobject.put("SessionId", SessionId);
                jsonobject.put("InstituteId", selectedInstituteId);
                jsonobject.put("StudentDossiereId", UserId);
                jsonobject.put("AdmissionProcessId", AdmProcessId);
                jsonobject.put("IMEI", strIMEI);
            } catch (Exception e) {
            }
            // Runs on the background thread. The result may be null, and onPostExecute allows for
            // that.
            result = commonCode.makeHTTPRequest(veriferMobileAdmission + "GetAchivementStudentName", jsonobject.toString());
            return result;
        }

        @Override

        protected void onPostExecute(final String result) {

            dialog.dismiss();
            super.onPostExecute(result);


            String strJsonobject;
            final Fragment fragment = new PayUMoneyGetway();
            Bundle b = new Bundle();


            try {
                // Student name, email and phone are added only for a non-null result other than
                // the literal "Invalid Session!". The payment hand-off below still runs without
                // them. With several entries, the last one's values win.
                if (result != null && !result.equals("Invalid Session!")) {
                    JSONObject jsonObject = null;

                    jsonObject = new JSONObject(result);

                    strJsonobject = jsonObject.optString("d");
                    JSONArray jsonMainNode = null;

                    jsonMainNode = new JSONArray(strJsonobject);

                    int len = jsonMainNode.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject jsonolocalbject = null;

                        jsonolocalbject = (JSONObject) jsonMainNode.get(i);


                        b.putString("FirstName", jsonolocalbject.getString("FirstName"));
                        b.putString("Email", jsonolocalbject.getString("EmailId"));
                        b.putString("Phoneno", jsonolocalbject.getString("MobileNo"));
                    }


                }

                // Indexing list12 throws when the step list is empty. The catch below then skips
                // the fragment switch, so no payment screen opens.
                b.putString("key", list12.get(0).get("BankMid"));
                b.putString("Sault", list12.get(0).get("BankMerchankKey"));
                b.putString("StepType", list12.get(0).get("StepType"));
                b.putString("Amount", amt);
                b.putString("PaymentId", payId);
                b.putString("ProductInformation", "Student Addmission");
                b.putString("From", "Addmission");
                b.putString("SessionId", SessionId);
                b.putString("UserId", UserId);
                b.putString("IMEI", strIMEI);
                b.putString("SelectedUserId", UserId);
                b.putString("InstituteId", selectedInstituteId);
                b.putString("AdmProcessId", AdmProcessId);
                b.putString("LaunchedAdmProcessId", LaunchedAdmProcessId);
                b.putString("InstituteLogo", instLogo);
                b.putString("InstituteName", instName);
                b.putString("StepId", list12.get(0).get("StepId"));
                b.putString("LaunchedAdmProcessStepId", list12.get(0).get("LaunchedAdmProcessStepId"));

                commonCode.switchFragment(getActivity(), b, fragment, "Online Admission");

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Loads the stored subjects of one achievement and shows them in layout. When the server has
     * none, it uses AllSubjectsMap, which must already hold an entry for sCourseUnitId.
     */
    public void GetStudentAchievementSubjects(
            final EditText sCourseUnitAchievementId,
            final String sCourseUnitId, final LinearLayout layout, final String Achienm, final Button addnw) {

        final LinearLayout layoutSub = layout;
        final String nm = Achienm;
        try {
            JSONObject jsonobject = new JSONObject();
            final String cID = sCourseUnitId;
            jsonobject.put("SessionId", SessionId);
            final String cuId = sCourseUnitId;
            jsonobject.put("sCourseUnitId", sCourseUnitId);
            for (int i = 0; i < arrMapforQualification.size(); i++) {
                HashMap<String, String> hasMap = new HashMap<>();
                hasMap = arrMapforQualification.get(i);
            }
            // The achievement id is read from the field's text at request time, not when the
            // subjects are shown.
            jsonobject.put("sCourseUnitAchievementId", sCourseUnitAchievementId.getText().toString());
            jsonobject.put("InstituteId", selectedInstituteId);
            jsonobject.put("IMEI", strIMEI);
            jsonobject.put("SelectedUserId", UserId);
            jsonobject.put("UserId", UserId);
            String URL = veriferMobileAdmission + "GetStudentAchievementSubjects";
            RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getActivity());

            JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, URL, jsonobject, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            try {

                                String strJsonobject = response.optString("d");
                                // A null payload arrives as the text "null" inside "d". A missing
                                // "d" gives "" instead, which is not "null", so JSONArray throws
                                // and neither branch shows subjects.
                                if (!strJsonobject.equals("null")) {


                                    ArrayList<HashMap<String, String>> listforResponse = new ArrayList<HashMap<String, String>>();
                                    JSONArray node = new JSONArray(strJsonobject);
                                    for (int i = 0; i < node.length(); i++) {
                                        HashMap<String, String> map1 = new HashMap<>();
                                        JSONObject localJsonObject = null;

                                        localJsonObject = node.getJSONObject(i);

                                        // getString throws if any of these keys is missing, which
                                        // drops the whole list rather than one row.
                                        map1.put("GroupPercentage", localJsonObject.getString("GroupPercentage"));
                                        map1.put("SubjectId", localJsonObject.getString("SubjectId"));
                                        map1.put("AchivementId", localJsonObject.getString("AchivementId"));
                                        map1.put("SubjectName", localJsonObject.getString("SubjectName"));
                                        map1.put("marksObtain", localJsonObject.getString("marksObtain"));
                                        map1.put("maxMarks", localJsonObject.getString("maxMarks"));
                                        map1.put("GradeType", localJsonObject.getString("GradeType"));
                                        map1.put("Grade", localJsonObject.getString("Grade"));
                                        map1.put("Citation", localJsonObject.getString("Citation"));
                                        map1.put("CourseUnitId", localJsonObject.getString("CourseUnitId"));
                                        listforResponse.add(map1);
                                    }


                                    showSubjectDetails(listforResponse, layoutSub, cID, nm, sCourseUnitAchievementId);


                                } else {
                                    // No stored subjects for this achievement: fall back to the course unit's subject list
                                    ArrayList<HashMap<String, String>> list = AllSubjectsMap.get(cuId);
                                    showSubjectDetails(list, layoutSub, cID, nm, sCourseUnitAchievementId);

                                }


                            } catch (final Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            int socketTimeout = 10000;//10 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsObjRequest.setRetryPolicy(policy);
            requestQueue.add(jsObjRequest);
        } catch (Exception exp) {
        }
    }



    @Override
    public void onResume() {
        super.onResume();

        // The root view receives key events only while it holds focus, so it is made focusable and
        // focused before the listener is attached.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    Fragment fragmentBack;
                    boolean isFragmentBack = false;
                    Fragment fragmentBackNew = null;
                    boolean isFragmentBack2 = false;
                    fragmentBack = getActivity().getSupportFragmentManager().findFragmentByTag("AdmissionForm");
                    getFragmentManager().beginTransaction();
                    if (isFragmentBack) {
                        getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentBack).commit();
                    }

                    if (isFragmentBack2) {
                        getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentBackNew).commit();
                    }

                    // If no fragment tagged "AdmissionForm" is found, the event is consumed. After
                    // a removal, false is returned and the event passes on.
                    if (fragmentBack != null) {
                        getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentBack).commit();
                    } else {
                        return true;
                    }
                }
                return false;
            }

        });
    }


    /**
     * month is 0-based, as Calendar.set expects; for example, 0 is January.
     */
    private String getAge(int year, int month, int day) {
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        dob.set(year, month, day);

        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        Integer ageInt = new Integer(age);
        String ageS = ageInt.toString();

        return ageS;
    }

    /**
     * LimitationDate must be "dd-MM-yyyy" and Birthdate "dd-MMM-yyyy". The age on LimitationDate is
     * counted in whole months and shown as years and months; for example, 20-Nov-2008 against
     * 1-8-2016 gives 92 months, shown as Year:7 Months:8.
     */
    private String getDateDifferent(String LimitationDate, String Birthdate) {

        String LimitationDate1 = commonCode.formateDateFromstringgetDate("dd-MM-yyyy", "dd-MMM-yyyy", LimitationDate);
        java.util.Date LimitationDate2 = stringToDate(LimitationDate1, "dd-MMM-yyyy");
        Date Birthdate1 = stringToDate(Birthdate, "dd-MMM-yyyy");
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTime(Birthdate1);

        Calendar calendar1 = Calendar.getInstance(TimeZone.getDefault());
        calendar1.setTime(LimitationDate2);

        int age = calendar1.get(Calendar.YEAR) - calendar.get(Calendar.YEAR);
        age *= 12;

        int months = 0;
        months = calendar1.get(Calendar.MONTH) - calendar.get(Calendar.MONTH);
        int overallLimitOneMonth = age + calendar.get(Calendar.MONTH);
        int overallLimitSecondMonth = age + calendar1.get(Calendar.MONTH);
        // whole months from the birth date to the limitation date; a month not yet complete is not counted
        int finalyear = age + months;
        if (calendar1.get(Calendar.DAY_OF_MONTH) < calendar.get(Calendar.DAY_OF_MONTH)) finalyear--;
        return ("Year:" + (finalyear / 12) + " " + "Months:" + (finalyear % 12));
    }

    /**
     * Returns null for null input, and also for text that does not match. With a ParsePosition,
     * SimpleDateFormat returns null instead of throwing, and it ignores trailing text. Month names
     * for "MMM" follow the device's default locale.
     */
    private Date stringToDate(String aDate, String aFormat) {

        if (aDate == null) return null;
        ParsePosition pos = new ParsePosition(0);
        SimpleDateFormat simpledateformat = new SimpleDateFormat(aFormat);
        java.util.Date stringDate = simpledateformat.parse(aDate, pos);
        return stringDate;

    }


    /**
     * Each row with a non-empty Grade adds its percentage; 45 of MaxMarks 60 adds 75. A MaxMarks
     * of 0 gives Infinity or NaN without an exception. A row with unparsable text is skipped. With
     * no rows (no stored qualification) the percentage is 0.
     */
    public boolean validateGroupingSujectPercetage(int criteria) {
        boolean value = false;
        float persentage = 0;
        HashMap<String, EditText> map = null;
        for (int i = 0; i < allFieldsListForSubjectsGrouping.size(); i++) {
            map = allFieldsListForSubjectsGrouping.get(i);
            if (!map.get("Grade").getText().toString().equals("")) {
                try {
                    float obtainedMarks = Float.parseFloat(map.get("Grade").getText().toString());
                    float maximumMarks = Float.parseFloat(map.get("MaxMarks").getText().toString());
                    Float calculatedValue = (obtainedMarks / maximumMarks) * 100;
                    persentage = persentage + calculatedValue;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        if (map != null) persentage = persentage / map.size();
        if (criteria <= persentage) {
            value = true;
        }
        return value;
    }

    /**
     * An exact, case-sensitive "PAYMENT SUCCESS" only shows a toast. Any other status passes the
     * mode, status and step ids to GetStudentAdmissionStepDataFeeCollection.
     */
    public void getPaymentStatus(final String stpeType, final String launchstapeID, final String StapeId)

    {

        try {

            JSONObject jsonobject = new JSONObject();
            jsonobject.put("SessionId", SessionId);
            jsonobject.put("UserId", UserId);
            jsonobject.put("SelectedUserId", UserId);
            jsonobject.put("InstituteId", selectedInstituteId);
            jsonobject.put("AdmProcessId", AdmProcessId);
            jsonobject.put("LaunchedAdmProcessId", LaunchedAdmProcessId);
            jsonobject.put("StepId", StapeId);
            jsonobject.put("LaunchedAdmProcessStepId", launchstapeID);
            jsonobject.put("IMEI", strIMEI);
            String URL = veriferMobileAdmission + "GetPaymentDetails";
            RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getActivity());

            com.android.volley.toolbox.JsonObjectRequest jsObjRequest = new com.android.volley.toolbox.JsonObjectRequest
                    (Request.Method.POST, URL, jsonobject, new com.android.volley.Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                String strJsonobject = response.optString("d");
                                final JSONObject obj = new JSONObject(strJsonobject);

                                String paymentMode = obj.getString("PaymentMode");
                                String paymentStatus = obj.getString("PaymentStatus");

                                if (obj.getString("PaymentStatus").equals("PAYMENT SUCCESS")) {
                                    Toast.makeText(getActivity(), "Form Fee received thank you. Please wait for further insrtuction from  " + instName, Toast.LENGTH_LONG).show();
                                } else {
                                    new GetStudentAdmissionStepDataFeeCollection(paymentMode, paymentStatus).execute(stpeType, launchstapeID, StapeId);
                                }


                            } catch (final JSONException ex) {
                                ex.printStackTrace();
                            }

                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            int socketTimeout = 10000;//10 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsObjRequest.setRetryPolicy(policy);
            requestQueue.add(jsObjRequest);
        } catch (Exception exp) {

            exp.printStackTrace();
        }
    }


    /**
     * par_Value[0] is the search prefix. tempAutoCompleteTextView must be assigned before execute,
     * since onPostExecute fills and opens its dropdown.
     */
    class GetCourseClass extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... par_Value) {
            String strtxt = par_Value[0];
            String result = null;

            JSONObject jsonobject = new JSONObject();
            try {

                jsonobject.put("prefix", strtxt);
            } catch (Exception e) {
            }
            result = commonCode.makeHTTPRequest(search + "GetCourseClass", jsonobject.toString());
            return result;
        }

        @Override
        protected void onPostExecute(final String result) {

            super.onPostExecute(result);

            String strJsonobject;
            try {
                JSONObject jsonObject = new JSONObject(result);
                strJsonobject = jsonObject.optString("d");

                JSONArray jsonMainNode = new JSONArray(strJsonobject);
                final ArrayList<HashMap<String, String>> sreachMaplist = new ArrayList<HashMap<String, String>>();

                String item[] = new String[(jsonMainNode.length())];

                // Each entry comes as "courseId:CourseName"
                for (int i = 0; i < jsonMainNode.length(); i++) {

                    // Each entry must contain ":" or index 1 throws, and the catch abandons the
                    // whole suggestion list. A name with further colons keeps only the text up to
                    // the next colon.
                    String srrtmp[] = jsonMainNode.get(i).toString().split(":");
                    HashMap<String, String> srchMap = new HashMap<String, String>();
                    item[i] = srrtmp[1];
                    srchMap.put("courseId", srrtmp[0]);
                    srchMap.put("CourseName", srrtmp[1]);
                    sreachMaplist.add(srchMap);
                }
                tempAutoCompleteTextView.setAdapter(new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_dropdown_item_1line, item));
                tempAutoCompleteTextView.showDropDown();
                tempAutoCompleteTextView.requestFocus();

                tempAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        HashMap<String, String> tmp = sreachMaplist.get(arg2);
                        // The chosen course id is kept as the view's tag, looked up by the clicked
                        // position in sreachMaplist.
                        tempAutoCompleteTextView.setTag(tmp.get("courseId"));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class getPaymentInfoInfo extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... par_Value) {
            String result = null;

            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("AdmProcessId", AdmProcessId);
                jsonobject.put("LaunchedAdmProcessId", LaunchedAdmProcessId);
                jsonobject.put("UserId", UserId);
                jsonobject.put("SelectedUserId", UserId);
                // CurruntSteps must be assigned before execute. A null value throws here on the
                // background thread, outside the try.
                jsonobject.put("StepId", CurruntSteps.StepId);
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("InstituteId", selectedInstituteId);
                jsonobject.put("IMEI", strIMEI);
            } catch (Exception e) {
            }
            result = commonCode.makeHTTPRequest(veriferMobileAdmission + "getPaymentInfoInfo", jsonobject.toString());
            return result;
        }

        @Override
        protected void onPostExecute(final String result) {

            super.onPostExecute(result);

            String strJsonobject;
            try {
                JSONObject jsonObject = new JSONObject(result);
                strJsonobject = jsonObject.optString("d");


            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * THIS CLASS FOR UPDATE THE STUDENT ACHIEVEMENT(QUALIFICATION) TO THE DATABASE
     */
    class UpdateStudentQualifications extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * params[0], when given, is sent unchanged as CustomField1; execute() with no argument
         * sends it empty. SelectedUserId and UserId both carry the current user.
         */
        @Override
        protected String doInBackground(String... params) {

            JSONObject jsonobject = new JSONObject();
            String valueOfUpdate = params.length > 0 ? params[0] : "";
            try {
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("InstituteId", selectedInstituteId);
                jsonobject.put("IMEI", strIMEI);
                jsonobject.put("CustomField1", valueOfUpdate);
                jsonobject.put("SelectedUserId", UserId);
                jsonobject.put("UserId", UserId);
            } catch (Exception e) {
            }

            // The method name is appended directly to veriferMobileAdmission, so that prefix must
            // already end with any separator the URL needs.
            return commonCode.makeHTTPRequest(veriferMobileAdmission + "UpdateStudentAchievements",
                    jsonobject.toString());
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A null or non-JSON response only prints a stack trace, and nothing reaches the user.
            try {
                JSONObject jsonobject = new JSONObject(result);
                jsonobject.optString("d");

            } catch (Exception ex) {
                ex.printStackTrace();

            }
        }
    }

    class InsertStudentQualifications extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Ignores params. CustomField1 comes from getQualificationDetails(), which is evaluated on
         * the background thread.
         */
        @Override
        protected String doInBackground(String... params) {
            JSONObject jsonobject = new JSONObject();
            try {
                String resultstr=getQualificationDetails();
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("InstituteId", selectedInstituteId);
                jsonobject.put("IMEI", strIMEI);
                jsonobject.put("CustomField1", resultstr);
                jsonobject.put("SelectedUserId", UserId);
                jsonobject.put("UserId", UserId);
            } catch (Exception e) {
            }

            return commonCode.makeHTTPRequest(veriferMobileAdmission + "InsertStudentAchievements",
                    jsonobject.toString());
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                JSONObject jsonobject = new JSONObject(result);
                jsonobject.optString("d");

            } catch (Exception ex) {
                ex.printStackTrace();

            }
        }
    }

     /**
     * THIS CLASS FOR UPDATE THE STUDENT IDENTITIES TO THE DATABASE
     */
    class UpdateStudentIdentities extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Same contract as the qualification update: params[0], when given, goes out unchanged as
         * CustomField1, and empty without it.
         */
        @Override
        protected String doInBackground(String... params) {

            JSONObject jsonobject = new JSONObject();
            String valueOfUpdate = params.length > 0 ? params[0] : "";
            try {
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("InstituteId", selectedInstituteId);
                jsonobject.put("IMEI", strIMEI);
                jsonobject.put("CustomField1", valueOfUpdate);
                jsonobject.put("SelectedUserId", UserId);
                jsonobject.put("UserId", UserId);
            } catch (Exception e) {
            }

            return commonCode.makeHTTPRequest(veriferMobileAdmission + "UpdateStudentIdentities",
                    jsonobject.toString());
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                JSONObject jsonobject = new JSONObject(result);
                jsonobject.optString("d");

            } catch (Exception ex) {
                ex.printStackTrace();

            }
        }
    }
    class InsertStudentIdentities extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Ignores params. CustomField1 comes from getIdentityDeatils(), which is evaluated on the
         * background thread.
         */
        @Override
        protected String doInBackground(String... params) {

            JSONObject jsonobject = new JSONObject();
            try {
                String resultstr=getIdentityDeatils();
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("InstituteId", selectedInstituteId);
                jsonobject.put("IMEI", strIMEI);
                jsonobject.put("CustomField1",resultstr );
                jsonobject.put("SelectedUserId", UserId);
                jsonobject.put("UserId", UserId);
            } catch (Exception e) {
            }

            return commonCode.makeHTTPRequest(veriferMobileAdmission + "InsertStudentIdentities",
                    jsonobject.toString());
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                JSONObject jsonobject = new JSONObject(result);
                jsonobject.optString("d");

            } catch (Exception ex) {
                ex.printStackTrace();

            }
        }
    }
/**
 * THIS CLASS FOR UPLOAD THE PERTICULAR APPLICATION FORM STUDENT ALL INFORMATION ON SERVER
 */
@SuppressWarnings("deprecation")
class SubmitForm extends AsyncTask<String, TextView, String> {
    /**
     * Validation runs here on the UI thread before any request. doInBackground sends only if no
     * check left a stop marker in str12.
     */
    @Override
    protected void onPreExecute() {
        dialog = new ProgressDialog(getActivity(), R.style.alert);
        dialog.setMessage("Loading");
        dialog.show();
        int criteria = 0;

        String[] srt = new String[0];
        String a = null;
        String c = null;
        Boolean b = false;
        TextView txtView = getUserEnteredDataAndValidate();
        getQualificationDetails();
        str12 = txtView.getText().toString();
        // ErrorCount is 1 when the last checked field failed its pattern, such as an invalid mobile
        // number, email or landline; the form is then not sent.
        if (ErrorCount == 1) {
            str12 = "Correct data";
            dialog.dismiss();
            commonCode.showAlertDialog(getActivity(), "Filed Validation", "Please Correct the Invalid Field");
        }
        // Each qualification row is checked on its own, and every listed field must be non-empty.
        // StudentId is read but not required. A row missing a key throws inside the try, and only
        // that row is skipped.
        for (int i = 0; i < allFieldsListForUpdateQualification.size(); i++) {

            try {
                EditText studentId = allFieldsListForUpdateQualification.get(i).get("StudentId");
                EditText achivmentId = allFieldsListForUpdateQualification.get(i).get("AchievementId");
                EditText achivmentName = allFieldsListForUpdateQualification.get(i).get("AchievementName");
                EditText achivmentType = allFieldsListForUpdateQualification.get(i).get("AchievementType");
                EditText achivmentInstituteName = allFieldsListForUpdateQualification.get(i).get("AttendingInstituteName");
                EditText gradeType = allFieldsListForUpdateQualification.get(i).get("GradeType");
                EditText grade = allFieldsListForUpdateQualification.get(i).get("Grade");
                EditText status = allFieldsListForUpdateQualification.get(i).get("Status");
                EditText achivmentDate = allFieldsListForUpdateQualification.get(i).get("AchievementDate");
                EditText seatNo = allFieldsListForUpdateQualification.get(i).get("SeatNo");

                if (allFieldsListForUpdateQualification.get(i).get("AchievementId").getText().toString().equals("") ||
                        allFieldsListForUpdateQualification.get(i).get("AchievementName").getText().toString().equals("") ||
                        allFieldsListForUpdateQualification.get(i).get("AchievementType").getText().toString().equals("") ||
                        allFieldsListForUpdateQualification.get(i).get("AttendingInstituteName").getText().toString().equals("") ||
                        allFieldsListForUpdateQualification.get(i).get("GradeType").getText().toString().equals("") ||
                        allFieldsListForUpdateQualification.get(i).get("Grade").getText().toString().equals("") ||
                        allFieldsListForUpdateQualification.get(i).get("Status").getText().toString().equals("") ||
                        allFieldsListForUpdateQualification.get(i).get("AchievementDate").getText().toString().equals("") ||
                        allFieldsListForUpdateQualification.get(i).get("SeatNo").getText().toString().equals("")
                    )

                {

                    dialog.dismiss();
                    str12 = "Correct data";

                    // Shown once per incomplete row, so several incomplete rows give several
                    // toasts.
                    Toast.makeText(getActivity(), "Please fill Educational Data ", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // criteria is always 0 here.
        boolean crt = validateGroupingSujectPercetage(criteria);
        if (crt == false) {
            str12 = "Criteria";

        }
        // str12 is both the payload and a stop marker. Each failing check overwrites it, so the
        // last failing check decides what reaches doInBackground. The values "0", "Age",
        // "Criteria" and "Correct data" all stop submission.
        if (str12.equals("Criteria")) {
            dialog.dismiss();
            commonCode.showAlertDialog(getActivity(), "Criteria", "Sorry You are not Eligiable for Getting the Adimission");
        }
        try {

            // The tag is split on a literal caret, escaped because split takes a regex. For a tag
            // "12^x", srt is ["12", "x"]. srt[0] is used as a view id, and srt[1], when present,
            // goes to the age check.
            srt = txtView.getTag().toString().split("\\^");
            if (srt.length > 1) {
                a = "25";
                c = "17";
                b = commonCode.validateAge(a, c, srt[1]);

                if (b == false) {
                    str12 = "Age";
                    dialog.dismiss();
                    commonCode.showAlertDialog(getActivity(), "Age Validation", "Your Age is not between" + a + "And" + c);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        int i;
        // srt[0] must parse as an integer. This parse sits outside the try, so it throws here if
        // the tag's first part is not numeric.
        i = Integer.parseInt(srt[0]);
        // "0" means getUserEnteredDataAndValidate reported a missing required field. The error
        // goes on the returned TextView, or on the view with id srt[0] when rootView exists.
        if (str12.equals("0")) {
            if (rootView != null) {
                commonCode.showAlertDialog(getActivity(), "Filed Validation", "Please Enter Required Filed:");
                txtView = (TextView) rootView.findViewById(i);
            }

            CommonCode.setErrorMsg("Mandatory Field", txtView);
            dialog.dismiss();
        }

         // InsertSubject runs even when an earlier check failed. Its "No Data" result also blocks
         // the request.
         data = InsertSubject();

        dialog.setCancelable(true);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        JSONObject jsonobject = new JSONObject();
        String str1 = "";
        try {

            // Any stop marker set in onPreExecute, or "No Data" from InsertSubject, skips the
            // request and leaves str1 as "". onPostExecute then fails to parse "" as JSON, so the
            // navigation and the form reset never run.
            if (str12.equals("0") || str12.equals("Age") ||
                    str12.equals("Criteria")
                    || data.equals("No Data") || str12.equals("Correct data")) {
               dialog.dismiss();
            }
            else
            {
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("InstituteId", selectedInstituteId);
                jsonobject.put("StepType", strCurruntStepType);
                jsonobject.put("AdmProcessId", AdmProcessId);
                jsonobject.put("LaunchedAdmProcessId", LaunchedAdmProcessId);
                jsonobject.put("IMEI", strIMEI);
                jsonobject.put("CustomField1", str12);
                jsonobject.put("SelectedUserId", UserId);
                jsonobject.put("UserId", UserId);
                // Only the first admission step's LaunchedStepId is sent, so the array needs at
                // least one element.
                jsonobject.put("LaunchedAdmProcessStepId", PMobileStudentAdmissionSteps[0].LaunchedStepId);
                str1 = commonCode.makeHTTPRequest(veriferMobileAdmission + "SubmitForm",
                        jsonobject.toString());



            }

        } catch (Exception e) {
        }

        return str1;
    }


    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        dialog.dismiss();
        try {
            JSONObject jsonobject = new JSONObject(result);
            jsonobject.optString("d");
            HashMap<String, String> tempMap = new HashMap<String, String>();

            for (int i = 0; i < allFieldsList.size(); i++) {
                tempMap = allFieldsList.get(i);
                if (tempMap.get("FieldDataKey").equals("AF_STUDQUAL")) {
                    // This calls a method that shares the AsyncTask's name, not the class itself.
                    // There is no new here, and it takes nineteen arguments.
                    InsertStudentQualifications(0, "", null, null, null, null, null, null, null, null, null, null, null, null, null, "submit", "",null,"");
                } else if (tempMap.get("FieldDataKey").equals("AF_STUDIDENTITY")) {
                    InsertStudentIdentities();
                } else if (tempMap.get("FieldDataKey").equals("50_sportActivity")) {
                    InsertStudentActivity();
                }
            }
            Fragment frag = new FragmentForShowApplicationForm();
            Bundle b = new Bundle();
            b.putString("InstituteLogo",instLogo );
            b.putString("InstituteName", instName);
            b.putString("AdmissionProcessId",AdmProcessId);
            b.putString("LaunchedAdmissionProcessId",LaunchedAdmProcessId);
            b.putString("InstituteId",selectedInstituteId);
            commonCode.switchFragment(getActivity(), b, frag, "");
            // Every list and map cleared below must already exist. A null one throws, the catch
            // swallows it, and GetStudentAdmissionStatus is not started.
            admissionFormMainLinearlayout.removeAllViews();
            arrMapforQualification.clear();
            arryMapForApplicationForm.clear();
            arrforBoarduniversity.clear();
            ddldValue.clear();
            allFieldsList.clear();
           fieldsMap.clear();
           allFieldsListForUpdateQualification.clear();
          allFieldsListForUpdateIdentities.clear();
           allFieldsListForUpdateActivity.clear();
            allFieldsListForSubjects.clear();
           allFieldsListForSubjectsGrouping.clear();
          newqualification.clear();
           newActivity.clear();
            newIdentity.clear();
          listForSubjectGruoping.clear();

            // Runs only after the reset, so the status reload starts from empty form state.
            new GetStudentAdmissionStatus().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
/**
 * Fetches gateway settings for the selected institute. For each record returned, it shows payment
 * data in the main form layout.
 */
class getGatewayInfo extends AsyncTask<String, String, String> {
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        JSONObject jsonobject = new JSONObject();
        try {
            getQualificationDetails();
            jsonobject.put("SessionId", SessionId);
            jsonobject.put("InstituteId", selectedInstituteId);
            jsonobject.put("IMEI", strIMEI);
        } catch (Exception e) {
        }

        return commonCode.makeHTTPRequest(veriferMobileAdmission + "getGatewayInfo", jsonobject.toString());
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        try {
            JSONObject jsonobject = new JSONObject(result);

            String str = jsonobject.optString("d");
            // optString returns "" rather than null when "d" is absent, so this test never fails.
            // An absent "d" instead makes new JSONArray("") throw, and the outer catch handles it.
            if (str != null) {
                // "d" carries the gateway records as a JSON array
                JSONArray jsonMainNode = new JSONArray(str);
                // Each record overwrites key, sault, GatewayName and Status and shows the payment
                // data again. With several records, the fields keep the last record's values.
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    try {
                        JSONObject jsonolocalbject = (JSONObject) jsonMainNode.get(i);
                        // Response key names are matched exactly as written, including
                        // "BankMerchankKey" and "StringMetadata7".
                        key = jsonolocalbject.getString("BankMid");
                        sault = jsonolocalbject.getString("BankMerchankKey");
                        GatewayName = jsonolocalbject.getString("GatewayName");
                        Status = jsonolocalbject.getString("StringMetadata7");
                        showPaymentData(admissionFormMainLinearlayout);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
	
	class GetStudentAdmissionStepData extends AsyncTask<String, String, String> {
		
		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(getActivity(),R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(String... params) {
			JSONObject jsonobject = new JSONObject();
			try {
				// params[0] is the step type and params[1] the launched step id. They are stored
				// in fields on the background thread. A missing argument ends the try early, and
				// the request still goes out with only the keys put so far.
				strCurruntStepType= params[0];
				LaunchedStepId = params[1];
				jsonobject.put("SessionId", SessionId);
				jsonobject.put("UserId", UserId);
				jsonobject.put("SelectedUserId",UserId);
				jsonobject.put("InstituteId", selectedInstituteId);
				jsonobject.put("StepType", strCurruntStepType);
				jsonobject.put("AdmProcessId",AdmProcessId);
				jsonobject.put("LaunchedAdmProcessId",LaunchedAdmProcessId);
				jsonobject.put("LaunchedAdmProcessStepId",LaunchedStepId);
				jsonobject.put("IMEI", strIMEI);
			} catch (Exception e) {}
			return commonCode.makeHTTPRequest(veriferMobileAdmission+ "GetStudentAdmissionStepData",jsonobject.toString());
		}
		
		@Override
		protected void onPostExecute(String result) {
			int sqc = -1;
			dialog.dismiss();
			super.onPostExecute(result);
			try {
				JSONObject jsobj = new JSONObject(result);
				String strJsonobject = jsobj.optString("d");
				// optString gives "" when "d" is absent. Only the literal "null" is treated as no
				// data; "" fails to parse below and is swallowed by the catch.
				if(!strJsonobject.equals("null")){
					JSONArray jsonMainNode = new JSONArray(strJsonobject);
					int len = jsonMainNode.length();
					PMobFormFields= new PMobFormFields[len];

					// Cleared before parsing. If any row fails, the catch skips showformdata and
					// the layout stays empty.
					admissionFormMainLinearlayout.removeAllViews();
					for (int i = 0; i < len; i++) {
						JSONObject jsonolocalbject = (JSONObject) jsonMainNode .get(i);
						if (jsonolocalbject!=null) {
							PMobFormFields[i]=new PMobFormFields();
							// getString throws on a missing key, which aborts the whole response,
							// not just this row.
							PMobFormFields[i].InstituteId=jsonolocalbject.getString("InstituteId");
							PMobFormFields[i].SectionName=jsonolocalbject.getString("SectionName");
							PMobFormFields[i].SectionSeq=jsonolocalbject.getString("SectionSeq");
							PMobFormFields[i].FieldDataKey=jsonolocalbject.getString("FieldDataKey");
							PMobFormFields[i].StepType=jsonolocalbject.getString("StepType");
							PMobFormFields[i].FieldSeq=jsonolocalbject.getString("FieldSeq");
							PMobFormFields[i].FieldLabel=jsonolocalbject.getString("FieldLabel");
							PMobFormFields[i].FieldType=jsonolocalbject.getString("FieldType");
							PMobFormFields[i].FieldSubType=jsonolocalbject.getString("FieldSubType");
							PMobFormFields[i].FieldData=jsonolocalbject.getString("FieldData");
							PMobFormFields[i].FieldDefault=jsonolocalbject.getString("FieldDefault");
							PMobFormFields[i].FieldDisplayAttr=jsonolocalbject.getString("FieldDisplayAttr");
							PMobFormFields[i].EqFieldDataKey=jsonolocalbject.getString("EqFieldDataKey");
							PMobFormFields[i].FieldMetaData1 = jsonolocalbject.getString("MetaData1");
							PMobFormFields[i].FieldDisplayFormat = jsonolocalbject.getString("FieldDisplayFormat");
							PMobFormFields[i].FieldDataCategory = jsonolocalbject.getString("FieldDataCategory");
							
							// sqc ends as the SectionSeq of the last row, e.g. rows in sections 1,
							// 1, 2 give 2. An empty array leaves it at -1. A non-numeric
							// SectionSeq throws and aborts the render.
							if(sqc==-1) {
								sqc = Integer.parseInt(PMobFormFields[i].SectionSeq);
							} else 	{
								if(sqc != Integer.parseInt(PMobFormFields[i].SectionSeq)) {
									sqc = Integer.parseInt(PMobFormFields[i].SectionSeq);
								}
							}
							
							
						} else {
							commonCode.showAlertDialog(getActivity(),"Information", "No Data");
						}
					}
				
					SeqCount=sqc; 
					if(PMobFormFields!=null&& result != null) {
						showformdata(PMobFormFields,admissionFormMainLinearlayout);
					}
					
				} else {
					commonCode.showAlertDialog(getActivity(), "Information","No Data");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	class GetIdentityTypes extends AsyncTask<String, String, String> {
		String DDLName = "";
		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(getActivity(), R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			JSONObject jsonobject = new JSONObject();
			try {
				jsonobject.put("SessionId", SessionId);
				jsonobject.put("UserId", UserId);
				jsonobject.put("SelectedUserId", UserId);
				jsonobject.put("InstituteId", selectedInstituteId);
				jsonobject.put("IMEI", strIMEI);
			} catch (Exception e) {
			}
			return commonCode.makeHTTPRequest(veriferMobileAdmission+ "GetIdentityTypes",jsonobject.toString());
		}
		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();
			super.onPostExecute(result);
			try {
				String strJsonobject = new JSONObject(result).optString("d");
				// Rows are appended, never cleared, so running this twice lists each type twice.
				// userIdentityTypes must be created before this runs.
				JSONArray jsonMainNode = new JSONArray(strJsonobject);
				int len = jsonMainNode.length();
				for (int i = 0; i < len; i++) {
					HashMap<String, String> tempMap = new HashMap<String, String>();
					JSONObject jsonolocalbject = (JSONObject) jsonMainNode.get(i);
					tempMap.put("IdentityId",jsonolocalbject.getString("IdentityId"));
					tempMap.put("IdType",jsonolocalbject.getString("IdType"));
					tempMap.put("IssuingAuthority",jsonolocalbject .getString("IssuingAuthority"));
					userIdentityTypes.add(tempMap);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	class GetStudentIDs extends AsyncTask<String, String, String> {
		String DDLName = "";
		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(getActivity(), R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			JSONObject jsonobject = new JSONObject();
			try {
				jsonobject.put("SessionId", SessionId);
				jsonobject.put("UserId", UserId);
				jsonobject.put("SelectedUserId", UserId);
				jsonobject.put("InstituteId", selectedInstituteId);
				jsonobject.put("IMEI", strIMEI);
			} catch (Exception e) {
			}
			return commonCode.makeHTTPRequest(veriferMobileAdmission+ "GetStudentIDs",jsonobject.toString());
		}
		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();
			super.onPostExecute(result);
			ArrayList<HashMap<String, String>> arrMap = new ArrayList<HashMap<String, String>>();
			try {
			    // Starts independently of this method. Its onPreExecute replaces the shared dialog
			    // at once, and its rows may not be in userIdentityTypes yet when
			    // showIdentitiesDetails runs below.
			    new GetIdentityTypes().execute();
				String strJsonobject = new JSONObject(result).optString("d");
				JSONArray jsonMainNode = new JSONArray(strJsonobject);
				int len = jsonMainNode.length();
				for (int i = 0; i < len; i++) {
					HashMap<String, String> tempMap = new HashMap<String, String>();
					JSONObject jsonolocalbject = (JSONObject) jsonMainNode.get(i);
					tempMap.put("IdentityId",jsonolocalbject.getString("IdentityId"));
					tempMap.put("UserIdentityId",jsonolocalbject.getString("UserIdentityId"));
					tempMap.put("IdType",jsonolocalbject.getString("IdType"));
					tempMap.put("IssuingAuthority",jsonolocalbject .getString("IssuingAuthority"));
					tempMap.put("DateOfIssue",jsonolocalbject .getString("DateOfIssue"));
					tempMap.put("DossiereUserId",jsonolocalbject .getString("DossiereUserId"));
					tempMap.put("ExpiryDate",jsonolocalbject .getString("ExpiryDate"));
					tempMap.put("PlaceOfIssue",jsonolocalbject .getString("PlaceOfIssue"));
					tempMap.put("IdentityNumber",jsonolocalbject .getString("IdentityNumber"));
					tempMap.put("AdditionalInfo",jsonolocalbject .getString("AdditionalInfo"));
					arrMap.add(tempMap);
				}
				

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs even after a parse error, with only the rows read before it failed.
			showIdentitiesDetails(arrMap, IdentitytLinearLayout);
		}
	}
	
	class GetCources extends AsyncTask<String, String, String> {
		String DDLName = "";
		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(getActivity(), R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			// the course argument is optional; without it no course unit filter is set
			String couse = params.length > 0 ? params[0] : "";
			JSONObject jsonobject = new JSONObject();
			try {
				jsonobject.put("SessionId", SessionId);
				jsonobject.put("UserId", UserId);
				jsonobject.put("SelectedUserId",UserId);
				jsonobject.put("InstituteId", selectedInstituteId);
				jsonobject.put("IMEI", strIMEI);
				// Course lookups go through GetDdlData with this fixed element id and empty step
				// and process ids.
				jsonobject.put("ElementId", "EqQual");
				jsonobject.put("StepType", "");
				jsonobject.put("AdmProcessId", "");
				jsonobject.put("LaunchedAdmProcessId", "");
				
				
				if(!couse.equals("")) {
					try{
						String[] str = couse.split(",");
						// Only the first comma-separated part is used, e.g. "12,5" gives
						// "CourseUnitId=12". A value of only commas splits to an empty array and
						// lands in the catch, leaving the previous filter in place.
						CustomField1 = "CourseUnitId="+str[0]; 
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
							
				jsonobject.put("CustomField1", CustomField1);
			} catch (Exception e) {
			}
			return commonCode.makeHTTPRequest(veriferMobileAdmission+ "GetDdlData",jsonobject.toString());
		}
		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();
			super.onPostExecute(result);
			ArrayList<HashMap<String, String>> arrMap = new ArrayList<HashMap<String, String>>();
			try {
				String strJsonobject = new JSONObject(result).optString("d");
				JSONArray jsonMainNode = new JSONArray(strJsonobject);
				int len = jsonMainNode.length();
				for (int i = 0; i < len; i++) {
					JSONObject jsonObject = jsonMainNode.getJSONObject(i);
										
					ContentValues dbvalues = new ContentValues();
					  dbvalues.put("CourseId", jsonObject.getString("Value"));
					  dbvalues.put("CourseName", jsonObject.getString("Display"));
					  dbvalues.put("InstituteId",selectedInstituteId);
					  dbvalues.put("UserId",UserId);
					  
					 // an existing row is updated instead when the insert fails
					 if(db.insert("InstituteCourse", null, dbvalues) <= 0) {
						 try	{
							 dbhelper.UpdateInstituteCourse(dbvalues);
						 }catch(Exception ew){
							 ew.printStackTrace();
						 }
					 }
					
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * params[0] is the step type, params[1] the element id, and params[2] the key under which the
	 * options are stored in AllDDLOptions. Fewer than three arguments leave the payload partial.
	 */
	class GetDdlData extends AsyncTask<String, String, String> {
		String DDLName = "";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			JSONObject jsonobject = new JSONObject();
			String selectedStepType=null,selectedElementId;
			try {
				selectedStepType = params[0];
				selectedElementId = params[1];
				DDLName = params[2];
				jsonobject.put("SessionId", SessionId);
				jsonobject.put("UserId", UserId);
				jsonobject.put("SelectedUserId",UserId);
				jsonobject.put("InstituteId", selectedInstituteId);
				jsonobject.put("StepType", selectedStepType);
				jsonobject.put("AdmProcessId", AdmProcessId);
				jsonobject.put("LaunchedAdmProcessId", LaunchedAdmProcessId);
				jsonobject.put("IMEI", strIMEI);
				// Only the "States" step type gets a country filter; every other type sends an
				// empty CustomField1.
				if(selectedStepType.equals("States")){
					jsonobject.put("CustomField1", "CountryId=16");
				} else {
					jsonobject.put("CustomField1", "");
				}
				jsonobject.put("ElementId", selectedElementId);
			} catch (Exception e) {}
			return commonCode.makeHTTPRequest(veriferMobileAdmission+ "GetDdlData",jsonobject.toString());
		}
		@Override
		protected void onPostExecute(String result) {
			if(dialog!=null){
			dialog.dismiss();
			}
			super.onPostExecute(result);
			try {
				String strJsonobject = new JSONObject(result).optString("d");
				JSONArray jsonMainNode = new JSONArray(strJsonobject);
				int len = jsonMainNode.length();
				// A new list is made for each call, so lists already stored under other names are
				// not changed.
				DDLarrMap = new ArrayList<HashMap<String,String>>();
				for (int i = 0; i < len; i++) {
					HashMap<String, String> tempMap = new HashMap<String, String>();
					JSONObject jsonolocalbject = (JSONObject) jsonMainNode.get(i);
					tempMap.put("Value", jsonolocalbject.getString("Value"));
					tempMap.put("Display", jsonolocalbject.getString("Display"));
					DDLarrMap.add(tempMap);
				}
				// Replaces any earlier options for this name. A failed parse keeps the old ones.
				AllDDLOptions.put(DDLName, DDLarrMap);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	class GetStudentAchievements extends AsyncTask<String, String, String> {
		String DDLName = "";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			JSONObject jsonobject = new JSONObject();
			try {
				jsonobject.put("SessionId", SessionId);
				jsonobject.put("UserId", UserId);
				jsonobject.put("SelectedUserId",UserId);
				jsonobject.put("InstituteId", selectedInstituteId);
				jsonobject.put("IMEI", strIMEI);
				jsonobject.put("CustomField1", "");
			} catch (Exception e) {}
			return commonCode.makeHTTPRequest(veriferMobileAdmission+ "GetStudentAchievements",jsonobject.toString());
		}
		@Override
		protected void onPostExecute(String result) {
			if(dialog!=null){
				dialog.dismiss();
			}
			super.onPostExecute(result);
			ArrayList<HashMap<String, String>> arrMap = new ArrayList<HashMap<String, String>>();
			try {
				String strJsonobject = new JSONObject(result).optString("d");
				JSONArray jsonMainNode = new JSONArray(strJsonobject);
				int len = jsonMainNode.length();
				for (int i = 0; i < len; i++) {
					HashMap<String, String> tempMap = new HashMap<String, String>();
					JSONObject jsonolocalbject = (JSONObject) jsonMainNode.get(i);
					tempMap.put("AchievementId",jsonolocalbject.getString("AchievementId"));
					tempMap.put("StudentId",jsonolocalbject.getString("StudentId"));
					tempMap.put("AchievementType",jsonolocalbject.getString("AchievementType"));
					tempMap.put("AchievementName",jsonolocalbject .getString("AchievementName"));
					tempMap.put("AchievementType",jsonolocalbject .getString("AchievementType"));
					tempMap.put("Course",jsonolocalbject .getString("Course"));
					tempMap.put("CourseUnit",jsonolocalbject .getString("CourseUnit"));
					tempMap.put("Status",jsonolocalbject .getString("Status"));
					tempMap.put("AchievementYear",jsonolocalbject .getString("AchievementYear"));
					tempMap.put("AchievementText",jsonolocalbject .getString("AchievementText"));
					tempMap.put("AttendingInstituteName",jsonolocalbject .getString("AttendingInstituteName"));
					
					tempMap.put("CourseName",jsonolocalbject .getString("Course"));
					tempMap.put("AchievementYear",jsonolocalbject .getString("AchievementYear"));
					tempMap.put("AchievementDate",jsonolocalbject .getString("AchievementDate"));
					tempMap.put("Specialization",jsonolocalbject .getString("Specialization"));
					tempMap.put("GradeType",jsonolocalbject .getString("GradeType"));
					tempMap.put("Grade",jsonolocalbject .getString("Grade"));
					
					try {
					tempMap.put("Grade",jsonolocalbject .getString("Grade"));
					} catch(Exception exx){}
					
					arrMap.add(tempMap);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Started whether or not the achievements parsed. It has no course argument, so it
			// sends whatever CustomField1 is already set.
			new GetCources().execute();
			// Runs even after a parse error, with only the rows read before it failed.
			showQualificationDetails(arrMap, AchivmentLineatLayout);
		}
	}

    class GetStudentAdmissionStepDataFeeCollection extends AsyncTask<String, String, String> {

        /**
         * mode and stapeType are written to outer fields, so a task created later replaces the
         * values that an earlier, still running task passes to showPaymentData.
         */
        public GetStudentAdmissionStepDataFeeCollection(String mode, String stapeType) {
            strmode=mode;
            strstauts=stapeType;

        }
        protected void onPreExecute() {

            // Cancelling the dialog only closes it. The task keeps running, and its onPostExecute
            // still updates the layout.
            dialog = new ProgressDialog(getActivity(), R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        /**
         * temparr must hold three values: step type, launched step id and step id. With only two,
         * temparr[2] throws before any put, the catch swallows it, and the request still goes out
         * with an empty body "{}".
         */
        protected String doInBackground(String... temparr) {
            JSONObject jsonobject = new JSONObject();
            try {
                // These go to outer fields rather than locals because onPostExecute copies them
                // into the payment map.
                strCurruntStepType = temparr[0];
                LaunchedStepId = temparr[1];
                StepId = temparr[2];
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("UserId", UserId);
                // SelectedUserId always equals UserId in these requests.
                jsonobject.put("SelectedUserId", UserId);
                jsonobject.put("InstituteId", selectedInstituteId);
                jsonobject.put("StepType", strCurruntStepType);
                jsonobject.put("AdmProcessId", AdmProcessId);
                jsonobject.put("LaunchedAdmProcessId", LaunchedAdmProcessId);
                jsonobject.put("LaunchedAdmProcessStepId", LaunchedStepId);
                jsonobject.put("IMEI", strIMEI);
            } catch (Exception ex) {
            }
            // The request is sent even if building the body failed part-way.
            return commonCode.makeHTTPRequest(veriferMobileAdmission
                    + "GetStudentAdmissionStepData", jsonobject.toString());
        }

        protected void onPostExecute(String result) {
            dialog.dismiss();
            super.onPostExecute(result);
            try {
                JSONObject jsonobject = new JSONObject(result);
                String strJsonobject = jsonobject.optString("d");
                // A JSON null under "d" reads back as the text "null" and means no data. A missing
                // "d" gives "" instead, which fails the parse below and ends in the catch.
                if (strJsonobject.equals("null")) {
                    commonCode.showAlertDialog(getActivity(), "Information", "No Data");
                } else {

                    // "d" carries a JSON object encoded as a string, so it is parsed a second time
                    // here.
                    JSONObject jsonolocalbject1 = new JSONObject(strJsonobject);
                    int len =  strJsonobject.length();
                    ArrayList<HashMap<String, String>> arryMapForPaymentInformation =new ArrayList<HashMap<String, String>>();
                    if(len!=0){
                        HashMap<String, String> mapforApplicationFrom = new HashMap<String, String>();

                        mapforApplicationFrom.put("SessionId", SessionId);
                        mapforApplicationFrom.put("UserId", UserId);
                        mapforApplicationFrom.put("SelectedUserId", UserId);
                        mapforApplicationFrom.put("InstituteId", selectedInstituteId);
                        mapforApplicationFrom.put("StepType", strCurruntStepType);
                        mapforApplicationFrom.put("AdmProcessId", AdmProcessId);
                        mapforApplicationFrom.put("LaunchedAdmProcessId", LaunchedAdmProcessId);
                        mapforApplicationFrom.put("LaunchedAdmProcessStepId", LaunchedStepId);
                        mapforApplicationFrom.put("IMEI", strIMEI);
                        mapforApplicationFrom.put("StepId", StepId);

                        // getString throws if any of these keys is absent, so the whole result
                        // drops to the catch and no payment view is built.
                        mapforApplicationFrom.put("BankMid", jsonolocalbject1.getString("BankMid"));
                        mapforApplicationFrom.put("BankMerchankKey", jsonolocalbject1.getString("BankMerchankKey"));
                        mapforApplicationFrom.put("GatewayName", jsonolocalbject1.getString("GatewayName"));
                        // The server field StringMetadata7 is stored under the key "Stauts", which
                        // is the key the payment view receives.
                        mapforApplicationFrom.put("Stauts", jsonolocalbject1.getString("StringMetadata7"));
                        mapforApplicationFrom.put("Amount", jsonolocalbject1.getString("Amount"));


                        arryMapForPaymentInformation.add(mapforApplicationFrom);
                    }

                    // The layout is cleared first so the payment view replaces whatever step was
                    // drawn before.
                    admissionFormMainLinearlayout.removeAllViewsInLayout();
                    showPaymentData(arryMapForPaymentInformation,admissionFormMainLinearlayout,strmode,strstauts);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    class GetCurrentStudentAdmissionName extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            dialog = new ProgressDialog(getActivity(), R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        protected String doInBackground(String... temparr) {
            JSONObject jsonobject = new JSONObject();
            try {
                strCurruntStepType = temparr[0];
                LaunchedStepId = temparr[1];
                StepId = temparr[2];
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("InstituteId", selectedInstituteId);
                // The logged-in UserId is sent as StudentDossiereId.
                jsonobject.put("StudentDossiereId", UserId);
                jsonobject.put("IMEI", strIMEI);
            } catch (Exception ex) {
            }
            return commonCode.makeHTTPRequest(veriferMobileAdmission
                    + "GetCurrentStudentAdmissionName", jsonobject.toString());
        }

        protected void onPostExecute(String result) {
            dialog.dismiss();
            super.onPostExecute(result);
            try {
                JSONObject jsonobject = new JSONObject(result);
                String strJsonobject = jsonobject.optString("d");
                if (strJsonobject.equals("null")) {
                    commonCode.showAlertDialog(getActivity(), "Information", "No Data");
                } else {

                    JSONObject jsonolocalbject1 = new JSONObject(strJsonobject);
                    int len =  strJsonobject.length();
                    ArrayList<HashMap<String, String>> arryMapForPaymentInformation =new ArrayList<HashMap<String, String>>();
                    if(len!=0){
                        HashMap<String, String> mapforApplicationFrom = new HashMap<String, String>();

                        jsonobject.put("SessionId", SessionId);
                        jsonobject.put("InstituteId", selectedInstituteId);
                        jsonobject.put("StudentDossiereId", UserId);
                        jsonobject.put("IMEI", strIMEI);
                        mapforApplicationFrom.put("BankMid", jsonolocalbject1.getString("BankMid"));
                        mapforApplicationFrom.put("BankMerchankKey", jsonolocalbject1.getString("BankMerchankKey"));
                        mapforApplicationFrom.put("GatewayName", jsonolocalbject1.getString("GatewayName"));
                        mapforApplicationFrom.put("Stauts", jsonolocalbject1.getString("StringMetadata7"));
                        mapforApplicationFrom.put("Amount", jsonolocalbject1.getString("Amount"));

                        arryMapForPaymentInformation.add(mapforApplicationFrom);
                    }

                    admissionFormMainLinearlayout.removeAllViews();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    class newGetDDLData extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            dialog = new ProgressDialog(getActivity(), R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            // Unlike the other tasks, this dialog cannot be cancelled with back, which blocks
            // input until the dropdown data returns.
            dialog.setCancelable(false);
            super.onPreExecute();
        }

        /**
         * params[0] is the step type and params[1] is the element id. The id is kept in a field so
         * onPostExecute can key ddlValue by it.
         */
        protected String doInBackground(String... params) {
            JSONObject jsonobject = new JSONObject();
            try {
                ElementId=params[1];
                stepeType=params[0];
            }catch (Exception e){
                e.printStackTrace();
            }
            try {

                jsonobject.put("SessionId", SessionId);
                jsonobject.put("UserId",UserId);
                jsonobject.put("SelectedUserId", UserId);
                jsonobject.put("AdmProcessId", AdmProcessId);
                jsonobject.put("LaunchedAdmProcessId", LaunchedAdmProcessId);
                jsonobject.put("InstituteId", selectedInstituteId);
                jsonobject.put("IMEI", strIMEI);
                jsonobject.put("ElementId", ElementId);
                // CustomField1 is always sent empty.
                jsonobject.put("CustomField1", "");
                jsonobject.put("StepType",stepeType);

            } catch (Exception ex) {}

            str1=commonCode.makeHTTPRequest(veriferMobileAdmission+"GetDdlData",jsonobject.toString());
            return str1;
        }

        protected void onPostExecute(String result) {
            dialog.dismiss();
            super.onPostExecute(result);

            try {
                JSONObject jsonobject=new JSONObject(result);
                String strJsonobject=jsonobject.optString("d");

                // For dropdowns, "d" must be a JSON array encoded as a string.
                JSONArray jsonMainNode = new JSONArray(strJsonobject);

                int len =  jsonMainNode.length();
                // The array is sized to every row, so rows skipped below leave a null slot in
                // mStrings.
                mStrings = new String[len];

                for (int i = 0; i < len; i++) {
                    HashMap<String, String> map = new HashMap<String, String>();

                    JSONObject jsonolocalbject = (JSONObject) jsonMainNode.get(i);
                    if(jsonolocalbject.getString("Display")!= "")
                    {
                        mStrings[i] = jsonolocalbject.getString("Display");
                        map.put(jsonolocalbject.getString("Display"),jsonolocalbject.getString("Value"));
                        ddlValue.put(ElementId,map);
                    }
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Loads every admission step, records which one is current, then opens that step or falls back
     * to the first.
     */
    class GetStudentAdmissionStatus extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            dialog = new ProgressDialog(getActivity(), R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        protected String doInBackground(String... temparr) {
            JSONObject jsonobject = new JSONObject();
            try {

                jsonobject.put("SessionId", SessionId);
                jsonobject.put("UserId", UserId);
                jsonobject.put("SelectedUserId", UserId);
                jsonobject.put("AdmProcessId", AdmProcessId);
                jsonobject.put("LaunchedAdmProcessId", LaunchedAdmProcessId);
                jsonobject.put("InstituteId", selectedInstituteId);
                jsonobject.put("IMEI",strIMEI);

            } catch (Exception ex) {
            }
            return commonCode.makeHTTPRequest(veriferMobileAdmission
                    + "GetStudentAdmissionStatus", jsonobject.toString());
        }

        protected void onPostExecute(String result) {
            dialog.dismiss();
            super.onPostExecute(result);
            try {

                JSONObject jsonobject = new JSONObject(result);
                String strJsonobject = jsonobject.optString("d");
                // Only this exact text marks an expired session. Any other non-array text fails
                // the JSONArray parse and lands in the catch.
                if (strJsonobject.equals("Invalid Session!")) {
                    commonCode.showAlertDialog(getActivity(), "Massege", "Invalid Session Please Login Again");
                } else {

                    JSONArray jsonMainNode = new JSONArray(strJsonobject);

                    int len =  jsonMainNode.length();
                    // The step array is rebuilt on each run. arryMapForApplicationForm is appended
                    // to and is not cleared here.
                    PMobileStudentAdmissionSteps = new PMobileStudentAdmissionSteps[len];

                    for (int i = 0; i < len; i++) {
                        HashMap<String, String> map = new HashMap<String, String>();

                        JSONObject jsonolocalbject = (JSONObject) jsonMainNode.get(i);

                        PMobileStudentAdmissionSteps[i] = new PMobileStudentAdmissionSteps();
                        PMobileStudentAdmissionSteps[i].stepName = jsonolocalbject.getString("StepName");
                        map.put("StepName", jsonolocalbject.getString("StepName"));
                        PMobileStudentAdmissionSteps[i].stepSeq = jsonolocalbject.getInt("StepSeq");
                        PMobileStudentAdmissionSteps[i].stepType = jsonolocalbject.getString("StepType");
                        map.put("StepType", jsonolocalbject.getString("StepType"));
                        PMobileStudentAdmissionSteps[i].isCurrent = jsonolocalbject.getString("IsCurrent");
                        PMobileStudentAdmissionSteps[i].StepId = jsonolocalbject.getString("StepId");
                        PMobileStudentAdmissionSteps[i].LaunchedStepId = jsonolocalbject.getString("LaunchedStepId");
                        map.put("LaunchedStepId", jsonolocalbject.getString("LaunchedStepId"));
                        arryMapForApplicationForm.add(map);

                        // IsCurrent is compared as the string "1". If several steps carry it, the
                        // last one in the array becomes CurruntSteps.
                        if (jsonolocalbject.getString("IsCurrent").equals("1")) {
                            CurruntSteps = new PMobileStudentAdmissionSteps();
                            CurruntSteps.stepName = jsonolocalbject.getString("StepName");
                            CurruntSteps.stepSeq = jsonolocalbject.getInt("StepSeq");
                            CurruntSteps.stepType = jsonolocalbject.getString("StepType");
                            CurruntSteps.isCurrent = jsonolocalbject.getString("IsCurrent");
                            CurruntSteps.StepId = jsonolocalbject.getString("StepId");
                            CurruntSteps.LaunchedStepId = jsonolocalbject.getString("LaunchedStepId");
                        }
                    }
                    if (CurruntSteps!= null && CurruntSteps.stepType!= null && !CurruntSteps.stepType.equals("")) {
                        // With no network nothing is fetched and no message is shown.
                        if (connectivity.hasNetwork()) {

                            // The button is shown only when the current step is not named
                            // "Application Form". It is never hidden again here.
                            if(!CurruntSteps.stepName.equals("Application Form")){
                                btnGetApplicationForm.setVisibility(View.VISIBLE);
                            }


                            // Fee Collection goes to the payment status check, and Final Admission
                            // only shows a toast. Every other type fetches the step data with its
                            // type and launched step id.
                            if(CurruntSteps.stepType.toString().equals("Fee Collection")){
                                getPaymentStatus(CurruntSteps.stepType.toString(),CurruntSteps.LaunchedStepId,
                                        CurruntSteps.StepId);
                            }else if(CurruntSteps.stepType.toString().equals("Final Admission")){
                                Toast.makeText(getActivity(), "Please wait for the Admission", Toast.LENGTH_LONG).show();
                            }else{
                                new GetStudentAdmissionStepData().execute(CurruntSteps.stepType.toString(),CurruntSteps.LaunchedStepId);
                            }
                        }

                    } else {
                        // No current step reported: fall back to the first step
                        if (connectivity.hasNetwork()) {

                            // This indexes [0] without a length check, so an empty step list
                            // throws here and is only printed by the catch. The fallback takes the
                            // first step in server order, not the lowest stepSeq.
                            String[] user = {PMobileStudentAdmissionSteps[0].stepType.toString(),
                                    PMobileStudentAdmissionSteps[0].LaunchedStepId.toString()};

                            new GetStudentAdmissionStepData().execute(user);

                            CurruntSteps = new PMobileStudentAdmissionSteps();
                            CurruntSteps.stepName = PMobileStudentAdmissionSteps[0].stepName;
                            CurruntSteps.stepSeq = PMobileStudentAdmissionSteps[0].stepSeq;
                            CurruntSteps.stepType = PMobileStudentAdmissionSteps[0].stepType;
                            CurruntSteps.isCurrent = PMobileStudentAdmissionSteps[0].isCurrent;
                            CurruntSteps.StepId = PMobileStudentAdmissionSteps[0].StepId;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
