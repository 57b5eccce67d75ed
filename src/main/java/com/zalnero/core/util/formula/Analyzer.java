package com.zalnero.core.util.formula;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 标注字段运算解析器
 */
public class Analyzer {

	private String	 formula			= null;

	private String[] unknownNumbers = null;

	public Analyzer(final String formula) {

		// Whitespace is stripped first so that parsing and the later replace() both work on the
		// same text. A null formula becomes empty.
		this.formula = null == formula ? "" : formula.replaceAll("\\s", "");

		this.parseUnknowns();

	}

	//解析公式中需要的参数列表
	private void parseUnknowns() {

		// Splitting on operators and brackets, "a*(1+b)" gives "a", "", "1", "b"; empty tokens
		// come from adjacent separators.
		String[] arr = formula.split("[+\\-*/()\\s]");

		List<String> l = new ArrayList<String>();

		Pattern p = Pattern.compile("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$");

		for (int i = 0; i < arr.length; i++) {

			String tmp = arr[i];

			Matcher m = p.matcher(tmp);

			if (tmp == null || "".equals(tmp)) {

				continue;

			}

			// Tokens that do not match the number pattern, such as "2" or ".5", become parameters
			// in order of appearance, duplicates kept.
			if (!m.matches()) {

				l.add(tmp);

			}

		}

		this.unknownNumbers = l.toArray(new String[l.size()]);

	}

	//获取需要替换的参数列表
	public String[] getUnknownNumber() {

		return this.unknownNumbers;

	}

	//获取替换具体值后的公式
	public String getFormula(final Double[] number) {

		String result = this.formula;

		for (int i = 0; i < unknownNumbers.length; i++) {

			String tmp = unknownNumbers[i];

			// number[i] replaces unknownNumbers[i], so number needs at least as many entries; a
			// value of 0.5 is inserted as "0.5". Only whole names between operators, brackets or
			// the ends are replaced, so "POP" leaves "POP10" alone.
			result = result.replaceAll("(?<![^+\\-*/()])" + Pattern.quote(tmp) + "(?![^+\\-*/()])", number[i] + "");

		}

		return result;

	}

}
