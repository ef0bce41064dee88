/*
 * Builds a dialog for permission prompts from one of two layouts: a double layout with positive
 * and negative buttons, or a single layout with a positive button. Builder setters only record
 * values. create(type) inflates the layout and sizes it to five sixths of the screen width. It
 * then fills the main title and message, shows up to two extra title and message pairs, wires the
 * buttons and optional custom content, and returns a new dialog. Values set on a Builder persist,
 * so calling create again reuses them and replaces the public rootView with a fresh inflation.
 */
package com.telrinix.learn.organ.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrinix.learn.organ.R;

public class CustomPermissionDialog extends Dialog {

    public CustomPermissionDialog(Context context) {
        super(context);
    }

    public CustomPermissionDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Layout selector for create: TYPE_DOUBLE inflates the two-button layout and also wires the
     * negative button, while TYPE_SINGLE inflates the one-button layout.
     */
    public static final int TYPE_DOUBLE = 0;
    public static final int TYPE_SINGLE = 1;

    public static class Builder {


        private Context context;
        private String titleTwo;
        private String messageTwo;
        private String titleThree;
        private String messageThree;
        private String title;
        private String message;
        /**
         * When true, create hides both the main title and the main message, not only the title.
         */
        private boolean hideTitle = false;
        private View customView;
        private String positiveText;
        /**
         * Text colors for the two buttons; create reads 0 as "not set" and leaves the layout's own
         * color in that case.
         */
        private int positiveColor;
        private int negativeColor;
        private OnClickListener positiveListener;
        private String negativeText;
        private OnClickListener negativeListener;
        private Typeface typeface;
        private boolean cancelable = true;
        private int gravity = Gravity.CENTER;

