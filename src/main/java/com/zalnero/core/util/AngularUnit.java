package com.zalnero.core.util;

/**
 * An <code>AngularUnit</code> is a unit of measure for measuring angles.
 */
public class AngularUnit extends Unit {
	/**
	 * Number of radians for one unit.
	 */
	private double radiansPerUnit;

	/**
	 * Number of units for one radian.
	 */
	private double unitsPerRadian;

	/**
	 * The minimum value of longitude that may be represented by this
	 * system of units.
	 */
	private double minLongitude;

	/**
	 * The maximum value of longitude that may be represented by this
	 * system of units.
	 */
	private double maxLongitude;

	/**
	 * The minimum value of latitude that may be represented by this
	 * system of units.
	 */
	private double minLatitude;

	/**
	 * The maximum value of latitude that may be represented by this
	 * system of units.
	 */
	private double maxLatitude;

	/**
	 * Conversion factors for the pre-defined units in numeric order.
	 */
	private static final double[] conversionFactors = { 1.0, 0.017453292519943295, 0.0002908882086657216, 4.84813681109536e-06 };

	/**
	 * Names for the predefined units in numeric order.
	 */
	private static final String[] unitNames = { "radian", "degree", "minute",
			"second" };

	/**
	 * Abbreviations for the predefined units in numeric order.
	 */
	private static final String[] unitAbbreviations = { "rad", "deg", "min",
			"sec" };

	/**
	 * Conversion factor for radian/radian.
	 */
	public static final AngularUnit RADIAN = new AngularUnit(unitNames[0],
			unitAbbreviations[0], conversionFactors[0]);

	/**
	 * Conversion factor for degrees to radians.
	 */
	public static final AngularUnit DEGREE = new AngularUnit(unitNames[1],
			unitAbbreviations[1], conversionFactors[1]);

	/**
	 * Conversion factor for minutes to radians.
	 */
	public static final AngularUnit MINUTE = new AngularUnit(unitNames[2],
			unitAbbreviations[2], conversionFactors[2]);

	/**
	 * Conversion factor for seconds to radians.
	 */
	public static final AngularUnit SECOND = new AngularUnit(unitNames[3],
			unitAbbreviations[3], conversionFactors[3]);

	/**
	 * Sets the conversion factor for this unit in radians.
	 * 
	 * @param value
	 *            conversion factor in radians
	 */
	private void setRadiansPerUnit(double value) {
		// value is not checked, so zero makes unitsPerRadian infinite. For degree, unitsPerRadian
		// is about 57.2958, which gives -360 to 360 for longitude and -90 to 90 for latitude.
		radiansPerUnit = value;
		unitsPerRadian = 1.0 / radiansPerUnit;
		minLongitude = -Math.PI * 2 * unitsPerRadian;
		maxLongitude = Math.PI * 2 * unitsPerRadian;
		minLatitude = -Math.PI / 2 * unitsPerRadian;
		maxLatitude = Math.PI / 2 * unitsPerRadian;
	}

	/**
	 * Creates an AngularUnit with the given name and conversion factor.
	 * 
	 * @param name
	 *            the name of this unit.
	 * @param radiansPerUnit
	 *            the double precision number of radians for this system of
	 *            units.
	 */
	public AngularUnit(String name, double radiansPerUnit) {
		// Only the name reaches Unit here; this constructor does not set the abbreviation.
		super(name);
		setRadiansPerUnit(radiansPerUnit);
	}

	/**
	 * Constructs an <code>AngularUnit</code> instance from a name, an
	 * abbreviation and a conversion factor.
	 * 
	 * @param name
	 *            the name of this unit.
	 * @param abbr
	 *            the abbreviation of this unit.
	 * @param radiansPerUnit
	 *            the number of radians for one unit.
	 */
	public AngularUnit(String name, String abbr, double radiansPerUnit) {
		super();
		init(name, abbr, radiansPerUnit);
	}

	/**
	 * Initializes the fields from the abbreviation of one of the predefined
	 * units.
	 */
	void initFromAbbreviation(String abbr) {
		// Matching is exact and case-sensitive against rad, deg, min and sec. A null abbr throws
		// NullPointerException, and an unknown one throws with every field left unchanged.
		for (int i = 0; i < unitAbbreviations.length; i++)
			if (abbr.equals(unitAbbreviations[i])) {
				init(unitNames[i], unitAbbreviations[i], conversionFactors[i]);
				return;
			}
		throw new IllegalArgumentException(
				"Unable to initialize with abbreviation: " + abbr);
	}

