// Stand-in for youth banner 1.4 (com.youth.banner:banner): BannerConfig constants.
package com.youth.banner;

public class BannerConfig {
    /** indicator styles */
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    public static final int NUM_INDICATOR = 2;
    /** indicator gravity */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
    /** default values */
    public static final int TIME = 2000;
    public static final boolean IS_AUTO_PLAY = true;
}
