/*
 * Binds each attendance record, a map of status, display name, date and in and out time strings,
 * to one row of a list. The list is shared with the caller, so the item count and each binding
 * reflect that list as it stands when the view asks. Rows for an absent day, or with a missing in
 * or out time, show an arrow and open the regularization screen with the employee name and date
 * when tapped. Other rows get no click handler. Blank times show as a dash, and four known status
 * values each get their own text color.
 */
package com.BelreTix.AllAboutMe;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

class EmployeeBioAttendnaceAdaptor extends RecyclerView.Adapter <EmployeeBioAttendnaceAdaptor.ViewHolder> {
    private Context mcontext;
    SessionManagement sessionManagement;
    CommonCode commonCode=new CommonCode();
    HashMap<String,String> map=new HashMap<String, String>();
    ViewHolder viewHolder;
    IsConnectivity connectivity;
    ProgressDialog dialog;
    URLLinks url=new URLLinks();
    String VerifierURLverifer=url.VerifierURLverifer;
    String AllaboutmeURLverifer=url.VerifierURLverifer;
    View view1;
    ArrayList<HashMap<String,String>> temparrmap=new ArrayList<HashMap<String, String>>();


    public EmployeeBioAttendnaceAdaptor(Context activity,ArrayList<HashMap<String,String>> temparrmap) {
        // Keeps a reference to the caller's list, so clearing or refilling it outside changes what
        // getItemCount and onBindViewHolder see.
        this.temparrmap=temparrmap;
        mcontext=activity;
    }

    @Override
    public int getItemCount() {
        return temparrmap.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView reuses a
        // holder only for the same position and inflates a separate layout for each distinct
        // position.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view1= LayoutInflater.from(mcontext).inflate(R.layout.bio_matric_adptor,parent,false);
        viewHolder=new ViewHolder(view1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HashMap<String,String> map=new HashMap<String, String>();
        map=temparrmap.get(position);
        // Values are read without null checks. The fragment fills every key through optString, so
        // a missing field arrives here as an empty string.
        String Outtime=temparrmap.get(position).get("OutTime");
        String Intime=temparrmap.get(position).get("InTime");
        String Status=temparrmap.get(position).get("status");
        final String DisplayName=temparrmap.get(position).get("EmployeeDisplayName");
        final String PunchDate=temparrmap.get(position).get("AttendenceDateNew");
        // Incomplete or absent records can be opened for regularization
        if(Status.equals("Absent")||Intime.equals("")||Intime.equals(":")||Outtime.equals("")||Outtime.equals(":")) {
            holder.arrow.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mcontext,RegulerzationAttendanceActivity.class);
                    intent.putExtra("Name",DisplayName);
                    intent.putExtra("Punchdate",PunchDate);
                    intent.putExtra("Status","EMP");
                    mcontext.startActivity(intent);
                }
            });
        }
        else {
            holder.arrow.setVisibility(View.GONE);
            // The listener must be cleared, because a holder rebound to a complete record would
            // otherwise keep an earlier click handler.
            holder.itemView.setOnClickListener(null);
        }
        // A time of ":" is what the fragment builds when hour, minute and AM/PM are all empty, so
        // it counts as no punch, the same as an empty string.
        if(Intime.equals("")||Intime.equals(":")) {
            holder.common.setVisibility(View.GONE);
        }
        else {
            holder.common.setVisibility(View.VISIBLE);
        }
        holder.Dates.setText(temparrmap.get(position).get("AttendenceDateNew"));
        holder.status1.setText(temparrmap.get(position).get("status"));
        // Example: hour 9, minute 30 and AM arrive as "9:30AM" and are shown unchanged, while ":"
        // or "" shows "-".
        if(!Intime.equals("")&&!Intime.equals(":")) {
            holder.intime.setText(temparrmap.get(position).get("InTime"));
        }
        else {
            holder.intime.setText("-");
        }
        if (!Outtime.equals("")&&!Outtime.equals(":")) {
            holder.outtime.setText(temparrmap.get(position).get("OutTime"));
        } else {
            holder.outtime.setText("-");
        }
        // Only these four exact, case-sensitive values set a color. Any other status leaves the
        // text color the view already had.
        if (Status.equals("Present")) {
            holder.status1.setTextColor(Color.parseColor("#A2DBA2"));
        } else if (Status.equals("Absent")) {
            holder.status1.setTextColor(Color.parseColor("#FA8072"));
        } else if (Status.equals("Late")) {
            holder.status1.setTextColor(Color.parseColor("#ffb2b2"));
        } else if (Status.equals("HalfDay")) {
            holder.status1.setTextColor(Color.parseColor("#FFE07F"));
        }

    }
    /**
     * Looks up the row's views once per inflated layout. The arrow TextView is only made visible
     * or hidden, as a marker for tappable rows.
     */
    public class  ViewHolder extends RecyclerView.ViewHolder
    {
        TextView Dates,intime,outtime,status1,arrow;
        LinearLayout common;
        public ViewHolder(View itemView) {
            super(itemView);
            Dates=(TextView) itemView.findViewById(R.id.RegualrDate);
            intime=(TextView)itemView.findViewById(R.id.intime);
            outtime=(TextView)itemView.findViewById(R.id.outtime);
            status1=(TextView)itemView.findViewById(R.id.status2);
            arrow=(TextView)itemView.findViewById(R.id.arrow);
            common=(LinearLayout) itemView.findViewById(R.id.Common);
        }
    }

    private void RegularazationDialog(Context mcontext)
    {
        final Dialog dialog=new Dialog(mcontext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.regulerzation_layout);
        dialog.show();
    }
}
