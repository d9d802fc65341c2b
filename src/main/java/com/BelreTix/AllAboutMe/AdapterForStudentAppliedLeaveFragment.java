/*
 * Shows a student's leave applications, one row per map, with the type, from and to dates, status
 * and rejection reason. Dates are passed to CommonCode with an input pattern of MM/dd/yyyy and an
 * output pattern of dd-MMM-yyyy before display.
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

public class AdapterForStudentAppliedLeaveFragment extends BaseAdapter {
    Context context;
    ArrayList<HashMap<String, String>> map = new ArrayList<HashMap<String, String>>();
    /**
     * Created only when a row is first inflated and then shared by all later binds.
     */
    CommonCode commonCode;
    /**
     * Holds the caller's list by reference; each map must contain LeaveType, LeaveFrom, LeaveTo,
     * LeaveStatus and RejectReason.
     */
    public AdapterForStudentAppliedLeaveFragment(Context context, ArrayList<HashMap<String, String>> arrayListSet) {
        this.context = context;
        this.map = arrayListSet;
    }
    @Override
    public int getCount() {
        return map.size();
    }

    @Override
    public Object getItem(int position) {
        return map.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated from fragment_blank without a parent; a recycled row is reused as
        // it is.
        if (convertView==null)
        {
            view=new View(context);
            view=mInflater.inflate(R.layout.fragment_blank,null);
            commonCode=new CommonCode();
        }
        else
        {
            view=convertView;
        }
        // bind every time so recycled rows show their own entry
        TextView txtLeaveType = (TextView)view.findViewById(R.id.textViewForLeaveType);
        TextView txtFromDate =(TextView)view.findViewById(R.id.textViewForFromDate);
        TextView txtToDate = (TextView)view.findViewById(R.id.textViewForToDate);
        TextView txtstatus =(TextView)view.findViewById(R.id.textViewForSatus);
        TextView txtRejetedreson=(TextView)view.findViewById(R.id.textViewForRejectedReson);
        String fDate,toDate;
        // The stored value is passed with the source and target patterns; a missing LeaveFrom or
        // LeaveTo key makes toString throw NullPointerException.
        fDate = commonCode.formateDateFromstringgetDate("MM/dd/yyyy","dd-MMM-yyyy",map.get(position).get("LeaveFrom").toString());
        toDate = commonCode.formateDateFromstringgetDate("MM/dd/yyyy","dd-MMM-yyyy",map.get(position).get("LeaveTo").toString());

        // Each toString call requires its key to be present, since a null value throws before the
        // text is set.
        txtLeaveType.setText(map.get(position).get("LeaveType").toString());
        txtFromDate.setText(fDate);
        txtToDate.setText(toDate);
        txtstatus.setText(map.get(position).get("LeaveStatus").toString());
        txtRejetedreson.setText(map.get(position).get("RejectReason").toString());

        return view;
    }
}
