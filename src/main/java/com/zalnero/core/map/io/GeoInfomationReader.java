/*
 * Reads an element's name, version, title and description attributes into a holder that exposes
 * them only through IObjectInfomation getters. Both readElement overloads give the same result,
 * and the map reader argument is ignored.
 */
package com.zalnero.core.map.io;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.IObjectInfomation;

import org.dom4j.Element;

/**
 * <code><b>[object]</b></code> 空间对象描述信息读取器。
 * 
 */
public class GeoInfomationReader extends AbstractObjectReader<IObjectInfomation> {

	@Override
	protected IObjectInfomation readElement(Element connEle, GeoMapReader mapReader)
			throws ParseException {
		return readElement(connEle);
	}

	@Override
	protected IObjectInfomation readElement(Element e) throws ParseException {
		// A missing attribute is stored as null and no defaults are applied here, so callers such
		// as GeoLayerReader substitute the name for an empty title or description themselves.
		String name = e.attributeValue("name");
		String version = e.attributeValue("version");
		String title = e.attributeValue("title");
		String description = e.attributeValue("description");
		SimpleInfomation result = new SimpleInfomation(name, version, title, description);
		return result;
	}
	/**
	 * Private holder for the four attribute strings; it has no setters, so values are fixed at
	 * construction.
	 */
	private class SimpleInfomation implements IObjectInfomation {
		private String name;
		private String title;
		private String version;
		private String description;
		/**
		 * Arguments come in the order name, version, title, description, which differs from the
		 * field order; callers must pass them in this order.
		 */
		public SimpleInfomation(
				String name,
				String version,
				String title,
				String description
				) {
			this.name = name;
			this.version = version;
			this.title = title;
			this.description = description;
		}
		/* (non-Javadoc)
		 * @see com.zalnero.core.map.IObjectInfomation#getDescription()
		 */
		@Override
		public String getDescription() {
			return this.description;
		}

		/* (non-Javadoc)
		 * @see com.zalnero.core.map.IObjectInfomation#getName()
		 */
		@Override
		public String getName() {
			return this.name;
		}

		/* (non-Javadoc)
		 * @see com.zalnero.core.map.IObjectInfomation#getTitle()
		 */
		@Override
		public String getTitle() {
			return this.title;
		}

		/* (non-Javadoc)
		 * @see com.zalnero.core.map.IObjectInfomation#getVersion()
		 */
		@Override
		public String getVersion() {
			return this.version;
		}
		
	}

}
