/*
 * Resolves a symbol element to a GeoSymbol, looked up by its code inside a parsed symbol library
 * file. readElement first tries the element's Path as given; if that fails, it builds a file name
 * from the Path, or from the map's own name plus .GSYMX, resolves it in the map's directory and
 * tries again. Parsed files are cached per path in an instance map, so each library is read once
 * per reader. loadSymbols does the parsing and keys each symbol by its code.
 */
package com.zalnero.core.symbol.io;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.IObjectInfomation;
import com.zalnero.core.map.io.GeoInfomationReader;
import com.zalnero.core.map.io.GeoMapReader;
import com.zalnero.core.symbol.geolib.GeoSymbol;
import com.zalnero.core.symbol.geolib.GeoSymbolFile;
import com.zalnero.core.symbol.geolib.io.GeoSymbolReader;

import java.io.File;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class GeoLibSymbolReader extends SymbolReader {

	/**
	 * Per-instance cache from path string to parsed file; a load that throws stores nothing, so
	 * that path is parsed again on the next request.
	 */
	private Map<String, GeoSymbolFile> symbolFileMap = new HashMap<String, GeoSymbolFile>();
	private static final GeoSymbolReader geoSymbolReader = new GeoSymbolReader();
	private static final GeoInfomationReader infoReader = new GeoInfomationReader();

	@Override
	protected GeoSymbol readElement(Element e, GeoMapReader mapReader)
			throws ParseException {
		// 符号编码
		String code = elementText(e, "Code", true);
		// 当前地图要素符号的样式属性信息定义在GSYMX文件中的路径
		String path = elementText(e, "Path", true);
		GeoSymbolFile file = null;
		try {
			// A failure on the raw path is swallowed here so that the directory-based fallback
			// below still gets a chance.
			file = getGeoSymbolFile(path);
		} catch (ParseException e1) {
		}

		if (file != null) {
			// A code that is not in the file yields null, not an exception.
			return file.getSymbols().get(code);
		}

		String filename = null;
		// A blank Path falls back to the map file name plus .GSYMX, so a map named city gives
		// city.GSYMX; without a map reader there is no name and no second try.
		if (path != null && path.trim().length() != 0) {
			filename = path.trim();
		} else {
			if (mapReader != null) {
				filename = mapReader.getFileName();
			}
			if (filename != null) {
				filename = filename + ".GSYMX";
			}
		}

		if (filename != null) {
			String pathname = null;
			if (mapReader != null) {
				pathname = mapReader.getFilePath();
			}
			if (pathname != null) {
				File dirFile = new File(pathname);
				File symFile = new File(dirFile, filename);
				// If the named file is absent or is a directory, the map's own .GSYMX in the same
				// directory is used instead.
				if (!symFile.exists() || symFile.isDirectory()) {
					symFile = new File(dirFile, mapReader.getFileName() + ".GSYMX");
				}
				// path now holds the resolved absolute path, so the error below reports the last
				// path tried.
				path = symFile.getAbsolutePath();
				try {
					file = getGeoSymbolFile(path);
				} catch (ParseException ex) {
					ex.printStackTrace();
				}
			}
		}
		// Reached when neither attempt produced a file.
		if (file == null) {
			Object[] args = { path };
			throw new ParseException(GeoLibSymbolReader.class, "EngineParse0020", args);
		}
		return file.getSymbols().get(code);
	}

	@Override
	protected GeoSymbol readElement(Element e) throws ParseException {
		return readElement(e, null);
	}

	private GeoSymbolFile getGeoSymbolFile(String path) throws ParseException {
		if (symbolFileMap.containsKey(path)) {
			return symbolFileMap.get(path);
		} else {
			// Only a non-null result is cached; loadSymbols reports a bad path by throwing, and
			// that exception passes through here unchanged.
			Map<String, GeoSymbol> symbols = this.loadSymbols(path);
			if (symbols == null) {
				return null;
			}
			GeoSymbolFile file = new GeoSymbolFile();
			file.setSymbols(symbols);
			symbolFileMap.put(path, file);
			return file;
		}
	}

	/**
	 * 读取地图符号文件
	 * 
	 * @param path
	 *            当前地图要素符号的样式属性信息定义在地图符号文件中的路径
	 * @return Map<String, GeoSymbol> 返回地图要素
	 * @throws ParseException
	 */
	@SuppressWarnings("unchecked")
	public Map<String, GeoSymbol> loadSymbols(String path) throws ParseException {
		GeoSymbolFile geoSymbolFile = new GeoSymbolFile();
		Map<String, GeoSymbol> mapSymbol = null;
		// A null or empty path skips parsing and falls through to the EngineParse0020 error at the
		// end.
		if (path != null && !path.equalsIgnoreCase("")) {
			try {
				File symbolFile = new File(path);
				if (!symbolFile.exists()) {
					Object[] args = { path };
					// This is thrown inside the try, so the catch below wraps it again as
					// EngineParse0018.
					throw new ParseException(GeoLibSymbolReader.class, "EngineParse0020", args);
				}
				// 解析符号库文件
				SAXReader reader = new SAXReader();
				// Every external entity resolves to an empty stream, so parsing never fetches a
				// DTD or any other outside file.
				reader.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId) {
						return new InputSource(new StringReader(""));
					}
				});
				Document doc = reader.read(symbolFile);
				Element e = doc.getRootElement();
				IObjectInfomation info = infoReader.read(e);

				// 将对象信息复制到新的Gsymx文件信息中
				geoSymbolFile.setName(info.getName());
				geoSymbolFile.setVersion(info.getVersion());
				geoSymbolFile.setTitle(info.getTitle());
				geoSymbolFile.setDescription(info.getDescription());

				// Each direct child of the root is offered to the GeoSymbolReader; children it
				// returns null for are skipped, and a later symbol with the same code replaces an
				// earlier one.
				List<Element> listElement = e.elements();
				mapSymbol = new HashMap<String, GeoSymbol>();
				for (Element ele : listElement) {
					GeoSymbol geoSymbol = geoSymbolReader.read(ele);
					if (geoSymbol == null) {
						continue;
					}
					mapSymbol.put(geoSymbol.getCode(), geoSymbol);
				}
				return mapSymbol;
			} catch (Exception e) {
				throw new ParseException(GeoLibSymbolReader.class, "EngineParse0018", e);
			}
		}
		Object[] args = { path };
		throw new ParseException(GeoLibSymbolReader.class, "EngineParse0020", args);
	}
}
