package com.BelreTix.AllAboutMe;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Helper for the timetable, provider, coupon and attendance tables. Read methods turn each row
 * into a map of column name to text and read columns by position, so the maps stay right only
 * while each table keeps its column order. arrMap, map and hashMap are fields shared by every
 * method, so calls on one instance should not overlap.
 */
public class DBHelperTimeTableDetails extends SQLiteOpenHelper {

    CommonCode commonCode = new CommonCode();

    HashMap<String, String> hashMap = null;
    ArrayList<HashMap<String, String>> arrMap;
    HashMap<String, String> map;

    /**
     * Rows are read by position from 0 to 24. On an exception the list holds whatever rows were
     * added before it.
     */
    public  ArrayList<HashMap<String, String>> getProviderNotification(String UserId,String strDate){

        arrMap = new ArrayList<>();
        try {
            String selectQuery = "select * from ServiceProviderDetails" + " where UserId=? and " + "Date" + "=? ";
            SQLiteDatabase db = this.getWritableDatabase();
            // String.valueOf turns a null id into the text "null", so a null argument matches rows
            // holding that text rather than failing.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(UserId), String.valueOf(strDate)});
            int count = cursor.getCount();
            if (count > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        map = new HashMap<>();
                        map.put("ProviderId", cursor.getString(0));
                        map.put("UserId", cursor.getString(1));
                        map.put("ProviderType", cursor.getString(2));
                        map.put("Name", cursor.getString(3));
                        map.put("Address",cursor.getString(4));
                        map.put("CityId", cursor.getString(5));
                        map.put("AdminId", cursor.getString(6));
                        map.put("PinCode", cursor.getString(7));
                        map.put("StateId", cursor.getString(8));
                        map.put("EmailAddress", cursor.getString(9));
                        map.put("PhoneNumber", cursor.getString(10));
                        map.put("EmailPassword", cursor.getString(11));
                        map.put("SMTPHost", cursor.getString(12));
                        map.put("SMTPPort", cursor.getString(13));
                        map.put("Latitude", cursor.getString(14));
                        map.put("Longitude", cursor.getString(15));
                        map.put("ProviderIdDec", cursor.getString(16));
                        map.put("ProviderSerialNumber", cursor.getString(17));
                        map.put("ProviderId1", cursor.getString(18));
                        map.put("TargetObject", cursor.getString(19));
                        map.put("TargetObjectId",cursor.getString(20));
                        map.put("ArtifactType", cursor.getString(21));
                        map.put("ArtifactName",cursor.getString(22));
                        // The key is spelled "ArtifcactURL", and readers of these maps must use
                        // that same spelling.
                        map.put("ArtifcactURL", cursor.getString(23));
                        // This is a fixed tag added to every row, not a column. Date is still read
                        // from column 24 after it.
                        map.put("AlertModule_Type","Artifact");
                        map.put("Date",cursor.getString(24));

                        arrMap.add(map);


                    } while (cursor.moveToNext());
                }
            }
        } catch (final Exception ex) {
            commonCode.writeToFile("DBHelperTimeTableDetails", ex.getMessage().toString());
        }
        return arrMap;
    }

    /**
     * Update methods take their WHERE values from the same ContentValues they write, so the key
     * columns must be present. A missing key leaves a null bind argument, which the update
     * rejects. The exception is printed and no row changes. No row count is returned, so a caller
     * cannot tell whether anything matched.
     */
    public  void servicesUpdate(ContentValues dbvalues)
     {
         try {
             SQLiteDatabase db = this.getWritableDatabase();
             db.update("ProviderServicesOfferingDetails", dbvalues, "ProviderId = ? and OfferingId = ?",
                     new String[]{dbvalues.getAsString("ProviderId"), dbvalues.getAsString("OfferingId")});

         } catch (Exception ex) {
             ex.printStackTrace();
         }




     }

    /**
     * IsPlan is unboxed before the try, so a null IsPlan throws to the caller. A non-null
     * Serviceid filters by service and UserId is then ignored.
     */
    public ArrayList<HashMap<String, String>> GetMyProviderServicesOffers(String UserId,String Serviceid,Boolean IsPlan) {
        arrMap = new ArrayList<>();
        String selectQuery= "";
        String[] selectionArgs;
        if(!IsPlan) {
            if (Serviceid != null) {
                selectQuery = "select * from ProviderServicesOfferingDetails where ServiceId=? ";
                selectionArgs = new String[]{Serviceid};
            } else {
                selectQuery = "select * from ProviderServicesOfferingDetails where ProviderId=?";
                selectionArgs = new String[]{String.valueOf(UserId)};
            }
        }
        else
        {
            // Group By with select * gives one row per ServiceName. SQLite takes the other columns
            // from any one row of that group, so offering-level fields in a plan row need not
            // belong together.
            selectQuery = "select * from ProviderServicesOfferingDetails where ProviderId=? Group By ServiceName";
            selectionArgs = new String[]{String.valueOf(UserId)};
        }

        try {
            SQLiteDatabase db1 = this.getWritableDatabase();
            Cursor cursor = db1.rawQuery(selectQuery, selectionArgs);
            int count = cursor.getCount();
            if (count > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        map = new HashMap<>();
                        map.put("ProviderId",cursor.getString(0));
                        map.put("OfferingId",cursor.getString(1));
                        map.put("Capacity",cursor.getString(2));
                        map.put("DaysOffered",cursor.getString(3));
                        map.put("EndDate",cursor.getString(4));
                        map.put("StartDate",cursor.getString(5));
                        map.put("EndTime",cursor.getString(6));
                        map.put("StartTime",cursor.getString(7));
                        map.put("OfferDescription",cursor.getString(8));
                        map.put("Price",cursor.getString(9));
                        map.put("ServiceId",cursor.getString(10));
                        map.put("Subscriptions",cursor.getString(11));
                        map.put("ProviderName",cursor.getString(12));
                        map.put("Address",cursor.getString(13));
                        map.put("EmailAddress",cursor.getString(14));
                        map.put("PhoneNumber",cursor.getString(15));
                        map.put("ServiceName",cursor.getString(16));
                        map.put("ServiceCategory",cursor.getString(17));
                        map.put("ArtifcactURL",cursor.getString(18));
                        map.put("State",cursor.getString(19));
                        map.put("LocationName",cursor.getString(20));
                        arrMap.add(map);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return arrMap;
    }
    public void getUpdateService(ContentValues dbValues) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Every ServiceSubCategory row with this ServiceId is updated.
            db.update("ServiceSubCategory", dbValues, "ServiceId = ?", new String[]{dbValues.getAsString("ServiceId")});
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Returns every subcategory row whose ServiceCategory equals s. On an exception the list holds
     * the rows read up to that point.
     */
    public ArrayList<HashMap<String, String>> getServiceCategoryWiseData(String s) {

        arrMap = new ArrayList<>();
        try {

            String selectQuery = "select * from ServiceSubCategory where ServiceCategory=?";
            SQLiteDatabase db1 = this.getWritableDatabase();
            Cursor cursor = db1.rawQuery(selectQuery, new String[]{String.valueOf(s)});
            int cnt=cursor.getCount();

            if (cnt>0) {
                if (cursor.moveToFirst()) {
                    do {
                        map = new HashMap<>();
                        map.put("ServiceId",cursor.getString(0));
                        map.put("ServiceCategory",cursor.getString(1));
                        map.put("ServiceSubcategory",cursor.getString(2));
                        map.put("ServiceName",cursor.getString(3));
                        map.put("BannerUrl",cursor.getString(4));
                        map.put("CourseId",cursor.getString(5));
                        arrMap.add(map);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrMap;
    }

    //get all course data
    public ArrayList<HashMap<String, String>> getAllCourse(String strUserid)
    {
        arrMap = new ArrayList<>();
        try {
            String selectQuery = "select * from InstituteCourse where UserId=?";
            SQLiteDatabase db1 = this.getWritableDatabase();
            Cursor cursor = db1.rawQuery(selectQuery, new String[]{String.valueOf(strUserid)});
            if (cursor.moveToFirst()) {
                do {
                    map = new HashMap<>();
                    map.put("CourseId", cursor.getString(0));
                    map.put("CourseName", cursor.getString(1));
                    arrMap.add(map);
                } while (cursor.moveToNext());
            }
        } catch (final Exception ex) {
            commonCode.writeToFile("DBHelperTimeTableDetails", ex.getMessage().toString());
        }
        return arrMap;
    }

    //-----------------------------------------select board and university data----------------------------------------
    public ArrayList<HashMap<String, String>> getBoardUniversity(String strType) {

        arrMap = new ArrayList<>();
        try {
            String selectQuery;
            String[] selectionArgs;
            if (strType.equals("")){
                 selectQuery = "select * from Board_University";
                 // The unfiltered query has no placeholders, so no arguments are bound.
                 selectionArgs = null;
            }
            else {

                selectQuery = "select * from Board_University where type=?";
                selectionArgs = new String[]{strType};
            }
            SQLiteDatabase db1 = this.getWritableDatabase();
            Cursor cursor = db1.rawQuery(selectQuery, selectionArgs);
            int cnt=cursor.getCount();
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        map = new HashMap<>();
                        map.put("id", cursor.getString(0));
                        map.put("name", cursor.getString(1));
                        map.put("type", cursor.getString(2));
                        arrMap.add(map);
                    } while (cursor.moveToNext());
                }
        } catch (final Exception ex) {
            commonCode.writeToFile("DBHelperTimeTableDetails", ex.getMessage().toString());
        }
        return arrMap;
    }

    public  void UpdateWishList(ContentValues dbValue)
    {
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();
            // The match is on OfferingId alone, so every wish-list row with that offering changes,
            // whatever its Student_DossierId.
            db.update("MyAllWishList",dbValue,"OfferingId = ?",new String[]{dbValue.getAsString("OfferingId")});

        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Rows are selected by Student_DossierId, which is column 0.
     */
    public ArrayList<HashMap<String, String>> GetMyWishListData(String DossierId)
    {
        arrMap = new ArrayList<>();
        try
        {
            String selectQuery="select * from MyAllWishList where Student_DossierId=?";
            SQLiteDatabase db =this.getWritableDatabase();
            Cursor cursor=db.rawQuery(selectQuery,new String[]{String.valueOf(DossierId)});
            int cnt=cursor.getCount();
            if (cnt>0)
            {
                if (cursor.moveToFirst())

                {
                    do {

                        map=new HashMap<>();
                        map.put("Student_DossierId",cursor.getString(0));
                        map.put("Name",cursor.getString(1));
                        map.put("PhoneNumber",cursor.getString(2));
                        map.put("OfferingId",cursor.getString(3));
                        map.put("ServiceId",cursor.getString(4));
                        map.put("OfferDescription",cursor.getString(5));
                        map.put("DaysOffered",cursor.getString(6));
                        map.put("StartDate",cursor.getString(7));
                        map.put("StartTime",cursor.getString(8));
                        map.put("Price",cursor.getString(9));
                        arrMap.add(map);
                    }while (cursor.moveToNext());
                }

            }

        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return arrMap;
    }
public void UpdateBoardUniversity(ContentValues dbValue)
{
    try
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // The key column here is boardId, while getBoardUniversity reads column 0 under the map
        // key "id".
        db.update("Board_University",dbValue,"boardId = ?",new String[]{dbValue.getAsString("boardId")});
    }catch (Exception e)
    {
        e.printStackTrace();
    }
}

    public void UpdateInstituteCourse(ContentValues dbvalues)
    {
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();
            // Rows are matched by CourseId only, whatever UserId owns the course.
            db.update("InstituteCourse",dbvalues,"CourseId = ?",new String[]{dbvalues.getAsString("CourseId")});
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    public  void updateTodaysStudentDetails(ContentValues dbvalue)
    {
        try
            {
                SQLiteDatabase db = this.getWritableDatabase();
                // Every row with this Date is updated, across all UserId and InstituteId values.
                db.update("TodaysStudentDetails", dbvalue, "Date =?", new String[]{dbvalue.getAsString("Date")});


            } catch (Exception e)
        {
            e.printStackTrace();
        }

}
    public  void updateGetAppSubscriptionInfo(ContentValues dbvalue)
    {
        try
            {
                SQLiteDatabase db = this.getWritableDatabase();
                // Rows are matched by AppsubscriptionsetupId only.
                db.update("GetAppSubscriptionInfo", dbvalue, "AppsubscriptionsetupId = ?", new String[]{dbvalue.getAsString("AppsubscriptionsetupId")});


            } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Rows are selected by the Date column. The DueDate value is compared as text.
     */
    public ArrayList<HashMap<String, String>> getTodaysStudentDetails(String DueDate) {

        arrMap = new ArrayList<>();
        try {

            String selectQuery="select * from TodaysStudentDetails WHERE Date=?";
            SQLiteDatabase db=this.getWritableDatabase();
                Cursor cursor=db.rawQuery(selectQuery,new String[]{String.valueOf(DueDate)});
                int cnt = cursor.getCount();
                if (cnt>0) {
                    if (cursor.moveToFirst()) {
                        do {
                            map = new HashMap<>();
                            map.put("TodaysData", cursor.getString(0));
                            map.put("Date", cursor.getString(1));
                            map.put("UserId", cursor.getString(2));
                            map.put("InstituteId", cursor.getString(3));
                            arrMap.add(map);

                        } while (cursor.moveToNext());
                    }
                }
            }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return arrMap;

    }
    /**
     * Reads the whole table with no filter.
     */
    public ArrayList<HashMap<String, String>>  GetAppSubscriptionInfoDetails() {

        arrMap = new ArrayList<>();
        try {

            String selectQuery = "select * from GetAppSubscriptionInfo";

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            int cnt = cursor.getCount();
            if (cnt > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        map = new HashMap<>();
                        map.put("AppsubscriptionsetupId", cursor.getString(0));
                        map.put("SubscriptionStatus", cursor.getString(1));
                        map.put("ModuleId", cursor.getString(2));
                        map.put("ModuleName", cursor.getString(3));
                        map.put("SubscriptionStartDate", cursor.getString(4));
                        map.put("SubscriptionEndDate", cursor.getString(5));
                        map.put("UserId", cursor.getString(6));
                        map.put("EmailId", cursor.getString(7));
                        arrMap.add(map);

                    } while (cursor.moveToNext());
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return arrMap;

    }
    public  void UpdateAssignmentDetails(ContentValues dbvalues)
    {
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();
            // Rows are matched by AssignmentID only.
            db.update("studentAssignmentDetails", dbvalues, "AssignmentID =?", new String[]{dbvalues.getAsString("AssignmentID")});
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
/**
 * The database is opened outside the try, so a failure to open reaches the caller. Only the update
 * itself is caught.
 */
public  void GenrateservicesUpdate(ContentValues dbvalues)
{
    SQLiteDatabase db = this.getWritableDatabase();
    try {
        db.update("GenrateCouponsPorovider", dbvalues, "ProviderId =? and CouponId=? and TemplateId=?", new String[]{dbvalues.getAsString("ProviderId"), dbvalues.getAsString("CouponId"), dbvalues.getAsString("TemplateId")});

    }catch (Exception ex)
    {
        ex.printStackTrace();
    }


}
    /**
     * Reads every generated coupon for all providers. Callers filter if they need one provider.
     */
    public ArrayList<HashMap<String, String>> GetMyCouponsForProvider()
     {
         arrMap=new ArrayList<>();
        try
        {
            String selectQuery ="select * from GenrateCouponsPorovider";
            SQLiteDatabase db =this.getWritableDatabase();
            Cursor cursor=db.rawQuery(selectQuery,null);
            int cnt=cursor.getCount();
            if (cnt>0) {
                if (cursor.moveToFirst()) {
                    do {
                        map = new HashMap<>();
                        map.put("ProviderName", cursor.getString(0));
                        map.put("ProviderId", cursor.getString(1));
                        map.put("TemplateName", cursor.getString(2));
                        map.put("TemplateId", cursor.getString(3));
                        map.put("BatchName", cursor.getString(4));
                        map.put("BatchId", cursor.getString(5));
                        map.put("CouponId", cursor.getString(6));
                        map.put("CouponMessage", cursor.getString(7));
                        map.put("GeneratedDate", cursor.getString(8));
                        map.put("ExpireOn", cursor.getString(9));
                        arrMap.add(map);

                    } while (cursor.moveToNext());

                }

            }


        }catch (Exception ex)

        {
            ex.printStackTrace();
        }
         return arrMap;
    }
    public  void AutoGenrateservicesUpdate(ContentValues dbvalues)
     {
         SQLiteDatabase db = this.getWritableDatabase();
         try {
             // The match is on ProviderId and TemplateId, so every coupon template row sharing
             // that pair is updated.
             db.update("AutoGenrateCoupon", dbvalues, "ProviderId =? and  TemplateId=?", new String[]{dbvalues.getAsString("ProviderId"),
                     dbvalues.getAsString("TemplateId")});

         }catch (Exception ex)
         {
             ex.printStackTrace();
         }
     }
     /**
      * Reads every auto-generate template row with no filter. Counters such as LastSerNum are
      * returned as text.
      */
     public ArrayList<HashMap<String, String>> GetMyCouponsForProviderDeals()
     {
         arrMap=new ArrayList<>();
         try
         {
             String selectQuery="select * from AutoGenrateCoupon";
             SQLiteDatabase db=this.getWritableDatabase();
             Cursor cursor=db.rawQuery(selectQuery,null);
             int cnt=cursor.getCount();
             if (cnt>0)
             {
                 if (cursor.moveToFirst())
                 {
                     do {
                         map = new HashMap<>();
                         map.put("ProviderName", cursor.getString(0));
                         map.put("ProviderId", cursor.getString(1));
                         map.put("TemplateName", cursor.getString(2));
                         map.put("TemplateId", cursor.getString(3));
                         map.put("CouponIdPattern", cursor.getString(4));
                         map.put("Discount", cursor.getString(5));
                         map.put("MinPurchase", cursor.getString(6));
                         map.put("CouponMessage", cursor.getString(7));
                         map.put("NumCouponsGenerated", cursor.getString(8));
                         map.put("CouponsUsed", cursor.getString(9));
                         map.put("ChargePerCoupon", cursor.getString(10));
                         map.put("DaysValid", cursor.getString(11));
                         map.put("LastSerNum", cursor.getString(12));
                         map.put("AllowAutoGenrate", cursor.getString(13));
                         arrMap.add(map);
                     }
                     while (cursor.moveToNext());
                 }
             }

         }catch (Exception ex) {
             ex.printStackTrace();
         }
         return arrMap;
     }

    /**
     * Only a Status of exactly "Redem" (case-sensitive) deletes. The result is "true" even when no
     * coupon matched, "false" for any other status, and "" if the database or the delete fails
     * first.
     */
    public String deleteCouponFragment(String DossierId,String CouponId,String Status) {
        String StudentInfo = "";

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            if (Status.equals("Redem"))
            {
                db.execSQL("delete from GenrateCouponsPorovider where CouponId=?", new Object[]{String.valueOf(CouponId)});

                StudentInfo = "true";
            }
            else
            {
                StudentInfo = "false";
            }
            // This closes the helper's shared database. The next getWritableDatabase call on this
            // helper opens it again.
            db.close();
        } catch (Exception ex) {

            ex.printStackTrace();
        }
        return StudentInfo;
    }


    /**
     * As in GenrateservicesUpdate, only the update is caught. A failure is written to the log file
     * instead of printed.
     */
    public  void UpdatePendingJobAttendacne (ContentValues dbvalues1) {

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.update("Pending_Batctjobs", dbvalues1, "EntityID =?", new String[]{dbvalues1.getAsString("EntityID")});
        }
        catch (Exception ex)
        {
            commonCode.writeToFile("UpdatePendingAttendance","Does not update Pending attendance........."+ex.getMessage());
        }
    }

    /**
     * There is no try here. A failure, or a null UserId that cannot be bound, reaches the caller.
     * Every report row for that user is removed.
     */
    public  void deleteStudentAttendanceReport(String UserId) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("studentAttendanceReport", "UserId = ? ", new String[]{UserId});

    }

    public  void deleteStudentAttendanceReport_TermWise(String UserId) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("studentAttendanceReport_TermWise", "UserId = ? ", new String[]{UserId});

    }

    /**
     * Column 0 is not read. The query filters on InstituteId and CourseClassID only.
     */
    public ArrayList<HashMap<String, String>> getteacherAttendancedata(String CourseClassifId, String InstituteId, String CourseClassBatchId)
    {
        String selectQuery ="";
        if (CourseClassBatchId!=null)
        {
            selectQuery = "select * from OfflineAttendance where InstituteId=? and CourseClassID=?";
        }
        else
        {
            selectQuery = "select * from OfflineAttendance where InstituteId=? and CourseClassID=?";
        }
        arrMap = new ArrayList<>();
        try {

            SQLiteDatabase db1 = this.getWritableDatabase();
            Cursor cursor = db1.rawQuery(selectQuery, new String[]{String.valueOf(InstituteId), String.valueOf(CourseClassifId)});
            if (cursor.moveToFirst()) {
                do {
                    map = new HashMap<>();
                    map.put("InstituteId",cursor.getString(1));
                    map.put("CourseClassID",cursor.getString(2));
                    map.put("CourseClassBatchId",cursor.getString(3));
                    map.put("StudentInfo",cursor.getString(4));
                    arrMap.add(map);
                } while (cursor.moveToNext());
            }
        }
        catch (final Exception ex) {
            ex.printStackTrace();
            commonCode.writeToFile("DBHelperTimeTableDetails", ex.getMessage().toString());
        }
        return arrMap;
    }

    /**
     * All seven key columns must be in db1. A row changes only when every one of them matches.
     */
    public  void UpdateStudentDetails(ContentValues db1) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.update("StudentDetails", db1, "StudentID =? and InstituteId = ? and CourseClassID=? and StartTime=? and Date=? and ActivityType=? and CourseSubjectPlanActivityId=?",

                    new String[]{db1.getAsString("StudentID"), db1.getAsString("InstituteId"), db1.getAsString("CourseClassID"),
                             db1.getAsString("StartTime"), db1.getAsString("Date"), db1.getAsString("ActivityType"),db1.getAsString("CourseSubjectPlanActivityId")});

        } catch (Exception ex) {

            ex.printStackTrace();
        }

    }
    /**
     * This removes every timetable row for the institute and class. There is no try, so failures
     * reach the caller.
     */
    public  void Deletestudentattendance(String InstituteId ,String CourseClassId){

        SQLiteDatabase db = this.getWritableDatabase();
        long rownum = db.delete("StudentDetailsTimeTable", "InstituteId = ? AND  CourseClassID = ? ", new String[]{InstituteId, CourseClassId});

    }

    /**
     * There is no try, so query errors reach the caller. Columns are read by position from 8 to
     * 18. Column 12 is not read, and SUBJECTTYPE (17) comes before Examption (18) in the table
     * even though the puts are the other way round.
     */
    public ArrayList<HashMap<String, String>> getSubjectOf_ClassTeacher_Flag(String strUserId, String strInstituteId) {

        String selectQuery = "select * from TeacherSubjectAssignment where InstituteId=? and UserId=?";
        arrMap = new ArrayList<>();
        SQLiteDatabase db1 = this.getWritableDatabase();
        Cursor cursor = db1.rawQuery(selectQuery, new String[]{String.valueOf(strInstituteId), String.valueOf(strUserId)});
        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<>();
                map.put("classteacherflag", cursor.getString(8));
                map.put("CLASS", cursor.getString(9));
                map.put("ACTIVITYTYPE", cursor.getString(10));
                map.put("BATCH", cursor.getString(11));
                map.put("InstituteId", cursor.getString(13));
                map.put("UserId", cursor.getString(14));
                map.put("CourseUnitSubjectId", cursor.getString(15));
                map.put("CourseUnitId", cursor.getString(16));
                map.put("Examption", cursor.getString(18));
                map.put("SUBJECTTYPE", cursor.getString(17));
                arrMap.add(map);
            } while (cursor.moveToNext());
        }

        return arrMap;

    }

    /**
     * Every row replaces hashMap, so when several rows share an EntityID only the last one read is
     * returned. With no match, or on an exception before the first row, the result is an empty
     * map, never null.
     */
    public HashMap<String,String> GetFcmData(String EntityId)
    {
        hashMap = new HashMap<>();
        try
        {

            String selectQuery="select * from SendFcmPushNotification where EntityID=?";
            SQLiteDatabase db =this.getWritableDatabase();
            Cursor cursor=db.rawQuery(selectQuery,new String[]{String.valueOf(EntityId)});
            int cnt=cursor.getCount();
            if (cursor.moveToFirst())

            {
                do {

                    hashMap=new HashMap<>();
                    // UserId is column 0 and EntityID column 1, so the put order here does not
                    // follow the column order.
                    hashMap.put("EntityID",cursor.getString(1));
                    hashMap.put("UserId",cursor.getString(0));
                    hashMap.put("Comment",cursor.getString(2));
                    hashMap.put("NotificationId",cursor.getString(3));
                    hashMap.put("PersonName",cursor.getString(4));
                    hashMap.put("AlertModuleType", cursor.getString(5));
                }while (cursor.moveToNext());
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return hashMap;
    }
}
