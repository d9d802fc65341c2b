package com.BelreTix.AllAboutMe;

import java.util.ArrayList;

/**
 * Define the callback methods to perform according to permission state
 *
 */
interface PermissionResultCallback {
    /**
     * this method is called when all requested permissions are granted
     * @param requestCode request code from permission request call
     */
    public void permissionGranted(int requestCode);
    /**
     * this method is called when some of the requested permissions are granted
     * @param requestCode request code from permission request call
     * @param permissionName A string array list of granted permissions
     */
    public void partialPermissionGranted(int requestCode, ArrayList<String> permissionName);
    /**
     * this method is called when permissions are denied
     * @param requestCode  request code from permission request call
     */
    public void permissionDenied(int requestCode);
    /**
     * this method is called when permissions are denied with never ask again
     * @param requestCode  request code from permission request call
     */
    public void neverAskAgain(int requestCode);
}
