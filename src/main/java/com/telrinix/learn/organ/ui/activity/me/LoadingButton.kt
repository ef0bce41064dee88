/*
 * A FrameLayout that inflates a layout holding a Button and a ProgressBar and shows one or the
 * other, so the control can swap its button for a spinner while work runs. Each constructor path
 * reads the XML attributes into fields and then applies those fields to the inflated children, in
 * that order. showLoading and dismissLoading post messages to a ProgressHandler, which toggles the
 * two children's visibility. Click handling wraps a caller's lambda with an 800 ms repeat guard.
 * The setm setters write straight to the child views and leave the fields unchanged.
 */
package com.telrinix.learn.organ.ui.activity.me

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.telrinix.learn.organ.R
import com.telrinix.learn.organ.utils.CommonUtils
import com.telrinix.learn.organ.utils.getLastClickTime
import com.telrinix.learn.organ.utils.setLastClickTime

class LoadingButton : FrameLayout {
    companion object {
        const val STYLE_NORMAL = Typeface.NORMAL
        const val STYLE_BOLD = Typeface.BOLD
        const val STYLE_ITALIC = Typeface.ITALIC
    }

    /**
     * These initial values are overwritten by applyAttributes in every constructor, and the fields
     * are read only once, by initView, so assigning them later does not reach the inner views; the
     * setm setters do that instead.
     */
    var btnBackground: Drawable? =
        resources.getDrawable(R.drawable.bg_select_login)
    var loadingBackground: Drawable? =
        resources.getDrawable(R.drawable.bg_rect_round_solid_6_d3d3d3)

    var btnText: String? = "确定"

    var btnTextSize: Float = 18F //按钮上文字大小

    /**
     * If this and paddingVertical both truncate to 0, the progress bar gets loadingPadding on all
     * four sides instead.
     */
    private var paddingHorizontal: Float = 0f //水平边距，这里只需要控制进度条的边距，按钮通过设置真实大小来

    private var paddingVertical: Float = 0f //垂直距离，这里只需要控制进度条的边距，按钮通过设置真实大小来

    var loadingPadding: Float = 15F //进度条的全局边距

    private var btnPadding: Float = 2F //按钮的全局内边距

    var btnTextColor: Int = Color.WHITE //按钮文字颜色

    var btnEnabled = false

    /**
     * Only the three style constants change the typeface; any other value keeps the typeface set
     * by the inflated layout.
     */
    var btnTextStyle: Int = STYLE_NORMAL

    var loadingEnabled = true

    /**
     * Only affects later showLoading calls; a SHOW_LOADING message that is already queued still
     * runs.
     */
    fun setmLoadingEnabled(loadingEnabled: Boolean) {
        this.loadingEnabled = loadingEnabled
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates it, and because the
     * field holding it is lazy, that is the first thread to call showLoading or dismissLoading.
     */
    class ProgressHandler(private val view: LoadingButton) : Handler() {
        companion object {
            const val SHOW_LOADING = 1
            const val DISMISS_LOADING = 2
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg?.what) {
                SHOW_LOADING -> {
                    Log.e("ProgressHandler", "handleMessage: SHOW_LOADING")
                    view.findViewById<ProgressBar>(R.id.pbLoading).visibility = View.VISIBLE
                    view.findViewById<Button>(R.id.btnConfirm).visibility = View.GONE
                }
                DISMISS_LOADING -> {
                    Log.e("ProgressHandler", "handleMessage: DISMISS_LOADING")
                    view.findViewById<Button>(R.id.btnConfirm).visibility = View.VISIBLE
                    view.findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
                    // Clearing the queue drops any delayed SHOW_LOADING. For example, showLoading
                    // at t=0 and dismissLoading at t=200 ms means the dismiss runs first and
                    // removes the show, so the spinner never appears.
                    removeCallbacksAndMessages(null)
                }
            }
        }
    }

