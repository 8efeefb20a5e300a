package com.dalvivio.view.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水波进度球：圆里的水位是当前百分比，水波按 mWaveSpeed 向右流动，中间写百分比和说明文字。
 */
public class WaveProgressView extends View {

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path circlePath = new Path();
    private int current = 0;
    private String text = "";
    /** 每次重画水波移动的像素 */
    private int mWaveSpeed = 10;
    private float waveShift = 0f;

    public WaveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.parseColor("#2ba367"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setWaveColor(String color) {
        wavePaint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void setmWaveSpeed(int speed) {
        mWaveSpeed = speed;
    }

    /**
     * @param current 百分比，0 到 100
     * @param text    百分比下面的说明
     */
    public void setCurrent(int current, String text) {
        this.current = Math.max(0, Math.min(100, current));
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float radius = Math.min(width, height) / 2f;
        circlePath.reset();
        circlePath.addCircle(width / 2f, height / 2f, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circlePath);
        float level = height * (1f - current / 100f);
        float amplitude = height * 0.05f;
        wavePath.reset();
        wavePath.moveTo(0, height);
        for (int x = 0; x <= width; x += 4) {
            double angle = 2 * Math.PI * (x + waveShift) / width;
            wavePath.lineTo(x, level + amplitude * (float) Math.sin(angle));
        }
        wavePath.lineTo(width, height);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
        canvas.restore();
        canvas.drawText(current + "%", width / 2f, height / 2f, textPaint);
        if (text.length() > 0) {
            canvas.drawText(text, width / 2f, height / 2f + textPaint.getTextSize(), textPaint);
        }
        waveShift = (waveShift + mWaveSpeed) % width;
        postInvalidateDelayed(50);
    }
}
