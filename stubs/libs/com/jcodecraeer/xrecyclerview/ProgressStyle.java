// Stand-in for the XRecyclerView library (not served by any registry): only the members the app calls.
package com.jcodecraeer.xrecyclerview;

/** Style codes for the refresh and load-more indicators; the stand-in stores them and draws plain text. */
public class ProgressStyle {
    public static final int BallBeat = 17;
    public static final int BallSpinFadeLoader = 22;
}