	/**
	 * setRadiansPerUnit also recomputes the inverse factor and the longitude and latitude limits,
	 * so factor changes must go through it rather than the field.
	 */
	void init(String name, String abbr, double radiansPerUnit) {
		setName(name);
		setRadiansPerUnit(radiansPerUnit);
		setAbbreviation(abbr);
	}
	
	public AngularUnit(){
		// DEGREE is built by the three-argument constructor during static initialisation, so it
		// exists before this runs. The result gets degree's name and factor, but no abbreviation.
		this(DEGREE.name, DEGREE.radiansPerUnit);
	}

	/**
	 * Returns the conversion factor for this unit in radians.
	 */
	public double getRadiansPerUnit() {
		return radiansPerUnit;
	}

	public String getDescription() {
		// For DEGREE this gives UNIT["degree",0.017453292519943295].
		return "UNIT[" + '"' + name + '"' + "," + radiansPerUnit + "]";
	}

	/**
	 * Returns <code>true</code> if the specified object is an angular unit
	 * equal to this one.
	 * 
	 * @param object
	 *            The object to compare with this angular unit for equality.
	 * @return <code>true</code> if the specified object is an
	 *         <code>AngularUnit</code> equal to this angular unit,
	 *         <code>false</code> otherwise.
	 */
	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (object instanceof AngularUnit) {
			return equals((AngularUnit) object);
		}
		return false;
	}

	/**
	 * Returns <code>true</code> if the specified unit is this unit or has the
	 * same conversion factor.
	 * 
	 * @param object
	 *            The AngularUnit to compare with this unit for equality.
	 * @return <code>true</code> if the units are equal, <code>false</code>
	 *         otherwise.
	 */
	public boolean equals(AngularUnit object) {
		// Equality rests on the exact factor alone, so a differently named unit with the same
		// factor is equal. A null argument throws NullPointerException in this overload.
		return this == object || this.radiansPerUnit == object.radiansPerUnit;
	}

	@Override
	public double convert(double value, Unit target) {
		// Linear targets are treated as arc lengths; any other Unit type throws.
		if (target instanceof LinearUnit) {
			return convert(value, (LinearUnit) target);
		}
		if (target instanceof AngularUnit) {
			return convert(value, (AngularUnit) target);
		}
		throw new UnsupportedOperationException("Conversion not allowed: "
				+ "LinearUnit to " + target.getName());
	}

	/**
	 * Convert the value to a different unit type.
	 * 
	 * @param value
	 *            Value to be converted.
	 * @param target
	 *            Unit of the target value.
	 * @return Converted value.
	 */
	public double convert(double value, AngularUnit target) {
		// The exact-match shortcut returns the value untouched, avoiding the rounding of
		// multiplying by a factor and its inverse.
		if (target.radiansPerUnit == this.radiansPerUnit) {
			return value;
		}
		// The value is taken as expressed in target and returned in this unit. For example,
		// DEGREE.convert(Math.PI, RADIAN) is π × 1 × 57.2958, about 180.
		return value * target.radiansPerUnit * this.unitsPerRadian;
	}

	/*
	 * @param value
	 * 
	 * @param targetUnit
	 * 
	 * @return Computes the length of an arc of the unit circle expressed using
	 * this unit of measure
	 */
	public double convert(double value, LinearUnit target) {
		// The length is divided by a radius of 6378137.0 to get radians, then expressed in this
		// unit. One full radius gives one radian, about 57.2958 for DEGREE.
		value = LinearUnit.METER.convert(value, target);
		return convert(value / 6378137.0, AngularUnit.RADIAN);
	}

	/**
	 * Computes the length of an arc expressed using this unit of measure.
	 * 
	 * @param value
	 *            the length along the perimeter of the spheroid of revolution
	 *            next to the source geodetic location
	 * @param unit
	 *            the unit used for the length parameter
	 * @param equatorialRadius
	 *            the equatorial radius of the spheroid of revolution centered
	 *            about the minor axis
	 */
	public double convert(double value, LinearUnit unit,
			double equatorialRadius) {
		value = LinearUnit.METER.convert(value, unit);
		// Any radius that is not positive, including zero, negative and NaN, falls back to
		// 6378137.0.
		if (equatorialRadius > 0.0)
			return convert(value / equatorialRadius, AngularUnit.RADIAN);

		return convert(value / 6378137.00, AngularUnit.RADIAN);
	}

	/**
	 * Converts coordinate values from a source unit into a target unit. If the
	 * source and the target units are the same, this method is not required
	 * because the source values can be used directly without conversion.
	 * 
	 * @param values
	 *            The values to convert.
	 * @param offset
	 *            The offset of the first value to convert in <code>values</code>
	 *            .
	 * @param count
	 *            The number of values (not ordinates) to convert. This is
	 *            <var>not</var> the number of array elements to convert.
	 * @param target
	 *            The target unit.
	 */
	void convertInPlace(final double[] values, final int offset, final int count,
			final AngularUnit target) {
		// Sharing one array and offset works because each element is read before it is overwritten
		// at the same index.
		convertPairs(values, offset, values, offset, count, target);
	}

	/**
	 * Converts a slice of coordinate values from a source unit into a target
	 * unit. This method is a generalization of {@link #convert(double,Unit)} to
	 * a block of values. If the source and the target units are the same, this
	 * method is not required because the source values can be copied directly
	 * without conversion.
	 * 
	 * @param source
	 *            The values to convert.
	 * @param sourceOffset
	 *            The offset of the first value to convert in <code>source</code>
	 *            .
	 * @param target
	 *            The array where to store converted values.
	 * @param targetOffset
	 *            The offset of the first value to be stored in <code>target</code>
	 *            .
	 * @param count
	 *            The number of values (not ordinates) to convert. This is
	 *            <var>not</var> the number of array elements to convert.
	 * @param targetUnit
	 *            The target unit.
	 */
	void convertPairs(final double[] source, final int sourceOffset,
			final double[] target, final int targetOffset, final int count,
			final AngularUnit targetUnit) {
		int i = sourceOffset;
		int j = targetOffset;
		// count is a number of pairs, and each pass converts two consecutive elements. So count 3
		// from offset 4 touches indexes 4 to 9; a count of zero or less converts nothing.
		for (int k = count; --k >= 0;) {
			target[j++] = convert(source[i++], targetUnit);
			target[j++] = convert(source[i++], targetUnit);
		}
	}

	/**
	 * Converts a single value from the specified unit, and clip the result if
	 * out-of-range.
	 */
	double convertAndClip(final double value, final AngularUnit unit,
			final double min, final double max) {
		return clipToDegrees(convert(value, unit), min, max);
	}

	/**
	 * Converts a single longitude value from the specified unit, and clip the
	 * result if out-of-range.
	 */
	double convertAndClipLongitude(final double value, final AngularUnit unit) {
		return clipLongitude(convert(value, unit));
	}

	/**
	 * Converts a single latitude value from the specified unit, and clip the
	 * result if out-of-range.
	 */
	double convertAndClipLatitude(final double value, final AngularUnit unit) {
		return clipLatitude(convert(value, unit));
	}

	/**
	 * Clamps the specified <code>value</code> in the range given by minimum
	 * value and maximum value. Minimum and maximum values must be expressed in
	 * degrees.
	 */
	double clipToDegrees(final double value, double min, double max) {
		// min and max arrive in degrees and are brought into this unit first. For RADIAN, -90 and
		// 90 become about -1.5708 and 1.5708.
		min = convert(min, AngularUnit.DEGREE);
		max = convert(max, AngularUnit.DEGREE);
		return MathUtil.clip(value, min, max);
	}

	/**
	 * Clamps the specified <code>value</code> in the allowed range of
	 * longitudes. The minimal and maximal values are {@link #minLongitude} and
	 * {@link #maxLongitude}, which are precomputed.
	 */
	double clipLongitude(final double value) {
		return MathUtil.clip(value, minLongitude, maxLongitude);
	}

	/**
	 * Clamps the specified <code>value</code> in the allowed range of
	 * latitudes. The minimal and maximal values are {@link #minLatitude} and
	 * {@link #maxLatitude}, which are precomputed.
	 */
	double clipLatitude(final double value) {
		return MathUtil.clip(value, minLatitude, maxLatitude);
	}

}
