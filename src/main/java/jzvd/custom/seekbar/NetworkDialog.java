/*
 * A Dialog built through a Builder to ask the user what to do, offering go on, cancel and, for one
 * type, a 4G button. Builder setters store text and listeners and return the builder for chaining.
 * create(type) inflates the dialog layout at two thirds of the screen width, fills in the
 * description and wires the buttons. Every button click goes through ButtonClickListener to the
 * single ClickListenerInterface set with setClicklistener.
 */
package jzvd.custom.seekbar;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.R;

public class NetworkDialog extends Dialog {

    public NetworkDialog(Context context) {
        super(context);
    }

    public NetworkDialog(Context context, int theme) {
        super(context, theme);
    }


    /**
     * Width in pixels of the default display, read through WindowManager.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();

    }

    public static class Builder {
        private Context context;

        private String title, message, firstButtonText, secondButtonText, thirdButtonText, desc;

        private View contentView;
        private ClickListenerInterface clickListenerInterface;
        private ClickListenerInterface firstButtonClickListener, secondButtonClickListener, thirdButtonClickListener;



        /**
         * Resource ids passed to the int setters are resolved with this context.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the content message
         * 设置提示信息
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }


        /**
         * Set the content message from a string resource
         * 设置提示信息
         */
        public Builder setMessage(int message) {
            // Resolves the resource with getText and casts it to String.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the title text
         * 设置标题
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set the 出现原因
         */
        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }


        /**
         * Set the text and listener of the first button
         * 第一个按钮的文字
         */
        public Builder setFirstButton(int firstButtonText,
                                      ClickListenerInterface listener) {
            this.firstButtonText = (String) context.getText(firstButtonText);
            this.firstButtonClickListener = listener;
            return this;
        }

        /**
         * Set the text and listener of the first button
         * 第一个按钮的文字
         */
        public Builder setFirstButton(String firstButtonText,
                                      ClickListenerInterface listener) {
            this.firstButtonText = firstButtonText;
            this.firstButtonClickListener = listener;
            return this;
        }

        /**
         * Set the text and listener of the second button
         * 设置第二个按钮的文字
         */
        public Builder setSecondButton(int secondButtonText,
                                       ClickListenerInterface listener) {
            this.secondButtonText = (String) context
                    .getText(secondButtonText);
            this.secondButtonClickListener = listener;

            return this;
        }
        public Builder setSecondButton(String secondButtonText,
                                       ClickListenerInterface listener) {
            this.secondButtonText = secondButtonText;
            this.secondButtonClickListener = listener;

            return this;
        }

        /**
         * Set the text and listener of the third button
         * 设置第三个按钮的文字
         */
        public Builder setThirdButton(int thirdButtonText,
                                      ClickListenerInterface listener) {
            this.thirdButtonText = (String) context.getText(thirdButtonText);
            this.thirdButtonClickListener = listener;

            return this;
        }
        public Builder setThirdButton(String thirdButtonText,
                                      ClickListenerInterface listener) {
            this.thirdButtonText = thirdButtonText;
            this.thirdButtonClickListener = listener;

            return this;
        }

        /**
         * Returns void, so it cannot be chained. It must be called before any button is clicked,
         * because ButtonClickListener calls this listener with no null check.
         */
        public void setClicklistener(ClickListenerInterface clickListenerInterface) {
            this.clickListenerInterface = clickListenerInterface;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Create the custom dialog
         * 创建对话框
         */
        public NetworkDialog create(int type) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final NetworkDialog dialog = new NetworkDialog(context,R.style.custom_dialog_style);
            // Inflated with no parent, so the layout params set below decide its size.
            View layout = inflater.inflate(R.layout.custom_wifi_dialog, null);
            final LinearLayout linearLayout = ((LinearLayout) layout.findViewById(R.id.dialog_LinearLayout_id));
            // Multiplies before dividing so integer math keeps precision; a 1080 px screen gives
            // 720.
            int width = (getScreenWidth(context) * 4) / 6;
            dialog.addContentView(layout, new ViewGroup
                    .LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            //设置弹出框中元素的长宽
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the description text
            TextView textView = layout.findViewById(R.id.tv_desc);
            textView.setText(desc);

            // Type 0 shows the 4G button and wires its click; any other value hides it.
            if (type == 0) {
                ((TextView) layout.findViewById(R.id.open4GButton)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) layout.findViewById(R.id.open4GButton)).setVisibility(View.GONE);

            }
            ((Button) layout.findViewById(R.id.btn_go_on))
                    .setOnClickListener(new ButtonClickListener());


            ((Button) layout.findViewById(R.id.btn_cancle))
                    .setOnClickListener(new ButtonClickListener());
            if (type == 0) {
                ((Button) layout.findViewById(R.id.open4GButton))
                        .setOnClickListener(new ButtonClickListener());
            }
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            return dialog;

        }

        /**
         * One instance is made for each button, but all of them send clicks to the builder's
         * shared listener, chosen by view id. Ids not matched here are ignored.
         */
        private class ButtonClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.btn_go_on) {
                    clickListenerInterface.doGoOn();
                } else if (id == R.id.btn_cancle) {
                    clickListenerInterface.doCancel();
                } else if (id == R.id.open4GButton) {
                    clickListenerInterface.do4G();
                }
            }
        }


    }

    /**
     * One callback for each dialog button: go on, cancel and 4G.
     */
    public interface ClickListenerInterface {

        void doGoOn();

        void doCancel();

        void do4G();
    }


}
