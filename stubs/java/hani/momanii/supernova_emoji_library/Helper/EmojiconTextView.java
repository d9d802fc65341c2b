// Stand-in for SuperNova-Emoji 1.1's EmojiconTextView (jitpack only, no registry serves it): a plain
// TextView; the text shows the emoji characters as the platform font draws them.
package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiconTextView extends TextView {
    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
