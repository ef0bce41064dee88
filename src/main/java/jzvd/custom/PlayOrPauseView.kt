/*
 * An image view toggles between play and pause icons, and animationType records which of the two
 * was applied last.
 */
package jzvd.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import cn.jzvd.R

class PlayOrPauseView : AppCompatImageView {
    // 1 对应 play()，2 对应 pause()
    var animationType = 2

    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun pause() {
        animationType = 2
        setImageResource(R.drawable.iv_pause)
    }

    fun play() {
        animationType = 1
        setImageResource(R.drawable.iv_play)
    }

    /**
     * Since animationType starts at 2, the first call shows the play icon. Any value other than 1
     * or 2 makes this do nothing.
     */
    fun playOrPause() {
        if (animationType == 1) {
            pause()
        } else if (animationType == 2) {
            play()
        }
    }
}
