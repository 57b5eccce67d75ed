/*
 * Tests Analyzer and Calculator together: Analyzer lists the unknown names in a formula, and
 * getFormula puts values in for them in that order. The resulting text goes to Calculator.execute,
 * which evaluates it to a double. The tests cover precedence, left associativity, unary minus,
 * spaces, exponent notation as written by Double.toString, names that start other names, and
 * IllegalArgumentException for malformed input.
 */
package com.zalnero.core.util.formula;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class CalculatorTest {

    @Test
    public void analyzerFormulaFilledWithValuesIsCalculated() {
        Analyzer analyzer = new Analyzer("Height * ( 1 + 1 ) * 3");
        assertArrayEquals(new String[] { "Height" }, analyzer.getUnknownNumber());

        // Height becomes 2.5, so 2.5 * (1 + 1) * 3 = 15.
        String formula = analyzer.getFormula(new Double[] { 2.5 });

        assertEquals(15.0, Calculator.execute(formula), 1e-12);
    }

    @Test
    public void precedenceAssociativityAndSignsAreApplied() {
        assertEquals(7.0, Calculator.execute("1+2*3"), 0);
        // Left to right gives (8-3)-2 = 3, where grouping from the right would give 7.
        assertEquals(3.0, Calculator.execute("8-3-2"), 0);
        // (8/4)/2 = 1, where grouping from the right would give 4.
        assertEquals(1.0, Calculator.execute("8/4/2"), 0);
        // A minus straight after an operator is a sign, so this is 2 * (-1.5).
        assertEquals(-3.0, Calculator.execute("2*-1.5"), 0);
        assertEquals(-1.0, Calculator.execute("-(2-1)"), 0);
        assertEquals(4.5, Calculator.execute(" ( 1 + 2 ) * 1.5 "), 0);
    }

    @Test
    public void valuesWrittenByDoubleToStringAreRead() {
        Analyzer analyzer = new Analyzer("a * b - c");
        // Double.toString writes 1.0E7 and 1.0E-5 in exponent form, so the text holds exponents
        // and a negative value: 1e7 * 1e-5 - (-2) = 102.
        String formula = analyzer.getFormula(new Double[] { 1.0E7, 1.0E-5, -2.0 });

        assertEquals(102.0, Calculator.execute(formula), 1e-9);
    }

    @Test
    public void aNameInsideALongerNameIsLeftAlone() {
        Analyzer analyzer = new Analyzer("POP + POP10");
        // Each name must be replaced only as a whole word; if the text "POP" inside POP10 were
        // also replaced, the sum could not come to 1200 + 1500 = 2700.
        String formula = analyzer.getFormula(new Double[] { 1200.0, 1500.0 });

        assertEquals(2700.0, Calculator.execute(formula), 1e-9);
    }

    @Test
    public void malformedFormulaIsRejected() {
        // The bad inputs are a trailing operator, an unclosed bracket, two numbers with no
        // operator, a name left unfilled, and empty text.
        for (String bad : new String[] { "1+", "(1+2", "1 2", "Height*2", "" }) {
            try {
                Calculator.execute(bad);
                fail("accepted: " + bad);
            } catch (IllegalArgumentException expected) {
                // rejected as it should be
            }
        }
    }
}
