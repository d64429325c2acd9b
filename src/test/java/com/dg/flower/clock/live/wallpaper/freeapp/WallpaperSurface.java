/*
 * Runs WP_Clock's engine over a bitmap. The constructor creates the service and engine, then calls
 * onCreate, onSurfaceChanged with the bitmap's size and onVisibilityChanged(true), in that order.
 * frame() advances the main looper 5 ms so posted draws run. Each lockCanvas hands back a new
 * Canvas over the same bitmap, so drawings stay on it between frames and pixel() reads the latest
 * state.
 */
package com.dg.flower.clock.live.wallpaper.freeapp;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Test host for WP_Clock: the service and its engine on a surface whose canvas is a bitmap. */
class WallpaperSurface implements SurfaceHolder {
    final Bitmap bitmap;
    final WP_Clock service;
    final WP_Clock.ClockEngine engine;
    /**
     * Raised by each lockCanvas and lowered by each unlockCanvasAndPost, so 0 after a frame means
     * every locked canvas was posted back.
     */
    int lockedCanvases;

    WallpaperSurface(int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        service = Robolectric.setupService(WP_Clock.class);
        engine = (WP_Clock.ClockEngine) service.onCreateEngine();
        engine.onCreate(this);
        engine.onSurfaceChanged(this, 0, width, height);
        engine.onVisibilityChanged(true);
    }

    /** Moves the clock 5 ms on, running the frames (and anything else) due by then. */
    WallpaperSurface frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        return this;
    }

    int pixel(int x, int y) {
        // Drops the alpha byte so pixels compare as 24-bit RGB: 0xFF3B6EA5 reads as 0x3B6EA5.
        return bitmap.getPixel(x, y) & 0xFFFFFF;
    }

    @Override public Canvas lockCanvas() { lockedCanvases++; return new Canvas(bitmap); }
    /**
     * The dirty rectangle is ignored and the whole bitmap is handed out.
     */
    @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
    @Override public void unlockCanvasAndPost(Canvas canvas) { lockedCanvases--; }
    @Override public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
    @Override public Surface getSurface() { return null; }
    @Override public void addCallback(Callback callback) { }
    @Override public void removeCallback(Callback callback) { }
    @Override public boolean isCreating() { return false; }
    @Override public void setType(int type) { }
    @Override public void setFixedSize(int width, int height) { }
    @Override public void setSizeFromLayout() { }
    @Override public void setFormat(int format) { }
    @Override public void setKeepScreenOn(boolean screenOn) { }
}
