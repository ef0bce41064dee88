/*
 * Extension helpers wire common behavior onto views: a clear button and emptiness callbacks for
 * EditText, a callback when a RecyclerView settles at its bottom, screen size from system display
 * metrics, and a password visibility toggle. Click throttling keeps the last accepted click time
 * in the view's own tag, so getLastClickTime, setLastClickTime, both singleClick overloads and
 * SingleClickListener share one timestamp per view. A throttled click reads that time, compares
 * it, then writes it back before running the action.
 */
package com.telrinix.learn.organ.utils

import android.content.res.Resources
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Checkable
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/*
 * @explain 清除文本相关逻辑
 * @param clearView 点击清除文本的控件
 * @param showCondition 清除按钮显隐条件
 * @param listener 文本改变的回调
 */
fun EditText.addClearWatcher(
    clearView: View,
    showCondition: (text: CharSequence) -> Boolean = { it.isNotEmpty() },
    listener: (() -> Unit)? = null
) {
    //清空该内容
    clearView.setOnClickListener {
        // Clearing goes through the text watcher added below, so afterTextChanged re-checks
        // showCondition and invokes listener as it does for any other edit.
        this.setText(null)
    }
    //获取焦点时 清空按钮显隐状态
    this.setOnFocusChangeListener { _, hasFocus ->
        clearView.visibility = if (hasFocus && showCondition.invoke(this.text))
            View.VISIBLE else View.GONE
    }
    //内容改变事件
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // Visibility here depends only on showCondition, not on focus.
            clearView.visibility =
                if (showCondition.invoke(s)) View.VISIBLE else View.GONE
            listener?.invoke()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

/*
 * @explain RecyclerView本地滑动到底部
 * @param listener 刷新数据的回调
 */
fun RecyclerView.addOnScrollBottomListener(listener: () -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Direction 1 means downward, so the callback fires each time scrolling stops with no
            // room left below, and it fires again on every later stop at the end.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                listener.invoke()
                }
            }
        }
    )
}

/*
 * 输入框监听
 */
fun EditText.addWatcher(
    listener: (Boolean) -> Unit
) {

    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            listener.invoke(s.isNotEmpty())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}
/**
 * 获取屏幕像素高
 * @return 像素高
 */
fun getScreenHeight(): Int {
    // Resources.getSystem() reports whole-display metrics that are not tied to any activity.
    val displayMetrics = Resources.getSystem().displayMetrics
    return displayMetrics.heightPixels
}

/**
 * 获取屏幕像素宽
 * @return 像素宽
 */
fun getScreenWidth(): Int {
    val displayMetrics = Resources.getSystem().displayMetrics
    return displayMetrics.widthPixels
}

// 上次点击时间保存在控件的 tag 中
fun <T : View> T.getLastClickTime(): Long = (getTag(1766613352) as? Long) ?: 0L

/**
 * Uses the same tag key as getLastClickTime, so the two must stay in sync.
 */
fun <T : View> T.setLastClickTime(time: Long) = setTag(1766613352, time)

fun <T : View> T.singleClick(interval: Long = 800L, block: (T) -> Unit) {
    setOnClickListener(SingleClickListener(this,interval,block))
}

fun <T : View> T.singleClick(onClickListener: View.OnClickListener, interval: Long = 800L) {
    setOnClickListener(object : View.OnClickListener{
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            val lastClickTime = getLastClickTime()
            // With interval 800, if the last accepted click was at 1000 ms, a click at 1500 ms
            // gives 500 and is dropped, and one at 1900 ms gives 900 and runs. Checkable views
            // always pass.
            if (currentTime - lastClickTime > interval || this@singleClick is Checkable) {
                setLastClickTime(currentTime)
                onClickListener.onClick(this@singleClick)
            }
        }
    })
}
fun EditText.switchPwdShowMode(switchBtn: ImageView,selectedIconRes:Int,unselectedIconRes:Int) {
    // isSelected tracks whether the text is shown: starting unselected, the first click applies
    // unselectedIconRes, reveals the text, then flips the flag.
    switchBtn.setOnClickListener {
        switchBtn.setImageResource(
            if (this.isSelected) selectedIconRes
            else unselectedIconRes
        )
        this.transformationMethod =
            if (this.isSelected) PasswordTransformationMethod.getInstance()
            else HideReturnsTransformationMethod.getInstance()
        // Keeps the cursor at the end of the text after the transformation changes.
        this.setSelection(this.text.length)
        this.isSelected = !this.isSelected
    }
}
fun EditText.switchPwdShowMode(switchBtn: ImageView){
}
