package com.zalnero.core.util;

/**
 * 数学运算公共工具类
 */
public class MathUtil {
    /**
     * 值域过滤
     * @param valueD 待过滤值
     * @param lowerBound 下限
     * @param upperBound 上限
     * @return 值域过滤后的数据
     */
    public static double clip(double valueD, double lowerBound, double upperBound){
        // NaN passes through unchanged. If lowerBound exceeds upperBound, values below lowerBound
        // get lowerBound and all others get upperBound.
        if (valueD < lowerBound) {
            return lowerBound;
        } else if (valueD > upperBound) {
            return upperBound;
        } else {
            return valueD;
        }
    }

    public static int clip(int value, int lowerBound, int upperBound){
        if (value < lowerBound) {
            return lowerBound;
        } else if (value > upperBound) {
            return upperBound;
        } else {
            return value;
        }
    }

    /**
     * 描述： 角度转弧度
     * [返回值类型] double
     * [参数说明]
     * degrees 角度值
     * [异常抛出]
     **/
    public static double degreesToRadians(double degrees) {
        return degrees * 0.017453292519943295;
    }

    /**
     * 描述： 弧度转角度
     * [返回值类型] double
     * [参数说明]
     * radians 弧度值
     * [异常抛出]
     **/
    public static double radiansToDegrees(double radians) {
        return radians * 57.29577951308232;
    }

    /**
     * 描述： 角度转弧度且值域约束
     * [返回值类型] double
     * [参数说明]
     * degreesD 角度值，degreeFrom 下限，degreeTo 上限
     * [异常抛出]
     **/
    public static double degreesToRadiansClip(double degreesD, double degreeFrom, double degreeTo) {
        // Bounds are in degrees and applied before conversion.
        degreesD = clip(degreesD, degreeFrom, degreeTo);

        return degreesToRadians(degreesD);

    }

    /**
     * 描述： 弧度转角度且值域约束
     * [返回值类型] double
     * [参数说明]
     * degreesD 弧度值，degreeFrom 下限，degreeTo 上限
     * [异常抛出]
     **/
    public static double radiansToDegreesClip(double degreesD, double degreeFrom, double degreeTo) {
        // Converts first, so the bounds are in degrees.
        degreesD = radiansToDegrees(degreesD);
        double newDegree = clip(degreesD, degreeFrom, degreeTo);
        return newDegree;
    }

    /**取最接近精度的值
     * @param value  原始值
     * @param precision 精度
     */
    public static double round(double value, double precision) {
        // Halves round toward positive infinity: round(7.5, 5) = 10, round(7, 5) = 5, round(-7.5,
        // 5) = -5. Precision 0 returns the value unchanged.
        if (precision != 0) {
            value += precision / 2;
            value = Math.floor(value / precision) * precision;
        }
        return value;
    }


    /**
     * 计算两个点的欧氏距离
     * @param lng1 第一个点的x值
     * @param lat1 第一个点的y值
     * @param lng2 第二个点的x值
     * @param lat2 第二个点的y值
     * @return double 两点之间的欧氏距离
     */
    public static double cartesianDistance(double lng1, double lat1, double lng2, double lat2) {
        double dx = lng1 - lng2;
        double dy = lat1 - lat2;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 计算向量(x, y)的方位角
     * @param x 向量的x值
     * @param y 向量的y值
     * @return double 弧度值，取值范围为[0, 2π)
     */
    public static final double atan4(double x, double y) {
        // Arguments are x then y, the reverse of Math.atan2. Example: atan4(0, -1) = 3π/2.
        double angle = Math.atan2(y, x);
        if (angle < 0) {
            angle += TWO_PI;
        }
        return angle;
    }

    /**
     * 圆周率2π
     */
    public static final double TWO_PI = 2 * Math.PI;

    /**
     * @param x1 点１的x的值
     * @param y1 点１的y值
     * @param x2 点２的x值
     * @param y2 点２的y值
     * @return double　返回与X正半轴逆时针的角度值
     */
    public static double computeAngle(double x1, double y1, double x2, double y2) {
        // Result lies in [-π/2, 3π/2), not [0, 2π) like atan4. Identical points give -π/2.
        double deltaX = 0.0;
        if (x1 == x2) {
            if (y2 <= y1) {
                deltaX = -Math.PI / 2;
            } else {
                deltaX = Math.PI / 2;
            }
        } else if (y1 == y2) {
            if (x2 <= x1) {
                deltaX = Math.PI;
            } else {
                deltaX = 0.0;
            }
        } else {
            deltaX = Math.atan((y2 - y1) / (x2 - x1));
            if (x2 < x1)
                deltaX += Math.PI;
        }
        return deltaX;
    }

    /**
     * 求实数x,y是否相等
     * @param x
     * @param y
     * @return boolean true为相等，false不相等
     */
    public static final boolean equivalent(Number x, Number y) {
        // Compares double bit patterns: NaN equals NaN, 0.0 differs from -0.0, and Integer 1
        // equals Double 1.0. Two nulls are equal.
        if (x == y) return true;
        if (x == null || y == null) return false;

        long xBits = Double.doubleToLongBits(x.doubleValue());
        long yBits = Double.doubleToLongBits(y.doubleValue());
        return xBits == yBits;
    }

}
