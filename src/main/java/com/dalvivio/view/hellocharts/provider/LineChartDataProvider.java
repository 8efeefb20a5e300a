/*
 * Gives read and replace access to line chart data; CursorRenderer reads its data through it when
 * drawing.
 */
package com.dalvivio.view.hellocharts.provider;

import com.dalvivio.view.hellocharts.model.LineChartData;

/**
 * 折线图的数据提供者。
 */
public interface LineChartDataProvider {

	public LineChartData getLineChartData();

	public void setLineChartData(LineChartData data);

}
