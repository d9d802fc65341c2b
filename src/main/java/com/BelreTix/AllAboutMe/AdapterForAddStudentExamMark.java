/*
 * Binds an array of student exam assessments to list rows that show the student's name and roll
 * number, mark fields, and Absent and Exempt checkboxes. getView restores each row's checkbox and
 * mark-field state from the student's stored exempt and absent values. It then attaches listeners
 * that write the chosen status, a score code and zeroed marks straight back into that same student
 * object. getAssesedStudent returns the array, so a caller can read those edits after the user has
 * worked through the list. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

public class AdapterForAddStudentExamMark extends BaseAdapter {
	
	CommonCode commonCode = new CommonCode();
	Context mContext;
	public boolean isHighlighted = false;
	/**
	 * Owned by the adapter and edited in place by the checkbox listeners; getCount and getItem
	 * index it directly.
	 */
	PQuantitativeExamAssesement[] students;

	public AdapterForAddStudentExamMark(Context context,PQuantitativeExamAssesement[] students) {
		this.mContext = context;
		this.students = students;
	}

	@Override
	public int getCount() {
		return students.length;
	}

	@Override
	public Object getItem(int position) {
		return students[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewgroup) {

		 final PQuantitativeExamAssesement student=students[position];
		 
		ViewHolder holder;
		
		// A new row is inflated and its child views are looked up once; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			// Layout Inflator helps to get the actual output of our desired UI
			LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.activity_adapter_for_add_student_exam_mark,null);
			holder.chkAbsent = (CheckBox) convertView.findViewById(R.id.checkAbsent);
			holder.chkExampt = (CheckBox) convertView.findViewById(R.id.checkExampt);
			holder.txtObtainMArk = (EditText) convertView.findViewById(R.id.txtObtainMArk);
			holder.txtGressMark = (EditText) convertView.findViewById(R.id.txtGraceMark);
			holder.Name_of_Student = (TextView) convertView.findViewById(R.id.txtAdapterForAddStudentExammarkStudentName);
			holder.Roll_No = (TextView) convertView.findViewById(R.id.txtAdapterForAddStudentExammarkRollNo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The holder and every child view take the row position as their id, so the ids change
		// whenever a recycled row is bound to another student.
		holder.id = position;
		  holder.chkAbsent.setId(position);
		  holder.chkExampt.setId(position);
		  holder.txtObtainMArk.setId(position);
		  holder.txtGressMark.setId(position);
		  holder.Name_of_Student.setId(position);
		  holder.Roll_No.setId(position);
		
		  
			try {
				holder.Name_of_Student.setText(student.getStudentName());
				holder.Roll_No.setText(student.getRollNo());
				
				// detach listeners of a recycled row so they don't update the previous student
				holder.chkAbsent.setOnCheckedChangeListener(null);
				holder.chkExampt.setOnCheckedChangeListener(null);
				
				// for Edit Mark saved Students
				if (students[position].getExampt().equals("Exampt") || students[position].getExampt().equals("Exampted"))
				{
					// These setChecked calls run while no listener is attached, so restoring a row
					// does not rewrite the student's fields.
					holder.chkExampt.setChecked(true);
					holder.txtObtainMArk.setEnabled(false);
					holder.txtGressMark.setEnabled(false);
					holder.chkAbsent.setChecked(false);						
				} 
				else if (students[position].getAbsent().equals("Absent"))
				{
					holder.chkAbsent.setChecked(true);
					holder.txtObtainMArk.setEnabled(false);
					holder.txtGressMark.setEnabled(false);
					holder.chkExampt.setChecked(false);

				}
				
				// for Newly Students

				else
				{
					holder.chkExampt.setChecked(false);
					holder.txtObtainMArk.setEnabled(true);
					holder.txtGressMark.setEnabled(true);
					holder.chkAbsent.setChecked(false);
				}
				// The listeners capture this holder and the student at this position; each bind
				// replaces them, so edits reach the student the row currently shows.
				final ViewHolder holder1=holder;
					holder.chkAbsent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							
							if (holder1.chkAbsent.isChecked()) {
								holder1.txtObtainMArk.setEnabled(false);
								holder1.txtGressMark.setEnabled(false);
								// If the exempt box was ticked, unticking it fires its listener
								// first, which writes its own reset values; the setters below run
								// after it returns and so set the student's final fields.
								holder1.chkExampt.setChecked(false);
								student.setPassStatus("Absent");
								student.setGraceMarks("0");
								student.setTotalMarks("0");
								// Absent is recorded as score code "AB", with grace, total and
								// percentage set to "0" and the grade cleared.
								student.setQuantitativeScore("AB");
								student.setAbsent("Absent");
								student.setExampt(" ");
								student.setQuantitativePercentage("0");
								student.setQuantitativeGrade("");
							
							
							} else {
								// Unticking enables the mark fields again and resets the student
								// to "Present" with a score of "0".
								holder1.txtObtainMArk.setEnabled(true);
								holder1.txtGressMark.setEnabled(true);
								student.setPassStatus("");
								student.setGraceMarks("0");
								student.setTotalMarks("0");
								student.setQuantitativeScore("0");
								student.setExampt(" ");
								student.setAbsent("Present");
								student.setQuantitativePercentage("0");
								student.setQuantitativeGrade("");
							}
						}
						
										});
				
										
			holder.chkExampt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							
							if (holder1.chkExampt.isChecked()) {
								holder1.txtObtainMArk.setEnabled(false);
								holder1.txtGressMark.setEnabled(false);
								holder1.chkAbsent.setChecked(false);
								student.setPassStatus("Exampt");
								student.setGraceMarks("0");
								student.setTotalMarks("0");
								// Exempt is recorded as score code "EX"; unticking sets the exempt
								// value to "NotExamptd", which the restore check above treats as
								// not exempt.
								student.setQuantitativeScore("EX");
								student.setExampt("Exampted");
								student.setAbsent(" ");
								student.setQuantitativePercentage("0");
								student.setQuantitativeGrade("");
							
							} else {
								
								holder1.txtObtainMArk.setEnabled(true);
								holder1.txtGressMark.setEnabled(true);
								student.setPassStatus("");
								student.setGraceMarks("0");
								student.setTotalMarks("0");
								student.setQuantitativeScore("0");
								student.setExampt("NotExamptd");
								student.setAbsent(" ");
								student.setQuantitativePercentage("0");
								student.setQuantitativeGrade("");
							}

						}
					});
		
		}catch(Exception e)
			{
			}
		// Returned even when binding threw, because the catch above ignores the exception and
		// keeps whatever was already set.
		return convertView;
	}

	// A class to represent a row in the list
	class ViewHolder {
		EditText txtGressMark, txtObtainMArk;
		TextView Name_of_Student, Roll_No;
		CheckBox chkAbsent, chkExampt;
		   int id;
	}	

	/**
	 * Returns the adapter's own array rather than a copy, so it carries every change the checkbox
	 * listeners made.
	 */
	public PQuantitativeExamAssesement[] getAssesedStudent()
	{
		// Returns the students with their absent / exempt status
		return this.students;
		
	}
}
