/*
 * Binds a list of assignment maps to rows of the view_teacher_assignment_custom_view layout. Each
 * row shows title, description, subject name, class name and the due date reformatted from
 * MM/dd/yyyy to dd-MMM-yy. The map for a row is read by position, and getView rewrites every shown
 * text on each call, so recycled rows carry nothing over.
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class viewTeacherAssignments_adapter extends BaseAdapter {
      
    Context context;
    ArrayList<HashMap<String, String>> assignmentDetails= new ArrayList<HashMap<String, String>>();
    CommonCode commonCode = new CommonCode();
    LayoutInflater layoutInflater;
    galleryadapter adapter;
    
    public viewTeacherAssignments_adapter(Context context,ArrayList<HashMap<String, String>> assignmentDetails) 
    {
        this.assignmentDetails = assignmentDetails;
        this.context = context;
    }

    @Override
    public int getCount() 
    {
        return assignmentDetails.size();
    }

    @Override
    public Object getItem(int position)
    {
        return assignmentDetails.get(position);
    }

    @Override
    public long getItemId(int position) 
    {
        return position;
    }

    @SuppressWarnings("deprecation")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
            LayoutInflater mInflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE); 
            View mview;
            // A new row is inflated only when no view is offered for reuse.
            if(convertView == null)
            {
                View v = new View(context);
                mview = mInflater.inflate(R.layout.view_teacher_assignment_custom_view, null);
            }
            else
            {
                mview = convertView;
            }
            
            TextView DueDate_Lable=(TextView) mview.findViewById(R.id.DueDate_Lable);
            TextView DueDate_TextView=(TextView)mview.findViewById(R.id.DueDate_TextView);
            TextView textView_Assingment_title=(TextView)mview.findViewById(R.id.viewTeacher_assignment_Title);
            TextView viewTeacher_assignment_description=(TextView)mview.findViewById(R.id.viewTeacher_assignment_description);
           
            TextView viewTeacher_assignment_subjectName=(TextView)mview.findViewById(R.id.viewTeacher_assignment_subjectName);
            TextView viewTeacher_assignment_className=(TextView)mview.findViewById(R.id.viewTeacher_assignment_className);
           
            LinearLayout DueDate_Linear_Layout = (LinearLayout)mview.findViewById(R.id.DueDate_Linear_Layout);
            // Any exception here, such as a missing key or a short date string, is printed and the
            // row's text is cleared, so a recycled row does not keep the text from its earlier binding.
            try{
            // Each map holds string fields keyed by name; DueDate, AssignmentDate,
            // AssignmentShortName, AssignmentDescription, SubjectName and ClassName are read here.
            HashMap<String,String>hmap=assignmentDetails.get(position);
            // A missing DueDate key gives null, and the substring below then throws, sending
            // control to the outer catch that blanks the row.
            String strduedate=hmap.get("DueDate");
            // drop the trailing time part, keeping only MM/dd/yyyy
            String newDateParse = strduedate.substring(0,(strduedate.length() - 11));
           
            String newDate = "";
         
			// SimpleDateFormat.parse reads from the start of the string and ignores text after the
			// date, so a leftover space or time fragment does not break parsing. The month
			// abbreviation in dd-MMM-yy follows the device's default locale.
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yy");
			try 
			{
				Date myDate = sdf.parse(newDateParse);
				newDate = dateFormat.format(myDate);
			}
			catch(Exception e)
			{
				// If the date does not match the pattern, newDate stays empty and the due date
				// shows blank, while the rest of the row is still filled.
				e.printStackTrace();
			}  
			
			
			 String strAssignDate=hmap.get("AssignmentDate");
             String newAssingDateParse = strduedate.substring(0,(strduedate.length() - 11));
             
           	SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa");
           	SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd-MMM-yy");
           	String strAssingDate = "";
           	
           	try 
           	{
           		 Date myDate = sdf1.parse(strAssignDate);
           		 strAssingDate = dateFormat2.format(myDate);
           	}
           	catch(Exception e) 
           	{
           		e.printStackTrace();
           	}
            
          
            textView_Assingment_title.setText(hmap.get("AssignmentShortName"));
            // The due-date block is made visible on every bind, whatever state a reused row had.
            DueDate_Linear_Layout.setVisibility(View.VISIBLE);
            DueDate_TextView.setText(newDate);
            viewTeacher_assignment_description.setText(hmap.get("AssignmentDescription"));
            viewTeacher_assignment_subjectName.setText(hmap.get("SubjectName"));
            viewTeacher_assignment_className.setText(hmap.get("ClassName"));
             
            }catch(Exception e)
        	{
        		e.printStackTrace();
        		textView_Assingment_title.setText("");
        		DueDate_TextView.setText("");
        		viewTeacher_assignment_description.setText("");
        		viewTeacher_assignment_subjectName.setText("");
        		viewTeacher_assignment_className.setText("");
        	}
           
            
            return mview;
    }
}
