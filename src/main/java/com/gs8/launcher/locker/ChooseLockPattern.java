/*
 * Records a new unlock pattern in two drawings, using LockPatternView for input and this activity
 * as its listener. mFirstPattern holds the first drawing, turned into digits; while it is null,
 * the next drawing is a first attempt. A match stores the pattern, sets RESULT_OK and finishes. A
 * mismatch drops the first drawing and starts over.
 */
package com.gs8.launcher.locker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.gs8.launcher.setting.data.SettingData;
import com.welrovan.s8.galaxys.launcher.R;

import java.util.List;

/**
 * Sets an unlock pattern: drawn once, then again to confirm. Request 1103 sets the app-lock
 * pattern; the others set the common pattern of hidden apps, settings and the private folder.
 */
public class ChooseLockPattern extends Activity implements LockPatternView.OnPatternListener {
    /**
     * Only the first drawing is checked against this; the confirming drawing just has to equal it.
     */
    private static final int MIN_CELLS = 4;

    private LockPatternView mPatternView;
    private TextView mHeader;
    private String mFirstPattern;

    /**
     * Started from an Activity, the result comes back to its onActivityResult under requestCode;
     * any other context needs a new task and gets no result.
     */
    public static void startChooseLockActivity(Context context, int requestCode) {
        Intent intent = new Intent(context, ChooseLockPattern.class).putExtra("extra_requestcode_tag", requestCode);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** The pattern as the digits 1 to 9 of its dots, row by row. */
    public static String getNumericPwd(List<LockPatternView.Cell> pattern) {
        StringBuilder pwd = new StringBuilder();
        for (LockPatternView.Cell cell : pattern) {
            // Cells are numbered 1 to 9 in reading order: row 1, column 2 gives 1*3+2+1 = 6, so
            // top-left, center, bottom-right reads "159".
            pwd.append(cell.getRow() * 3 + cell.getColumn() + 1);
        }
        return pwd.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_lock_pattern);
        mHeader = (TextView) findViewById(R.id.headerText);
        mPatternView = (LockPatternView) findViewById(R.id.lockPattern);
        mPatternView.setOnPatternListener(this);
        mHeader.setText(R.string.lockpattern_recording_intro_header);
    }

    @Override
    public void onPatternStart() {
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        String pwd = getNumericPwd(pattern);
        if (mFirstPattern == null) {
            if (pattern.size() < MIN_CELLS) {
                mPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                mHeader.setText(R.string.lockpattern_recording_incorrect_too_short);
            } else {
                mFirstPattern = pwd;
                // Wipes the first drawing from the view so the confirmation starts on an empty
                // grid.
                mPatternView.clearPattern();
                mHeader.setText(R.string.lockpattern_need_to_confirm);
            }
        } else if (mFirstPattern.equals(pwd)) {
            // A missing extra reads as 0, so it stores the common pattern, as every code other
            // than 1103 does.
            if (getIntent().getIntExtra("extra_requestcode_tag", 0) == 1103) {
                SettingData.setAppLockUnlockPattern(this, pwd);
            } else {
                SettingData.setCommonChangeUnlockPattern(this, pwd);
            }
            setResult(RESULT_OK);
            finish();
        } else {
            // The red pattern stays shown until the next touch down, which clears the grid and
            // resets the display mode.
            mFirstPattern = null;
            mPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            mHeader.setText(R.string.lockpattern_need_to_unlock_wrong);
        }
    }
}
