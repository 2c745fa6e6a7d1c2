/*
 * Does money arithmetic by turning each double into a BigDecimal through its shortest decimal
 * string, so 0.1 stays exactly 0.1 during the operation. The result is then converted back to
 * double.
 */
package com.dalrevex.utils;

import java.math.BigDecimal;

/**
 * @ClaseName: MathUtils
 * @Description: 金额计算工具类（BigDecimal计算，避免double误差）
 */
public class MathUtils {

    /**
     * 除法结果保留的小数位数
     */
    private static final int DIV_SCALE = 2;

    /**
     * 四舍五入保留两位小数
     */
    public static double saveTwoDecimal(double value) {
        // Going through Double.toString, 2.675 parses as 2.675 and rounds to 2.68. new
        // BigDecimal(2.675) would hold 2.67499… and give 2.67.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 乘法
     */
    public static double mul(double v1, double v2) {
        // No scale is set, so the exact product comes back: 1.1 × 1.1 gives 1.21.
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * 减法
     */
    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * 除法，四舍五入保留两位小数
     */
    public static double div(double v1, double v2) {
        // A zero divisor throws ArithmeticException; 10 / 3 gives 3.33.
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), DIV_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
