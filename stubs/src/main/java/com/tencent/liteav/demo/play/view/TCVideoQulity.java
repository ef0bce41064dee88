// Stand-in for com.tencent.liteav.demo.play.view.TCVideoQulity of the Tencent SuperPlayer demo
// (not served by any registry). Written from its caller in this project; it is not that code.
package com.tencent.liteav.demo.play.view;

/** One quality of a video: its label and address. */
public class TCVideoQulity {
    public int index;
    public String name;
    public String title;
    public String url;
}
