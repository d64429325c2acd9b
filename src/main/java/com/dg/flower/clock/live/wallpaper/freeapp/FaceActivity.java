/*
 * Screen for choosing one of three clock faces, showing a preview image only for the selected one.
 * Face 1 can always be chosen. Faces 2 and 3 are applied only when App.isAdFree is true; otherwise
 * the tap opens StoreActivity and the choice stays unchanged. Like the background screen, it may
 * show an on-demand interstitial on create, and when not ad-free it loads a banner that is hidden
 * if loading fails.
 */
package com.dg.flower.clock.live.wallpaper.freeapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class FaceActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener {

    private RelativeLayout option1Layout;
    private RelativeLayout option2Layout;
    private RelativeLayout option3Layout;
    private ImageView preview1Image;
    private ImageView preview2Image;
    private ImageView preview3Image;

    /**
     * Hides all three previews, then shows the one matching ClockState.faceOption; any value
     * outside 1 to 3 leaves all of them hidden.
     */
    private void updatePreviewVisibility() {
        preview1Image.setVisibility(View.GONE);
        preview2Image.setVisibility(View.GONE);
        preview3Image.setVisibility(View.GONE);
        switch (ClockState.faceOption) {
            case 1:
                preview1Image.setVisibility(View.VISIBLE);
                break;
            case 2:
                preview2Image.setVisibility(View.VISIBLE);
                break;
            case 3:
                preview3Image.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.face1Layout:
                ClockState.faceOption = 1;
                break;
            case R.id.face2Layout:
                if (App.isAdFree)
                    ClockState.faceOption = 2;
                else {
                    // Users who are not ad-free are sent to the store, and the early return skips
                    // the preview update, the save and the settingsChanged flag, so
                    // ClockState.faceOption keeps its old value.
                    startActivity(new Intent(this, StoreActivity.class));
                    return;
                }
                break;
            case R.id.face3Layout:
                if (App.isAdFree)
                    ClockState.faceOption = 3;
                else {
                    startActivity(new Intent(this, StoreActivity.class));
                    return;
                }
                break;
        }
        // Runs for face 1 and for faces 2 and 3 when ad-free; for an unmatched view ID it just
        // re-saves the current value.
        updatePreviewVisibility();
        ClockPrefs.saveSettings(this);
        ClockState.settingsChanged = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face);
        if (!App.isAdFree && ClickCounter.count % 2 == 0)
            App.showAdWithLoadingDialog(this, null);
        option1Layout = (RelativeLayout) findViewById(R.id.face1Layout);
        option2Layout = (RelativeLayout) findViewById(R.id.face2Layout);
        option3Layout = (RelativeLayout) findViewById(R.id.face3Layout);
        preview1Image = (ImageView) findViewById(R.id.face1Preview);
        preview2Image = (ImageView) findViewById(R.id.face2Preview);
        preview3Image = (ImageView) findViewById(R.id.face3Preview);
        option1Layout.setOnClickListener(this);
        option2Layout.setOnClickListener(this);
        option3Layout.setOnClickListener(this);
        updatePreviewVisibility();
        // Banner setup happens only when not ad-free; the banner's visibility follows the load
        // result, GONE on failure and VISIBLE once loaded.
        if (!App.isAdFree) {
            AdView adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    adView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Checked on every resume, so the style text and warning box follow isAdFree even if it
     * changed while another screen was on top.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(App.isAdFree) {
            findViewById(R.id.main_activity_styleOptionText).setVisibility(View.GONE);
            findViewById(R.id.main_activity_boxWarning).setVisibility(View.GONE);
        } else {
            findViewById(R.id.main_activity_styleOptionText).setVisibility(View.VISIBLE);
            findViewById(R.id.main_activity_boxWarning).setVisibility(View.VISIBLE);
        }
    }
}
