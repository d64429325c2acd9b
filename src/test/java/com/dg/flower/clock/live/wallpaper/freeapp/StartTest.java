/*
 * Starts the app the way the launcher does and saves two screenshots: the settings screen drawn
 * from its window's decor view, and one wallpaper frame. The launcher intent comes from the
 * package manager, so the test also checks that the manifest names SettingActivity as the
 * launcher. Both screenshots are written as PNG files into target, which must exist or
 * FileOutputStream fails.
 */
package com.dg.flower.clock.live.wallpaper.freeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app as a user starts it: App, the manifest's launcher activity and one wallpaper frame on
 * the 1080 x 1920 screen. Screenshots go to target/settings.png and target/wallpaper.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartTest {

    @Test
    public void startsTheLauncherActivityAndDrawsAWallpaperFrame() throws IOException {
        App app = (App) RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's launcher entry, and the activity is
        // then built from that same intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(SettingActivity.class, launch).setup().visible().get();
        // Idling the main looper lets layout finish, so the decor view has a non-zero size;
        // Bitmap.createBitmap throws on a zero width or height.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        save(shot, "settings.png");
        assertEquals(SettingActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(activity.findViewById(R.id.sizeSeekBar).isShown());

        WallpaperSurface surface = new WallpaperSurface(1080, 1920).frame();
        save(surface.bitmap, "wallpaper.png");
        assertEquals(0x3B6EA5, surface.pixel(10, 10));               // background 1
        assertEquals(0xFF7FAA, surface.pixel(10, 1900));             // flowers
        // With the clock centred at (540, 960), this pixel lies 250 up and 250 left of the centre,
        // inside the date box.
        assertEquals(0xFFFFF0, surface.pixel(540 - 250, 960 - 250)); // date box 1
    }

    private static void save(Bitmap bitmap, String name) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            // The quality of 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
