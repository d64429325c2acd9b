/*
 * Settings screen for the clock that reads and writes the static fields of ClockState, saves them
 * through ClockPrefs.saveSettings and raises ClockState.settingsChanged after each edit. onCreate
 * first calls bindViews, which looks up every view and makes the activity the single click
 * listener, and then calls refreshSettingViews, which copies the current ClockState values into
 * the widgets. That order matters because the refresh writes into views that only bindViews looks
 * up. Taps go through one switch in onClick, which toggles flags, opens choice dialogs or starts
 * other screens, while the seek bars and radio groups write ClockState from their own listeners.
 * Choosing a custom background takes two steps: a storage permission request (code 9) answered in
 * onRequestPermissionsResult, then an image pick (code 10) answered in onActivityResult.
 */
package com.dg.flower.clock.live.wallpaper.freeapp;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Also acts as the View.OnClickListener for its buttons, rows and check boxes, and for the close
 * button inside the about dialog, so every tap arrives in onClick and is told apart by view id.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Kept as a field because the about dialog is built in one onClick call and dismissed in a
     * later one, when its close button is tapped. It stays null until the about row is first
     * opened.
     */
    private Dialog aboutDialog = null;
    private LinearLayout formatRow;
    private LinearLayout typeRow;
    private LinearLayout resetRow;
    private LinearLayout shareRow;
    private LinearLayout developerRow;
    private LinearLayout rateRow;
    private LinearLayout aboutRow;
    private LinearLayout adContainer;
    private ConstraintLayout premiumRow;
    private LinearLayout checkRowOne;
    private LinearLayout checkRowTwo;
    private LinearLayout checkRowThree;
    private LinearLayout effectRow;
    private LinearLayout checkRowFour;
    private LinearLayout checkRowFive;
    /**
     * Progress 0..50 maps to ClockState.sizeValue 105..255 in steps of 3, shown as 50..100.
     */
    private SeekBar sizeSeekBar;
    private TextView sizeValueText;
    /**
     * Progress 0..50 maps to ClockState.opacity 0.50..1.00, shown as a percentage from 50 to 100.
     */
    private SeekBar opacitySeekBar;
    private TextView opacityValueText;
    private TextView formatText;
    private TextView periodText;
    private TextView effectText;
    CheckBox checkBoxOne;
    CheckBox checkBoxTwo;
    CheckBox checkBoxThree;
    CheckBox checkBoxFour;
    CheckBox checkBoxFive;
    /**
     * Six style choices, highlighted by selectStyleButton. Their 1-based position is stored in
     * ClockState.styleIndex.
     */
    ImageButton styleButton1;
    ImageButton styleButton2;
    ImageButton styleButton3;
    ImageButton styleButton4;
    ImageButton styleButton5;
    ImageButton styleButton6;
    /**
     * Six shape choices, highlighted by selectShapeButton. Their 1-based position is stored in
     * ClockState.shapeIndex.
     */
    ImageButton shapeButton1;
    ImageButton shapeButton2;
    ImageButton shapeButton3;
    ImageButton shapeButton4;
    ImageButton shapeButton5;
    ImageButton shapeButton6;
    /**
     * Two-button group bound to ClockState.modeIndex (0 or 1).
     */
    RadioGroup modeGroup;
    /**
     * Three-button group bound to ClockState.sparkAmount (0, 1 or 2).
     */
    RadioGroup sizeGroup;
    ImageView previewImage;
    ImageView adBannerImage;
    private ConstraintLayout backgroundRow;
    private ConstraintLayout faceRow;
    private ConstraintLayout needleRow;
    private ConstraintLayout positionRow;
    private ConstraintLayout storeRow;

    /**
     * Copies every ClockState value into its widget, both at start-up and after a reset, so it
     * must run after bindViews has filled in the view fields. Any value other than the one tested
     * falls to the else label; for example, hourFormat 2 shows "24 H".
     */
    private void refreshSettingViews()
    {
        if(ClockState.hourFormat==1)
        {
            formatText.setText("12 H");
        }
        else
        {
            formatText.setText("24 H");
        }

        if(ClockState.clockType==1)
        {
            periodText.setText("D");
        }
        else
        {
            periodText.setText("A");
        }

        // Reverses the size seek bar mapping: sizeValue 150 gives (150-105)/3 = 15, so progress 15
        // and a shown value of 65. Integer division drops the remainder, so a size between steps
        // lands on the step below.
        int val = ((int)ClockState.sizeValue-105)/3;

        // When the progress actually changes, setProgress runs the listener from bindViews, which
        // writes sizeValue back as 105+3*progress. A stored value between steps is therefore
        // snapped to the grid.
        sizeSeekBar.setProgress(val);
        sizeValueText.setText(Integer.toString(val+50));

        // An opacity of 0.75 gives 75, so progress 25 and the label "75". The int cast truncates
        // the scaled float rather than rounding it.
        float opv = ClockState.opacity * 100.0f;
        opacitySeekBar.setProgress((int)opv-50);
        opacityValueText.setText(Integer.toString((int)opv));

        //Check Boxes
        if(ClockState.clockVisible)
        {
            // setChecked does not go through the click listener, so restoring the boxes here does
            // not toggle or save anything.
            checkBoxOne.setChecked(true);
        }
        else
        {
            checkBoxOne.setChecked(false);
        }

        if(ClockState.touchEffectEnabled)
        {
            checkBoxFour.setChecked(true);
        }
        else
        {
            checkBoxFour.setChecked(false);
        }

        if(ClockState.flowersEnabled)
        {
            checkBoxTwo.setChecked(true);
        }
        else
        {
            checkBoxTwo.setChecked(false);
        }

        if(ClockState.sparksEnabled)
        {
            checkBoxThree.setChecked(true);
        }
        else
        {
            checkBoxThree.setChecked(false);
        }

        if(ClockState.autoChangeBackground)
        {
            checkBoxFive.setChecked(true);
        }
        else
        {
            checkBoxFive.setChecked(false);
        }

        //Effect Type
        if(ClockState.effectType==1)
        {
            effectText.setText("Bubble");
        }
        else
        {
            effectText.setText("Butter Fly");
        }

        // Highlights the buttons for the stored 1-based indexes. An index outside 1..6 leaves
        // every button plain.
        selectStyleButton(ClockState.styleIndex);
        selectShapeButton(ClockState.shapeIndex);

        // Only 0 and 1 select a button; any other modeIndex leaves the group as it is.
        int idx= ClockState.modeIndex;
        if(idx==0)
        {
            // When the checked button changes, check fires the group listener from bindViews,
            // which writes the same index back and calls saveAndRefresh.
            modeGroup.check(R.id.radio_button1);
        }
        else
        if(idx==1)
        {
            modeGroup.check(R.id.radio_button2);
        }

        // sparkAmount maps to the buttons out of order: 0 to radio_button4, 1 to radio_button5 and
        // 2 to radio_button3. This mirrors the switch in the sizeGroup listener, and the two must
        // change together.
        idx= ClockState.sparkAmount;
        if(idx==0)
        {

            sizeGroup.check(R.id.radio_button4);
        }
        else
        if(idx==1)
        {
            sizeGroup.check(R.id.radio_button5);
        }
        else
        if(idx==2)
        {
            sizeGroup.check(R.id.radio_button3);
        }
    }

    /**
     * Asks the system for write access to external storage. The answer arrives in
     * onRequestPermissionsResult with id as its request code, so callers must pass the code that
     * method tests for (9).
     */
    private void requestStoragePermission(final int id) {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                id);
    }

    /**
     * True when write access to external storage is already granted. onClick only calls this on
     * API 23 and later, where that grant is made at run time.
     */
    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Looks up each view in setting_content, registers this activity as click listener on the
     * buttons, rows and check boxes, and installs the radio group and seek bar listeners. Every
     * view field is null until this runs.
     */
    private void bindViews(){
        backgroundRow= findViewById(R.id.widgetBackground);
        faceRow= findViewById(R.id.widgetFace);
        needleRow= findViewById(R.id.widgetNeedle);
        positionRow= findViewById(R.id.positionLayout);
        formatRow= findViewById(R.id.formatRow);
        typeRow= findViewById(R.id.typeRow);
        resetRow= findViewById(R.id.resetRow);
        shareRow= findViewById(R.id.shareRow);
        developerRow= findViewById(R.id.developerRow);
        rateRow= findViewById(R.id.rateRow);
        aboutRow= findViewById(R.id.aboutRow);
        adContainer= findViewById(R.id.adContainerTop);
        premiumRow= findViewById(R.id.premiumRow);
        storeRow= findViewById(R.id.storeRow);
        checkRowOne= findViewById(R.id.checkLayoutOne);
        checkRowTwo= findViewById(R.id.checkLayoutTwo);
        checkRowThree= findViewById(R.id.checkLayoutThree);
        effectRow= findViewById(R.id.effectRow);
        checkRowFour= findViewById(R.id.checkLayoutFour);
        checkRowFive= findViewById(R.id.checkLayoutFive);
        sizeSeekBar= findViewById(R.id.sizeSeekBar);
        sizeValueText= findViewById(R.id.sizeValue);
        opacitySeekBar= findViewById(R.id.op_seekBar);
        opacityValueText= findViewById(R.id.op_value);
        formatText= findViewById(R.id.formatDialogButton);
        periodText= findViewById(R.id.periodItem);
        effectText= findViewById(R.id.effectDialogButton);
        checkBoxOne= findViewById(R.id.checkBoxOne);
        checkBoxTwo= findViewById(R.id.checkBoxTwo);
        checkBoxThree= findViewById(R.id.checkBoxThree);
        checkBoxFour= findViewById(R.id.checkBoxFour);
        checkBoxFive= findViewById(R.id.checkBoxFive);
        previewImage= findViewById(R.id.previewImage);
        adBannerImage= findViewById(R.id.bannerImage);
        styleButton1= findViewById(R.id.styleButton1);
        styleButton2= findViewById(R.id.styleButton2);
        styleButton3= findViewById(R.id.styleButton3);
        styleButton4= findViewById(R.id.styleButton4);
        styleButton5= findViewById(R.id.styleButton5);
        styleButton6= findViewById(R.id.styleButton6);
        shapeButton1= findViewById(R.id.shapeButton1);
        shapeButton2= findViewById(R.id.shapeButton2);
        shapeButton3= findViewById(R.id.shapeButton3);
        shapeButton4= findViewById(R.id.shapeButton4);
        shapeButton5= findViewById(R.id.shapeButton5);
        shapeButton6= findViewById(R.id.shapeButton6);
        modeGroup = findViewById(R.id.radio_group1);
        sizeGroup = findViewById(R.id.radio_group2);
        //set click listener
        styleButton1.setOnClickListener(this);
        styleButton2.setOnClickListener(this);
        styleButton3.setOnClickListener(this);
        styleButton4.setOnClickListener(this);
        styleButton5.setOnClickListener(this);
        styleButton6.setOnClickListener(this);
        // Each check box and its surrounding row share one case in onClick, so a tap on either
        // toggles the same setting.
        checkBoxOne.setOnClickListener(this);
        checkBoxTwo.setOnClickListener(this);
        checkBoxThree.setOnClickListener(this);
        checkBoxFour.setOnClickListener(this);
        checkBoxFive.setOnClickListener(this);
        shapeButton1.setOnClickListener(this);
        shapeButton2.setOnClickListener(this);
        shapeButton3.setOnClickListener(this);
        shapeButton4.setOnClickListener(this);
        shapeButton5.setOnClickListener(this);
        shapeButton6.setOnClickListener(this);
        backgroundRow.setOnClickListener(this);
        faceRow.setOnClickListener(this);
        needleRow.setOnClickListener(this);
        positionRow.setOnClickListener(this);
        formatRow.setOnClickListener(this);
        typeRow.setOnClickListener(this);
        resetRow.setOnClickListener(this);
        shareRow.setOnClickListener(this);
        developerRow.setOnClickListener(this);
        rateRow.setOnClickListener(this);
        aboutRow.setOnClickListener(this);
        premiumRow.setOnClickListener(this);
        storeRow.setOnClickListener(this);
        checkRowOne.setOnClickListener(this);
        checkRowTwo.setOnClickListener(this);
        checkRowThree.setOnClickListener(this);
        effectRow.setOnClickListener(this);
        checkRowFour.setOnClickListener(this);
        checkRowFive.setOnClickListener(this);
        //Listener
        modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id that matches neither button leaves modeIndex unchanged, but the settings
                // are still saved.
                if(checkedId==R.id.radio_button2)
                {
                    ClockState.modeIndex=1;
                }
                else
                if(checkedId==R.id.radio_button1)
                {
                    ClockState.modeIndex=0;
                }
                saveAndRefresh();
            }
        });

        sizeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the three buttons fall through the switch without changing
                // sparkAmount; the save below still runs.
                switch (checkedId)
                {
                    case R.id.radio_button3:
                        ClockState.sparkAmount=2;
                        break;
                    case R.id.radio_button4:
                        ClockState.sparkAmount=0;
                        break;
                    case R.id.radio_button5:
                        ClockState.sparkAmount=1;
                        break;
                }
                saveAndRefresh();
            }
        });

        // The reverse formula in refreshSettingViews assumes this 0..50 range and the step of 3
        // used below.
        sizeSeekBar.setMax(50);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b)
            {
                sizeValueText.setText(Integer.toString(i+50));
                // Progress 20 gives sizeValue 105+60 = 165 and a label of 70. ClockState is
                // updated on every drag step, but nothing is saved until the touch ends.
                ClockState.sizeValue= 105+i*3;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                // Saving when the drag ends writes the preferences once per gesture rather than
                // once per progress step.
                ClockState.settingsChanged= true;
                ClockPrefs.saveSettings(SettingActivity.this);
            }
        });

        opacitySeekBar.setMax(50);
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b)
            {
                opacityValueText.setText(Integer.toString(i+50));
                // Progress 30 gives (50+30)/100.0f = 0.80. alpha is a float, so the division is
                // not done in integers, where 80/100 would be 0.
                float alpha = 50 + i;
                alpha=alpha/100.0f;
                ClockState.opacity = alpha;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                // As with size, opacity is saved once, when the touch ends.
                ClockState.settingsChanged= true;
                ClockPrefs.saveSettings(SettingActivity.this);
            }
        });
    }

    /**
     * Clears the background of all six style buttons, then paints the one at 1-based position num
     * white. Exactly one is highlighted for 1..6, and none for any other value.
     */
    public void selectStyleButton(int num){
        styleButton1.setBackgroundResource(0);
        styleButton2.setBackgroundResource(0);
        styleButton3.setBackgroundResource(0);
        styleButton4.setBackgroundResource(0);
        styleButton5.setBackgroundResource(0);
        styleButton6.setBackgroundResource(0);
        switch (num) {
            case 1 :
                styleButton1.setBackgroundResource(android.R.color.white);
                break;
            case 2 :
                styleButton2.setBackgroundResource(android.R.color.white);
                break;
            case 3 :
                styleButton3.setBackgroundResource(android.R.color.white);
                break;
            case 4 :
                styleButton4.setBackgroundResource(android.R.color.white);
                break;
            case 5 :
                styleButton5.setBackgroundResource(android.R.color.white);
                break;
            case 6 :
                styleButton6.setBackgroundResource(android.R.color.white);
                break;
        }
    }

    /**
     * Uses the same clear-then-highlight scheme as selectStyleButton, for the six shape buttons.
     */
    public void selectShapeButton(int num)
    {
        shapeButton1.setBackgroundResource(0);
        shapeButton2.setBackgroundResource(0);
        shapeButton3.setBackgroundResource(0);
        shapeButton4.setBackgroundResource(0);
        shapeButton5.setBackgroundResource(0);
        shapeButton6.setBackgroundResource(0);
        switch (num) {
            case 1 :
                shapeButton1.setBackgroundResource(android.R.color.white);
                break;
            case 2 :
                shapeButton2.setBackgroundResource(android.R.color.white);
                break;
            case 3 :
                shapeButton3.setBackgroundResource(android.R.color.white);
                break;
            case 4 :
                shapeButton4.setBackgroundResource(android.R.color.white);
                break;
            case 5 :
                shapeButton5.setBackgroundResource(android.R.color.white);
                break;
            case 6 :
                shapeButton6.setBackgroundResource(android.R.color.white);
                break;
        }
    }

    /**
     * Opens a picker for any image type. Request code 10 ties the result to the matching branch in
     * onActivityResult.
     */
    public void pickImage() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, 10);
    }

    /**
     * Saves all settings, then raises ClockState.settingsChanged. Callers have already written the
     * new value into ClockState before calling this.
     */
    public void saveAndRefresh() {
        ClockPrefs.saveSettings(SettingActivity.this);
        ClockState.settingsChanged = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the image settings untouched.
        if (resultCode == RESULT_OK) {
            // Only request code 10 is handled; other results go to super only.
            switch (requestCode) {
                case 10:
                    // Sets backgroundOption to 11, stores the picked URI as a string, then saves.
                    // Any exception inside the try, including one from a null URI, is caught and
                    // only logged.
                    Uri selectedImageUri = data.getData();
                    try {
                        ClockState.backgroundOption=11;
                        ClockState.customBackgroundUri= selectedImageUri.toString();
                        ClockPrefs.saveSettings(this);
                        ClockState.settingsChanged = true;
                    }
                    catch (Exception e){
                        Log.i("TAG", "Some exception "+e);
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Going back clears AppFlags.interstitialEnabled, as the reset, share, developer, rate and
        // about cases in onClick also do.
        super.onBackPressed();
        AppFlags.interstitialEnabled = false;
    }

    /**
     * Single dispatcher for every registered view, matched by id. ClickCounter.count goes up for
     * every tap, including the about dialog's close button, before the switch runs. The inflater
     * is fetched for every tap, but only the about case uses it.
     */
    public void onClick(View view){
        ClickCounter.count++;
        int viewId = view.getId();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        switch(viewId)
        {
            // Each style or shape case stores the 1-based index, moves the highlight and saves, in
            // that order.
            case R.id.styleButton1 :
                ClockState.styleIndex=1;
                selectStyleButton(1);
                saveAndRefresh();
                break;
            case R.id.styleButton2 :
                ClockState.styleIndex=2;
                selectStyleButton(2);
                saveAndRefresh();
                break;
            case R.id.styleButton3 :
                ClockState.styleIndex=3;
                selectStyleButton(3);
                saveAndRefresh();
                break;
            case R.id.styleButton4 :
                ClockState.styleIndex=4;
                selectStyleButton(4);
                saveAndRefresh();
                break;
            case R.id.styleButton5 :
                ClockState.styleIndex=5;
                selectStyleButton(5);
                saveAndRefresh();
                break;
            case R.id.styleButton6 :
                ClockState.styleIndex=6;
                selectStyleButton(6);
                saveAndRefresh();
                break;
            case R.id.shapeButton1 :
                ClockState.shapeIndex=1;
                selectShapeButton(1);
                saveAndRefresh();
                break;
            case R.id.shapeButton2 :
                ClockState.shapeIndex=2;
                selectShapeButton(2);
                saveAndRefresh();
                break;
            case R.id.shapeButton3 :
                ClockState.shapeIndex=3;
                selectShapeButton(3);
                saveAndRefresh();
                break;
            case R.id.shapeButton4 :
                ClockState.shapeIndex=4;
                selectShapeButton(4);
                saveAndRefresh();
                break;
            case R.id.shapeButton5 :
                ClockState.shapeIndex=5;
                selectShapeButton(5);
                saveAndRefresh();
                break;
            case R.id.shapeButton6 :
                ClockState.shapeIndex=6;
                selectShapeButton(6);
                saveAndRefresh();
                break;
            // The ClockState flag, not the box, decides the new value. A tap on the box itself has
            // already flipped it, so setting it explicitly keeps box and flag in step whether the
            // box or the row was tapped.
            case R.id.checkBoxOne :
            case R.id.checkLayoutOne :
                if(ClockState.clockVisible)
                {
                    checkBoxOne.setChecked(false);
                    ClockState.clockVisible=false;
                }
                else
                {
                    checkBoxOne.setChecked(true);
                    ClockState.clockVisible=true;
                }
                ClockPrefs.saveSettings(this);
                ClockState.settingsChanged = true;
                break;
            case R.id.checkBoxTwo :
            case R.id.checkLayoutTwo :
                if(ClockState.flowersEnabled)
                {
                    checkBoxTwo.setChecked(false);
                    ClockState.flowersEnabled=false;
                }
                else
                {
                    checkBoxTwo.setChecked(true);
                    ClockState.flowersEnabled=true;
                }
                ClockPrefs.saveSettings(this);
                ClockState.settingsChanged = true;
                break;
            case R.id.checkBoxThree :
            case R.id.checkLayoutThree :
                if(ClockState.sparksEnabled)
                {
                    checkBoxThree.setChecked(false);
                    ClockState.sparksEnabled=false;
                }
                else
                {
                    checkBoxThree.setChecked(true);
                    ClockState.sparksEnabled=true;
                }
                ClockPrefs.saveSettings(this);
                ClockState.settingsChanged = true;
                break;
            case R.id.checkBoxFour :
            case R.id.checkLayoutFour :
                if(ClockState.touchEffectEnabled)
                {
                    checkBoxFour.setChecked(false);
                    ClockState.touchEffectEnabled=false;
                }
                else
                {
                    checkBoxFour.setChecked(true);
                    ClockState.touchEffectEnabled=true;
                }
                ClockPrefs.saveSettings(this);
                ClockState.settingsChanged = true;
                break;
            case R.id.checkBoxFive :
            case R.id.checkLayoutFive :
                if(ClockState.autoChangeBackground)
                {
                    checkBoxFive.setChecked(false);
                    ClockState.autoChangeBackground=false;
                }
                else
                {
                    checkBoxFive.setChecked(true);
                    ClockState.autoChangeBackground=true;
                }
                ClockPrefs.saveSettings(this);
                ClockState.settingsChanged = true;
                break;
            // When App.isAdFree is set, this row picks a custom background image; otherwise it
            // opens StoreActivity. On API 23 and later the pick waits for storage permission,
            // requested with code 9 and resumed in onRequestPermissionsResult; earlier versions
            // pick at once.
            case R.id.storeRow:
                if(App.isAdFree) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (hasStoragePermission()) {
                            pickImage();
                        } else {
                            requestStoragePermission(9);
                        }
                    } else {
                        pickImage();
                        Log.e("value", "Not required for requesting runtime permission");
                    }
                }
                else
                {
                    Intent storeIntent = new Intent(SettingActivity.this, StoreActivity.class);
                    startActivity(storeIntent);
                }
                break;
            case R.id.premiumRow:
                Intent storeIntent= new Intent(SettingActivity.this, StoreActivity.class);
                startActivity(storeIntent);
                break;
            case R.id.widgetBackground:
                Intent backgroundIntent = new Intent(SettingActivity.this, BackgroundActivity.class);
                startActivity(backgroundIntent);
                break;
            case R.id.widgetFace:
                Intent faceIntent = new Intent(SettingActivity.this, FaceActivity.class);
                startActivity(faceIntent);
                break;
            case R.id.widgetNeedle:
                Intent needleIntent = new Intent(SettingActivity.this, NeedleActivity.class);
                startActivity(needleIntent);
                break;
            // Settings are saved before PositionActivity opens, so the stored preferences match
            // ClockState when that screen starts.
            case R.id.positionLayout:
                ClockPrefs.saveSettings(this);
                Intent positionIntent = new Intent(SettingActivity.this, PositionActivity.class);
                startActivity(positionIntent);
                break;
            case R.id.formatRow:
            {
                // In this single-choice dialog, tapping an item only records its index. ClockState
                // changes only when OK is pressed; CANCEL or dismissing the dialog leaves it as it
                // was.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Clock Format");
                final String[] optionValues = getResources().getStringArray(R.array.clock_format_values);
                String[] optionNames = getResources().getStringArray(R.array.clock_format);
                // This is a one-element array so the anonymous listener can write to it. It starts
                // at the preselected option, so pressing OK without touching the list keeps it.
                final int[] selected = {ClockState.hourFormat - 1};
                // The preselected row is hourFormat-1, so hourFormat is treated as a 1-based
                // position in the option list.
                builder.setSingleChoiceItems(optionNames, ClockState.hourFormat-1,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                selected[0] = item;
                            }
                        }
                );
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen index picks a string from clock_format_values, which is
                        // parsed as the new hourFormat. The label is then looked up by
                        // hourFormat-1, so the two arrays agree only while the value at each
                        // position equals that position plus one.
                        ClockState.hourFormat = Integer.parseInt(optionValues[selected[0]]);
                        formatText.setText(optionNames[ClockState.hourFormat-1]);
                        ClockPrefs.saveSettings(SettingActivity.this);
                        ClockState.settingsChanged = true;
                    }
                });
                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
            }
            case R.id.typeRow:
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Clock Type");
                final String[] optionValues = getResources().getStringArray(R.array.clock_type_values);
                String[] optionNames = getResources().getStringArray(R.array.clock_type);
                // Uses the same pattern as the format dialog, for clockType: the preselected row
                // is clockType-1, and OK parses the value at the chosen position.
                final int[] selected = {ClockState.clockType - 1};
                builder.setSingleChoiceItems(optionNames, ClockState.clockType - 1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item)
                    {
                        selected[0] = item;
                    }
                });
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        ClockState.clockType = Integer.parseInt(optionValues[selected[0]]);
                        // Only type 1 shows "D"; every other value shows "A", the same rule
                        // refreshSettingViews uses.
                        if (ClockState.clockType == 1) {
                            periodText.setText("D");
                        } else {
                            periodText.setText("A");
                        }
                        ClockPrefs.saveSettings(SettingActivity.this);
                        ClockState.settingsChanged = true;
                    }
                });
                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
            }
        case R.id.effectRow:
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Effect Type");
            final String[] optionValues = getResources().getStringArray(R.array.effect_type_values);
            String[] optionNames = getResources().getStringArray(R.array.effect_type);
            // Same dialog pattern for effectType. The label rule repeats refreshSettingViews: 1
            // shows as "Bubble" and anything else as "Butter Fly".
            final int[] selected = {ClockState.effectType - 1};
            builder.setSingleChoiceItems(optionNames, ClockState.effectType - 1, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item)
                {
                    selected[0] = item;
                }
            });
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    ClockState.effectType = Integer.parseInt(optionValues[selected[0]]);
                    if (ClockState.effectType == 1) {
                        effectText.setText("Bubble");
                    } else {
                        effectText.setText("Butter Fly");
                    }
                    ClockPrefs.saveSettings(SettingActivity.this);
                    ClockState.settingsChanged = true;
                }
            });
            builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            break;
        }
        case R.id.resetRow:
        {
            // Asks for confirmation. On yes, ClockPrefs.resetSettings restores the defaults in
            // memory, saveSettings stores them, and refreshSettingViews pushes them into the
            // widgets. The refresh must come last, once the defaults are in ClockState.
            AppFlags.interstitialEnabled = false;
            new AlertDialog.Builder(this)
                    .setTitle("Reset")
                    .setMessage("All settings will be set to defaults")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ClockState.settingsChanged = true;
                            ClockPrefs.resetSettings();
                            ClockPrefs.saveSettings(getApplicationContext());
                            // The refresh can fire the radio group and seek bar listeners, which
                            // save again with the restored values.
                            refreshSettingViews();
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setIcon(R.drawable.ic_info_black_24dp)
                    .show();
            break;
        }
            case R.id.shareRow:
            {
                // Builds a plain-text share message with a store link made from this app's package
                // name. Any failure while starting the chooser is silently ignored.
                AppFlags.interstitialEnabled = false;
                try
                {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, "Gear Wallpaper");
                    share.putExtra(Intent.EXTRA_TEXT, "\nGear Wallpaper\n\n" +
                            "https://play.google.com/store/apps/details?id=" + getPackageName() + " \n\n");
                    startActivity(Intent.createChooser(share, "choose one"));
                }
                catch (Exception e)
                {
                }
                break;
            }
            case R.id.developerRow:
            {
                // Opens a developer listing page with ACTION_VIEW. Any failure is only printed.
                AppFlags.interstitialEnabled = false;
                try
                {
                    Intent browse = new Intent(Intent.ACTION_VIEW);
                    browse.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
                    startActivity(browse);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.rateRow:
            {
                AppFlags.interstitialEnabled = false;
                try
                {
                    // Tries the market: scheme first. If no app handles it, the
                    // ActivityNotFoundException branch opens the same listing over http instead.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                catch (ActivityNotFoundException e)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            }
            case R.id.aboutRow:
            {
                AppFlags.interstitialEnabled = false;
                // requestWindowFeature must run before setContentView, and the left icon can only
                // be set once that feature has been requested.
                aboutDialog = new Dialog(this, R.style.AppTheme_TransparentActionBar);
                aboutDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
                aboutDialog.setTitle("About");
                View aboutView = inflater.inflate(R.layout.about_content, null);
                TextView closeButton = (TextView)aboutView.findViewById(R.id.closeButton);
                // The close button reports back to this activity, where the closeButton case
                // dismisses the dialog held in aboutDialog.
                closeButton.setOnClickListener(this);

                aboutDialog.setContentView(aboutView);
                aboutDialog.show();
                aboutDialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.ic_info_black_24dp);
                // Copies the dialog's window attributes and changes only the width, to screenWidth
                // minus 200 pixels; for example, 1080 gives 880. This is applied after show, to
                // the window the dialog has created.
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(aboutDialog.getWindow().getAttributes());
                layoutParams.width = ClockState.screenWidth -200;
                aboutDialog.getWindow().setAttributes(layoutParams);
                break;
            }
            case R.id.closeButton:
            {
                // Only the close button inside the about dialog has this id, and it is only
                // registered after aboutDialog is assigned, so aboutDialog is non-null here.
                aboutDialog.dismiss();
                break;
            }
        }
    }

    /**
     * bindViews must run before refreshSettingViews, because the refresh writes into the view
     * fields and relies on the listeners already being in place. Ads load only when App.isAdFree
     * is false.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_content);

        bindViews();

        refreshSettingViews();

        if (!App.isAdFree)
        {
            // When the top ad fails to load, the view looked up as adContainerTop is hidden; a
            // successful load shows it again.
            final AdView adView = findViewById(R.id.adViewTop);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener()
            {
                public void onAdFailedToLoad(LoadAdError loadAdError)
                {
                    super.onAdFailedToLoad(loadAdError);
                    adContainer.setVisibility(View.GONE);
                }

                public void onAdLoaded()
                {
                    super.onAdLoaded();
                    adContainer.setVisibility(View.VISIBLE);
                }
            });
            // The bottom ad hides or shows itself rather than a container.
            final AdView adViewBottom = findViewById(R.id.adViewBottom);
            AdRequest adRequestBottom = new AdRequest.Builder().build();
            adViewBottom.loadAd(adRequestBottom);
            adViewBottom.setAdListener(new AdListener()
            {
                public void onAdFailedToLoad(LoadAdError loadAdError)
                {
                    super.onAdFailedToLoad(loadAdError);
                    adViewBottom.setVisibility(View.GONE);
                }

                public void onAdLoaded()
                {
                    super.onAdLoaded();
                    adViewBottom.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    protected void onDestroy()
    {
        super.onDestroy();
        // A final save on destroy also stores any ClockState change made without its own save.
        ClockPrefs.saveSettings(this);
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);

        // Only request code 9, the storage request from the store row, is handled. An empty result
        // array counts as denied.
        if (permsRequestCode == 9) {
            boolean storagePermissionGranted = grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (storagePermissionGranted) {
                Log.e("value", "Permission Granted, Now you can save image .");
                // On a grant the image pick goes ahead; on a denial nothing more happens beyond
                // the log line.
                pickImage();
            } else {
                Log.e("value", "Permission Denied, You cannot save image.");
            }
        }
    }

    /**
     * Checked on every resume, so a change to App.isAdFree made while another screen was in front
     * is shown when the user returns.
     */
    protected void onResume() {
        super.onResume();
        if (App.isAdFree) {
            adBannerImage.setVisibility(View.GONE);
        } else {
            adBannerImage.setVisibility(View.VISIBLE);
        }
    }
}
