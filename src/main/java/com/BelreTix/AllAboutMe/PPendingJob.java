package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

// TEMPORARY compile skeleton: being written for real
public class PPendingJob  {
  public String EntityID, EntityType, ClassCourseId, InstituteId, Date, UserId, CourseSubjectPlanActivityId, EventStatus, className, subjectName;
}
