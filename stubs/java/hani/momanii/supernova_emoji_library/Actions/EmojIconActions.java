// Stand-in for SuperNova-Emoji 1.1's EmojIconActions (jitpack only, no registry serves it). It has no
// emoji panel of its own: the emoji button opens the platform keyboard (which offers emoji) on the
// edit text, and the keyboard listener hears when the keyboard opens or closes (the root view's
// height shrinks or grows against the window's).
package hani.momanii.supernova_emoji_library.Actions;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

public class EmojIconActions {
    public interface KeyboardListener {
        void onKeyboardOpen();

        void onKeyboardClose();
    }

    private final Context context;
    private final View rootView;
    private final EmojiconEditText editText;
    private final ImageView emojiButton;
    private KeyboardListener keyboardListener;
    private boolean keyboardOpen;

    public EmojIconActions(Context ctx, View rootView, EmojiconEditText emojiconEditText, ImageView emojiButton) {
        this.context = ctx;
        this.rootView = rootView;
        this.editText = emojiconEditText;
        this.emojiButton = emojiButton;
    }

    public void ShowEmojIcon() {
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.requestFocus();
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int screen = rootView.getRootView().getHeight();
                boolean open = screen - rootView.getHeight() > screen / 4;
                if (open != keyboardOpen) {
                    keyboardOpen = open;
                    if (keyboardListener != null) {
                        if (open) keyboardListener.onKeyboardOpen(); else keyboardListener.onKeyboardClose();
                    }
                }
            }
        });
    }

    /** keyboardIcon would show while an emoji panel is open; this stand-in has none, so the button shows smileyIcon. */
    public void setIconsIds(int keyboardIcon, int smileyIcon) {
        emojiButton.setImageResource(smileyIcon);
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.keyboardListener = listener;
    }
}
