/*
 * Binds a list of maps (keys "imgurl", "name" and "rollnumber") into RecyclerView rows that show a
 * photo, a name and a roll number, with Picasso loading the photo. removeItem and restoreItem
 * change the same list the adapter reads, then notify by position so the RecyclerView animates the
 * change.
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class AddStudentNewBacthAdpter extends RecyclerView.Adapter<AddStudentNewBacthAdpter.MyViewHolder> {

    ArrayList<HashMap<String, String>> attArray = new ArrayList<HashMap<String, String>>();
    private Context context;
    View view1;
    MyViewHolder viewHolder;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView  StudentName, studentstatus, Rollno;
        ImageView StudentImage;

        public MyViewHolder(View itemView) {
            super(itemView);

            StudentImage = (ImageView) itemView.findViewById(R.id.StudentImage);
            StudentName = (TextView) itemView.findViewById(R.id.studentNameTextView);
            studentstatus = (TextView) itemView.findViewById(R.id.student_status);
            Rollno = (TextView) itemView.findViewById(R.id.rollNumberTextView);
        }
    }


    public AddStudentNewBacthAdpter(Context context, ArrayList<HashMap<String, String>> attArray) {

    	this.context = context;
        // The caller's list is kept by reference, so changes made through it or through this
        // adapter are seen by both.
        this.attArray = attArray;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // view1 and viewHolder are overwritten on each call; only the returned holder is used.
            view1 = LayoutInflater.from(context).inflate(R.layout.add_student_adpter, parent, false);
            viewHolder = new MyViewHolder(view1);

        return viewHolder;
    }



    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
    	HashMap hashmap = attArray.get(position);
    	try {
			// A missing key throws a NullPointerException, which is caught below and leaves the
			// row partly bound.
			String StudentId = hashmap.get("imgurl").toString();
			// Placeholder image names or an empty URL load the local personimg drawable instead of
			// fetching from the network.
			if (StudentId.contains("BlankPhoto.jpg") || StudentId.contains("BlankIMage_Female.png") ||
                    StudentId.contains("BlankImage_Male.png") || StudentId.equals("")) {
				Picasso.with(context).load(R.drawable.personimg).into(holder.StudentImage);
			} else {
				Picasso.with(context).load(StudentId).into(holder.StudentImage);
			}

    		holder.StudentName.setText(hashmap.get("name").toString());
            holder.Rollno.setText(hashmap.get("rollnumber").toString());
    	} catch(Exception ex) {
    	    ex.printStackTrace();
    	}
    }

    @Override
    public int getItemCount() {
    	return attArray.size();
    }

    public void removeItem(int position) {
        // The item is removed before the notify call so the adapter's count already matches when
        // the RecyclerView updates.
        attArray.remove(position);
        // notify the item removed by position
        // to perform recycler view delete animations
        notifyItemRemoved(position);
    }

    public void restoreItem(HashMap<String, String> item, int position) {
        // position must be between 0 and the current size; restoring at the index that removeItem
        // used puts the row back in its old place.
        attArray.add(position, (HashMap) item);
        // notify item added by position
        notifyItemInserted(position);
    }

}
