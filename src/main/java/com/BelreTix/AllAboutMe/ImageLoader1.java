package com.BelreTix.AllAboutMe;

import android.content.Context;

/**
 * Image loader of the suggestion list (a variant of util.ImageLoader). Adapter_For_Suggestion_List
 * makes one for each row but shows the row's attachments itself (CommonCode.setimagethumbnilfromurl),
 * so nothing is ever loaded through it.
 */
public class ImageLoader1 {

    public ImageLoader1(Context context) {
    }
}
