// Stand-in for SuperNova-Emoji 1.1's EmojiconEditText (jitpack only, no registry serves it): a plain
// EditText; emoji typed with the platform keyboard stay in the text as they are.
package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiconEditText extends EditText {
    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