    private val handler: ProgressHandler by lazy {
        ProgressHandler(this)
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // applyAttributes must run before initView, because initView reads the fields that
        // applyAttributes fills.
        applyAttributes(context, attrs)
        initView(context)
    }

    @SuppressLint("Recycle")
    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // Every attribute missing from XML falls back to the default passed to its getter,
        // matching the field initializers.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton)
        typedArray.run {
            //这里可以把其它属性也从布局中解析出来
            btnBackground = getDrawable(R.styleable.LoadingButton_btnBackground)
                ?: context.resources.getDrawable(R.drawable.bg_select_login)

            loadingBackground = getDrawable(R.styleable.LoadingButton_loadingBackground)
                ?: context.resources.getDrawable(R.drawable.bg_rect_round_solid_6_d3d3d3)

            btnText = getString(R.styleable.LoadingButton_btnText) ?: "确定"

            // getDimension yields pixels for a dimension attribute; the 18F fallback is likewise
            // treated as pixels and later converted with pxToSp.
            btnTextSize = getDimension(R.styleable.LoadingButton_btnTextSize, 18F)

            loadingPadding =
                getDimension(
                    R.styleable.LoadingButton_loadingPadding,
                    context.resources.getDimension(R.dimen.dp_15)
                )

            paddingHorizontal = getDimension(R.styleable.LoadingButton_paddingHorizontal, 0f)

            paddingVertical = getDimension(R.styleable.LoadingButton_paddingVertical, 0f)

            btnPadding =
                getDimension(
                    R.styleable.LoadingButton_btnPadding,
                    context.resources.getDimension(R.dimen.dp_2)
                )

            btnTextColor = getColor(R.styleable.LoadingButton_btnTextColor, Color.WHITE)

            btnEnabled = getBoolean(R.styleable.LoadingButton_btnEnabled, false)

            loadingEnabled = getBoolean(R.styleable.LoadingButton_loadingEnabled, true)

            btnTextStyle = getInt(R.styleable.LoadingButton_btnTextStyle, STYLE_NORMAL)
        }
    }


    private fun initView(context: Context) {
        // Inflating with a null parent drops the root's XML layout params; addView then gives it
        // this FrameLayout's default params.
        val view = LayoutInflater.from(context).inflate(R.layout.loading_button, null) as FrameLayout
        this.addView(view)
        findViewById<ProgressBar>(R.id.pbLoading).background = loadingBackground

        // toInt truncates, so a padding under 1 px counts as zero. Example: horizontal 10 px with
        // vertical 0 takes the else branch, giving 10 px sides, 0 px top and bottom, and ignoring
        // loadingPadding.
        if (paddingHorizontal.toInt() == 0 && paddingVertical.toInt() == 0) {
            findViewById<ProgressBar>(R.id.pbLoading).setPadding(
                loadingPadding.toInt(),
                loadingPadding.toInt(),
                loadingPadding.toInt(),
                loadingPadding.toInt()
            )
        } else {
            findViewById<ProgressBar>(R.id.pbLoading).setPadding(
                paddingHorizontal.toInt(),
                paddingVertical.toInt(),
                paddingHorizontal.toInt(),
                paddingVertical.toInt()
            )
        }

        findViewById<Button>(R.id.btnConfirm).setPadding(
            btnPadding.toInt(),
            btnPadding.toInt(),
            btnPadding.toInt(),
            btnPadding.toInt()
        )

        findViewById<Button>(R.id.btnConfirm).background = btnBackground
        findViewById<Button>(R.id.btnConfirm).text = btnText
        // Button.textSize expects sp, so the pixel value is converted first.
        findViewById<Button>(R.id.btnConfirm).textSize =
            CommonUtils.pxToSp(context, btnTextSize)
        findViewById<Button>(R.id.btnConfirm).setTextColor(btnTextColor)
        findViewById<Button>(R.id.btnConfirm).isEnabled = btnEnabled
        when (btnTextStyle) {
            STYLE_NORMAL -> {
                findViewById<Button>(R.id.btnConfirm).typeface =
                    Typeface.defaultFromStyle(STYLE_NORMAL)
            }
            STYLE_BOLD -> {
                findViewById<Button>(R.id.btnConfirm).typeface =
                    Typeface.defaultFromStyle(STYLE_BOLD)
            }
            STYLE_ITALIC -> {
                findViewById<Button>(R.id.btnConfirm).typeface =
                    Typeface.defaultFromStyle(STYLE_ITALIC)
            }
        }
        // The control starts with the button showing and the spinner hidden.
        findViewById<Button>(R.id.btnConfirm).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE

    }

    /**
     * Delay before the spinner replaces the button, so work that finishes within 500 ms never
     * shows it.
     */
    private val delayMillis = 500L
    fun dismissLoading() {
        handler.sendEmptyMessage(ProgressHandler.DISMISS_LOADING)
    }

    /**
     * With loading disabled nothing is posted, while dismissLoading still restores the button.
     */
    fun showLoading() {
        if (loadingEnabled) {
            handler.sendEmptyMessageDelayed(ProgressHandler.SHOW_LOADING, delayMillis)
        }
    }

    /**
     * Replaces any earlier click listener on the inner button. A click passes if more than 800 ms
     * have gone by since the last accepted click, or if the button is Checkable. The time is
     * stored only on accepted clicks: clicks at 1000, 1500 and 1900 ms fire at 1000 and 1900 only.
     */
    fun setOnLoadingClickListener(listener: (view: View) -> Unit) {
        findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            //将点击事件时间重置
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - findViewById<Button>(R.id.btnConfirm).getLastClickTime() > 800
                || findViewById<Button>(R.id.btnConfirm) is Checkable
            ) {
                findViewById<Button>(R.id.btnConfirm).setLastClickTime(currentTimeMillis)
                listener(findViewById<Button>(R.id.btnConfirm))
            }
        }
    }

    /**
     * Like the other setm methods, this changes only the child view; the matching field keeps its
     * constructor value.
     */
    fun setmBtnBackground(btnBackground: Drawable) {
        findViewById<Button>(R.id.btnConfirm).background = btnBackground
    }

    fun setmLoadingBackground(loadingBackground: Drawable) {
        findViewById<ProgressBar>(R.id.pbLoading).background = loadingBackground
    }

    fun setmBtnText(btnText: String) {
        findViewById<Button>(R.id.btnConfirm).text = btnText
    }

    fun setmBtnTextSize(btnTextSize: Float) {
        findViewById<Button>(R.id.btnConfirm).textSize =
            CommonUtils.pxToSp(context, btnTextSize)
    }

    fun setmBtnTextColor(btnTextColor: Int) {
        findViewById<Button>(R.id.btnConfirm).setTextColor(btnTextColor)
    }

    fun setmBtnEnabled(btnEnabled: Boolean) {
        findViewById<Button>(R.id.btnConfirm).isEnabled = btnEnabled
    }

    /**
     * Sets the same enabled state as setmBtnEnabled.
     */
    fun setmBtnTextEnabled(enabled: Boolean) {
        findViewById<Button>(R.id.btnConfirm).isEnabled = enabled
    }

    /**
     * Uses the same style mapping as initView, and unknown values leave the current typeface in
     * place.
     */
    fun setmBtnTextStyle(btnTextStyle: Int) {
        when (btnTextStyle) {
            STYLE_NORMAL -> {
                findViewById<Button>(R.id.btnConfirm).typeface =
                    Typeface.defaultFromStyle(STYLE_NORMAL)
            }
            STYLE_BOLD -> {
                findViewById<Button>(R.id.btnConfirm).typeface =
                    Typeface.defaultFromStyle(STYLE_BOLD)
            }
            STYLE_ITALIC -> {
                findViewById<Button>(R.id.btnConfirm).typeface =
                    Typeface.defaultFromStyle(STYLE_ITALIC)
            }
        }
    }
}
