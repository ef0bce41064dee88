// Stand-in for com.tencent.liteav.demo.play.SuperPlayerModel of the Tencent SuperPlayer demo
// (not served by any registry). Written from its caller in this project; it is not that code.
package com.tencent.liteav.demo.play;

/** What to play. */
public class SuperPlayerModel {
    public String videoURL;
}
