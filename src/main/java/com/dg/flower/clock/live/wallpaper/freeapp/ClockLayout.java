package com.dg.flower.clock.live.wallpaper.freeapp;

import android.graphics.Point;

/**
 * Where WP_Clock draws on the clock box, in the box image's own pixels measured from its centre.
 * WP_Clock multiplies each value by its sizeFactor, which is 1 at native size (clockSize 2).
 * The time, AM/PM, day and date sit inside the 600 x 600 box; a hand image is twice its length
 * tall, drawn from the centre outward.
 */
public class ClockLayout {
    /**
     * The clock box image's native size; every offset below is measured in this frame.
     */
    public static final Point referenceSize = new Point(600, 600);
    public static final float portraitFactor = 1f;
    public static final float landscapeFactor = 0.6f;

    // Hour marks at 12, 1:30, 3, 4:30, 6, 7:30, 9, 10:30 and the centre.
    public static final Point facePointOffset1 = new Point(0, -270);
    /**
     * 191 is about 270 x cos 45 degrees, so the diagonal marks sit on the same 270 px circle as
     * 12, 3, 6 and 9.
     */
    public static final Point facePointOffset2 = new Point(191, -191);
    public static final Point facePointOffset3 = new Point(270, 0);
    public static final Point facePointOffset4 = new Point(191, 191);
    public static final Point facePointOffset5 = new Point(0, 270);
    public static final Point facePointOffset6 = new Point(-191, 191);
    public static final Point facePointOffset7 = new Point(-270, 0);
    public static final Point facePointOffset8 = new Point(-191, -191);
    public static final Point facePointOffset9 = new Point(0, 0);
    public static final Point labelOffset1 = new Point(-200, -240);
    public static final Point labelOffset2 = new Point(-200, -80);
    public static final Point labelOffset3 = new Point(-200, 80);
    public static final Point labelOffset4 = new Point(-200, 150);
    public static final Point labelOffset5 = new Point(-200, 270);

    /**
     * AM/PM sits 60 px above the time, and both stay within the box's half-size of 300.
     */
    public static final Point amPmOffset = new Point(0, -190);
    public static final Point timeOffset = new Point(0, -130);
    public static final Point dayOffset = new Point(-200, 190);
    public static final Point dateOffset = new Point(-200, 240);
    public static final float timeTextScale = 48f;
    public static final float amPmTextScale = 36f;
    public static final float dateTextScale = 36f;

    /**
     * Lengths run from the centre, so style 1's minute image is 260 px tall. In every style the
     * second hand is the longest and the hour hand the shortest.
     */
    public static final float style1MinuteLength = 130f;
    public static final float style1HourLength = 90f;
    public static final float style1SecondLength = 140f;
    public static final float style2MinuteLength = 120f;
    public static final float style2HourLength = 80f;
    public static final float style2SecondLength = 135f;
    public static final float style3MinuteLength = 140f;
    public static final float style3HourLength = 95f;
    public static final float style3SecondLength = 145f;
}
