/*
 * The current colour lives in mColor and starts as black. showDialog copies it into an ARGB array
 * that the sliders edit and the preview reflects. Only the OK button writes back, and only if the
 * change listener accepts the colour, so Cancel leaves both mColor and the stored value unchanged.
 * onColorChanged sets mColor without storing it.
 */
package com.gs8.launcher.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A colour setting: its dialog mixes red, green, blue (and alpha, when enabled) on sliders over a
 * preview; OK hands the colour to the change listener and stores it.
 */
public class ColorPickerPreference extends android.preference.Preference {
    private int mColor = Color.BLACK;
    private boolean mAlphaSliderEnabled;

    public ColorPickerPreference(Context context) {
        super(context);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Colours are chosen on sliders, so there is no hex field to enable. */
    public void setHexValueEnabled(boolean enabled) {
    }

    public void setAlphaSliderEnabled(boolean enabled) {
        mAlphaSliderEnabled = enabled;
    }

    public void onColorChanged(int color) {
        mColor = color;
    }

    @Override
    protected void onClick() {
        showDialog();
    }

    public void showDialog() {
        final View preview = new View(getContext());
        preview.setMinimumHeight(120);
        preview.setBackgroundColor(mColor);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, 120);
        // Index 0 is alpha, 1 red, 2 green and 3 blue, matching the argument order of Color.argb;
        // the array is final so the listeners can change its entries.
        final int[] argb = {Color.alpha(mColor), Color.red(mColor), Color.green(mColor), Color.blue(mColor)};
        // Starting at 1 skips the alpha slider, so alpha keeps the colour's current value, e.g.
        // 255 for the default black.
        for (int i = mAlphaSliderEnabled ? 0 : 1; i < 4; i++) {
            final int channel = i;
            SeekBar slider = new SeekBar(getContext());
            // 255 is the top of one 8-bit channel.
            slider.setMax(255);
            slider.setProgress(argb[channel]);
            slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    argb[channel] = progress;
                    preview.setBackgroundColor(Color.argb(argb[0], argb[1], argb[2], argb[3]));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            content.addView(slider);
        }
        new AlertDialog.Builder(getContext()).setTitle(getTitle()).setView(content)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    int color = Color.argb(argb[0], argb[1], argb[2], argb[3]);
                    // If callChangeListener returns false, the change is dropped: neither the
                    // field nor the stored int is updated.
                    if (callChangeListener(color)) {
                        mColor = color;
                        persistInt(color);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
