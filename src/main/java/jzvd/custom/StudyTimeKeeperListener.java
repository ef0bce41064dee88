/*
 * Single callback taking a data source, a time value and an isUserClick flag.
 */
package jzvd.custom;

import cn.jzvd.JZDataSource;

public interface StudyTimeKeeperListener {
    void onTimeKeep(JZDataSource jzDataSource, long time, boolean isUserClick);
}
