/*
 * Checks what the wallpaper engine draws and loads, frame by frame, through WallpaperSurface. It
 * covers clock hands and text for a set time, touch particles, background auto-change on hiding,
 * the picked-image slot 11, and recovery from failed steps. Tests change ClockState's static
 * fields directly and set settingsChanged where a value is taken up on reload. Results are read as
 * single pixels or as counts of pixels of one colour. Host.reset() runs before each test.
 */
package com.dg.flower.clock.live.wallpaper.freeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileNotFoundException;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The app package is instrumented so that its System.currentTimeMillis() reads the test clock.
@Config(qualifiers = "w360dp-h640dp-xxhdpi", instrumentedPackages = "com.dg.flower.clock.live.wallpaper.freeapp")
public class WallpaperTest {
    /**
     * Centre of the 1080 x 1920 surface.
     */
    private static final int CX = 540, CY = 960;

    @Before
    public void setUp() {
        Host.reset();
    }

    /**
     * Counts pixels of exactly one RGB colour in the half-open box [x0, x1) by [y0, y1); for
     * example, an 80 by 40 box checks 3200 pixels.
     */
    private static int count(WallpaperSurface s, int x0, int y0, int x1, int y1, int color) {
        int n = 0;
        for (int x = x0; x < x1; x++)
            for (int y = y0; y < y1; y++)
                if (s.pixel(x, y) == color) n++;
        return n;
    }

    @Test
    public void aFrameDrawsEachLayerForTheTime() {
        Calendar time = Calendar.getInstance();
        // A day ahead, so the new time is not earlier than the current clock, which
        // setCurrentTimeMillis refuses by returning false.
        time.add(Calendar.DAY_OF_MONTH, 1);
        time.set(Calendar.HOUR_OF_DAY, 22);
        time.set(Calendar.MINUTE, 15);
        time.set(Calendar.SECOND, 30);
        time.set(Calendar.MILLISECOND, 0);
        assertTrue(SystemClock.setCurrentTimeMillis(time.getTimeInMillis()));
        WallpaperSurface s = new WallpaperSurface(1080, 1920);
        // Set after construction but before the first frame, so that frame draws the box at half
        // alpha.
        ClockState.opacity = 0.5f;
        s.frame();

        assertEquals(0x3B6EA5, s.pixel(10, 300));                  // background 1
        assertEquals(0xFF7FAA, s.pixel(10, 1900));                 // flowers along the bottom
        int box = s.pixel(CX + 250, CY + 250);                     // box at half alpha over the background
        // The lowest byte must rise above the background's 0xA5, so the box colour really is mixed
        // in.
        assertTrue(box != 0xFFFFF0 && box != 0x3B6EA5 && (box & 0xFF) > 0xA5);
        // Angles run clockwise from 12 with y growing downward. The minute hand is at 15 x 6 + 30
        // x 0.1 = 93 degrees, which at radius 150 gives (150 sin 93, -150 cos 93) = (150, 8). The
        // second hand is at 30 x 6 = 180 degrees. The hour hand is at (22 - 12) x 30 + 15 x 0.5 =
        // 307.5 degrees, which at radius 100 gives (-79, -61).
        assertEquals(0x000080, s.pixel(CX + 150, CY + 8));         // minute hand at 93 degrees: right
        assertEquals(0xFF0000, s.pixel(CX, CY + 200));             // second hand at 180: down
        assertEquals(0x000000, s.pixel(CX - 79, CY - 61));         // hour hand at 307.5: up left
        assertEquals(0xDAA520, s.pixel(CX, CY));                   // centre cap
        assertTrue(count(s, CX - 40, CY - 230, CX + 40, CY - 190, 0) > 20);   // PM
        assertTrue(count(s, CX - 230, CY - 170, CX + 230, CY - 120, 0) > 200); // time
        assertTrue(count(s, CX - 200, CY + 160, CX, CY + 250, 0) > 200);      // day and date

        // Changed without setting settingsChanged, yet the next frame already drops the PM text
        // and the flowers.
        ClockState.hourFormat = 2;
        ClockState.flowersEnabled = false;
        s.frame();
        assertEquals(0, count(s, CX - 40, CY - 230, CX + 40, CY - 190, 0));  // no PM in 24 h
        assertEquals(0x3B6EA5, s.pixel(10, 1900));                            // no flowers
    }

