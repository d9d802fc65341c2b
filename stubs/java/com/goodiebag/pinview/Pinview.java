package com.goodiebag.pinview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for GoodieBag's Pinview (com.goodiebag:pinview, served by no Maven registry), own code with
 * only the members this app calls: a row of one-digit boxes; focus moves on as each digit is typed, and
 * once every box holds a digit the listener is told. The value is the digits typed, in order.
 */
public class Pinview extends LinearLayout {

	public interface PinViewEventListener {
		void onDataEntered(Pinview pinview, boolean fromUser);
	}

	private static final int PIN_LENGTH = 4;
	private final EditText[] boxes = new EditText[PIN_LENGTH];
	private PinViewEventListener listener;

	public Pinview(Context context) {
		this(context, null);
	}

	public Pinview(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		int size = (int) (48 * context.getResources().getDisplayMetrics().density);
		for (int i = 0; i < PIN_LENGTH; i++) {
			EditText box = new EditText(context);
			box.setInputType(InputType.TYPE_CLASS_NUMBER);
			box.setFilters(new InputFilter[] { new InputFilter.LengthFilter(1) });
			box.setGravity(Gravity.CENTER);
			final int next = i + 1;
			box.addTextChangedListener(new TextWatcher() {
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void afterTextChanged(Editable s) {
					if (s.length() == 0) {
						return;
					}
					if (getValue().length() == PIN_LENGTH) {
						if (listener != null) {
							listener.onDataEntered(Pinview.this, true);
						}
					} else if (next < PIN_LENGTH) {
						boxes[next].requestFocus();
					}
				}
			});
			boxes[i] = box;
			addView(box, new LayoutParams(size, LayoutParams.WRAP_CONTENT));
		}
	}

	public String getValue() {
		StringBuilder value = new StringBuilder();
		for (EditText box : boxes) {
			value.append(box.getText());
		}
		return value.toString();
	}

	public void setPinViewEventListener(PinViewEventListener listener) {
		this.listener = listener;
	}
}
