/*
 * Combines a label, an input field and a clear icon in one horizontal row, each configured from
 * the CustomEditText XML attributes. The constructor inflates the row into this view, finds the
 * three child views and wires their clicks, then applies the label, input and icon attributes and
 * recycles the TypedArray. A TextWatcher on the input removes any character not in cetDigits when
 * that attribute is set, and shows the clear icon only while the text is not empty. Clicking the
 * icon empties the field, and the remaining methods are accessors for the inner EditText.
 */
package com.telrinix.learn.organ.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrinix.learn.organ.R;

public class CustomEditText extends LinearLayout implements View.OnClickListener {

    /**
     * Log tag, used by setText.
     */
    private final String tag = "CustomEditText";
    protected EditText editText;
    private TextView labelView;
    private ImageView clearIcon;
    /**
     * The characters the input accepts; it is null when cetDigits is not set, and null turns
     * filtering off.
     */
    private String allowedChars;
    private static final String EMPTY_TEXT = "";
    /**
     * Fallback for cetDrawablePadding; getDimension returns a default unchanged, so this means 12
     * pixels, not 12 dp.
     */
    private static final int DEFAULT_PADDING = 12;

    /**
     * =============================================================================================
     * Initialization
     * =============================================================================================
     */
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initViews has to follow inflation because it looks up the inflated child views.
        LayoutInflater.from(context).inflate(R.layout.widget_custom_edit, this, true);
        initViews();
        TypedArray attributes = context
                .obtainStyledAttributes(attrs, R.styleable.CustomEditText);
        applyAttributes(attributes);
    }

    public void setPlaceholder(String placeholder) {
    }

    private void applyAttributes(final TypedArray a) {
        if (null == a) return;
        applyLabelAttributes(a);
        applyEditAttributes(a);
        applyIcon(a);
        // Recycled only after all three apply steps have finished reading from it.
        a.recycle();
    }

    private void applyEditAttributes(final TypedArray a) {
        editText.setHint(a.getText(R.styleable.CustomEditText_cetHint));
        editText.setHintTextColor(a.getColor(R.styleable.CustomEditText_cetHintColor, Color.CYAN));
        editText.setTextColor(a.getColor(R.styleable.CustomEditText_cetTextColor, Color.WHITE));
        // getDrawable returns null when the attribute is absent, and a null background removes the
        // input's default background.
        editText.setBackgroundDrawable(a.getDrawable(R.styleable.CustomEditText_cetEditBackground));
        editText
                .setCompoundDrawablesWithIntrinsicBounds(a.getDrawable(R.styleable.CustomEditText_cetDrawableLeft), null, null, null);
        // The same cetDrawablePadding attribute also sets the spacing of the label's drawable.
        editText.setCompoundDrawablePadding((int) a.getDimension(R.styleable.CustomEditText_cetDrawablePadding,
                DEFAULT_PADDING));
        boolean password = a.getBoolean(R.styleable.CustomEditText_cetPassword, false);
        if (password) editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // -1 marks the attribute as absent; the size is applied in sp only for a positive value,
        // so 0, a negative value or a missing attribute keeps the existing size.
        float textSize = a.getFloat(R.styleable.CustomEditText_cetTextSize, -1);
        if (textSize > 0) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        allowedChars = a.getString(R.styleable.CustomEditText_cetDigits);
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Example: with allowedChars "0123456789", typing "12a3" gives the buffer "123",
                // which is shorter than 4, so the text is replaced and the cursor moves to
                // position 3.
                if (allowedChars != null) {
                    // filter text changed event to only support specified chars,
                    // refresh edit text and cursor position if necessary
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < text.length(); i++) {
                        if (allowedChars.indexOf(text.charAt(i)) >= 0) {
                            buffer.append(text.charAt(i));
                        }
                    }
                    // setText fires this watcher again, but the new text holds only allowed
                    // characters, so the lengths match and the text is not set a second time.
                    if (buffer.length() < text.length()) {
                        editText.setText(buffer.toString());
                        editText.setSelection(buffer.length());
                    }
                    // Uses the filtered length, which matches what the field shows after any
                    // replacement.
                    updateClearIcon(buffer.length());
                } else {
                    updateClearIcon(text.length());
                }
            }
        });
    }

    private void applyLabelAttributes(final TypedArray a) {
        applyLabelDrawable(a.getDrawable(R.styleable.CustomEditText_cetLabelDrawable),
                a.getDimension(R.styleable.CustomEditText_cetDrawablePadding, DEFAULT_PADDING));
        applyLabelPadding(a);
        labelView.setText(a.getText(R.styleable.CustomEditText_cetLabel));
        float textSize = a.getFloat(R.styleable.CustomEditText_cetLabelTextSize, -1);
        if (textSize > 0) labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        labelView.setTextColor(a.getColor(R.styleable.CustomEditText_cetLabelColor, Color.CYAN));
    }

    private void applyIcon(final TypedArray a) {
        clearIcon.setImageDrawable(a.getDrawable(R.styleable.CustomEditText_cetClearIcon));
    }

    private void initViews() {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        labelView = findViewById(R.id.tv_cet_label);
        editText = findViewById(R.id.et_cet_edit);
        clearIcon = findViewById(R.id.iv_cet_icon);
        // Clicks on the clear icon go to onClick below, while clicks on the label move focus into
        // the input.
        clearIcon.setOnClickListener(this);
        labelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.requestFocus();
            }
        });

    }

    private void updateClearIcon(int textLength) {
        clearIcon.setVisibility(textLength > 0 ? View.VISIBLE : View.GONE);
    }

    private void applyLabelPadding(final TypedArray a) {
        int left = (int) a.getDimension(R.styleable.CustomEditText_cetLabelPaddingLeft, 8);
        int top = (int) a.getDimension(R.styleable.CustomEditText_cetLabelPaddingTop, 6);
        // The left value is used for both sides and the top value for top and bottom; the defaults
        // are 8 and 6 pixels, taken unchanged.
        labelView.setPadding(left, top, left, top);
    }

    private void applyLabelDrawable(final Drawable drawable, final float padding) {
        labelView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        labelView.setCompoundDrawablePadding((int) padding);
    }

    public String getContentText() {
        // Returns the text untrimmed, unlike getEditTextInput.
        return editText.getText().toString();
    }

    public EditText getEditText(){
        return editText;
    }

    /**
     * 设置EditText焦点改变事件的监听
     */
    public void setEditTextFocusChangedListener(OnFocusChangeListener onFocusChangeListener) {
        if (editText == null) {
            Toast.makeText(getContext(), "mEditText is null", Toast.LENGTH_SHORT).show();
        } else {
            editText.setOnFocusChangeListener(onFocusChangeListener);
        }
    }

    /**
     * 设置EditText的tag
     */
    public void setEditTextTag(int tag) {
        if (editText == null) {
            Toast.makeText(getContext(), "mEditText is null", Toast.LENGTH_SHORT).show();
        } else {
            // Calls setTag(Object) with the int boxed to an Integer, so it becomes the view's
            // single tag rather than a keyed tag.
            editText.setTag(tag);
        }
    }

    /**
     * 获取EditText的字符
     */
    public String getEditTextInput() {
        if (editText == null) {
            Toast.makeText(getContext(), "mEditText is null", Toast.LENGTH_SHORT).show();
            return EMPTY_TEXT;
        } else {
            // Removes leading and trailing whitespace; when there is no input view, it returns
            // EMPTY_TEXT instead.
            return editText.getText().toString().trim();
        }
    }

    public void setText(String text) {
        if (editText != null) {
            // Passes through the watcher, so filtering and the clear icon apply to text set in
            // code as well.
            editText.setText(text);
        } else {
            Log.w(tag, "mEtContent is null");
        }
    }

    @Override
    public void onClick(View v) {
        // setText("") also runs the watcher, which hides the icon for a length of 0.
        editText.setText("");
        clearIcon.setVisibility(View.GONE);
    }
}
