/*
 * Settings screen for picking one of ten backgrounds, numbered 1 to 10. Each option has a row and
 * a checkbox, and clicking either writes the number into ClockState.backgroundOption. It then
 * redraws the checkboxes from that value, calls ClockPrefs.saveSettings and sets
 * ClockState.settingsChanged. On create, unless the app is ad-free, an on-demand interstitial is
 * shown when ClickCounter.count is even.
 */
package com.dg.flower.clock.live.wallpaper.freeapp;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

public class BackgroundActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener {
    private LinearLayout adContainer;
    private LinearLayout option1Row;
    private LinearLayout option2Row;
    private LinearLayout option3Row;
    private LinearLayout option4Row;
    private LinearLayout option5Row;
    private LinearLayout option6Row;
    private LinearLayout option7Row;
    private LinearLayout option8Row;
    private LinearLayout option9Row;
    private LinearLayout option10Row;
    private CheckBox option1CheckBox;
    private CheckBox option2CheckBox;
    private CheckBox option3CheckBox;
    private CheckBox option4CheckBox;
    private CheckBox option5CheckBox;
    private CheckBox option6CheckBox;
    private CheckBox option7CheckBox;
    private CheckBox option8CheckBox;
    private CheckBox option9CheckBox;
    private CheckBox option10CheckBox;

    /**
     * Clears all ten checkboxes, then ticks only the one that matches ClockState.backgroundOption.
     * This also undoes the checkbox's own toggle: tapping an already-ticked box unticks it, and
     * this call puts the tick back.
     */
    private void updateCheckedState() {
        option1CheckBox.setChecked(false);
        option2CheckBox.setChecked(false);
        option3CheckBox.setChecked(false);
        option4CheckBox.setChecked(false);
        option5CheckBox.setChecked(false);
        option6CheckBox.setChecked(false);
        option7CheckBox.setChecked(false);
        option8CheckBox.setChecked(false);
        option9CheckBox.setChecked(false);
        option10CheckBox.setChecked(false);
        // For example, backgroundOption 4 leaves only option4CheckBox ticked, while 0 or 11 leaves
        // all ten clear.
        switch (ClockState.backgroundOption) {
            case 1:
                option1CheckBox.setChecked(true);
                break;
            case 2:
                option2CheckBox.setChecked(true);
                break;
            case 3:
                option3CheckBox.setChecked(true);
                break;
            case 4:
                option4CheckBox.setChecked(true);
                break;
            case 5:
                option5CheckBox.setChecked(true);
                break;
            case 6:
                option6CheckBox.setChecked(true);
                break;
            case 7:
                option7CheckBox.setChecked(true);
                break;
            case 8:
                option8CheckBox.setChecked(true);
                break;
            case 9:
                option9CheckBox.setChecked(true);
                break;
            case 10:
                option10CheckBox.setChecked(true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // An ad is shown only for an even count, e.g. 0 or 2 but not 1. A null callback makes the
        // loaders install the fallback that resets AppOpenManager.isAdShowing.
        if (!App.isAdFree && ClickCounter.count % 2 == 0)
            App.showAdWithLoadingDialog(this, null);
        // Every lookup must find its view in activity_setting; a missing ID gives null, and the
        // later setOnClickListener call on it throws.
        option1Row = (LinearLayout) findViewById(R.id.option1Row);
        option2Row = (LinearLayout) findViewById(R.id.option2Row);
        option3Row = (LinearLayout) findViewById(R.id.option3Row);
        option4Row = (LinearLayout) findViewById(R.id.option4Row);
        option5Row = (LinearLayout) findViewById(R.id.option5Row);
        option6Row = (LinearLayout) findViewById(R.id.option6Row);
        option7Row = (LinearLayout) findViewById(R.id.option7Row);
        option8Row = (LinearLayout) findViewById(R.id.option8Row);
        option9Row = (LinearLayout) findViewById(R.id.option9Row);
        option10Row = (LinearLayout) findViewById(R.id.option10Row);
        adContainer = (LinearLayout) findViewById(R.id.adContainer);
        option1CheckBox = (CheckBox) findViewById(R.id.option1CheckBox);
        option2CheckBox = (CheckBox) findViewById(R.id.option2CheckBox);
        option3CheckBox = (CheckBox) findViewById(R.id.option3CheckBox);
        option4CheckBox = (CheckBox) findViewById(R.id.option4CheckBox);
        option5CheckBox = (CheckBox) findViewById(R.id.option5CheckBox);
        option6CheckBox = (CheckBox) findViewById(R.id.option6CheckBox);
        option7CheckBox = (CheckBox) findViewById(R.id.option7CheckBox);
        option8CheckBox = (CheckBox) findViewById(R.id.option8CheckBox);
        option9CheckBox = (CheckBox) findViewById(R.id.option9CheckBox);
        option10CheckBox = (CheckBox) findViewById(R.id.option10CheckBox);
        // Rows and checkboxes share this listener, so a tap anywhere on a row selects that option.
        option1Row.setOnClickListener(this);
        option2Row.setOnClickListener(this);
        option3Row.setOnClickListener(this);
        option4Row.setOnClickListener(this);
        option5Row.setOnClickListener(this);
        option6Row.setOnClickListener(this);
        option7Row.setOnClickListener(this);
        option8Row.setOnClickListener(this);
        option9Row.setOnClickListener(this);
        option10Row.setOnClickListener(this);
        option1CheckBox.setOnClickListener(this);
        option2CheckBox.setOnClickListener(this);
        option3CheckBox.setOnClickListener(this);
        option4CheckBox.setOnClickListener(this);
        option5CheckBox.setOnClickListener(this);
        option6CheckBox.setOnClickListener(this);
        option7CheckBox.setOnClickListener(this);
        option8CheckBox.setOnClickListener(this);
        option9CheckBox.setOnClickListener(this);
        option10CheckBox.setOnClickListener(this);
        // Shows the value ClockState.backgroundOption holds when the screen opens.
        updateCheckedState();
    }

    @Override
    public void onClick(View v) {
        // The row ID and checkbox ID of one option fall through to the same assignment, so tapping
        // option7Row or option7CheckBox both set 7.
        switch (v.getId()) {
            case R.id.option1Row:
            case R.id.option1CheckBox:
                ClockState.backgroundOption = 1;
                break;
            case R.id.option2Row:
            case R.id.option2CheckBox:
                ClockState.backgroundOption = 2;
                break;
            case R.id.option3Row:
            case R.id.option3CheckBox:
                ClockState.backgroundOption = 3;
                break;
            case R.id.option4Row:
            case R.id.option4CheckBox:
                ClockState.backgroundOption = 4;
                break;
            case R.id.option5Row:
            case R.id.option5CheckBox:
                ClockState.backgroundOption = 5;
                break;
            case R.id.option6Row:
            case R.id.option6CheckBox:
                ClockState.backgroundOption = 6;
                break;
            case R.id.option7Row:
            case R.id.option7CheckBox:
                ClockState.backgroundOption = 7;
                break;
            case R.id.option8Row:
            case R.id.option8CheckBox:
                ClockState.backgroundOption = 8;
                break;
            case R.id.option9Row:
            case R.id.option9CheckBox:
                ClockState.backgroundOption = 9;
                break;
            case R.id.option10Row:
            case R.id.option10CheckBox:
                ClockState.backgroundOption = 10;
                break;
        }
        // The UI is updated first. The clock is then refreshed, and settingsChanged is set so the
        // drawing side picks up the new background. Unmatched IDs still trigger the refresh.
        updateCheckedState();
        ClockPrefs.saveSettings(this);
        ClockState.settingsChanged = true;
    }
}
