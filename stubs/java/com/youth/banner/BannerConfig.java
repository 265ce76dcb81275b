/*
 * Stand-in for the banner library 1.4 (com.youth.banner), which no registry serves in that
 * version (2.x has another API): style and indicator-position numbers.
 */
package com.youth.banner;

public class BannerConfig {

    /** Style: no page indicator. */
    public static final int NOT_INDICATOR = 0;
    /** Style: a row of dots, the current page's dot highlighted. */
    public static final int CIRCLE_INDICATOR = 1;

    /** Indicator gravity. */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
