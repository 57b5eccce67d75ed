/*
 * Shifts every coordinate of a sequence by a fixed x and y offset, writing the results back into
 * the array it was given and returning that same array. The offsets live in two fields that the
 * constructor or the setters fill. Each call builds an OffsetCoordinateFilter from their current
 * values and replaces each row with that filter's result.
 */
package com.zalnero.core.geom;

public class OffsetCoordinateSequenceFilter extends GeoCoordinateSequenceFilter
{
	private double offsetX;
	private double offsetY;

	public OffsetCoordinateSequenceFilter(double offsetX, double offsetY)
	{
		setOffsetX(offsetX);
		setOffsetY(offsetY);
	}
	
	@Override
	public double[][] filterCoordinateSequence(double[][] paramCoordinateSequence, int paramInt)
	{
		if (paramCoordinateSequence == null)
		{
			return null;
		}
		
		// A new filter is built on each call, so setter changes made between calls take effect on
		// the next sequence.
		OffsetCoordinateFilter coordOffsetFilter = new OffsetCoordinateFilter(offsetX, offsetY);
		int size = paramCoordinateSequence.length;
		for (int i = 0; i < size; i++)
		{
			double[] coord = paramCoordinateSequence[i];
			paramCoordinateSequence[i] = coordOffsetFilter.filterCoordinate(coord);
		}
		return paramCoordinateSequence;
	}

	@Override
	protected final boolean isFilterDone()
	{
		// Final and fixed at false, so subclasses cannot report completion.
		return false;
	}

	@Override
	protected final boolean isGeoGeometryChanged()
	{
		// Final and fixed at true, because this filter rewrites the coordinates it receives.
		return true;
	}

	public double getOffsetX() {
		return offsetX;
	}

	public void setOffsetX(double offsetX)
	{
		this.offsetX = offsetX;
	}

	public double getOffsetY() {
		return offsetY;
	}

	public void setOffsetY(double offsetY)
	{
		this.offsetY = offsetY;
	}
}
