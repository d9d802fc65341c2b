package com.BelreTix.AllAboutMe;

import android.app.Activity;
import java.util.ArrayList;

// TEMPORARY compile skeleton: being written for real
public class PermissionUtils {
    public PermissionUtils(Activity a) {}
    public boolean check_permission(ArrayList<String> permissions, String dialogContent, int requestCode) { return false; }
}
