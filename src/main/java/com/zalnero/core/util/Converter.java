/*
 * Derives a scale denominator for a pyramid level: the top tile's X span is halved once per level,
 * turned into meters, then divided by a fixed print length in meters.
 */
package com.zalnero.core.util;

import com.zalnero.core.dataset.Pyramid;

public class Converter {
	/**
	 * description :比例尺转换形式
	 * */
	public static double lTOScaleDenominator(int level, Pyramid pyramid) {
		double fromX = pyramid.getTopTileFromX();
		double toX = pyramid.getTopTileToX();
		double dis = Math.abs(toX - fromX);
		double tmp = Math.pow(2, level);
		dis /= tmp;// 每个瓦块的跨度（单位：度）
		dis = LinearUnit.METER.convert(dis, AngularUnit.DEGREE);

		// 96/36 inches read as meters: 2.6667 × 0.0254 ≈ 0.06773.
		double printScreenSize = LinearUnit.METER.convert(96.0 / 36, LinearUnit.INCH);

		double scaleDenominator = dis / printScreenSize;
		return scaleDenominator;
	}
}
