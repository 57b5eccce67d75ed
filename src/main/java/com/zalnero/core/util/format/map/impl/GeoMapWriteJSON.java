package com.zalnero.core.util.format.map.impl;

import com.zalnero.core.util.format.map.AbstractMapWrite;
import com.zalnero.core.util.format.map.GeoMapFile;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;

/**
 * Counterpart of GeoMapWriteXML under the same AbstractMapWrite write(geoMap, address) contract.
 * It writes the document GeoMapWriteXML builds, as JSON: each element is an object whose
 * attributes are "@name" members and whose children are members named after them (an array when
 * a name repeats), or whose text is "$" when it has no children; an element with neither
 * attributes nor children is its text.
 */
public class GeoMapWriteJSON extends AbstractMapWrite {

	@Override
	public void write(GeoMapFile geoMap,String address) throws Exception {
		Document doc = new GeoMapWriteXML().createDocument(geoMap, address);
		Element root = doc.getRootElement();
		JSONObject json = new JSONObject();
		json.put(root.getName(), toJSON(root));
		Writer writer = new OutputStreamWriter(new FileOutputStream(address), "UTF-8");
		try {
			writer.write(json.toString(2));
		} finally {
			writer.close();
		}
	}

	@SuppressWarnings("unchecked")
	private Object toJSON(Element e) throws JSONException {
		List<Attribute> attributes = e.attributes();
		List<Element> children = e.elements();
		if (attributes.isEmpty() && children.isEmpty()) {
			return e.getText();
		}
		JSONObject object = new JSONObject();
		for (Attribute attribute : attributes) {
			object.put("@" + attribute.getName(), attribute.getValue());
		}
		// The text of an element that also has attributes goes into "$".
		if (children.isEmpty()) {
			object.put("$", e.getText());
		}
		for (Element child : children) {
			String name = child.getName();
			Object value = toJSON(child);
			Object present = object.opt(name);
			if (present == null) {
				object.put(name, value);
			} else if (present instanceof JSONArray) {
				((JSONArray) present).put(value);
			} else {
				JSONArray array = new JSONArray();
				array.put(present);
				array.put(value);
				object.put(name, array);
			}
		}
		return object;
	}

}
