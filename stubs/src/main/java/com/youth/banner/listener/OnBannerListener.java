// Stand-in for com.youth.banner.listener.OnBannerListener of Banner 1.x (not served by any
// registry). Written from its callers in this project; it is not that library's code.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** A tap on the slide at position (0 = the first image given to the banner). */
    void OnBannerClick(int position);
}
