/*
 * Static helpers that read dom4j attribute and child-element text, turn text into float, int or
 * boolean (0 or false for null or empty input), convert degrees to radians, and sort an int array
 * in place.
 */
package com.zalnero.core.symbol.geolib.common;

import org.dom4j.Element;

public class Utils {
	public static String getAttributeValue(Element rootElement, String attributeName) {
		// Returns null when the attribute is absent, so callers can tell a missing attribute from
		// an empty one.
		return (rootElement.attribute(attributeName)) != null ? rootElement.attribute(attributeName).getText() : null;	
	}	
	public static String elementFloatText (Element e, String elementName){
		return e.element(elementName) != null ? e.element(elementName).getTextTrim() : null;
	}
	
	public static float String2Float(String text){
		// Null or empty text gives 0, and any other non-numeric text makes parseFloat throw
		// NumberFormatException.
		return (text != null && !text.equalsIgnoreCase("")) ? Float.parseFloat(text) : 0;
	}
	
	public static int String2Int(String text){
		return (text != null && !text.equalsIgnoreCase("")) ? Integer.parseInt(text) : 0;
	}
	
	public static boolean String2Boolean(String text){
		// Only the text true, in any case, gives true; everything else, null included, gives
		// false.
		return (text != null && !text.equalsIgnoreCase("")&& text.equalsIgnoreCase("true")) ? true : false;
	}
	
	public static float Angle2Radian(float angle){
		return (float)(angle * Math.PI / 180);
	}
	
	/**
	 * Sorts data[begin..end] ascending with both bounds inclusive; for example {5,1,3} with begin
	 * 0 and end 2 becomes {1,3,5}.
	 */
	public static void QuickSort(int[] data,int begin,int end){
    	if(begin<end){
    		int mid=(begin+end)/2;
    		if(data[end]<data[begin]){
    			swap(data, end, begin);
    		}

    		if(data[end]<data[mid]){
    			swap(data, end, mid);
    		}

    		if(data[mid]<data[begin]){
    			swap(data, mid, begin);
    		}

    		// 将三数取中得到的基准值移到起始位置
    		swap(data, mid, begin);

    		int min = begin+1;
    		int big=end;
    		while (true) {
    			while ( min<big && data[min]<data[begin]) {
    				min++;
    			}
    			while (min<big && data[big]>=data[begin]) {
    				big--;
    			}
    			if (min>=big) {
    				break;
    			}

    			swap(data, min, big);
    		}

    		if (data[begin]>data[min]) {
    			swap(data, begin, min);
    		}

    		if (min>1) {
    			QuickSort(data, begin, min-1);
    		}
    		QuickSort(data, min,end);


    	}
    }

    private static void swap(int[] data, int x,int y){
    	int temp=data[x];
    	data[x]=data[y];
    	data[y]=temp;
    }
}