    @Test
    public void aTouchSpawnsParticlesWhileTheFingerIsDown() {
        WallpaperSurface s = new WallpaperSurface(1080, 1920);
        s.engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 1500, 0));
        for (int i = 0; i < 10; i++)
            s.frame();
        int bubbles = s.engine.particles.size();                  // bubbles: one a frame
        assertTrue(bubbles >= 10);
        assertTrue(count(s, 0, 1100, 400, 1600, 0x87CEFA) > 0);
        s.engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 1500, 0));
        // Two frames after the finger lifts the count stays the same, so no new particles spawn.
        s.frame().frame();
        assertEquals(bubbles, s.engine.particles.size());

        ClockState.effectType = 2;
        // settingsChanged makes the engine take up the new effect type.
        ClockState.settingsChanged = true;
        s.engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 1500, 0));
        for (int i = 0; i < 60; i++)
            s.frame();
        int sparkles = s.engine.particles.size();                  // butterfly: one time in six
        // One spawn in six over 60 frames gives about 10, which is checked loosely as 1 to 39.
        assertTrue(sparkles > 0 && sparkles < 40);
        assertTrue(count(s, 0, 0, 1080, 1600, 0xFFE4E1) + count(s, 0, 0, 1080, 1600, 0xFFB6C1)
                + count(s, 0, 0, 1080, 1600, 0xFF69B4) + count(s, 0, 0, 1080, 1600, 0xFF1493) > 0);
    }

    @Test
    public void hidingAdvancesTheBuiltInBackgroundOnlyWhenAutoChangeIsOn() {
        WallpaperSurface s = new WallpaperSurface(1080, 1920);
        // Each hide with auto-change on moves to the next built-in background: 10 goes to 1, then
        // 1 goes to 2.
        ClockState.backgroundOption = 10;
        s.engine.onVisibilityChanged(false);
        assertEquals(1, ClockState.backgroundOption);               // wraps to 1
        assertEquals(0x3B6EA5, ClockState.background.getPixel(0, 0) & 0xFFFFFF);
        s.engine.onVisibilityChanged(false);
        assertEquals(2, ClockState.backgroundOption);

        ClockState.autoChangeBackground = false;
        s.engine.onVisibilityChanged(false);
        assertEquals(2, ClockState.backgroundOption);

        ClockState.autoChangeBackground = true;
        // Slot 11 holds the picked image and is left alone by auto-change.
        ClockState.backgroundOption = 11;
        s.engine.onVisibilityChanged(false);
        assertEquals(11, ClockState.backgroundOption);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY) // the host stands in for MediaStore's decoder, naming the URI
    public void slot11DrawsThePickedImageOrTheResourceWithoutOne() {
        WallpaperSurface s = new WallpaperSurface(1080, 1920);
        ClockState.backgroundOption = 11;
        ClockState.customBackgroundUri = "content://media/external/images/media/7";
        ClockState.settingsChanged = true;
        s.frame();
        assertTrue(shadowOf(ClockState.background).getDescription().contains("content://media/external/images/media/7"));

        // Without a URI, slot 11 falls back to the resource for background 1.
        ClockState.customBackgroundUri = null;
        ClockState.settingsChanged = true;
        s.frame();
        assertEquals(0x3B6EA5, ClockState.background.getPixel(0, 0) & 0xFFFFFF);
    }

    @Test
    public void aFailedDrawStepReleasesTheCanvasAndLaterFramesGoOn() {
        WallpaperSurface s = new WallpaperSurface(1080, 1920).frame();
        ClockState.timePoint = null;                               // as a load cut short by an error leaves it
        s.frame();
        // Every canvas locked for the failed frame was posted back.
        assertEquals(0, s.lockedCanvases);
        ClockState.settingsChanged = true;
        s.frame();
        assertFalse(ClockState.settingsChanged);                   // the next frame ran and reloaded
        assertNotNull(ClockState.timePoint);
    }

    /** A picked image that can no longer be read, as after it was deleted. */
    @Implements(MediaStore.Images.Media.class)
    public static class UnreadablePicture {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws FileNotFoundException {
            // Every read of a picked image fails with FileNotFoundException naming the URI.
            throw new FileNotFoundException(uri.toString());
        }
    }

    @Test
    @Config(shadows = UnreadablePicture.class)
    public void anUnreadablePictureFallsBackToTheResourceAndTheRestStillLoads() {
        WallpaperSurface s = new WallpaperSurface(1080, 1920).frame();
        ClockState.backgroundOption = 11;
        ClockState.customBackgroundUri = "content://media/external/images/media/7";
        // Hand style 2 changes in the same reload, so its centre cap shows that loading went on
        // after the image failed.
        ClockState.handStyle = 2;
        ClockState.settingsChanged = true;
        s.frame();
        assertEquals(0x3B6EA5, s.pixel(10, 300));                  // background 1
        assertEquals(0xA0522D, s.pixel(CX, CY));                   // center_cap_2
        assertEquals(11, ClockState.backgroundOption);             // the choice stays
    }
}
