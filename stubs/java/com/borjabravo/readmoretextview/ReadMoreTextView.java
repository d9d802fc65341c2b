// Stand-in for ReadMoreTextView (com.borjabravo:readmoretextview, not served by any registry): a plain
// TextView without the "read more" trimming; the app only declares a field of this type.
package com.borjabravo.readmoretextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ReadMoreTextView extends TextView {
    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
