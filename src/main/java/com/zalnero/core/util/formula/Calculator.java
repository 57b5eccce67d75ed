/*
 * Evaluates a formula by recursive descent, with one Calculator per call advancing the shared
 * index pos. expression handles + and -, term handles * and /, and factor handles unary minus and
 * brackets. number reads the literals, and peek skips whitespace before each token and gives 0 at
 * the end.
 */
package com.zalnero.core.util.formula;

/**
 * 四则运算计算器: 支持 + - * / 和括号, 数值可带指数(如 1.0E-5), 运算符后可跟负号(如 2*-1.5), 空白被忽略
 */
public class Calculator {

	private final String text;

	private int pos = 0;

	private Calculator(final String text) {
		this.text = text;
	}

	/**
	 * 计算公式的值
	 * 
	 * @param formula
	 *            公式, 如 "2.0 * ( 1 + 1 ) * 3"
	 * @return 计算结果
	 * @throws IllegalArgumentException
	 *             公式格式错误
	 */
	public static double execute(final String formula) {
		Calculator calculator = new Calculator(formula);
		double result = calculator.expression();
		// Rejects leftover input: without this check, '2 3' would return 2 and '1)' would return
		// 1.
		if (calculator.peek() != 0) {
			throw calculator.error();
		}
		return result;
	}

	// 表达式: 项 {(+|-) 项}
	private double expression() {
		double value = term();
		while (true) {
			char c = peek();
			if (c == '+') {
				pos++;
				// Left-associative, so '8 - 3 - 2' is read as (8 - 3) - 2 = 3.
				value += term();
			} else if (c == '-') {
				pos++;
				value -= term();
			} else {
				return value;
			}
		}
	}

	// 项: 因子 {(*|/) 因子}
	private double term() {
		double value = factor();
		while (true) {
			char c = peek();
			if (c == '*') {
				pos++;
				value *= factor();
			} else if (c == '/') {
				pos++;
				// Uses double division: '1/0' gives Infinity and '0/0' gives NaN, with no
				// exception.
				value /= factor();
			} else {
				return value;
			}
		}
	}

	// 因子: 带符号的因子, 括号内的表达式或数值
	private double factor() {
		char c = peek();
		if (c == '-') {
			pos++;
			// Signs can repeat, so '--2' gives 2; a leading '+' is not accepted and fails in
			// number().
			return -factor();
		}
		if (c == '(') {
			pos++;
			double value = expression();
			if (peek() != ')') {
				throw error();
			}
			pos++;
			return value;
		}
		return number();
	}

	// 数值: 数字[.数字][(E|e)[+|-]数字]
	private double number() {
		int start = pos;
		// Dots are not counted, so '1.2.3' is scanned whole; parseDouble rejects it, and the catch
		// below reports that as a format error.
		while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
			pos++;
		}
		if (pos > start && pos < text.length() && (text.charAt(pos) == 'E' || text.charAt(pos) == 'e')) {
			pos++;
			if (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '-')) {
				pos++;
			}
			while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
				pos++;
			}
		}
		if (pos == start) {
			throw error();
		}
		try {
			return Double.parseDouble(text.substring(start, pos));
		} catch (NumberFormatException e) {
			throw error();
		}
	}

	// 跳过空白, 返回当前字符, 到结尾时返回0
	private char peek() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
		return pos < text.length() ? text.charAt(pos) : 0;
	}

	private IllegalArgumentException error() {
		return new IllegalArgumentException("公式格式错误: '" + text + "', 位置 " + pos);
	}
}
