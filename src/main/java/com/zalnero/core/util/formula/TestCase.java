/*
 * Demonstrates the formula flow: Analyzer finds the unknown names, each gets a random value, and
 * the substituted formula is printed, passed to Calculator.execute and its result printed.
 */
package com.zalnero.core.util.formula;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 测试用例
 */
public class TestCase {
	
	public static void main(String[] args) {
		
		String f = "Height * ( 1 + 1 ) * 3";
		
		Analyzer obj = new Analyzer(f);
		
		String[] uns = obj.getUnknownNumber();
		
		List<Double> l = new ArrayList<Double>();
		
		// One value per unknown, in order, since getFormula pairs number[i] with unknown i; here
		// only Height.
		for(String unknown : uns){
			
			l.add(new Random().nextDouble());
			
		}
		
		f = obj.getFormula(l.toArray(new Double[l.size()]));
		
		System.out.print("公式："+f+"\n");
		
		double d = Calculator.execute(f);
		
		System.out.print("结果："+d+"\n");
		
	}
}
