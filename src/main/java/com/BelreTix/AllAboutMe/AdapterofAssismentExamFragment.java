/*
 * Shows one list row per exam map, with four text views for the exam short name, schedule date,
 * class name and subject name. getView reuses a recycled row or inflates a new one, looks up the
 * four views and copies the four keys into them.
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterofAssismentExamFragment extends BaseAdapter {
    Context mContext;
    View mview;
    /**
     * The constructor replaces this default list with the caller's list itself.
     */
    ArrayList<HashMap<String, String>> arraymap = new ArrayList<HashMap<String, String>>();
    String examid;

    public AdapterofAssismentExamFragment(Context context, ArrayList<HashMap<String, String>> arrmap) {
        mContext = context;
        this.arraymap = arrmap;
    }

    @Override
    public int getCount() {
        return arraymap.size();
    }

    @Override
    public Object getItem(int index) {
        return arraymap.get(index);
    }

    @Override
    public long getItemId(int position) {
        // Each row's position serves as its id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        HashMap<String, String> map = new HashMap<String, String>();
        map = arraymap.get(position);
        if (convertView == null) {
            mview = new View(mContext);
            // With a null parent, the layout_ attributes on the layout's root are not applied.
            mview = mInflater.inflate(R.layout.activity_adapterof_assisment_exam_fragment, null);
        } else {
            mview = convertView;
        }
        TextView Name_of_exam = (TextView) mview.findViewById(R.id.txtNameOfTheExam);
        TextView Date_Of_Exam = (TextView) mview.findViewById(R.id.txtDateOfTheExam);
        TextView Class_Of_exam = (TextView) mview.findViewById(R.id.txtclassOfTheExam);
        TextView Subject_of_Exam = (TextView) mview.findViewById(R.id.txtSubjectOfTheExam);

        // Any exception while setting text is swallowed, and the row is returned with whatever it
        // held before.
        try {
            Name_of_exam.setText(map.get("ExamShortName"));
            Date_Of_Exam.setText(map.get("ScheduleDate"));
            Class_Of_exam.setText(map.get("ClassName"));
            Subject_of_Exam.setText(map.get("SubjectName"));
        } catch (Exception e) {

        }
        return mview;
    }
}
