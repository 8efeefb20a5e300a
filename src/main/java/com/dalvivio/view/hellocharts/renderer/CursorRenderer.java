/*
 * Chart renderer that draws a red rounded label holding the last y value of the first line,
 * centred on the end point that LineChartRenderer keeps in its static endX and endY. It can also
 * draw a dashed horizontal line leading up to that label. It reads data from the provider on every
 * draw and keeps no viewport or measurement state, so those hooks are empty and it never claims
 * touches.
 */
package com.dalvivio.view.hellocharts.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dalvivio.view.hellocharts.chartview.Chart;
import com.dalvivio.view.hellocharts.model.Line;
import com.dalvivio.view.hellocharts.model.LineChartData;
import com.dalvivio.view.hellocharts.model.PointValue;
import com.dalvivio.view.hellocharts.provider.LineChartDataProvider;
import com.dalvivio.view.hellocharts.util.Utils;

import java.util.List;

public class CursorRenderer extends AbstractChartRenderer {
	private LineChartDataProvider dataProvider;
	private Context mContext = null;
	private Paint roundRectPaint = new Paint();
	private Paint rectTextPaint = new Paint();
	private LineChartData data;

	public CursorRenderer(Context context, Chart chart, LineChartDataProvider dataProvider) {
		super(context, chart);
		this.dataProvider = dataProvider;
		this.mContext = context;

		rectTextPaint.setAntiAlias(true);
		rectTextPaint.setStyle(Paint.Style.FILL);

		float screenDpi = mContext.getResources().getDisplayMetrics().scaledDensity;
		int textSizeSP = 10;

		// Text size is 10 sp, converted with the display's scaled density.
		rectTextPaint.setTextSize(Utils.sp2px(screenDpi, textSizeSP));
		rectTextPaint.setColor(Color.parseColor("#ffffff"));
		rectTextPaint.setTextAlign(Paint.Align.CENTER);

		roundRectPaint.setColor(Color.parseColor("#F02B2B"));

	}

	@Override
	public void initMaxViewport() {

	}

	@Override
	public void initDataMeasuremetns() {

	}

	@Override
	public void draw(Canvas canvas) {

		final LineChartData data = dataProvider.getLineChartData();
		// Rounded label centered on the last point of the line
		RectF rectF = new RectF();
		rectF.left = LineChartRenderer.endX - 60;
		rectF.top = LineChartRenderer.endY - 20;
		rectF.right = LineChartRenderer.endX + 60;
		rectF.bottom = LineChartRenderer.endY + 20;
		canvas.drawRoundRect(rectF, 20, 20, roundRectPaint);
		Paint.FontMetricsInt fontMetricsInt = rectTextPaint.getFontMetricsInt();
		// Centres the text vertically: with rect top 80, height 40, font top -12 and bottom 3,
		// this gives 80 + 12.5 + 12 = 104.
		int baseline = (int) (rectF.top + (rectF.bottom - rectF.top - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top);
		// The first line must hold at least one point, or fetching its last one fails.
		List<PointValue> pointValues = ((Line) data.getLines().get(0)).getValues();

		PointValue pointValue = pointValues.get(pointValues.size() - 1);
		String endPrice = pointValue.getY() + "";
		// Keeps at most six characters, so 12.34567 is shown as 12.345.
		if (endPrice.length() > 6) {
			endPrice = endPrice.substring(0, 6);
		}
		canvas.drawText(endPrice, rectF.centerX(), baseline, rectTextPaint);

	}

	public void imaginaryLine(Canvas canvas) {
		Paint imaginaryPaint = new Paint();
		imaginaryPaint.setStyle(Paint.Style.STROKE);
		imaginaryPaint.setColor(Color.BLACK);
		imaginaryPaint.setStrokeWidth(1);

		int length = 5;
		// Number of dashes: endX 160 gives (160 - 60) / 5 / 2 = 10 dashes, which end at x 95,
		// before the label's left edge at 100.
		int i = (int) (LineChartRenderer.endX - 60) / length / 2;

		// Dashed line: draw one segment, skip one
		int j = 0;
		for (int k = 0; k < i; k++) {
			// Because j always equals k, dash k spans x from 10k to 10k + 5, leaving a gap of the
			// same length after it.
			canvas.drawLine((k + j) * length, LineChartRenderer.endY, (k + j + 1) * length, LineChartRenderer.endY, imaginaryPaint);
			j += 1;
		}
	}

	@Override
	public boolean checkTouch(float touchX, float touchY) {
		return false;
	}

	@Override
	public void drawUnclipped(Canvas canvas) {

	}

}
