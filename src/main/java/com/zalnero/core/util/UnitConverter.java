package com.zalnero.core.util;

/**
 * <code>UnitConverter</code> is a utility class used to convert units between
 * millimeters and pixels
 */
public final class UnitConverter {
    /**
     * milimeter per-inch
     */
    public final static float INCH_PER_MM = 25.4f;

    /**
     * millimeters per inch times 10
     */
    private final static int INCH_PER_MM_D10 = 254;

    /**
     * default DPI
     */
    public final static int DPI = 96;

    /**
     * Converts millimeter to pixel based on default DPI.
     *
     * @param mm
     * @return the number of pixels
     */
    public static int mmToPixel(double mm) {
        return mmToPixel(mm, DPI);
    }

    /**
     * Converts pixel to millimeter based on default DPI.
     *
     * @param pixel
     * @return the number of milimeters.
     */
    public static double pixelToMM(int pixel) {
        return pixelToMM(pixel, DPI);
    }

    /**
     * Converts millimeter to pixel based on the specified DPI.
     *
     * @param mm
     * @param dpi
     * @return the number of pixels.
     */
    public static int mmToPixel(double mm, int dpi) {
        // A zero or negative dpi falls back to 96.
        dpi = dpi <= 0 ? DPI : dpi;
        // Multiplying mm by 10 and dividing by 254 equals dividing by 25.4. Example: 10 mm at 96
        // dpi gives 9600 / 254, about 37.8.
        double d = ((10.0 * mm) * dpi) / INCH_PER_MM_D10;
        // Adding 0.5 before the cast rounds to nearest for non-negative values, so 37.8 becomes
        // 38.
        return (int) (d + 0.5);
    }

    /**
     * Converts pixel to millimeter based on the specified DPI.
     *
     * @param pixel
     * @param dpi
     * @return the number of milimeters.
     */
    public static double pixelToMM(int pixel, int dpi) {
        dpi = dpi <= 0 ? DPI : dpi;
        // Computed in float arithmetic because INCH_PER_MM is a float. 96 pixels at 96 dpi gives
        // about 25.4.
        return (INCH_PER_MM * pixel) / dpi;
    }
}
