/*
 * Robolectric tests that drive the settings screen and the pickers, then check both ClockState and
 * what the wallpaper draws next. The WallpaperSurface is 1080 x 1920, the pixel size of the
 * configured 360 x 640 dp screen at xxhdpi's factor of 3, so its centre is 540, 960. Clicks go
 * through performClick, and the screens they start are read from the activity's shadow.
 */
package com.dg.flower.clock.live.wallpaper.freeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen's rows and the picker screens, checked in what the wallpaper then draws. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PickersTest {
    /**
     * Rendered once in setUp; tests call frame again to see a change, because the engine reloads
     * settings only on its next frame.
     */
    private WallpaperSurface wallpaper;

    @Before
    public void setUp() {
        Host.reset();
        // Runs after Host.reset, so the first frame uses the reset state before any picker changes
        // it.
        wallpaper = new WallpaperSurface(1080, 1920).frame();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Returns null when the click started no screen.
     */
    private static Intent clickAndGetStarted(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void settingRowsOpenTheirScreens() {
        SettingActivity screen = open(SettingActivity.class);
        assertEquals(BackgroundActivity.class.getName(), clickAndGetStarted(screen, R.id.widgetBackground).getComponent().getClassName());
        assertEquals(FaceActivity.class.getName(), clickAndGetStarted(screen, R.id.widgetFace).getComponent().getClassName());
        assertEquals(NeedleActivity.class.getName(), clickAndGetStarted(screen, R.id.widgetNeedle).getComponent().getClassName());
        assertEquals(PositionActivity.class.getName(), clickAndGetStarted(screen, R.id.positionLayout).getComponent().getClassName());
        assertEquals(StoreActivity.class.getName(), clickAndGetStarted(screen, R.id.premiumRow).getComponent().getClassName());
        assertEquals(StoreActivity.class.getName(), clickAndGetStarted(screen, R.id.storeRow).getComponent().getClassName());
        // Share, developer and rate leave the app, and those rows clear
        // AppFlags.interstitialEnabled so that the return shows no app-open ad.
        assertEquals(Intent.ACTION_CHOOSER, clickAndGetStarted(screen, R.id.shareRow).getAction());
        assertTrue(clickAndGetStarted(screen, R.id.developerRow).getDataString().contains("developer"));
        assertEquals("market://details?id=" + screen.getPackageName(), clickAndGetStarted(screen, R.id.rateRow).getDataString());
        assertFalse(AppFlags.interstitialEnabled);

        screen.findViewById(R.id.aboutRow).performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        about.findViewById(R.id.closeButton).performClick();
        assertFalse(about.isShowing());
        // The nine rows, the about row and the dialog's close button add up to 11 counted clicks.
        assertEquals(11, ClickCounter.count);
    }

    @Test
    public void theSettingScreensClicksDecideThePickersInterstitial() {
        // Each style button click raises ClickCounter.count by one, and the picker opened next
        // checks its parity on creation.
        SettingActivity screen = open(SettingActivity.class);
        screen.findViewById(R.id.styleButton2).performClick();      // count 1: odd, no ad
        open(FaceActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        screen.findViewById(R.id.styleButton3).performClick();      // count 2: even, ad
        open(NeedleActivity.class);
        assertNotNull(ShadowDialog.getLatestDialog());                // the loading dialog, closed on no fill
    }

    @Test
    public void backgroundPickerChangesTheWallpaperBackground() {
        BackgroundActivity picker = open(BackgroundActivity.class);
        assertTrue(((CheckBox) picker.findViewById(R.id.option1CheckBox)).isChecked());
        // Clicking a row or its check box both select the option, and the other boxes clear so
        // that only one stays checked.
        picker.findViewById(R.id.option4Row).performClick();
        assertTrue(((CheckBox) picker.findViewById(R.id.option4CheckBox)).isChecked());
        assertFalse(((CheckBox) picker.findViewById(R.id.option1CheckBox)).isChecked());
        picker.findViewById(R.id.option7CheckBox).performClick();
        assertEquals(7, ClockState.backgroundOption);
        // The new background appears only after one more frame; the sample is taken near the left
        // edge.
        assertEquals(0x556B2F, wallpaper.frame().pixel(10, 300));    // background_7
    }

    @Test
    public void facesTwoAndThreeNeedThePurchaseElseTheStoreOpens() {
        FaceActivity picker = open(FaceActivity.class);
        // Without the purchase, a locked face opens the store, faceOption stays at 1 and the
        // warning is shown.
        Intent store = clickAndGetStarted(picker, R.id.face2Layout);
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(1, ClockState.faceOption);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.main_activity_boxWarning).getVisibility());

        App.isAdFree = true;
        picker = open(FaceActivity.class);
        assertEquals(View.GONE, picker.findViewById(R.id.main_activity_boxWarning).getVisibility());
        // Once the user is ad-free, the same kind of click starts no screen and selects face 3.
        assertNull(clickAndGetStarted(picker, R.id.face3Layout));
        assertEquals(3, ClockState.faceOption);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.face3Preview).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.face1Preview).getVisibility());
        // At the default size clockSize is 2, which is the box's native 600 px by ClockLayout, so
        // 250 px right of and below the centre still lies inside the 300 px half-box.
        assertEquals(0xE0FFFF, wallpaper.frame().pixel(540 + 250, 960 + 250));   // clock_box_3
    }

    @Test
    public void needlePickerChangesTheHands() {
        NeedleActivity picker = open(NeedleActivity.class);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.needle1Preview).getVisibility());
        picker.findViewById(R.id.needle2Layout).performClick();
        assertEquals(2, ClockState.handStyle);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.needle2Preview).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.needle1Preview).getVisibility());
        // The hand bitmaps are rebuilt only on this frame, so it must run before
        // ClockState.minuteHand is read.
        wallpaper.frame();
        assertEquals(0x006400, ClockState.minuteHand.getPixel(8, 130) & 0xFFFFFF);  // minute_hand_2
        assertEquals(0xA0522D, wallpaper.pixel(540, 960));                          // center_cap_2
        // 120 is ClockLayout.style2MinuteLength, selected by handStyle 2.
        assertEquals(120f, ClockState.minuteHandLength, 0.01f);
    }

    @Test
    public void aTapOnThePositionScreenMovesTheClockCentre() {
        PositionActivity screen = open(PositionActivity.class);
        View area = screen.findViewById(R.id.positionArea);
        // A down event alone changes nothing; only the up event sets the centre.
        area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 500, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 500, 0));
        assertEquals(300, ClockState.centerX);
        assertEquals(500, ClockState.centerY);
        // The tap is also written to the preferences, not only to ClockState.
        assertEquals(300, PreferenceManager.getDefaultSharedPreferences(Host.app()).getInt("centerX", 0));
        assertTrue(screen.isFinishing());
        wallpaper.frame();
        // The next frame draws the cap at the tapped point and the box around it.
        assertEquals(0xDAA520, wallpaper.pixel(300, 500));                          // centre cap there
        assertEquals(0xFFFFF0, wallpaper.pixel(300 + 250, 500 + 250));             // and the box
    }
}
