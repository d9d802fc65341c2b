/*
 * Binds a list of student maps to rows that show each student's "Name" and "rollnumber" values.
 * The list passed to the constructor is used directly, so later changes to it appear on the next
 * redraw.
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

public class Awaited_Assignment_adapter extends BaseAdapter {

    Context context;
    ArrayList<HashMap<String, String>> studentMap = new ArrayList<HashMap<String, String>>();


    public Awaited_Assignment_adapter(Context context, ArrayList<HashMap<String, String>> studentMap) {
        super();
        this.context = context;
        this.studentMap = studentMap;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
        return studentMap == null ? 0 : studentMap.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null and id 0 for every row, so callers must read rows from studentMap.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {

        LayoutInflater mInflater =
                (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mview = null;
        // Reuses the recycled row when one is given and inflates a new row layout otherwise; each
        // row view is looked up again on every call.
        if(convertview == null)
        {
            View view = new View(context);
            mview = mInflater.inflate(R.layout.awaited_assignment_student_row, null);
        }
        else
        {
            mview = convertview;
        }

        TextView StudentName = (TextView) mview.findViewById(R.id.awaited_assignment_StudentRowLayout_studentNameTextView);
        TextView Rollno = (TextView) mview.findViewById(R.id.awaited_assignment_StudentRowLayout_studentRollNumberTextView);
        HashMap<String, String> myMap = studentMap.get(position);
        StudentName.setText(myMap.get("Name"));
        Rollno.setText(myMap.get("rollnumber"));

        return mview;
    }
}
