package com.dg.flower.clock.live.wallpaper.freeapp;

import android.os.Bundle;
import android.view.MotionEvent;

/**
 * A tap anywhere places the clock centre at that point of the screen; the wallpaper redraws
 * there on its next frame.
 */
public class PositionActivity extends androidx.appcompat.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position);
        findViewById(R.id.positionArea).setOnTouchListener((view, event) -> {
            // Only the lift moves the centre. Returning true for the down is what keeps the later
            // up coming to this listener.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Raw coordinates are the screen's, as the wallpaper's are.
                ClockState.centerX = (int) event.getRawX();
                ClockState.centerY = (int) event.getRawY();
                // Saved before finish, so the new centre outlasts this screen and the process.
                ClockPrefs.saveSettings(this);
                ClockState.settingsChanged = true;
                finish();
            }
            return true;
        });
    }
}
