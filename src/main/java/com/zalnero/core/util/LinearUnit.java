/*
 * Models a length unit as a name, abbreviation and meters-per-unit scale with a cached inverse,
 * and converts values from other length units and from angles. Eight predefined units are built
 * from parallel NAMES, ABBREVIATIONS and SCALES tables indexed by code; other units can be made
 * from a name and scale. A value in a source unit becomes this unit by multiplying by the source
 * scale, then by this unit's inverse scale; angles are first turned into radians and multiplied by
 * a radius to give meters. Equality compares scales only.
 */
package com.zalnero.core.util;

/**
 * 描述：表示长度单位
 */
public class LinearUnit extends Unit {
    /**
     * Reads unit as an angle in angularUnit, converts it to radians, multiplies by 6378137 to get
     * meters, then expresses that in this unit; for example METER with 1 radian gives 6378137.
     */
    public double convert(double unit, AngularUnit angularUnit) {
        double units = AngularUnit.RADIAN.convert(unit, angularUnit);
        return convert(units * 6.378137E06, METER);
    }

    /**
     * Same as the two-argument form with a caller-given radius; a zero or negative radius falls
     * back to 6378137.
     */
    public double convert(double unit, AngularUnit angularUnit,
            double refSphereRadius) {
        double units = AngularUnit.RADIAN.convert(unit, angularUnit);

        if (refSphereRadius > 0) {
            // Only when the radius is within 0.1 of 6371000 and the input is in degrees is the
            // radian value scaled by the fixed factor before the radius is applied.
            if (Math.abs(refSphereRadius - 6.371E06) < 0.1 && AngularUnit.DEGREE.equals(angularUnit)) {
                units = units * 0.9999994975192626;// 经验值
            }
            return convert(units * refSphereRadius, METER);
        } else {
            return convert(units * 6.378137E06, METER);
        }

    }

