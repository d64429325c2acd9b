/*
 * Hand-style picker. A row click stores the row's 1-based position in ClockState.handStyle, shows
 * only that row's preview, saves all settings and raises settingsChanged so the wallpaper reloads
 * the hands. On creation it may show the interstitial, wires the three rows and shows the preview
 * for the stored style.
 */
package com.dg.flower.clock.live.wallpaper.freeapp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * Lets the user pick the hand style 1 to 3, stored in ClockState.handStyle. The chosen row shows
 * its preview.
 */
public class NeedleActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener {
    /**
     * Parallel to previewIds: index i stands for hand style i + 1.
     */
    private static final int[] rowIds = {R.id.needle1Layout, R.id.needle2Layout, R.id.needle3Layout};
    private static final int[] previewIds = {R.id.needle1Preview, R.id.needle2Preview, R.id.needle3Preview};
    private final ImageView[] previewImages = new ImageView[3];

    private void updatePreviewVisibility() {
        for (int i = 0; i < previewImages.length; i++)
            previewImages[i].setVisibility(ClockState.handStyle == i + 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // A click from a view outside rowIds leaves handStyle unchanged, but the settings are
        // still saved and flagged.
        for (int i = 0; i < rowIds.length; i++)
            if (v.getId() == rowIds[i])
                ClockState.handStyle = i + 1;
        updatePreviewVisibility();
        ClockPrefs.saveSettings(this);
        ClockState.settingsChanged = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_needle);
        // Same rule as the other pickers: an interstitial when ClickCounter.count is even.
        if (!App.isAdFree && ClickCounter.count % 2 == 0)
            App.showAdWithLoadingDialog(this, null);
        // Every preview slot has to be filled before updatePreviewVisibility runs, because it
        // reads all three.
        for (int i = 0; i < rowIds.length; i++) {
            findViewById(rowIds[i]).setOnClickListener(this);
            previewImages[i] = findViewById(previewIds[i]);
        }
        updatePreviewVisibility();
    }
}