        public Builder setHideTitle(boolean hideTitle) {
            this.hideTitle = hideTitle;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Root of the layout inflated by the most recent create call; each call overwrites it.
         */
        public View rootView = null;

        /**
         * The type must be TYPE_DOUBLE or TYPE_SINGLE; any other value inflates nothing and leaves
         * rootView as it was before the call. The dialog is always built with the R.style.Dialog
         * theme.
         */
        public CustomPermissionDialog create(int type) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomPermissionDialog dialog = new CustomPermissionDialog(context, R.style.Dialog);
            if (type == TYPE_DOUBLE) {
                rootView = inflater.inflate(R.layout.dialog_permission_double_layout, null);
            } else if (type == TYPE_SINGLE) {
                rootView = inflater.inflate(R.layout.dialog_permission_single_layout, null);
            }
            LinearLayout linearLayout = rootView.findViewById(R.id.dialog_LinearLayout_id);
            // Multiplies before dividing so integer division loses less than a pixel: a 1080 px
            // wide screen gives 1080 * 5 = 5400, then 5400 / 6 = 900 px.
            int dialogWidth =  CommonUtils.getScreenWidth(context) * 5/6;
            dialog.addContentView(rootView, new ViewGroup.LayoutParams(
                    dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Gives the inner layout the same fixed width, so its children lay out within 900 px
            // in the example above rather than at the inflated layout's own size.
            linearLayout.setLayoutParams(new FrameLayout.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView title = rootView.findViewById(R.id.title);
            TextView tv_message = rootView.findViewById(R.id.tv_message);

            // The null checks let either layout leave out the main title or message; a title or
            // message that was never set keeps the layout's own text.
            if (title != null) {
                if (this.title != null) title.setText(this.title);
                if (hideTitle) {
                    title.setVisibility(View.GONE);
                } else {
                    title.setVisibility(View.VISIBLE);
                }
            }
            if (tv_message != null) {
                if (this.message != null) tv_message.setText(this.message);
                if (hideTitle) {
                    tv_message.setVisibility(View.GONE);
                } else {
                    tv_message.setVisibility(View.VISIBLE);
                }
            }

            // Each secondary title or message is shown only when its text is non-null and
            // non-empty; otherwise its view is hidden, so an empty string behaves the same as
            // never calling the setter.
            if (this.titleTwo == null || this.titleTwo.isEmpty()) {
                if (rootView.findViewById(R.id.title_two) != null)
                    rootView.findViewById(R.id.title_two).setVisibility(View.GONE);
            } else {
                if (rootView.findViewById(R.id.title_two) != null) {
                    rootView.findViewById(R.id.title_two).setVisibility(View.VISIBLE);
                    ((TextView) rootView.findViewById(R.id.title_two)).setText(titleTwo);
                }
            }
            if (this.messageTwo == null || this.messageTwo.isEmpty()) {
                if (rootView.findViewById(R.id.tv_message_two) != null)
                    rootView.findViewById(R.id.tv_message_two).setVisibility(View.GONE);
            } else {
                if (rootView.findViewById(R.id.tv_message_two) != null) {
                    rootView.findViewById(R.id.tv_message_two).setVisibility(View.VISIBLE);
                    ((TextView) rootView.findViewById(R.id.tv_message_two)).setText(messageTwo);
                }
            }

            if (this.titleThree == null || this.titleThree.isEmpty()) {
                if (rootView.findViewById(R.id.title_three) != null)
                    rootView.findViewById(R.id.title_three).setVisibility(View.GONE);
            } else {
                if (rootView.findViewById(R.id.title_three) != null) {
                    rootView.findViewById(R.id.title_three).setVisibility(View.VISIBLE);
                    ((TextView) rootView.findViewById(R.id.title_three)).setText(titleThree);
                }
            }
            if (this.messageThree == null || this.messageThree.isEmpty()) {
                if (rootView.findViewById(R.id.tv_message_three) != null)
                    rootView.findViewById(R.id.tv_message_three).setVisibility(View.GONE);
            } else {
                if (rootView.findViewById(R.id.tv_message_three) != null) {
                    rootView.findViewById(R.id.tv_message_three).setVisibility(View.VISIBLE);
                    ((TextView) rootView.findViewById(R.id.tv_message_three)).setText(messageThree);
                }
            }

            // A null positive text hides the button; with text but no listener the button is shown
            // but has no click handler. A click passes this dialog and BUTTON_POSITIVE to the
            // listener and does not dismiss the dialog, so the listener must call dismiss if the
            // dialog should close.
            if (positiveText != null) {
                ((Button) rootView.findViewById(R.id.positiveButton)).setText(positiveText);
                if (positiveListener != null) {
                    ((Button) rootView.findViewById(R.id.positiveButton)).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            positiveListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }

            } else if (rootView.findViewById(R.id.positiveButton) != null)
                rootView.findViewById(R.id.positiveButton).setVisibility(
                        View.GONE);
            // Negative button handling runs only for TYPE_DOUBLE and follows the same rules as the
            // positive button, passing BUTTON_NEGATIVE to its listener.
            if (type == TYPE_DOUBLE) {
                if (negativeText != null) {
                    ((Button) rootView.findViewById(R.id.negativeButton)).setText(negativeText);
                    if (negativeListener != null) {
                        ((Button) rootView.findViewById(R.id.negativeButton)).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                negativeListener.onClick(dialog,
                                        DialogInterface.BUTTON_NEGATIVE);
                            }
                        });
                    }
                } else if (rootView.findViewById(R.id.negativeButton) != null)
                    rootView.findViewById(R.id.negativeButton).setVisibility(
                            View.GONE);
            }

            // Colors are applied after visibility has been decided, so a hidden button still
            // receives its color.
            if (negativeColor != 0)
                ((Button) rootView.findViewById(R.id.negativeButton)).setTextColor(negativeColor);
            if (positiveColor != 0)
                ((Button) rootView.findViewById(R.id.positiveButton)).setTextColor(positiveColor);
            // A custom view replaces everything in the content container and is sized to fill it
            // in both directions.
            if (customView != null) {

                ((LinearLayout) rootView.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) rootView.findViewById(R.id.content)).addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Reapplies the fixed width just before setContentView, which replaces the dialog's
            // content with rootView; the width then comes from the inner layout's params.
            linearLayout.setLayoutParams(new FrameLayout.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(rootView);
            // cancelable defaults to true, so the back key can dismiss the dialog unless
            // setCancelable(false) was called.
            dialog.setCancelable(cancelable);
            return dialog;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        /**
         * The resource overloads resolve the text at once through the Builder's context and cast
         * the CharSequence to String. The String overloads store the value as given, null
         * included.
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageThree(int message) {
            this.messageThree = (String) context.getText(message);
            return this;
        }

        public Builder setMessageThree(String message) {
            this.messageThree = message;
            return this;
        }

        public Builder setMessageTwo(int message) {
            this.messageTwo = (String) context.getText(message);
            return this;
        }

        public Builder setMessageTwo(String message) {
            this.messageTwo = message;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancel) {
            this.cancelable = cancel;
            return this;
        }

        /**
         * Sets the text and the click listener together, so a later call replaces both; a null
         * listener leaves the button shown but without a click handler.
         */
        public Builder setNegativeButton(int negativeButtonText,
                                         OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeButtonText);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         OnClickListener listener) {
            this.negativeText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeColor(int negativeColor) {
            this.negativeColor = negativeColor;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText,
                                         OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveButtonText);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         OnClickListener listener) {
            this.positiveText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveColor(int positiveColor) {
            this.positiveColor = positiveColor;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Builder setTitleThree(int title) {
            this.titleThree = (String) context.getText(title);
            return this;
        }

        public Builder setTitleThree(String title) {
            this.titleThree = title;
            return this;
        }

        public Builder setTitleTwo(int title) {
            this.titleTwo = (String) context.getText(title);
            return this;
        }

        public Builder setTitleTwo(String title) {
            this.titleTwo = title;
            return this;
        }
    }
}
