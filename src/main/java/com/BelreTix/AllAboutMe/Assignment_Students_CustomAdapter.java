/*
 * Binds a shared array of student records for one assignment to list rows, each showing the
 * student's name, a status, an optional submission date and, when a file is attached, a view icon.
 * Tapping a row toggles its status between "Awaited" and "Submited" in the array itself, stamps or
 * clears the submission date, and flips the row with a two-stage 3D rotation. applyRotation plays
 * the first half, DisplayNextView posts a SwapViews when it ends, and SwapViews swaps the row
 * background before playing the second half. The icon button opens StudentPostedAssigmentView with
 * that row's fields as extras.
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;

public class Assignment_Students_CustomAdapter extends BaseAdapter{

	/**
	 * Static, so each new adapter replaces the array for all instances, and row taps change its
	 * entries in place for any other code holding it.
	 */
	public static AwaitedAssignmentsFragment.PStudentsForAssignment[] pStudentsForAssignment;
	public static String AssignmnetMark = "";
	Context mContext;
	CommonCode commonCode=new CommonCode();
	
	public Assignment_Students_CustomAdapter(Context mContext,AwaitedAssignmentsFragment.PStudentsForAssignment[] pStudentsForAssignment) {
	    this.mContext = mContext;
	    Assignment_Students_CustomAdapter.pStudentsForAssignment = pStudentsForAssignment;
	}
	
	@Override
	public int getCount() {
	// The array set by the constructor must be non-null before the list asks for its count.
	return pStudentsForAssignment.length;
	}
	
	@Override
	public Object getItem(int arg0) {
	return pStudentsForAssignment[arg0];
	}
	
	@Override
	public long getItemId(int arg0) {
	return arg0;
	}
	
	/**
	 * Returns the same shared array, so callers see every status and date toggled by row taps.
	 */
	public AwaitedAssignmentsFragment.PStudentsForAssignment[] getstudentsubmittedAssignments() {
		return pStudentsForAssignment;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup viewgroup) {
		LayoutInflater mInflater = (LayoutInflater) mContext
		     .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mview=null;

		// Recycled rows are rebound below, and their listeners are replaced, so a reused view
		// never keeps a previous row's position.
		if (convertView == null) {
			mview = new View(mContext);
			mview = mInflater.inflate(R.layout.mark_assignment_layout, null);
		} else {
			mview = convertView;
		}
		
		TextView studentNameTextView,rollNumberTextView,studentRollNumberTextView;
		

	    studentNameTextView = (TextView)mview.findViewById(R.id.studentNameTextView);
	    rollNumberTextView=(TextView)mview.findViewById(R.id.rollNumberTextView);
	    studentRollNumberTextView=(TextView)mview.findViewById(R.id.studentRollNumberTextView);
		final LinearLayout linearlayoutRollnumber,linearlayout;
		final LinearLayout ViewIcon;
		final ImageButton imageButton;
	

		linearlayoutRollnumber = (LinearLayout)mview.findViewById(R.id.rollNumberLinearLayout);
		linearlayout=(LinearLayout)mview.findViewById(R.id.TeacherAttendanceStudentRowLayout);
		ViewIcon=(LinearLayout)mview.findViewById(R.id.ViewIcon);
		imageButton=(ImageButton)mview.findViewById(R.id.viewfile);
		
		// Any exception during binding, such as a null Status, is only printed, and the view is
		// returned partly bound.
		try {
			// A file counts as attached only when the value is non-null, non-empty and not the
			// literal text "null"; this choice only sets the icon's visibility.
			if((pStudentsForAssignment[position].AssignmentFile!=null)&&!(pStudentsForAssignment[position].AssignmentFile.equals(""))&&(!pStudentsForAssignment[position].AssignmentFile.equals("null")))
				{
					ViewIcon.setVisibility(View.VISIBLE);
	 				studentNameTextView.setText(pStudentsForAssignment[position].StudentName);
	 				rollNumberTextView.setText(pStudentsForAssignment[position].Status);
	 				rollNumberTextView.setVisibility(View.VISIBLE);
	 					// Awaited rows hide the date and use the absent shape; any other status
	 					// shows the date only when it is non-empty and uses the present shape.
	 					if (pStudentsForAssignment[position].Status.equals("Awaited")) {
	 						studentRollNumberTextView.setVisibility(View.GONE);
	 						linearlayoutRollnumber.setBackgroundResource(R.drawable.attendance_student_list_shape_absent);
	 					}
	 					else
	 					{ 
	 						if(pStudentsForAssignment[position].DateSubmitted.equals(""))
	 						{
	 							studentRollNumberTextView.setVisibility(View.GONE);
	 						}
	 						else
	 						{
	 							studentRollNumberTextView.setVisibility(View.VISIBLE);
	 						}
	 						studentRollNumberTextView.setText(pStudentsForAssignment[position].DateSubmitted);
	 						linearlayoutRollnumber.setBackgroundResource(R.drawable.attendance_student_list_shape_present);
	 					}
				}
				else
				{
					ViewIcon.setVisibility(View.GONE);
	 				// Same binding as the attached-file branch; only the icon visibility differs.
	 				studentNameTextView.setText(pStudentsForAssignment[position].StudentName);
	 				rollNumberTextView.setText(pStudentsForAssignment[position].Status);
	 				rollNumberTextView.setVisibility(View.VISIBLE);
	 					if (pStudentsForAssignment[position].Status.equals("Awaited")) {
	 						studentRollNumberTextView.setVisibility(View.GONE);
	 						linearlayoutRollnumber.setBackgroundResource(R.drawable.attendance_student_list_shape_absent);
	 					}
	 					else
	 					{ 
	 						if(pStudentsForAssignment[position].DateSubmitted.equals(""))
	 						{
	 							studentRollNumberTextView.setVisibility(View.GONE);
	 						}
	 						else
	 						{
	 							studentRollNumberTextView.setVisibility(View.VISIBLE);
	 						}
	 						studentRollNumberTextView.setText(pStudentsForAssignment[position].DateSubmitted);
	 						linearlayoutRollnumber.setBackgroundResource(R.drawable.attendance_student_list_shape_present);
	 					}
				}
				
			 
			// The listener captures this row's views and position, so a tap updates both the array
			// entry and the visible row without rebinding the list.
			linearlayout.setOnClickListener(new View.OnClickListener()
			 {
	       		 @Override
				public void onClick(View v) {
							int position1=(Integer) position;
							
							try {
								// The raw value from getDateTime is what gets stored in
								// DateSubmitted, while the reformatted copy is only displayed.
								String strDate=commonCode.getDateTime();
                                final SimpleDateFormat dateformatforsubmittted = new SimpleDateFormat("yyyy-MM-dd");
                                String strDateforFormatChanged = commonCode.dateFormatForDD_MM_yyyy_ParsingTimeInSubstring(strDate, dateformatforsubmittted, "sumbitmarkassignemnt");
           
								// Marking a row submitted also sets the fragment's SubmitFlag;
								// reverting it to Awaited leaves that flag unchanged.
								if (pStudentsForAssignment[position1].Status.equals("Awaited")) {
                                    AwaitedAssignmentsFragment.SubmitFlag = "True";   
	 								pStudentsForAssignment[position1].Status = "Submited";
	 								pStudentsForAssignment[position1].DateSubmitted= strDate;
	 								// Passing false makes SwapViews switch to the present
	 								// background halfway through the flip.
	 								applyRotation(position1, 0, 180 , v, false,linearlayoutRollnumber);
	 								rollNumberTextView.setText("Submited");
	 								studentRollNumberTextView.setVisibility(View.VISIBLE);
	 								studentRollNumberTextView.setText(strDateforFormatChanged);
	 							} else{
 								pStudentsForAssignment[position1].Status = "Awaited";
 								pStudentsForAssignment[position1].DateSubmitted = "";
 								rollNumberTextView.setText("Awaited");
                                // Passing true makes SwapViews switch to the absent background
                                // halfway through the flip.
                                applyRotation(-1, 0, 180, v, true,linearlayoutRollnumber);
	 								studentRollNumberTextView.setVisibility(View.GONE);
	 								studentRollNumberTextView.setText(strDateforFormatChanged);
	 							}
							} 
							catch(Exception E)
								{}
				}
			 });
			
			 imageButton.setOnClickListener(new View.OnClickListener() {
				 
		    		 @Override
					public void onClick(View v) {
            // Fields are read when the button is clicked, so a status or date toggled earlier is
            // already reflected.
            String AssignemntId = pStudentsForAssignment[position].Assignment_Id;
	    			String AssignemntTitle = pStudentsForAssignment[position].AssignemntTitle;
            String StudentId = pStudentsForAssignment[position].StudentId;
	    			String AssignmentFile = pStudentsForAssignment[position].AssignmentFile; 
	    			String AssignmentAnswer = pStudentsForAssignment[position].Answer; 
	    			String Makrs = pStudentsForAssignment[position].AssignemntMarks; 
					Intent intent = new Intent(mContext, StudentPostedAssigmentView.class);

					intent.putExtra("AssignmentId", AssignemntId);
					intent.putExtra("AssignmentTitle", AssignemntTitle);
	    			// The row index goes out as an int extra alongside the string fields.
	    			intent.putExtra("position", position);
	    			intent.putExtra("StudentId", StudentId);
	    			intent.putExtra("AssignmentFile", AssignmentFile);
	    			intent.putExtra("Makrs", Makrs);
	    			intent.putExtra("AssignmentAnswer", AssignmentAnswer);
					mContext.startActivity(intent);
		    	}
		    });
		}catch (Exception ex) {
			ex.printStackTrace();
		}

		return mview;

	}
    /**
     * Plays the first half of the flip, rotating 0 to 180 degrees about the view's centre with
     * depth 310 over 500 ms, accelerating. It keeps the end state so the row stays turned until
     * SwapViews starts the second half.
     */
    private void applyRotation(int position, float start, float end, View view, boolean flag, LinearLayout linearLayout) {
        // Find the center of the container
        final float centerX = view.getWidth() / 2.0f;
        final float centerY = view.getHeight() / 2.0f;

        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Rotate3dAnimation rotation =
                new Rotate3dAnimation(start, end, centerX, centerY, 310.0f, true);

        rotation.setDuration(500);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new DisplayNextView(view, flag, linearLayout));

        view.startAnimation(rotation);
    }
    /**
     * Runs once the first half ends: it sets the background chosen by flag, absent for true and
     * present for false, then rotates 180 to 360 with zero depth over 500 ms, decelerating. The
     * rotation is the same in both branches; only the background differs.
     */
    private final class SwapViews implements Runnable {
        private final View mPosition;
        private final boolean flag;
        private final LinearLayout linearlayout;

        public SwapViews(View position, boolean flag, LinearLayout Linearlayout) {
            mPosition = position;
            this.flag = flag;
            this.linearlayout = Linearlayout;
        }

        @Override
        public void run() {
            final float centerX = mPosition.getWidth() / 2.0f;
            final float centerY = mPosition.getHeight() / 2.0f;
            Rotate3dAnimation rotation;

            mPosition.requestFocus();

            if (flag) {
                linearlayout.setBackgroundResource(R.drawable.attendance_student_list_shape_absent);
                rotation = new Rotate3dAnimation(180, 360, centerX, centerY, 0.0f, false);
            } else {
                linearlayout.setBackgroundResource(R.drawable.attendance_student_list_shape_present);
                rotation = new Rotate3dAnimation(180, 360, centerX, centerY, 0.0f, false);
            }

            rotation.setDuration(500);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new DecelerateInterpolator());
            mPosition.startAnimation(rotation);
        }
    }
    /**
     * Both view fields hold the same view. On animation end it posts SwapViews to that view's
     * queue, so the second half starts after the current animation callback returns.
     */
    private final class DisplayNextView implements Animation.AnimationListener {
        private final View mview, nview;
        private final boolean flag;
        private final LinearLayout linearlayout;

        private DisplayNextView(View position, boolean flag, LinearLayout Linearlayout) {
            mview = position;
            nview = position;
            this.flag = flag;
            this.linearlayout = Linearlayout;

        }

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            mview.post(new SwapViews(nview, flag, linearlayout));
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }

}
