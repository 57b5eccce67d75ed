/*
 * Declares a single test that is run on a dom4j element during reading and may report malformed
 * input as a ParseException.
 */
package com.zalnero.core.map.io;

import com.zalnero.core.exception.ParseException;

import org.dom4j.Element;

public interface IObjectReaderFilter {
	boolean filter( Element element )throws ParseException;
}
