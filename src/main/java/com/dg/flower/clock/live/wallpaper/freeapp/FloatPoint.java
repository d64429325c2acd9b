package com.dg.flower.clock.live.wallpaper.freeapp;

/** A mutable point in screen pixels, used for spark path samples and touch particles. */
public class FloatPoint {
    /**
     * Public and mutable: holders change x and y in place, so a shared instance changes for all of
     * them.
     */
    public float x;
    public float y;

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