    /**
     * 描述： 属性：1.表示单位转换m中m的比例
     **/
    protected double m_Scale;
    /** m_Scale 的倒数 */
    protected double m_InverseScale;

   
    /**
     * Uses exact double equality, so a custom scale such as 0.30480001 returns -1.
     */
    int indexOfScale() {
        for (int i = 0; i < SCALES.length; ++i) {
            if (m_Scale == SCALES[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 描述：以m为单位，当前linearUnit的比例
     * 
     * [返回值类型] double [参数说明] void [异常抛出]
     **/
    public double getMetersPerUnit() {
        return m_Scale;
    }

    public String getWellKnownText() {
        StringBuilder sb = new StringBuilder();
        sb.append("UNIT[\"");
        sb.append(name);
        sb.append("\",");
        sb.append(m_Scale);
        sb.append("]");
        return sb.toString();
    }

    
    

    /**
     * Dispatches on the runtime type of toUnit; any other Unit subclass throws
     * UnsupportedOperationException, and a null toUnit reaches getName and throws
     * NullPointerException.
     */
    @Override
    public double convert(double unit, Unit toUnit) {
    	if (toUnit instanceof LinearUnit) {
			return convert(unit, (LinearUnit) toUnit);
		} else if (toUnit instanceof AngularUnit) {
			return convert(unit, (AngularUnit) toUnit);
		} else {
			throw new UnsupportedOperationException("Conversion not allowed: LinearUnit to " + toUnit.getName());
		}
    }

    /**
     * 描述：把以 toUnit 为单位的数值换算为以当前单位表示的数值
     * 
     * [返回值类型] double [参数说明]
     * unit 待换算的数值
     * toUnit 数值所用的单位（源单位）
     * [异常抛出]
     **/
    public double convert(double unit, LinearUnit toUnit) {
        // Example: METER.convert(3, FOOT) gives 3 × 0.3048 × 1 = 0.9144; KILOMETER.convert(500,
        // METER) gives 500 × 1 × 0.001, about 0.5.
        double toScaleFactor = toUnit.m_Scale;

        // Equal scales return the value untouched, avoiding rounding from the multiply and
        // inverse.
        if (toScaleFactor == m_Scale) {
            return unit;
        } else {
            return (unit * toScaleFactor) * m_InverseScale;
        }
    }

    /**
     * Converts count coordinate pairs from needed into this unit inside the same array; each slot
     * is read before it is written, so sharing the array is fine.
     */
    void convertInPlace(double[] destination, int start, int count,
            LinearUnit needed) {
        convertPairs(destination, start, destination, start, count, needed);
    }

    void convertPairs(double[] from, int fromOrdinal, double[] to,
            int toOrdinal, int count, LinearUnit needed) {

        // count counts pairs, so each pass reads and writes two values; both arrays must hold
        // their ordinal plus 2 × count entries or an ArrayIndexOutOfBoundsException is thrown.
        while (count-- > 0) {
            to[toOrdinal++] = convert(from[fromOrdinal++], needed);// X
            to[toOrdinal++] = convert(from[fromOrdinal++], needed);// y
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof LinearUnit) {
            return equals((LinearUnit) obj);
        }
        return false;
    }

    /**
     * Names and abbreviations are ignored; two units with the same scale are equal.
     */
    public boolean equals(LinearUnit linearUnis) {
        if (this == linearUnis) {
            return true;

        }

        if (m_Scale != linearUnis.m_Scale) {

            return false;
        }
        return true;

    }

    /**
     * The abbreviation is found by scale in SCALES; a scale not in the table leaves it null.
     */
    public LinearUnit(String name, double scale) {
        initFromScale(name, scale);

    }

    public LinearUnit(String name, String abbreviation, double scale) {
        this.initialize(name, abbreviation, scale);

    }

    LinearUnit(int code) {
        this.initFromCode(code);

    }

    protected LinearUnit() {
    }

    static boolean isValidCode(int code) {
        return ((code >= MILE_CODE) && (code <= METER_CODE));
    }

    void initFromCode(int code) {
        // Codes outside 0 through 7 become meter instead of throwing.
        if (!isValidCode(code)) {
            code = METER_CODE;
        }

        if (code >= 30) {
            code -= 17;
        }

        this.initialize(NAMES[code], ABBREVIATIONS[code], SCALES[code]);

    }

    /**
     * Matches case-sensitively against the table; an unknown abbreviation throws
     * IllegalArgumentException and a null one throws NullPointerException.
     */
    void initFromAbbreviation(String abbreviation) {
        for (int i = 0; i < ABBREVIATIONS.length; ++i) {
            if (abbreviation.equals(ABBREVIATIONS[i])) {
                this.initialize(NAMES[i], ABBREVIATIONS[i], SCALES[i]);
                return;

            }
        }
        throw new IllegalArgumentException(
                "Unable to initialize with abbreviation: " + abbreviation);

    }

    private String abbreviationForScale(double scale) {
        for (int i = 0; i < SCALES.length; ++i) {
            if (scale == SCALES[i]) {
                return ABBREVIATIONS[i];
            }
        }
        return null;
    }

    /**
     * Each code is also the index of its entry in the three tables below, which must keep the same
     * length and order.
     */
    static final short MILE_CODE = 0;
    static final short KILOMETER_CODE = 1;
    static final short INCH_CODE = 2;
    static final short FOOT_CODE = 3;
    static final short YARD_CODE = 4;
    static final short MILLIMETER_CODE = 5;
    static final short CENTIMETER_CODE = 6;
    static final short METER_CODE = 7;
    private static final double SCALES[] = { 1609.344, 1e3, 0.0254, 0.3048,
            0.9144, 1e-3, 1e-2, 1.0 };

    private static final String NAMES[] = { "mile", "kilometer", "inch", "foot",
            "yard", "millimeter", "centimeter", "meter" };

    private static final String ABBREVIATIONS[] = { "mi", "km", "in", "ft",
            "yd", "mm", "cm", "m" };

    /**
     * Static fields initialize in textual order, so these instances come after the tables they
     * read; moving them above the arrays would make initFromCode read null.
     */
    public static final LinearUnit MILE = new LinearUnit(MILE_CODE);
    public static final LinearUnit KILOMETER = new LinearUnit(KILOMETER_CODE);
    public static final LinearUnit INCH = new LinearUnit(INCH_CODE);
    public static final LinearUnit FOOT = new LinearUnit(FOOT_CODE);
    public static final LinearUnit YARD = new LinearUnit(YARD_CODE);
    public static final LinearUnit MILLIMETER = new LinearUnit(MILLIMETER_CODE);
    public static final LinearUnit CENTIMETER = new LinearUnit(CENTIMETER_CODE);
    public static final LinearUnit METER = new LinearUnit(METER_CODE);

    private void initFromScale(String name, double scale) {
        this.initialize(name, this.abbreviationForScale(scale), scale);
    }

    /**
     * The scale must be nonzero: zero makes m_InverseScale infinite, and conversions into this
     * unit then give infinity or NaN.
     */
    private void initialize(String name, String abbreviation, double scale) {
        this.setName(name);
        this.setAbbreviation(abbreviation);

        m_Scale = scale;
        m_InverseScale = 1 / m_Scale;
    }

}
