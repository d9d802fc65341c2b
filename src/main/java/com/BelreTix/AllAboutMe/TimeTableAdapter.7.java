package com.BelreTix.AllAboutMe;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.Random;

/**
 * Adapter for time table rows. Each row layout holds eleven fixed slots, so the holder keeps one
 * named field per view per slot instead of a list. Adding a slot means adding a field and a lookup
 * for every kind of view.
 */
public class TimeTableAdapter  extends RecyclerView.Adapter<TimeTableAdapter.ViewHolder> {

    /**
     * Looks up each child view once, when the holder is created, so binding can write straight to
     * fields without searching the view tree again. An id missing from the inflated layout leaves
     * its field null instead of failing here.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The constructor looks up none of the fields from here through RandomColor, so they stay
         * null after construction. Code reading them must assign them first or check for null.
         */
        TextView BatchTextView = null;
        TextView ClassRoomTextView = null;
        TextView ActivityType = null;
        TextView TeacherNameTextView = null;
        CardView timeTabledescription;
        TextView AttendanceFlag = null;

        TextView SectionTimeTextView = null;
        TextView AttendanceStatusTV = null;
        TextView RandomColor = null;

        /**
         * Cards for slots one to eleven. Card 1 is bound to the id with no suffix; the other cards
         * use ids whose suffix matches their own.
         */
        CardView timeTabledescription1 = null;
        CardView timeTabledescription2 = null;
        CardView timeTabledescription3 = null;
        CardView timeTabledescription4 = null;
        CardView timeTabledescription5 = null;
        CardView timeTabledescription6 = null;
        CardView timeTabledescription7 = null;
        CardView timeTabledescription8 = null;
        CardView timeTabledescription9 = null;
        CardView timeTabledescription10 = null;
        CardView timeTabledescription11 = null;
        /**
         * Neither of these two cards is looked up by the constructor, so both stay null after
         * construction.
         */
        CardView llAttendanceDetail = null;
        CardView firstlayout = null;

        LinearLayout timeTableSectionTimeLayout = null;
        /**
         * Only timeTableSectionTimeLayout and timeTableClassLinearLayout are looked up;
         * timeTableSectionTimeLayout2 stays null.
         */
        LinearLayout timeTableSectionTimeLayout2 = null;
        LinearLayout timeTableClassLinearLayout = null;

