/*
 * Drives SettingActivity's controls with Robolectric and checks their effect on a
 * WallpaperSurface. That surface was built and run for one frame before the screen opened, so each
 * change must reach an engine that is already drawing. Rows and buttons are clicked, list dialogs
 * are answered through choose, and seek bars are released by calling their listener. Results are
 * read from ClockState's static fields, the engine's fields, screen text and pixels of the
 * wallpaper bitmap. A frame() after a change gives the engine its chance to take it up before
 * pixels are read. Host.reset() runs before each test, and every test shares ClockState's static
 * values.
 */
package com.dg.flower.clock.live.wallpaper.freeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Each SettingActivity control, checked in what the running wallpaper then draws or uses. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SettingsTest {
    /**
     * Centre of the 1080 x 1920 wallpaper: the qualifiers give 360 x 640 dp at xxhdpi, 3 pixels
     * per dp, so 1080 / 2 = 540 and 1920 / 2 = 960.
     */
    private static final int CX = 540, CY = 960;
    private SettingActivity screen;
    private WallpaperSurface wallpaper;

    @Before
    public void setUp() {
        Host.reset();
        // Set before the activity is built, so the screen starts in the ad-free state.
        App.isAdFree = true;
        // The wallpaper exists and has drawn one frame before the settings screen opens.
        wallpaper = new WallpaperSurface(1080, 1920).frame();
        screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
    }

    /** Picks the list item (or keeps the preselected one with -1), then presses OK. */
    private void choose(int rowId, int item) {
        click(rowId);
        // The row click shows the dialog, and ShadowDialog returns the latest one shown, so rowId
        // must open an AlertDialog or the cast fails.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (item >= 0)
            dialog.getListView().performItemClick(null, item, item);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles after OK so that whatever the answer posts runs before the caller asserts.
        Host.idle();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void sparkStyleAndStarShapeButtonsChangeTheSparkImages() {
        click(R.id.styleButton3);
        click(R.id.shapeButton5);
        // One frame lets the engine reload its spark images after the two clicks; pathBitmaps[0]
        // then holds the style image and pathBitmaps[1] the shape image.
        wallpaper.frame();
        assertEquals(0x66FFFF, wallpaper.engine.pathBitmaps[0].getPixel(70, 70) & 0xFFFFFF);  // spark_3
        assertEquals(0x7CFC00, wallpaper.engine.pathBitmaps[1].getPixel(70, 70) & 0xFFFFFF);  // star_1_5
    }

    @Test
    public void theFiveTogglesSwitchClockFlowersSparksTouchAndAutoChange() {
        // Flowers are drawn by default, so the later change at this pixel comes only from the
        // toggles.
        assertEquals(0xFF7FAA, wallpaper.pixel(10, 1900));
        // Clicking a row toggles its checkbox, as the isChecked checks below show; checkbox five
        // is clicked directly.
        for (int row : new int[]{R.id.checkLayoutOne, R.id.checkLayoutTwo, R.id.checkLayoutThree, R.id.checkLayoutFour})
            click(row);
        click(R.id.checkBoxFive);
        assertFalse(((CheckBox) screen.findViewById(R.id.checkBoxOne)).isChecked());
        assertFalse(((CheckBox) screen.findViewById(R.id.checkBoxFive)).isChecked());
        // A touch at (200, 1500) followed by two frames would spawn particles if the touch effect
        // were still on.
        wallpaper.engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 1500, 0));
        wallpaper.frame().frame();
        assertEquals(0x3B6EA5, wallpaper.pixel(CX + 250, CY + 250));   // no clock
        assertEquals(0x3B6EA5, wallpaper.pixel(10, 1900));             // no flowers
        assertFalse(ClockState.sparksEnabled);                         // no sparks
        assertEquals(0, wallpaper.engine.particles.size());            // no touch effect
        // Hiding would move background 1 to 2 if auto-change were on; the wallpaper is shown again
        // afterwards so later frames draw.
        wallpaper.engine.onVisibilityChanged(false);
        assertEquals(1, ClockState.backgroundOption);                  // no auto-change
        wallpaper.engine.onVisibilityChanged(true);

        // Checking the clock again and running one frame brings the box colour back at (CX + 250,
        // CY + 250).
        click(R.id.checkLayoutOne);
        wallpaper.frame();
        assertEquals(0xFFFFF0, wallpaper.pixel(CX + 250, CY + 250));
    }

    @Test
    public void dialogsSetClockFormatTypeAndEffect() {
        // List position 1 stores value 2, because the settings count from 1 while list positions
        // count from 0; the button text follows the stored value.
        choose(R.id.formatRow, 1);
        assertEquals(2, ClockState.hourFormat);
        assertEquals("24 H", text(R.id.formatDialogButton));
        choose(R.id.formatRow, -1);                                     // OK keeps the preselected one
        assertEquals(2, ClockState.hourFormat);

        choose(R.id.typeRow, 1);
        assertEquals(2, ClockState.clockType);
        assertEquals("A", text(R.id.periodItem));
        choose(R.id.typeRow, -1);
        assertEquals(2, ClockState.clockType);

        choose(R.id.effectRow, 1);
        assertEquals(2, ClockState.effectType);
        assertEquals("Butter Fly", text(R.id.effectDialogButton));
        choose(R.id.effectRow, -1);
        assertEquals(2, ClockState.effectType);
    }

    @Test
    public void barsSetClockSizeAndBoxOpacity() {
        // setProgress alone does not call onStopTrackingTouch, so the test calls the registered
        // listener itself.
        SeekBar size = screen.findViewById(R.id.sizeSeekBar);
        size.setProgress(0);
        shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
        SeekBar opacity = screen.findViewById(R.id.op_seekBar);
        opacity.setProgress(0);
        shadowOf(opacity).getOnSeekBarChangeListener().onStopTrackingTouch(opacity);
        // Progress 0 reads as 50 and gives a 300-pixel box.
        assertEquals("50", text(R.id.sizeValue));
        wallpaper.frame();
        assertEquals(300, ClockState.clockBox.getWidth());                  // 50 % halves the box
        // With a 300-pixel box centred on the clock, CX + 100 lies inside it and CX + 250 outside;
        // zero opacity progress gives half alpha, so the box pixel mixes box and background
        // colours.
        int box = wallpaper.pixel(CX + 100, CY + 140);
        assertTrue(box != 0xFFFFF0 && box != 0x3B6EA5);                     // half opacity
        assertEquals(0x3B6EA5, wallpaper.pixel(CX + 250, CY + 250));       // outside the smaller box
    }

    @Test
    public void radiosSetSparkFallAndAmount() {
        // Each pair of radio clicks sets both spark amount and fall speed. paths holds one
        // FloatPoint[] of sampled points per spark, so its size is the spark count and each
        // array's length grows as the fall gets slower.
        click(R.id.radio_button3);
        click(R.id.radio_button2);
        wallpaper.frame();
        assertEquals(30, wallpaper.engine.paths.size());
        for (Object path : wallpaper.engine.paths)
            assertTrue(((FloatPoint[]) path).length < 800);                 // fast fall: fewer samples

        // The other pair gives 10 sparks with at least 550 points each.
        click(R.id.radio_button4);
        click(R.id.radio_button1);
        wallpaper.frame();
        assertEquals(10, wallpaper.engine.paths.size());
        for (Object path : wallpaper.engine.paths)
            assertTrue(((FloatPoint[]) path).length >= 550);
    }

    @Test
    public void settingsSurviveARestartAndTheScreenShowsThem() {
        assertEquals(CX, ClockState.centerX);                               // defaults: mid-screen
        assertEquals(CY, ClockState.centerY);
        choose(R.id.formatRow, 1);
        click(R.id.styleButton4);
        click(R.id.radio_button3);
        // Opacity and centre are set directly, as no control for them is touched here.
        ClockState.opacity = 0.75f;
        ClockState.centerX = 300;
        screen.finish();
        // A second screen runs through pause, stop and destroy, so whatever those lifecycle steps
        // save has run.
        Robolectric.buildActivity(SettingActivity.class).setup().pause().stop().destroy();

        // resetSettings, App.onCreate and a new wallpaper all run before the checks, so the values
        // asserted next must come back through that startup.
        ClockPrefs.resetSettings();
        Host.app().onCreate();
        new WallpaperSurface(1080, 1920);
        assertEquals(2, ClockState.hourFormat);
        assertEquals(4, ClockState.styleIndex);
        assertEquals(2, ClockState.sparkAmount);
        assertEquals(0.75f, ClockState.opacity, 0.001f);
        assertEquals(300, ClockState.centerX);
        screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("24 H", text(R.id.formatDialogButton));
        // Opacity 0.75 is shown as 75.
        assertEquals("75", text(R.id.op_value));
    }

    @Test
    public void resetAsksThenRestoresAndSavesTheDefaults() {
        choose(R.id.formatRow, 1);
        click(R.id.checkLayoutTwo);
        // The reset row only asks at first; the defaults are applied when the dialog's OK is
        // pressed.
        click(R.id.resetRow);
        assertFalse(AppFlags.interstitialEnabled);
        assertEquals(2, ClockState.hourFormat);                             // nothing before the answer
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals(1, ClockState.hourFormat);
        assertTrue(ClockState.flowersEnabled);
        assertEquals("12 H", text(R.id.formatDialogButton));
        assertTrue(((CheckBox) screen.findViewById(R.id.checkBoxTwo)).isChecked());
        // getInt falls back to 0 when no value is saved, so reading 1 shows the default was
        // written to preferences and not only set in memory.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(Host.app()).getInt("hourFormat", 0));
        wallpaper.frame();
        // The frame redraws the flowers, which were switched back on by the reset.
        assertEquals(0xFF7FAA, wallpaper.pixel(10, 1900));
    }
}
