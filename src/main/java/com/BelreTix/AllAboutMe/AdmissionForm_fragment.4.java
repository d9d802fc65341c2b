package com.BelreTix.AllAboutMe;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.HashMap;

// Admission form fragment. showSubjectDetails builds the subject rows of the form,
// with their input fields and grouping data.
public class AdmissionForm_fragment  extends Fragment {

    HashMap<String, EditText> fieldsMapForaddSubjects;
    HashMap<String, EditText> fieldsMapForaddSubjectsGrouping;
    HashMap<String, ArrayList<HashMap<String, EditText>>> fieldsMapForaddSubjectsGroupingCoursewise;
    ArrayList<HashMap<String, EditText>> allFieldsListForSubjects;
    ArrayList<HashMap<String, EditText>> allFieldsListForSubjectsGrouping;
    ArrayList<HashMap<String, String[]>> listForSubjectGruoping;

    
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
	
}