        TextView timeTabledescriptionSubjectNameTextView = null;
        TextView timeTabledescriptionBatchTextView = null;
        TextView timeTabledescriptionClassRoomTextView = null;
        TextView timeTabledescriptionTeacherNameTextView = null;
        TextView timeTabledescriptionAttendanceFlag = null;
        /**
         * Field suffix runs one above the id suffix. For example, activitytype1 reads
         * R.id.activitytype and activitytype11 reads R.id.activitytype10.
         */
        TextView activitytype1 = null;
        TextView activitytype2 = null;
        TextView activitytype3 = null;
        TextView activitytype4 = null;
        TextView activitytype5 = null;
        TextView activitytype6 = null;
        TextView activitytype7 = null;
        TextView activitytype8 = null;
        TextView activitytype9 = null;
        TextView activitytype10 = null;
        TextView activitytype11 = null;
        /**
         * Unlike activitytype, these suffixes match their ids one to one.
         */
        TextView activity1 = null;
        TextView activity2 = null;
        TextView activity3 = null;
        TextView activity4 = null;
        TextView activity5 = null;
        TextView activity6 = null;
        TextView activity7 = null;
        TextView activity8 = null;
        TextView activity9 = null;
        TextView activity10 = null;
        TextView activity11 = null;
        /**
         * ActivityLogo is not looked up by the constructor and stays null.
         */
        TextView ActivityLogo = null;
        /**
         * Teacherlogo with no suffix is the first slot (firstlogo). TeacherlogoN is slot N+1, so
         * Teacherlogo10 is the eleventh.
         */
        TextView Teacherlogo = null;
        TextView Teacherlogo1 = null;
        TextView Teacherlogo2 = null;
        TextView Teacherlogo3 = null;
        TextView Teacherlogo4 = null;
        TextView Teacherlogo5 = null;
        TextView Teacherlogo6 = null;
        TextView Teacherlogo7 = null;
        TextView Teacherlogo8 = null;
        TextView Teacherlogo9 = null;
        TextView Teacherlogo10 = null;
        /**
         * TeacherlogoMain and SubjectNameTextView are not looked up by the constructor and stay
         * null.
         */
        TextView TeacherlogoMain = null;
        TextView SubjectNameTextView;
        /**
         * Inside this class the field name Random obscures java.util.Random in expressions such as
         * Random.x. Type uses like new Random() still resolve to the class. Random through
         * Random10 read ids ramdom through ramdom10, eleven views in all.
         */
        TextView Random;
        TextView Random1;
        TextView Random2;
        TextView Random3;
        TextView Random4;
        TextView Random5;
        TextView Random6;
        TextView Random7;
        TextView Random8;
        TextView Random9;
        TextView Random10;
        /**
         * Attendance views by slot: slot one has no suffix, slot two uses 1, and slot three uses
         * 2, which reads the id ending in 3. From slot four on, the suffix equals the slot number.
         */
        TextView timeTabledescriptionAttendance = null;
        TextView timeTabledescriptionAttendance1 = null;
        TextView timeTabledescriptionAttendance2 = null;
        TextView timeTabledescriptionAttendance3 = null;
        TextView timeTabledescriptionAttendance4 = null;
        TextView timeTabledescriptionAttendance5 = null;
        TextView timeTabledescriptionAttendance6 = null;
        TextView timeTabledescriptionAttendance7 = null;
        TextView timeTabledescriptionAttendance8 = null;
        TextView timeTabledescriptionAttendance9 = null;
        TextView timeTabledescriptionAttendance10 = null;
        TextView timeTabledescriptionAttendance11 = null;
        /**
         * There is no field numbered 3 here. Field 2 reads the id ending in 3, and fields 4 to 11
         * match their ids and slots.
         */
        TextView timeTableSectionTimeTextView = null;
        TextView timeTableSectionTimeTextView1 = null;
        TextView timeTableSectionTimeTextView2 = null;
        TextView timeTableSectionTimeTextView4 = null;
        TextView timeTableSectionTimeTextView5 = null;
        TextView timeTableSectionTimeTextView6 = null;
        TextView timeTableSectionTimeTextView7 = null;
        TextView timeTableSectionTimeTextView8 = null;
        TextView timeTableSectionTimeTextView9 = null;
        TextView timeTableSectionTimeTextView10 = null;
        TextView timeTableSectionTimeTextView11 = null;
        TextView timeTabledescription2SubjectNameTextView = null;
        TextView timeTabledescription2BatchTextView = null;
        TextView timeTabledescription2ClassRoomTextView = null;
        TextView timeTabledescription2TeacherNameTextView = null;
        TextView timeTabledescription2AttendanceFlag = null;
        TextView timeTabledescription3SubjectNameTextView = null;
        TextView timeTabledescription3BatchTextView = null;
        TextView timeTabledescription3ClassRoomTextView = null;
        TextView timeTabledescription3TeacherNameTextView = null;
        TextView timeTabledescription3AttendanceFlag = null;
        TextView timeTabledescription4SubjectNameTextView = null;
        TextView timeTabledescription4BatchTextView = null;
        TextView timeTabledescription4ClassRoomTextView = null;
        TextView timeTabledescription4TeacherNameTextView = null;
        TextView timeTabledescription4AttendanceFlag = null;
        TextView timeTabledescription5SubjectNameTextView = null;
        TextView timeTabledescription5BatchTextView = null;
        TextView timeTabledescription5ClassRoomTextView = null;
        TextView timeTabledescription5TeacherNameTextView = null;
        TextView timeTabledescription5AttendanceFlag = null;
        TextView timeTabledescription6SubjectNameTextView = null;
        TextView timeTabledescription6BatchTextView = null;
        TextView timeTabledescription6ClassRoomTextView = null;
        TextView timeTabledescription6TeacherNameTextView = null;
        TextView timeTabledescription6AttendanceFlag = null;
        TextView timeTabledescription7SubjectNameTextView = null;
        TextView timeTabledescription7BatchTextView = null;
        TextView timeTabledescription7ClassRoomTextView = null;
        TextView timeTabledescription7TeacherNameTextView = null;
        TextView timeTabledescription7AttendanceFlag = null;
        TextView timeTabledescription8SubjectNameTextView = null;
        TextView timeTabledescription8BatchTextView = null;
        TextView timeTabledescription8ClassRoomTextView = null;
        TextView timeTabledescription8TeacherNameTextView = null;
        TextView timeTabledescription8AttendanceFlag = null;
        TextView timeTabledescription9SubjectNameTextView = null;
        TextView timeTabledescription9BatchTextView = null;
        TextView timeTabledescription9ClassRoomTextView = null;
        TextView timeTabledescription9TeacherNameTextView = null;
        TextView timeTabledescription9AttendanceFlag = null;
        TextView timeTabledescription10SubjectNameTextView = null;
        TextView timeTabledescription10BatchTextView = null;
        TextView timeTabledescription10ClassRoomTextView = null;
        TextView timeTabledescription10TeacherNameTextView = null;
        TextView timeTabledescription10AttendanceFlag = null;
        TextView timeTabledescription11SubjectNameTextView = null;
        TextView timeTabledescription11BatchTextView = null;
        TextView timeTabledescription11ClassRoomTextView = null;
        TextView timeTabledescription11TeacherNameTextView = null;
        TextView timeTabledescription11AttendanceFlag = null;

