/*
 * Describes a lead line symbol as a data holder: a multi-line symbol and a float interval, read
 * and written through plain accessors, with getLineType() always reporting
 * LineType.LeadConnectedLine.
 */
package com.zalnero.core.symbol.geolib.line.element;

import com.zalnero.core.symbol.geolib.enumtype.LineType;
import com.zalnero.core.symbol.geolib.line.MultiLineSymbol;
import com.zalnero.core.symbol.geolib.line.SimpleLineSymbol;

/**
 * 引线(导线)
 */
public class LeadConnectedLine extends SimpleLineSymbol {
	// 线符号
	private MultiLineSymbol lineSymbol;
	// 间隔
	private float interval;

	public MultiLineSymbol getLineSymbol() {
		return lineSymbol;
	}

	public void setLineSymbol(MultiLineSymbol lineSymbol) {
		this.lineSymbol = lineSymbol;
	}

	public float getInterval() {
		return interval;
	}

	/**
	 * No range check, so a zero or negative interval is stored as given.
	 */
	public void setInterval(float interval) {
		this.interval = interval;
	}

	@Override
	public LineType getLineType() {
		return LineType.LeadConnectedLine;
	}
}
