/*
 * Draws a three-state download button: state 0 shows the download label with the size in megabytes
 * on the start background, state 1 paints a progress bar whose width follows the progress
 * percentage, and state 2 shows the apply label on the apply background. The label is drawn by the
 * view's own Paint, centred in onDraw, and onMeasure sizes the view from that same label unless
 * the parent gives an exact size. setState and setProgress only store the value and call
 * postInvalidate, so every visual change happens in the next onDraw.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.Gravity;

import com.welrovan.theme.R;

public class DownLoadButton extends AppCompatButton {

    /**
     * Stored by setListener; nothing in this class reads it.
     */
    DownLoadButtonListener listener;

    private Paint paint;
    private Drawable startDrawable;

    private Drawable downloadDrawable;

    private Drawable applyDrawable;
    /**
     * Size in megabytes for the state 0 label; a double, so 12.5 shows as "(12.5M)" and an unset
     * size as "(0.0M)".
     */
    private double size;
    private int textColor;

    /**
     * 0 = start, 1 = downloading, 2 = apply; onDraw draws an empty label for any other value.
     */
    int state = 0;

    /**
     * Percentage from 0 to 100, turned into a fraction of the measured width when state is 1.
     */
    private int progress = 0;

    public DownLoadButton(Context context) {
        this(context, null);
    }

    public DownLoadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownLoadButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        size = 0.0;

        // Each drawable and the text colour are loaded from resources first, so any attribute
        // missing from the layout keeps that resource default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DownLoadButton, defStyle, 0);
        startDrawable = getResources().getDrawable(R.drawable.download_button_start_bg);
        downloadDrawable = getResources().getDrawable(R.drawable.download_button_progress_bg);
        applyDrawable = getResources().getDrawable(R.drawable.download_button_apply_bg);
        textColor = getResources().getColor(R.color.download_text_color);

        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);

            if (attr == R.styleable.DownLoadButton_startDrawable) {
                startDrawable = typedArray.getDrawable(attr);
            } else if (attr == R.styleable.DownLoadButton_downloadingDrawable) {
                downloadDrawable = typedArray.getDrawable(attr);
            } else if (attr == R.styleable.DownLoadButton_applyDrawable) {
                applyDrawable = typedArray.getDrawable(attr);
            } else if (attr == R.styleable.DownLoadButton_textColor) {
                // The fallback color is used when the textColor attribute is present but
                // unresolvable; without the attribute textColor keeps that default too.
                textColor = typedArray.getColor(attr, getResources().getColor(R.color.download_text_color));
            }

        }
        typedArray.recycle();
        // This colour applies to the button's own text; the state label is drawn by paint, which
        // uses textColor instead.
        setTextColor(getResources().getColor(R.color.button_text_color));

        paint = new Paint();
        paint.setAntiAlias(true);
        // The label paint uses the button's text size, so the label measured in onMeasure and
        // drawn in onDraw matches the configured size.
        paint.setTextSize(getTextSize());
        paint.setColor(textColor);

        state = 0;
        setGravity(Gravity.CENTER);

        setOnClickListener(new DownLoadButtonClickListener(this));
    }

    public final int getState() {
        return state;
    }


    public final void setSize(double size2) {
        size = size2;
    }

    public final void setState(int state) {
        this.state = state;
        postInvalidate();
    }

    public final void setListener(DownLoadButtonListener listener) {
        this.listener = listener;
    }


    public final void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        String text = "";
        switch (state) {
            case 0: {
                // 开始下载
                try {

                    text = getResources().getString(R.string.download) +
                            " (" + size + "M)";

                } catch (Exception e) {
                    text = getResources().getString(R.string.download);
                }
                // Going back to the start state discards any earlier progress, so a later switch
                // to state 1 starts from an empty bar.
                progress = 0;

                setBackgroundDrawable(startDrawable);
                break;
            }
            case 1: {
                // 下载中
                text = "Downloading...";
                // Divides by 100.0 so integer progress becomes a fraction, e.g. 300 px wide at
                // progress 40 gives a 120 px bar; state 1 keeps whatever background was last set.
                int width = (int) (getMeasuredWidth() * (progress / 100.0));
                Rect rect = new Rect(0, 0, width, getMeasuredHeight());
                downloadDrawable.setBounds(rect);
                downloadDrawable.draw(canvas);
                break;
            }
            case 2: {
                // 应用主题
                text = getResources().getString(R.string.apply);

                setBackgroundDrawable(applyDrawable);
                break;
            }
        }

        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Centres the font's top-to-bottom box vertically and converts to a baseline, e.g. height
        // 100, top -30, bottom 8: (100 - 8 - 30) / 2 = 31, minus top gives baseline 61.
        int baseLine = (getMeasuredHeight() - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
        int startX = (getMeasuredWidth() - rect.width()) / 2;
        canvas.drawText(text, startX, baseLine, paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        Rect rect = new Rect();
        // Unspecified sizes are measured from the label of the current state: the download text
        // with its size in state 0, else the apply label.
        String label = state == 0 ? getResources().getString(R.string.download) + " (" + size + "M)"
                : getResources().getString(R.string.apply);
        paint.getTextBounds(label, 0, label.length(), rect);

        // An exact size is the size the parent asked for, padding included.
        if (widthMode != MeasureSpec.EXACTLY) {
            // Any mode other than EXACTLY, including AT_MOST, takes the label width plus padding
            // without being capped by the size the parent offered.
            widthSize = getPaddingLeft() + rect.width() + getPaddingRight();
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = getPaddingTop() + rect.height() + getPaddingBottom();
        }
        setMeasuredDimension(widthSize, heightSize);
    }
}