        /**
         * Reads R.id.Multipal.
         */
        TextView MultipalActivity = null;


        /**
         * mview must be the inflated row view. super keeps it as itemView, and every lookup below
         * searches only its subtree.
         */
        public ViewHolder(View mview) {
            super(mview);


            // One field per id, in order: Random reads ramdom, Random10 reads ramdom10.
            Random = mview.findViewById(R.id.ramdom);
            Random1 = mview.findViewById(R.id.ramdom1);
            Random2 = mview.findViewById(R.id.ramdom2);
            Random3 = mview.findViewById(R.id.ramdom3);
            Random4 = mview.findViewById(R.id.ramdom4);
            Random5 = mview.findViewById(R.id.ramdom5);
            Random6 = mview.findViewById(R.id.ramdom6);
            Random7 = mview.findViewById(R.id.ramdom7);
            Random8 = mview.findViewById(R.id.ramdom8);
            Random9 = mview.findViewById(R.id.ramdom9);
            Random10 = mview.findViewById(R.id.ramdom10);

            // Off by one on purpose of naming: each field reads the id whose suffix is one lower.
            activitytype1 = mview.findViewById(R.id.activitytype);
            activitytype2 = mview.findViewById(R.id.activitytype1);
            activitytype3 = mview.findViewById(R.id.activitytype2);
            activitytype4 = mview.findViewById(R.id.activitytype3);
            activitytype5 = mview.findViewById(R.id.activitytype4);
            activitytype6 = mview.findViewById(R.id.activitytype5);
            activitytype7 = mview.findViewById(R.id.activitytype6);
            activitytype8 = mview.findViewById(R.id.activitytype7);
            activitytype9 = mview.findViewById(R.id.activitytype8);
            activitytype10 = mview.findViewById(R.id.activitytype9);
            activitytype11 = mview.findViewById(R.id.activitytype10);

            activity1 = mview.findViewById(R.id.activity1);
            activity2 = mview.findViewById(R.id.activity2);
            activity3 = mview.findViewById(R.id.activity3);
            activity4 = mview.findViewById(R.id.activity4);
            activity5 = mview.findViewById(R.id.activity5);
            activity6 = mview.findViewById(R.id.activity6);
            activity7 = mview.findViewById(R.id.activity7);
            activity8 = mview.findViewById(R.id.activity8);
            activity9 = mview.findViewById(R.id.activity9);
            activity10 = mview.findViewById(R.id.activity10);
            activity11 = mview.findViewById(R.id.activity11);


            // Ids name the slot in words. Teacherlogo5 reads Sexhlogo, the sixth slot, and
            // Teacherlogo10 reads elevanlogo, the eleventh.
            Teacherlogo = mview.findViewById(R.id.firstlogo);
            Teacherlogo1 = mview.findViewById(R.id.secondlogo);
            Teacherlogo2 = mview.findViewById(R.id.thirdlogo);
            Teacherlogo3 = mview.findViewById(R.id.forthlogo);
            Teacherlogo4 = mview.findViewById(R.id.fifthlogo);
            Teacherlogo5 = mview.findViewById(R.id.Sexhlogo);
            Teacherlogo6 = mview.findViewById(R.id.sevenhlogo);
            Teacherlogo7 = mview.findViewById(R.id.eightlogo);
            Teacherlogo8 = mview.findViewById(R.id.ninelogo);
            Teacherlogo9 = mview.findViewById(R.id.tenlogo);
            Teacherlogo10 = mview.findViewById(R.id.elevanlogo);


            // Single view per row, not per slot.
            MultipalActivity = mview.findViewById(R.id.Multipal);


            // Row-level layouts are looked up before the per-slot cards.
            timeTableSectionTimeLayout = mview.findViewById(R.id.timeTableSectionTimeLayout);
            timeTableClassLinearLayout = mview.findViewById(R.id.timeTableClassLinearLayout);
            // Slot one's card is the only one whose id has no number.
            timeTabledescription1 = mview.findViewById(R.id.timeTabledescription);
            timeTabledescription2 = mview.findViewById(R.id.timeTabledescription2);
            timeTabledescription3 = mview.findViewById(R.id.timeTabledescription3);
            timeTabledescription4 = mview.findViewById(R.id.timeTabledescription4);
            timeTabledescription5 = mview.findViewById(R.id.timeTabledescription5);
            timeTabledescription6 = mview.findViewById(R.id.timeTabledescription6);
            timeTabledescription7 = mview.findViewById(R.id.timeTabledescription7);
            timeTabledescription8 = mview.findViewById(R.id.timeTabledescription8);
            timeTabledescription9 = mview.findViewById(R.id.timeTabledescription9);
            timeTabledescription10 = mview.findViewById(R.id.timeTabledescription10);
            timeTabledescription11 = mview.findViewById(R.id.timeTabledescription11);


            // Each block below binds one slot, always in the same order. First the section time
            // and attendance views, then the card's subject, batch, room, teacher and flag views.
            timeTableSectionTimeTextView = mview.findViewById(R.id.timeTableSectionTimeTextView);
            timeTabledescriptionSubjectNameTextView = mview.findViewById(R.id.timeTabledescriptionSubjectNameTextView);
            timeTabledescriptionAttendance = mview.findViewById(R.id.timeTabledescriptionAttendance);
            timeTabledescriptionBatchTextView = mview.findViewById(R.id.timeTabledescriptionBatchTextView);
            timeTabledescriptionClassRoomTextView = mview.findViewById(R.id.timeTabledescriptionClassRoomTextView);
            timeTabledescriptionTeacherNameTextView = mview.findViewById(R.id.timeTabledescriptionTeacherNameTextView);
            timeTabledescriptionAttendanceFlag = mview.findViewById(R.id.timeTabledescriptionAttendanceFlag);

            // Slot two. Its time and attendance fields and ids carry suffix 1, while its card text
            // views carry 2.
            timeTableSectionTimeTextView1 = mview.findViewById(R.id.timeTableSectionTimeTextView1);
            timeTabledescriptionAttendance1 = mview.findViewById(R.id.timeTabledescriptionAttendance1);
            timeTabledescription2SubjectNameTextView = mview.findViewById(R.id.timeTabledescription2SubjectNameTextView);
            timeTabledescription2BatchTextView = mview.findViewById(R.id.timeTabledescription2BatchTextView);
            timeTabledescription2ClassRoomTextView = mview.findViewById(R.id.timeTabledescription2ClassRoomTextView);
            timeTabledescription2TeacherNameTextView = mview.findViewById(R.id.timeTabledescription2TeacherNameTextView);
            timeTabledescription2AttendanceFlag = mview.findViewById(R.id.timeTabledescription2AttendanceFlag);

            // Slot three. These two fields are named with 2 but read the ids ending in 3, which
            // keeps them aligned with the description3 views below. The ids
            // timeTableSectionTimeTextView2 and timeTabledescriptionAttendance2 are never looked
            // up.
            timeTableSectionTimeTextView2 = mview.findViewById(R.id.timeTableSectionTimeTextView3);
            timeTabledescriptionAttendance2 = mview.findViewById(R.id.timeTabledescriptionAttendance3);
            timeTabledescription3SubjectNameTextView = mview.findViewById(R.id.timeTabledescription3SubjectNameTextView);
            timeTabledescription3BatchTextView = mview.findViewById(R.id.timeTabledescription3BatchTextView);
            timeTabledescription3ClassRoomTextView = mview.findViewById(R.id.timeTabledescription3ClassRoomTextView);
            timeTabledescription3TeacherNameTextView = mview.findViewById(R.id.timeTabledescription3TeacherNameTextView);
            timeTabledescription3AttendanceFlag = mview.findViewById(R.id.timeTabledescription3AttendanceFlag);

            // From slot four on, the time, attendance and card suffixes all equal the slot number.
            timeTableSectionTimeTextView4 = mview.findViewById(R.id.timeTableSectionTimeTextView4);
            timeTabledescriptionAttendance4 = mview.findViewById(R.id.timeTabledescriptionAttendance4);
            timeTabledescription4SubjectNameTextView = mview.findViewById(R.id.timeTabledescription4SubjectNameTextView);
            timeTabledescription4BatchTextView = mview.findViewById(R.id.timeTabledescription4BatchTextView);
            timeTabledescription4ClassRoomTextView = mview.findViewById(R.id.timeTabledescription4ClassRoomTextView);
            timeTabledescription4TeacherNameTextView = mview.findViewById(R.id.timeTabledescription4TeacherNameTextView);
            timeTabledescription4AttendanceFlag = mview.findViewById(R.id.timeTabledescription4AttendanceFlag);

            timeTableSectionTimeTextView5 = mview.findViewById(R.id.timeTableSectionTimeTextView5);
            timeTabledescriptionAttendance5 = mview.findViewById(R.id.timeTabledescriptionAttendance5);
            timeTabledescription5SubjectNameTextView = mview.findViewById(R.id.timeTabledescription5SubjectNameTextView);
            timeTabledescription5BatchTextView = mview.findViewById(R.id.timeTabledescription5BatchTextView);
            timeTabledescription5ClassRoomTextView = mview.findViewById(R.id.timeTabledescription5ClassRoomTextView);
            timeTabledescription5TeacherNameTextView = mview.findViewById(R.id.timeTabledescription5TeacherNameTextView);
            timeTabledescription5AttendanceFlag = mview.findViewById(R.id.timeTabledescription5AttendanceFlag);


            timeTableSectionTimeTextView6 = mview.findViewById(R.id.timeTableSectionTimeTextView6);
            timeTabledescriptionAttendance6 = mview.findViewById(R.id.timeTabledescriptionAttendance6);
            timeTabledescription6SubjectNameTextView = mview.findViewById(R.id.timeTabledescription6SubjectNameTextView);
            timeTabledescription6BatchTextView = mview.findViewById(R.id.timeTabledescription6BatchTextView);
            timeTabledescription6ClassRoomTextView = mview.findViewById(R.id.timeTabledescription6ClassRoomTextView);
            timeTabledescription6TeacherNameTextView = mview.findViewById(R.id.timeTabledescription6TeacherNameTextView);
            timeTabledescription6AttendanceFlag = mview.findViewById(R.id.timeTabledescription6AttendanceFlag);

            timeTableSectionTimeTextView7 = mview.findViewById(R.id.timeTableSectionTimeTextView7);
            timeTabledescriptionAttendance7 = mview.findViewById(R.id.timeTabledescriptionAttendance7);
            timeTabledescription7SubjectNameTextView = mview.findViewById(R.id.timeTabledescription7SubjectNameTextView);
            timeTabledescription7BatchTextView = mview.findViewById(R.id.timeTabledescription7BatchTextView);
            timeTabledescription7ClassRoomTextView = mview.findViewById(R.id.timeTabledescription7ClassRoomTextView);
            timeTabledescription7TeacherNameTextView = mview.findViewById(R.id.timeTabledescription7TeacherNameTextView);
            timeTabledescription7AttendanceFlag = mview.findViewById(R.id.timeTabledescription7AttendanceFlag);

            timeTableSectionTimeTextView8 = mview.findViewById(R.id.timeTableSectionTimeTextView8);
            timeTabledescriptionAttendance8 = mview.findViewById(R.id.timeTabledescriptionAttendance8);
            timeTabledescription8SubjectNameTextView = mview.findViewById(R.id.timeTabledescription8SubjectNameTextView);
            timeTabledescription8BatchTextView = mview.findViewById(R.id.timeTabledescription8BatchTextView);
            timeTabledescription8ClassRoomTextView = mview.findViewById(R.id.timeTabledescription8ClassRoomTextView);
            timeTabledescription8TeacherNameTextView = mview.findViewById(R.id.timeTabledescription8TeacherNameTextView);
            timeTabledescription8AttendanceFlag = mview.findViewById(R.id.timeTabledescription8AttendanceFlag);


            timeTableSectionTimeTextView9 = mview.findViewById(R.id.timeTableSectionTimeTextView9);
            timeTabledescriptionAttendance9 = mview.findViewById(R.id.timeTabledescriptionAttendance9);
            timeTabledescription9SubjectNameTextView = mview.findViewById(R.id.timeTabledescription9SubjectNameTextView);
            timeTabledescription9BatchTextView = mview.findViewById(R.id.timeTabledescription9BatchTextView);
            timeTabledescription9ClassRoomTextView = mview.findViewById(R.id.timeTabledescription9ClassRoomTextView);
            timeTabledescription9TeacherNameTextView = mview.findViewById(R.id.timeTabledescription9TeacherNameTextView);
            timeTabledescription9AttendanceFlag = mview.findViewById(R.id.timeTabledescription9AttendanceFlag);

            timeTableSectionTimeTextView10 = mview.findViewById(R.id.timeTableSectionTimeTextView10);
            timeTabledescriptionAttendance10 = mview.findViewById(R.id.timeTabledescriptionAttendance10);
            timeTabledescription10SubjectNameTextView = mview.findViewById(R.id.timeTabledescription10SubjectNameTextView);
            timeTabledescription10BatchTextView = mview.findViewById(R.id.timeTabledescription10BatchTextView);
            timeTabledescription10ClassRoomTextView = mview.findViewById(R.id.timeTabledescription10ClassRoomTextView);
            timeTabledescription10TeacherNameTextView = mview.findViewById(R.id.timeTabledescription10TeacherNameTextView);
            timeTabledescription10AttendanceFlag = mview.findViewById(R.id.timeTabledescription10AttendanceFlag);

            timeTableSectionTimeTextView11 = mview.findViewById(R.id.timeTableSectionTimeTextView11);
            timeTabledescriptionAttendance11 = mview.findViewById(R.id.timeTabledescriptionAttendance11);
            timeTabledescription11SubjectNameTextView = mview.findViewById(R.id.timeTabledescription11SubjectNameTextView);
            timeTabledescription11BatchTextView = mview.findViewById(R.id.timeTabledescription11BatchTextView);
            timeTabledescription11ClassRoomTextView = mview.findViewById(R.id.timeTabledescription11ClassRoomTextView);
            timeTabledescription11TeacherNameTextView = mview.findViewById(R.id.timeTabledescription11TeacherNameTextView);
            timeTabledescription11AttendanceFlag = mview.findViewById(R.id.timeTabledescription11AttendanceFlag);
        }
    }


}
