// Stand-in for com.xw.repo.XEditText (not served by any registry). Written from its callers in
// this project; it is not that library's code.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class XEditText extends AppCompatEditText {

    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The entered text without leading and trailing white space. */
    public String getTextTrimmed() {
        return getText() == null ? "" : getText().toString().trim();
    }
}
