package com.dalvivio.view.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水波：从底部填到水位线的一道正弦波。WaveHelper 用属性动画改这三个比例：
 * waveShiftRatio 波的横向位移 (0 到 1 是一个波长)，waterLevelRatio 水位占高度的比例，
 * amplitudeRatio 振幅占高度的比例。setShowWave(true) 之后才画。
 */
public class WaveView extends View {

    private boolean mShowWave;
    private float mWaveShiftRatio = 0f;
    private float mWaterLevelRatio = 0.5f;
    private float mAmplitudeRatio = 0.05f;
    private final Paint mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mWavePath = new Path();

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWavePaint.setColor(Color.parseColor("#2ba367"));
        mWavePaint.setStyle(Paint.Style.FILL);
    }

    public void setShowWave(boolean showWave) {
        mShowWave = showWave;
        invalidate();
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        mWaveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        mWaterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        mAmplitudeRatio = amplitudeRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (!mShowWave || width == 0 || height == 0) {
            return;
        }
        float level = height * (1f - mWaterLevelRatio);
        float amplitude = height * mAmplitudeRatio;
        mWavePath.reset();
        mWavePath.moveTo(0, height);
        for (int x = 0; x <= width; x += 4) {
            double angle = 2 * Math.PI * ((double) x / width + mWaveShiftRatio);
            mWavePath.lineTo(x, level + amplitude * (float) Math.sin(angle));
        }
        mWavePath.lineTo(width, height);
        mWavePath.close();
        canvas.drawPath(mWavePath, mWavePaint);
    }
}
