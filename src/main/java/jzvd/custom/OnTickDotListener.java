/*
 * Callback that receives a DotSeekBar, a time value and the current JZDataSource.
 */
package jzvd.custom;

import cn.jzvd.JZDataSource;
import jzvd.custom.seekbar.DotSeekBar;

public interface OnTickDotListener {
    void onTickDot(DotSeekBar seekBar, long time, JZDataSource dataSource);
}
