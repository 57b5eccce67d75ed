/*
 * Translates an XML filter (comparison, logical, spatial and feature-id elements) into a SQL-like
 * where clause and tests features against it. Constructors pass each child element through
 * appendElement, whose helpers add text fragments to whereParts; for a spatial operator they also
 * add a parsed geometry and an operator name to parallel lists and write an "&&&" placeholder.
 * buildWhereClause joins and tidies the fragments once and caches the result. verify then numbers
 * the placeholders, compiles the text with QueryParse on first use and evaluates each feature with
 * the cached executor. A second, recursive walker (walkNode with appendComparisonPart) builds a
 * separate conditionText and spatialXml from a document's first filter child.
 */
package com.zalnero.core.util.format.filter;

import com.zalnero.core.dataset.AttributeInfo;
import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.dataset.impl.sql.QSyntaxException;
import com.zalnero.core.dataset.impl.sql.QTreeNode;
import com.zalnero.core.dataset.impl.sql.QueryParse;
import com.zalnero.core.dataset.impl.sql.WhereClauseExecutor;
import com.zalnero.core.exception.ParseException;
import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.geom.GeoGMLReader;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoGeometryFactory;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * Instances collect their state while being constructed and are read afterwards; once
 * buildWhereClause has cached a non-empty clause, fragments added later no longer reach it.
 */
class Filter {
	/**
	 * Holds the serialized XML of the Filter document or element given to the constructor and is
	 * returned by getFilterString; it stays empty for the list-based constructors and for a
	 * non-Filter element.
	 */
	private String filterXml ="";
	
	/**
	 * Ordered SQL fragments. Each predicate writes its text followed by the operator that joins it
	 * to the next sibling, so the joined text carries dangling " and " / " or " pieces that
	 * buildWhereClause strips later.
	 */
	private List<String> whereParts = new ArrayList<String>();
	
	/**
	 * Parallel to spatialOps: entry i of both lists belongs to the i-th "(&&&)" placeholder in
	 * whereParts, because appendSpatial, appendDWithin and appendBeyond add to all three in the
	 * same step.
	 */
	private List<GeoGeometry> geometries = new ArrayList<GeoGeometry>();

	/**
	 * Lower-case operator names such as "intersects" or "dwithin"; applyGeometrySql and
	 * buildDistanceList compare them ignoring case.
	 */
	private List<String> spatialOps = new ArrayList<String>();
	
	/**
	 * One entry per spatial operator, filled lazily by buildDistanceList: the distance text for
	 * dwithin and beyond, "0" for every other operator.
	 */
	private List<String> distanceList =new ArrayList<String>();
	/**
	 * Queue of distance texts from DWithin and Beyond elements in document order;
	 * buildDistanceList consumes it from the front.
	 */
	private List<String> distanceTexts =new ArrayList<String>();
	
	/**
	 * Cached where clause. When it is non-empty, buildWhereClause returns it unchanged, so the
	 * constructors that set it directly never read whereParts.
	 */
	private String whereClause = "";
	
	/**
	 * Compiled by the first verify call that parses successfully and reused afterwards, so later
	 * changes to the clause or to the geometry lists do not reach it.
	 */
	private WhereClauseExecutor whereExecutor = null;

	/**
	 * Shared by all instances; readGeometry passes it to every GML read.
	 */
	private static GeoGeometryFactory geometryFactory = new GeoGeometryFactory();
	
	/**
	 * Static and shared by every instance, so the reverseXY constructors change its flag for all
	 * filters; readGeometry itself reads with a new reader on each call.
	 */
	private static GeoGMLReader gmlReader = new GeoGMLReader();

  /**
   * getOrderStr hands out this list itself, or null while it is empty.
   */
  private ArrayList<String> orderFields = new ArrayList<String>();
	
	private int rowCounter = 0;
	
	/**
	 * Text built by walkNode and appendComparisonPart. Each predicate is followed by the current
	 * logic word, and a trailing "and " or "or " is cut when a group ends.
	 */
	private String conditionText = "";
	
	private GeoGeometry geometry;
	
	private String filterType = "";
	
	private String pendingText = "";
	
	/**
	 * Names of the And/Or elements entered by walkNode. The last entry supplies the joining word,
	 * and it is popped only while more than one entry remains, so the outermost name stays.
	 */
	private List<String> logicStack = new ArrayList<String>();
	
	/**
	 * Set when walkNode enters a Not element. The comparison, like, null and between handlers read
	 * it to invert or prefix their output; the like, null and between handlers also reset it.
	 */
	private boolean negated = false;
	
	private String currentElementName = "";
	
	/**
	 * Joining word recorded after a spatial operator. When it is already set, the spatial branch
	 * of walkNode returns false instead of continuing.
	 */
	private String pendingLogic = null;
	
	/**
	 * Raw XML of every spatial operator met by walkNode, each wrapped in <Not>...</Not> when
	 * negated is set.
	 */
	private String spatialXml = "";
	
	private ArrayList<String> nameList = new ArrayList<String>();
	private int nodeCounter = 0;
	
	
	/**
	 * Literal text of the last comparison (raw) or like pattern (after wildcard mapping, before
	 * quoting) handled on the whereParts path.
	 */
	private String  propertyLiteral ="";
	
	public String getPropertyLiteral() {
		return propertyLiteral;
	}

	/**
	 * Quoted lower and upper bounds, two entries per between clause, accumulated across clauses
	 * until clearPropertyBetweenValues is called.
	 */
	private List<String>  propertyBetweenValues = new ArrayList<String>();
	
	/**
	 * Returns the live list, so callers see later additions and can change it.
	 */
	public List<String> getPropertyBetweenValues() {
		return propertyBetweenValues;
	}
	
	public void clearPropertyBetweenValues() {
		propertyBetweenValues.clear();
	}

	
	
	/**
	 * Axis-order flag passed to every GML read made while building this filter.
	 */
	private boolean reverseXY=false;
	
	public boolean isReverseXY() {
		return reverseXY;
	}
	
	public Filter() {		
	}
	
	/**
	 * Builds the clause from the whole document through buildFromDocument; reverseXY stays false,
	 * so geometry reads for this instance use the default axis order.
	 */
	public Filter(Document xmlFilter) throws Exception {
		buildFromDocument(xmlFilter);
	}
	
	/**
	 * Accepts either a Filter element, whose XML is kept and whose children are appended one by
	 * one, or a single operator element that is appended directly and leaves filterXml empty. A
	 * null element yields an empty filter whose clause is the empty string.
	 */
	public Filter(Element filterE) throws Exception {
		if(filterE != null) {
			String eleName = filterE.getName();
			if(eleName.equalsIgnoreCase("Filter")) {
				filterXml = filterE.asXML();
				List<Element> filterEleList = filterE.elements();
				for (int idx = 0; idx < filterEleList.size(); idx ++) {
					appendElement(filterEleList.get(idx));
				}
				return;
			}
			
			appendElement(filterE);
			
		}
		
	}
	
	/**
	 * Parses the text with dom4j; malformed XML surfaces as a DocumentException before any state
	 * is set.
	 */
	public Filter(String strFilter) throws Exception {
		this(DocumentHelper.parseText(strFilter));
	}
	
	/**
	 * Sets the shared static gmlReader flag, which affects every Filter instance, and records
	 * reverseXY for this instance's own geometry reads before building.
	 */
	public Filter(Document xmlFilter , boolean isReverseXY) throws Exception {
		this.reverseXY=isReverseXY;
		gmlReader.setReverseXY(isReverseXY);
		buildFromDocument(xmlFilter);
	}
	
	/**
	 * Handles the element the same way as the one-argument element constructor, with the
	 * axis-order flag applied first.
	 */
	public Filter(Element filterE , boolean isReverseXY) throws Exception {
		this.reverseXY=isReverseXY;
		gmlReader.setReverseXY(isReverseXY);
		if(filterE != null) {
			String eleName = filterE.getName();
			if(eleName.equalsIgnoreCase("Filter")) {
				filterXml = filterE.asXML();
				List<Element> filterEleList = filterE.elements();
				for (int idx = 0; idx < filterEleList.size(); idx ++) {
					appendElement(filterEleList.get(idx));
				}
				return;
			}
			
			appendElement(filterE);
			
		}
		
	}
	
	public Filter(String strFilter , boolean isReverseXY) throws Exception {
		this(DocumentHelper.parseText(strFilter) , isReverseXY);
	}
	
	
	/**
	 * Wraps one spatial operator and geometry with a prepared where text. Because whereClause is
	 * then non-empty, buildWhereClause returns it as given, and verify fills an "&&&" in it with
	 * "GEOMETRYSQL <op> 0"; an empty where falls back to the empty joined whereParts.
	 */
	public Filter(String queryType , GeoGeometry geometry , String where) throws DocumentException{
		List<String> spatialOplist = new ArrayList<String>();
		List<GeoGeometry> geometrylist = new ArrayList<GeoGeometry>();
		spatialOplist.add(queryType);
		geometrylist.add(geometry);
		this.spatialOps = spatialOplist;
		this.geometries = geometrylist;
		this.whereClause = where;
	}	
	
	
	/**
	 * Keeps the given lists themselves, not copies, so later changes by the caller alter the
	 * placeholder-to-geometry mapping. The two lists must be non-empty and of equal size for
	 * applyGeometrySql to substitute anything.
	 */
	public Filter(List<String> spatialOplist,List<GeoGeometry> geometrylist , String newWhereClause){
		this.spatialOps = spatialOplist;
		this.geometries = geometrylist;
		this.whereClause = newWhereClause;
	}
	
	
	/**
	 * Starts walkNode at the root's first child element, so the root needs at least one child
	 * (get(0) throws otherwise), and then removes one trailing "and " or "or ". Returns false only
	 * when the document has no root element.
	 */
	private boolean parseDocument(Document xmlFilter) {
		Element filterEle = xmlFilter.getRootElement();
		if(filterEle != null) {
			filterEle = (Element)(filterEle.elements().get(0));
			walkNode(filterEle);
			if(conditionText != null) {
				if(conditionText.endsWith("and ")) {
					conditionText = conditionText.substring(0 , conditionText.length () - 4);
				}else if(conditionText.endsWith("or ")) {
					conditionText = conditionText.substring(0 , conditionText.length() -3);
				}
			}
			return true;
		}
		
		return false;
	}
	
	/**
	 * Recursive walker over filter elements that appends to conditionText. Logic elements push
	 * their name and descend into their first child; each leaf handler then moves on to its next
	 * sibling or, at the last sibling, climbs to the enclosing logic element and continues after
	 * it. Example: And(a = 1, b < 5) yields "a  = 1 and b  < 5 ", the final "and " being cut at
	 * the last sibling.
	 */
	private boolean walkNode(Element filterEle) {
		String name = filterEle.getName ();
		// And and Or only push onto logicStack and descend into their first child; the remaining
		// children are reached through the sibling step in the leaf handlers.
		if(name.equalsIgnoreCase("And") || name.equalsIgnoreCase("Or")) {
			logicStack.add(name);
			Iterator<Element> iterator = filterEle.elementIterator ();
			if(iterator.hasNext ()) {
				walkNode(iterator.next ());
			}
		}else if(name.equalsIgnoreCase("Not")) {
			negated = true;
			Iterator<Element> iterator = filterEle.elementIterator ();
			if(iterator.hasNext ()) {
				walkNode(iterator.next ());
			}
		}else if(name.equalsIgnoreCase("PropertyIsEqualTo") || name.equalsIgnoreCase("PropertyIsNotEqualTo") ||
		name.equalsIgnoreCase("PropertyIsLessThan") || name.equalsIgnoreCase("PropertyIsGreaterThan") ||
		name.equalsIgnoreCase("PropertyIsLessThanOrEqualTo") || name.equalsIgnoreCase("PropertyIsGreaterThanOrEqualTo")
		) {
			currentElementName = name;
			
			// Writes the property, the operator and the literal, plus the current logic word when
			// negated is not set.
			appendComparisonPart(filterEle);
			Element parentEle = filterEle.getParent();
			List<Element> list = parentEle.elements();
			int idx = list.indexOf(filterEle);
			// A following sibling is walked directly and joins on the logic word that was already
			// written.
			if(idx < list.size() - 1) {
				walkNode(list.get(idx + 1));
			}else {
				// At the last sibling the dangling logic word is removed before climbing.
				if(conditionText != null) {
					if(conditionText.endsWith("and ")) {
						conditionText = conditionText.substring(0 , conditionText.length () - 4);
					}else if(conditionText.endsWith("or ")) {
						conditionText = conditionText.substring(0 , conditionText.length() -3);
					}
				}
				// Climbs from the leaf until an ancestor's name equals the innermost logic word,
				// which is the enclosing And/Or element.
				if(logicStack.size() > 0) {
					while(!name.equalsIgnoreCase(logicStack.get(logicStack.size() -1).toString())) {
						filterEle = filterEle.getParent();
						name = filterEle.getName ();
					}
				}
				parentEle = filterEle.getParent();
				list = parentEle.elements();
				idx = list.indexOf(filterEle);
				// If that logic element has a following sibling, the group is closed: the trailing
				// word is cut, the stack drops to the outer level, the outer logic word is written
				// and the walk restarts at the logic element's parent.
				if(idx < list.size() - 1) {
					filterEle = list.get(idx + 1);
					if(conditionText != null) {
						if(conditionText.endsWith("and ")) {
							conditionText = conditionText.substring(0 , conditionText.length () - 4);
						}else if(conditionText.endsWith("or ")) {
							conditionText = conditionText.substring(0 , conditionText.length() -3);
						}
					}
					if(logicStack.size() > 1) {
						logicStack.remove(logicStack.size()-1);
					}
					conditionText += logicStack.get(logicStack.size() - 1).toString().toLowerCase() + " ";				
					walkNode(parentEle);
				}
			}
		}else if(name.equalsIgnoreCase("PropertyIsLike")) {
			// Reads the wildCard, singleChar and escapeChar attributes declared on PropertyIsLike;
			// the wildcard and single-character markers are mapped below.
			String wildCard = filterEle.attributeValue ("wildCard");
			String singleChar = filterEle.attributeValue ("singleChar");
			String escapeChar = filterEle.attributeValue ("escapeChar");
			while(!name.equalsIgnoreCase("PropertyIsLike")) {
				filterEle = filterEle.getParent();
				name = filterEle.getName ();
			}
			// The property name is written first, followed by the like operator and the literal.
			filterEle = filterEle.element ("PropertyName");
			if(filterEle != null) {
				conditionText += filterEle.getTextTrim () + " ";
				name = filterEle.getName ();
				// climb back from PropertyName to the PropertyIsLike element
				while(name.equalsIgnoreCase("PropertyName")) {
					filterEle = filterEle.getParent();
					name = filterEle.getName ();
				}
			}
			String literalValue = null;
			// The literal's wildcard becomes % and its single-character marker becomes _, the LIKE
			// wildcards of SQL, before quoteLiteral quotes non-numeric text.
			filterEle = filterEle.element ("Literal");
			name = filterEle.getName ();
			if(filterEle != null) {
				if(filterEle.getTextTrim ().indexOf (wildCard)!=-1) {
					literalValue=filterEle.getTextTrim ().replace (wildCard , "%");
				}
				if(filterEle.getTextTrim ().indexOf (singleChar)!=-1) {
					literalValue=filterEle.getTextTrim ().replace (singleChar , "_");
				}
				literalValue = quoteLiteral(literalValue);
				if(negated) {
					conditionText += "not like "+conditionText + " ";
					negated = false;
				}
				conditionText += "like " + literalValue + " ";
			}
			// Unlike comparisons, the logic word is written here even when negated was set.
			if(logicStack.size() != 0) {
				conditionText += logicStack.get(logicStack.size() - 1).toString().toLowerCase() + " ";
			}
			// Climbs from the Literal back up to PropertyIsLike so that the sibling lookup below
			// works on the operator element.
			while(!name.equalsIgnoreCase("PropertyIsLike")) {
				filterEle = filterEle.getParent ();
				name = filterEle.getName ();
			}
			Element parentEle = filterEle.getParent ();
			List list = parentEle.elements ();
			int idx = list.indexOf (filterEle);
			// Same sibling and climb sequence as the comparison branch, except that no outer logic
			// word is written before the next walk.
			if(idx < list.size() - 1) {
				filterEle = (Element)list.get (idx + 1);				
				walkNode(filterEle);
			}else {
				if(conditionText != null) {
					if(conditionText.endsWith("and ")) {
						conditionText = conditionText.substring(0 , conditionText.length () - 4);
					}else if(conditionText.endsWith("or ")) {
						conditionText = conditionText.substring(0 , conditionText.length() -3);
					}
				}
				if(logicStack.size() > 0) {
					while(!name.equalsIgnoreCase(logicStack.get (logicStack.size() - 1).toString())) {
						filterEle = filterEle.getParent ();
						name = filterEle.getName ();
					}
				}
				parentEle = filterEle.getParent ();
				list = parentEle.elements ();
				idx = list.indexOf (filterEle);
				if(idx < list.size() - 1) {
					filterEle = (Element)list.get (idx + 1);
					name = filterEle.getName ();
					if(conditionText != null) {
						if(conditionText.endsWith("and ")) {
							conditionText = conditionText.substring(0 , conditionText.length () - 4);
						}else if(conditionText.endsWith("or ")) {
							conditionText = conditionText.substring(0 , conditionText.length() -3);
						}
					}
					if(logicStack.size() > 1) {
						logicStack.remove(logicStack.size()-1);
					}
					walkNode(filterEle);
				}
			}				
		}else if(name.equalsIgnoreCase("PropertyIsNull")) {
			// Writes the property name followed by the null marker; negated is consumed here.
			filterEle = filterEle.element ("PropertyName");
			name = filterEle.getName ();
			if(filterEle != null) {
				conditionText += filterEle.getTextTrim () + " ";
				while(!name.equalsIgnoreCase("PropertyName")) {
					filterEle = filterEle.getParent();
					name = filterEle.getName ();
				}
			}		
			
			if(negated) {
				conditionText +="not null ";
				negated = false;
			}
			conditionText += "null" + " ";
			// The joining word follows the clause whenever a logic element is open.
			if(logicStack.size() != 0) {
				conditionText += logicStack.get(logicStack.size() - 1).toString().toLowerCase() + " ";
			}
			
			while(!name.equalsIgnoreCase("PropertyIsNull")) {
				filterEle = filterEle.getParent ();
				name = filterEle.getName ();
			}
			Element parentEle = filterEle.getParent ();
			List list = parentEle.elements ();
			int idx = list.indexOf (filterEle);
			if(idx < list.size()) {
				filterEle = (Element)list.get (idx);				
				walkNode(filterEle);
			}else {
				if(conditionText != null) {
					if(conditionText.endsWith("and ")) {
						conditionText = conditionText.substring(0 , conditionText.length () - 4);
					}else if(conditionText.endsWith("or ")) {
						conditionText = conditionText.substring(0 , conditionText.length() -3);
					}
				}
				if(logicStack.size() > 0) {
					while(!name.equalsIgnoreCase(logicStack.get (logicStack.size() - 1).toString())) {
						filterEle = filterEle.getParent ();
						name = filterEle.getName ();
					}
				}
				parentEle = filterEle.getParent ();
				list = parentEle.elements ();
				idx = list.indexOf (filterEle);
				if(idx < list.size()) {
					filterEle = (Element)list.get (idx);
					name = filterEle.getName ();
					if(conditionText != null) {
						if(conditionText.endsWith("and ")) {
							conditionText = conditionText.substring(0 , conditionText.length () - 4);
						}else if(conditionText.endsWith("or ")) {
							conditionText = conditionText.substring(0 , conditionText.length() -3);
						}
					}
					if(logicStack.size() > 1) {
						logicStack.remove(logicStack.size()-1);
					}
					walkNode(filterEle);
				}
			}
		}else if(name.equalsIgnoreCase("PropertyIsBetween")) {
			// Writes "<name> between " (or " not between " under Not), then scans the siblings
			// after PropertyName: the lower bound is written with a trailing " and ", the upper
			// with a trailing space, each taken from its Literal child or, without one, from the
			// boundary's own text. Example: age, 10, 20 gives "age between 10 and 20 ".
			filterEle = filterEle.element ("PropertyName");
			name = filterEle.getName ();
			if(name.equalsIgnoreCase("PropertyName")) {
				conditionText += filterEle.getTextTrim ();
				while(!name.equalsIgnoreCase("PropertyName")) {
					filterEle = filterEle.getParent();
					name = filterEle.getName ();
				}
			}
			if(negated) {
				conditionText += " not between " ;
				negated = false;
			}else {
				conditionText += " between " ;
			}
			
			Element parentEle = filterEle.getParent ();
			List list = parentEle.elements ();
			int idx = list.indexOf (filterEle);
			// After each boundary the element pointer is climbed back to the boundary element, so
			// the next index is looked up from it.
			while(idx < list.size() - 1) {
				filterEle = (Element)list.get (idx + 1);
				name = filterEle.getName ();
				if(name.equalsIgnoreCase("LowerBoundary")) {
					Element literalEle = filterEle.element ("Literal");
					if(literalEle != null) {
						filterEle = literalEle;
						name = filterEle.getName ();
						if(filterEle != null) {
							String val = (filterEle.getTextTrim ());
							val = quoteLiteral(val);
							conditionText += val + " and ";
						}
						while(!name.equalsIgnoreCase("LowerBoundary")) {
							filterEle = filterEle.getParent();
							name = filterEle.getName ();
						}
					}else {
						String val = (filterEle.getTextTrim ());
						val = quoteLiteral(val);
						conditionText += val + " and ";
					}
				}else if(name.equalsIgnoreCase("UpperBoundary")) {
					Element literalEle = filterEle.element ("Literal");
					if(literalEle != null) {
						filterEle = literalEle;
						name = filterEle.getName ();
						if(filterEle != null) {
							String val = (filterEle.getTextTrim ());
							val = quoteLiteral(val);
							conditionText += val + " ";
						}
						while(!name.equalsIgnoreCase("UpperBoundary")) {
							filterEle = filterEle.getParent();
							name = filterEle.getName ();
						}
					}else {
						String val = (filterEle.getTextTrim ());
						val = quoteLiteral(val);
						conditionText += val + " ";
					}
				}
				idx = list.indexOf (filterEle);
			}
			// The open group's logic word follows the between clause.
			if(logicStack.size() != 0) {
				conditionText += logicStack.get(logicStack.size() - 1).toString().toLowerCase() + " ";
			}
			
			// Climbs back to PropertyIsBetween before looking for its next sibling.
			while(!name.equalsIgnoreCase("PropertyIsBetween")) {
				filterEle = filterEle.getParent ();
				name = filterEle.getName ();
			}
			parentEle = filterEle.getParent ();
			list = parentEle.elements ();
			idx = list.indexOf (filterEle);
			if(idx < list.size() - 1) {
				filterEle = (Element)list.get (idx + 1);
				name = filterEle.getName ();
				walkNode(filterEle);
			}else {
				if(conditionText != null) {
					if(conditionText.endsWith("and ")) {
						conditionText = conditionText.substring(0 , conditionText.length () - 4);
					}else if(conditionText.endsWith("or ")) {
						conditionText = conditionText.substring(0 , conditionText.length() -3);
					}
				}
				if(logicStack.size() > 0) {
					while(!name.equalsIgnoreCase(logicStack.get (logicStack.size() - 1).toString())) {
						filterEle = filterEle.getParent ();
						name = filterEle.getName ();
					}
				}
				parentEle = filterEle.getParent ();
				list = parentEle.elements ();
				idx = list.indexOf (filterEle);
				if(idx < list.size() - 1) {
					filterEle = (Element)list.get (idx + 1);
					name = filterEle.getName ();
					if(conditionText != null) {
						if(conditionText.endsWith("and ")) {
							conditionText = conditionText.substring(0 , conditionText.length () - 4);
						}else if(conditionText.endsWith("or ")) {
							conditionText = conditionText.substring(0 , conditionText.length() -3);
						}
					}
					if(logicStack.size() > 1) {
						logicStack.remove(logicStack.size()-1);
					}
					walkNode(filterEle);
				}
			}
			
		}else if (name.equalsIgnoreCase("Equals") || name.equalsIgnoreCase("Disjoint") ||
		name.equalsIgnoreCase("Touches") || name.equalsIgnoreCase("Within") || name.equalsIgnoreCase("Overlaps") 
		|| name.equalsIgnoreCase("Crosses") || name.equalsIgnoreCase("Intersects") || name.equalsIgnoreCase("BBOX")
		 || name.equalsIgnoreCase("Envelope") || name.equalsIgnoreCase("DWithin") || name.equalsIgnoreCase("Beyond")) {
			// Spatial operators add nothing to conditionText; their XML goes to spatialXml,
			// wrapped in <Not> when a Not enclosed them.
			if(negated) {
				spatialXml += "<Not>" + filterEle.asXML () + "</Not>";
			}else {
				spatialXml += filterEle.asXML ();
			}
			Element parentEle = filterEle.getParent();
			List list = parentEle.elements ();
			int idx = list.indexOf (filterEle);
			// Before a following sibling is walked, the group's logic word is stored in
			// pendingLogic; a second spatial operator in the same walk finds it set and stops by
			// returning false.
			if(idx < list.size() - 1) {
				filterEle = (Element)list.get (idx + 1);
				if(logicStack.size() > 0) {
					if(pendingLogic != null) {
						return false;
					}
					pendingLogic = logicStack.get(logicStack.size() - 1).toString().toLowerCase();
				}
				walkNode(filterEle);
			}else {
				// At the last sibling the walk looks at the enclosing element. It continues only
				// for a negated operator under a logic element, re-entering at that enclosing
				// element after trimming the logic word and popping the stack.
				filterEle = filterEle.getParent ();
				name = filterEle.getName ();
				if(name.equalsIgnoreCase("And") || name.equalsIgnoreCase("Or") || name.equalsIgnoreCase("Not")) {
					if(negated && logicStack.size() != 0) {
						if(pendingLogic != null) {
							return false;
						}
						pendingLogic = logicStack.get(logicStack.size() - 1).toString();
						parentEle = filterEle.getParent ();
						list = parentEle.elements ();
						idx = list.indexOf (filterEle);
						if(idx < list.size()) {
							filterEle = (Element)list.get (idx);
							if(conditionText != null) {
								if(conditionText.endsWith("and ")) {
									conditionText = conditionText.substring(0 , conditionText.length () - 4);
								}else if(conditionText.endsWith("or ")) {
									conditionText = conditionText.substring(0 , conditionText.length() -3);
								}
							}
							if(logicStack.size() > 1) {
								logicStack.remove(logicStack.size()-1);
							}
							walkNode(filterEle);
						}
						
					}
				}
			}
			
		}
		// Returns true on every path except the early pendingLogic exits.
		return true;
	}
	
	
	
	/**
	 * Appends one comparison to conditionText. The first child must be PropertyName or a Function
	 * wrapping one; the operator is inverted when negated is set; an Add child contributes "prop +
	 * literal" before the main Literal; a function name is written directly before the literal
	 * value. Example: negated PropertyIsLessThan(pop, 3) gives "pop  >= 3 " with no logic word.
	 * Returns false for a Function without PropertyName or for an unknown operator name.
	 */
	private boolean appendComparisonPart(Element comparisonEle) {
		if(comparisonEle == null) {
			return false;
		}
		String propertyOpsName = comparisonEle.getName();
		Element ele = (Element)(comparisonEle.elements()).get(0);
		String name = ele.getName();
		String functionName = null;
		if(name.equalsIgnoreCase("PropertyName")) {
			conditionText += ele.getTextTrim() + " ";
		}else if(name.equalsIgnoreCase("Function")) {
			functionName = ele.attributeValue ("name");
			Element proEle = ele.element ("PropertyName");
			if(proEle == null) {
				return false;
			}
			conditionText += proEle.getTextTrim() + " ";
		}
		// Each operator maps to its SQL form, and to the complementary form when negated, so Not(a
		// < 3) is written as a >= 3.
		if(propertyOpsName.equalsIgnoreCase("PropertyIsEqualTo")) {
			if(negated) {
				conditionText += " <> ";
			}else {
				conditionText += " = ";
			}
		}else if(propertyOpsName.equalsIgnoreCase("PropertyIsNotEqualTo")) {
			if(negated) {
				conditionText += " == ";
			}else {
				conditionText += " <> ";
			}
		}else if(propertyOpsName.equalsIgnoreCase("PropertyIsLessThan")) {
			if(negated) {
				conditionText += " >= ";
			}else {
				conditionText += " < ";
			}
		}else if(propertyOpsName.equalsIgnoreCase("PropertyIsGreaterThan")) {
			if(negated) {
				conditionText += " <= ";
			}else {
				conditionText += " > ";
			}
		}else if(propertyOpsName.equalsIgnoreCase("PropertyIsLessThanOrEqualTo")) {
			if(negated) {
				conditionText += " > ";
			}else {
				conditionText += " <= ";
			}
		}else if(propertyOpsName.equalsIgnoreCase("PropertyIsGreaterThanOrEqualTo")) {
			if(negated) {
				conditionText += " < ";
			}else {
				conditionText += " >= ";
			}
		}else {
			return false;
		}
		// An Add child writes its property and, if present, its literal, joined by " + ".
		Element addEle = comparisonEle.element ("Add");
		if(addEle != null) {
			Element proEle = addEle.element ("PropertyName");
			Element literalEle = addEle.element ("Literal");
			if(proEle == null) {
				return false;
			}
			conditionText += proEle.getTextTrim () + " + ";
			if(literalEle != null) {
				String val = (literalEle.getTextTrim ());
				val = quoteLiteral(val);
				if(functionName == null) {
					conditionText += val + " ";
				}else {
					conditionText += functionName + val + " ";
				}
			}
			
		}
		Element literalEle = comparisonEle.element ("Literal");
		if(literalEle != null) {
			String val = (literalEle.getTextTrim ());
			val = quoteLiteral(val);
			if(functionName == null) {
				conditionText += val + " ";
			}else {
				conditionText += functionName + val + " ";
			}
		}
		// The joining word is added only inside a logic group and only when negated is not set.
		if(logicStack.size() != 0 && !negated) {
			conditionText += logicStack.get(logicStack.size() - 1).toString().toLowerCase() + " ";
		}
		return true;
	}

	
	/**
	 * Text that Double.parseDouble accepts after trimming is returned as given, with its spaces.
	 * Anything else is wrapped in single quotes with embedded quotes doubled. Examples: " 42"
	 * stays " 42" and O'Neil becomes 'O''Neil'. Because parseDouble also accepts forms such as
	 * "1e3", "NaN" or "5d", those stay unquoted too.
	 */
	private String quoteLiteral(String val) {
		if(val == null) return null;
		boolean flag = false;
		try {
			double d=Double.parseDouble(val.trim());
			flag = true;
		}catch(Exception e) {
			flag = false;
		}
		if(flag) {	
		}else {
			val = "'" + val.replace("'", "''") + "'";
		}
		return val;
	}
	
	public String getFilterType() {
		return filterType;
	}

	private static final String[] OPERATOR_SEPARATORS = {
	new String(" "), 
	new String("  NEAR "),
	new String(" AND ")
	};
  
	/**
	 * Static factory equivalent to the String constructor.
	 */
	public static Filter createFilter(String strFilter) throws Exception {
		return new Filter(strFilter);
	}

  /**
   * Static factory equivalent to the Document constructor.
   */
  public static Filter createFilter(Document xmlFilter) throws Exception {
  	return new Filter(xmlFilter);
  }
  
  
  /**
   * Returns the order list itself when it has entries and null rather than an empty list, so
   * callers must check for null.
   */
  public ArrayList<String> getOrderStr(){
  	if(orderFields.size() > 0) {
  		return orderFields;
  	}else {
  		return null;
  	}
  }
  
	/**
	 * Tests one feature against the filter. The clause comes from buildWhereClause; if spatial
	 * operators exist and the clause is non-empty, applyGeometrySql numbers the placeholders so
	 * that index i points at geometry i and distance i. The executor is compiled only while
	 * whereExecutor is null. A parse returning null or a compile error leaves it null and returns
	 * false, and the next call tries again.
	 */
	public boolean verify(IFeature feature, AttributeInfo fields) {
		boolean flag = false;
		String whereSql="";
		whereSql = buildWhereClause().trim();
		
		if(geometries.size() > 0 && spatialOps.size() > 0 && !whereSql.equalsIgnoreCase("") ) {
			whereSql = applyGeometrySql(geometries, spatialOps, whereSql);
		}

		AttributeValue[] values = feature.getAttributes();
		if(whereExecutor == null){
			QTreeNode node = QueryParse.parse(whereSql);
			
			if(node != null){
				try {
					// The compiled executor receives the geometry list and the distance list,
					// whose positions match the numbered tokens in the clause.
					whereExecutor = QueryParse.compile(node, fields, geometries,getDistanceList());
				} catch (QSyntaxException e) {
					e.printStackTrace();
					return flag;
				}				
			}
		}
		
		// Without an executor the result stays false, so a clause that yields no executor matches
		// no feature.
		if(whereExecutor != null){
			 flag = whereExecutor.testCompare(values, feature.getGeometry());
		}
		
		
		return flag;
		
	}
  
  
  
  
  
  
  // Replaces each "&&&" placeholder in order with its spatial operator token followed by its index.
  private String applyGeometrySql(List<GeoGeometry> geometrylist, List<String> spatialOplist ,String newWhereSQL){

	  // Builds one token per operator in list order; an operator outside the handled names gets an
	  // empty token, which leaves only its index in the clause.
	  List<String> geometrySqlList = new ArrayList<String>();
  	String newWhereClause=newWhereSQL;
  	// Substitution happens only when both lists are non-empty and of equal size; otherwise the
  	// clause comes back unchanged, placeholders included.
  	if(geometrylist.size() > 0 && geometrylist.size() == spatialOplist.size()) {

  		Iterator iter = spatialOplist.iterator();
  		while(iter.hasNext()) {
  			String spatialOperation = (String)iter.next();
  			String geometrySql = "";
  	 
  			if (spatialOperation.equalsIgnoreCase("Equals")) {
  				geometrySql = "GEOMETRYSQL Equals ";
  			}
  			if (spatialOperation.equalsIgnoreCase("Disjoint")) {
  				geometrySql = "GEOMETRYSQL Disjoint ";
  			}
  			if (spatialOperation.equalsIgnoreCase("Beyond")) {
  				geometrySql = "GEOMETRYSQL Beyond ";
  			}
  			if (spatialOperation.equalsIgnoreCase("Touches")) {
  				geometrySql = "GEOMETRYSQL Touches ";
  			}
  			if (spatialOperation.equalsIgnoreCase("Within")) {
  				geometrySql = "GEOMETRYSQL Within ";	         			
  			}
  			if (spatialOperation.equalsIgnoreCase("DWithin")) {
  				geometrySql = "GEOMETRYSQL DWithin ";	         			
  			}
  			if (spatialOperation.equalsIgnoreCase("Overlaps")) {
  				geometrySql = "GEOMETRYSQL Overlaps ";	         			
  			}
  			if (spatialOperation.equalsIgnoreCase("Crosses")) {
  				geometrySql = "GEOMETRYSQL Crosses ";   			
  			}       		
  			if (spatialOperation.equalsIgnoreCase("Intersects")) {
  				geometrySql = "GEOMETRYSQL Intersects ";  				
  			} 
  			if (spatialOperation.equalsIgnoreCase("Contains")) {
  				geometrySql = "GEOMETRYSQL Contains ";  				
  			} 
  			if (spatialOperation.equalsIgnoreCase("BBOX")) {
  				geometrySql = "GEOMETRYSQL BBOX ";  				
  			} 
  			
  			geometrySqlList.add(geometrySql);
  		}
  		
 		// replaceFirst fills placeholders left to right, so token i lands in the i-th "&&&"
 		// written by the append helpers; neither the pattern nor the tokens hold regex or
 		// replacement metacharacters. Example: ops [intersects, dwithin] turn "(&&&) and (&&&)"
 		// into "(GEOMETRYSQL Intersects 0) and (GEOMETRYSQL DWithin 1)". Surplus placeholders
 		// remain as they are.
 		for(int index = 0; index < geometrySqlList.size(); index++) {
 			newWhereClause = newWhereClause.replaceFirst("&&&", geometrySqlList.get(index)+index);
 		}

  	}
  	
  	return newWhereClause;
  }
	
	
	
	/**
	 * Handles the FeatureId and GmlObjectId children of the root first and then passes the root's
	 * child elements to appendElement. Several ids are grouped as "((_FeatureId = 3) or
	 * (_FeatureId = 7) or ) and ", which buildWhereClause cleans into "((oid = 3) or (oid = 7))".
	 */
	private void buildFromDocument(Document document) throws Exception {
		// The whole document is serialized for getFilterString before any element is consumed.
		if(document != null) 
			filterXml = document.asXML();
	
		Element filterEle = document.getRootElement();
		if(filterEle != null) {
			List<Element> featureIdEleList = filterEle.elements(FilterConstant.FeatureId_Name);
			List<Element> gmlObjectIdEleList = filterEle.elements (FilterConstant.GmlObjectId_Name);
			if(featureIdEleList.size() > 0) {
				if(featureIdEleList.size() != 1) {
					whereParts.add("(");
					// Each pass handles element 0 and removes it from the list; index-- and the
					// refreshed size keep the loop on the shrinking list until it is empty.
					for(int index = 0, idSize = featureIdEleList.size(); index < idSize; index++) {
						Element featureIdEle = featureIdEleList.get(index);
						appendFeatureId (featureIdEle ," or ");
						featureIdEleList.remove (featureIdEle);
						index--;
						idSize = featureIdEleList.size();
					}
					whereParts.add(") and ");
				}else {
					// A single id is removed from the root element, so the child loop below does
					// not append it a second time through appendElement's FeatureId case.
					Element featureIdEle = featureIdEleList.get (0);
					appendFeatureId (featureIdEle ,"");
					whereParts.add(" and ") ;
					filterEle.remove (featureIdEle);
				}
				
			}
			if(gmlObjectIdEleList.size() > 0) {
				if(gmlObjectIdEleList.size() != 1) {
					whereParts.add("(") ;
					for(int index = 0, idSize = gmlObjectIdEleList.size(); index < idSize; index++) {
						Element gmlObjIdEle = gmlObjectIdEleList.get(index);
						appendGmlObjectId(gmlObjIdEle ," or ");
						gmlObjectIdEleList.remove (gmlObjIdEle);
						index--;
						idSize = gmlObjectIdEleList.size();
					}
					whereParts.add(") and ") ; 
				}else {
					Element gmlObjIdEle = gmlObjectIdEleList.get (0);
					appendGmlObjectId(gmlObjIdEle ,"");
					whereParts.add(" and ");
					featureIdEleList.remove (gmlObjIdEle);
				}
			}
			// Each child is appended with " and " as its joining operator.
			List<Element> filterEleList = filterEle.elements();
			for (int idx = 0; idx < filterEleList.size(); idx ++) {
				appendElement(filterEleList.get(idx));
			}
		}
		return ;
	}
	
	/**
	 * Dispatches a top-level filter child by name to its append helper, with " and " as the
	 * joining operator. The checks are independent ifs, but the names are distinct, so at most one
	 * branch runs for an element.
	 */
	private void appendElement(Element element) throws Exception {
		String eleName = element.getName();
		String logicAndOperation = " and ";
		if(eleName.equalsIgnoreCase("logicOps")) {
			whereParts.add("(") ;
			appendLogicNode (element ,logicAndOperation);
			whereParts.add(")") ;
		}
		if(eleName.equalsIgnoreCase("And")) {
			whereParts.add("(") ;
			appendChildren(element ,logicAndOperation);
			whereParts.add(")");
			whereParts.add(logicAndOperation);						
		}	
		// Or children are joined by " or " inside the brackets, while the group itself joins its
		// following siblings with " and ".
		if(eleName.equalsIgnoreCase("Or")) {
			String logicOrOperation = " or ";
			whereParts.add("(");
			appendChildren(element ,logicOrOperation);
			whereParts.add(")") ;
			whereParts.add(logicAndOperation);
		}
		// Not wraps its children in not(...), joining them with " and ".
		if(eleName.equalsIgnoreCase("Not")) {
			whereParts.add("not(") ;
			appendChildren (element ,logicAndOperation);
			whereParts.add(")") ;
			whereParts.add(logicAndOperation);
		}
		if(eleName.equalsIgnoreCase("comparisonOps")) {
			appendComparisonOps (element ,logicAndOperation);
		}
		if(eleName.equalsIgnoreCase("PropertyIsEqualTo")) {
			appendPropertyIsEqualTo (element ,logicAndOperation);
		}
		if(eleName.equalsIgnoreCase("PropertyIsNotEqualTo")) {
			appendPropertyIsNotEqualTo (element ,logicAndOperation);
		}
		if(eleName.equalsIgnoreCase("PropertyIsLessThan")) {
			appendPropertyIsLessThan(element ,logicAndOperation);
		}
		if(eleName.equalsIgnoreCase("PropertyIsGreaterThan")) {
			appendPropertyIsGreaterThan(element ,logicAndOperation);
		}
		if(eleName.equalsIgnoreCase("PropertyIsLessThanOrEqualTo")) {
			appendPropertyIsLessThanOrEqualTo (element ,logicAndOperation);
		}
		if(eleName.equalsIgnoreCase("PropertyIsGreaterThanOrEqualTo")) {
			appendPropertyIsGreaterThanOrEqualTo(element ,logicAndOperation);
		}
		if(eleName.equalsIgnoreCase("PropertyIsLike")) {
			appendPropertyIsLike (element ,logicAndOperation);
		}
		if(eleName.equalsIgnoreCase("PropertyIsNull")) {
			appendPropertyIsNull(element ,logicAndOperation);
		}
		if(eleName.equalsIgnoreCase("PropertyIsBetween")) {
			appendPropertyIsBetween(element ,logicAndOperation);
		}
		if(eleName.equalsIgnoreCase("spatialOps")) {
			appendSpatialOps(element ,logicAndOperation);
		}
		if(eleName.equalsIgnoreCase("Intersects")) {
			appendIntersects(element ,logicAndOperation);
		}
		if(eleName.equalsIgnoreCase("Within")) {
			appendWithin (element ,logicAndOperation);
		}
		if(eleName.equalsIgnoreCase("BBOX")) {
			appendBBox (element ,logicAndOperation);
		}
		if(eleName.equalsIgnoreCase("Equals")) {
			appendEquals(element ,logicAndOperation);
		}
		if(eleName.equalsIgnoreCase("Disjoint")) {
			appendDisjoint(element ,logicAndOperation);
		}
		if(eleName.equalsIgnoreCase("Touches")) {
			appendTouches(element ,logicAndOperation);
		}
		if(eleName.equalsIgnoreCase("Overlaps")) {
			appendOverlaps(element ,logicAndOperation);
		}
		if(eleName.equalsIgnoreCase("Crosses")) {
			appendCrosses(element ,logicAndOperation);
		}
		if(eleName.equalsIgnoreCase("Contains")) {
			appendContains(element ,logicAndOperation);
		}
		if(eleName.equalsIgnoreCase("DWithin")) {
			appendDWithin(element ,logicAndOperation);
		}
		if(eleName.equalsIgnoreCase("Beyond")) {
			appendBeyond(element ,logicAndOperation);
		}
		// A FeatureId at this level is joined with " or ", so consecutive ids form an alternative.
		if(eleName.equalsIgnoreCase("FeatureId")) {
			appendFeatureId(element ," or ");
		}
		
	}
	
	/**
	 * Keeps only the text after the last dot of the fid attribute when a dot occurs past the first
	 * character, quotes it unless it is numeric, and writes "(_FeatureId = v)" plus the operator;
	 * replaceFeatureIdColumns later renames the column to oid. Example: "roads.12" gives
	 * "(_FeatureId = 12) or ".
	 */
	private void appendFeatureId (Element element , String logicOperation) {
		String fid = "";
		String sql = "";
		fid = element.attributeValue ("fid");
		if(fid.indexOf (".")>0) {
			fid = fid.substring (fid.lastIndexOf (".")+1);
		}
		sql = "(_FeatureId = " + quoteLiteralValue(fid) + ")" + logicOperation;
				
		whereParts.add(sql);
	}
	
	/**
	 * Works like appendFeatureId, but reads the attribute named by FilterConstant.GmlObjectId_Name
	 * and writes the _GmlObjectId column.
	 */
	private void appendGmlObjectId (Element element , String logicOperation) {
		String gmlId = "";
		String sql = "";
		gmlId = element.attributeValue (FilterConstant.GmlObjectId_Name);
		if(gmlId.indexOf (".") > 0) {
			gmlId = gmlId.substring (gmlId.lastIndexOf (".") + 1);
		}
		sql = "(_GmlObjectId = " + quoteLiteralValue(gmlId) + ")" + logicOperation ;
		whereParts.add(sql);
	}
	
	/**
	 * Appends every child of a logic element, each followed by logicOperation, recursing into
	 * nested And, Or and Not; a nested group is bracketed and followed by its parent's operator.
	 * Example: Or(a = 1, And(b = 2, c = 3)) inside a Filter joins to "((a = 1) or ((b = 2) and (c
	 * = 3) and ) or ) and ", which buildWhereClause reduces to "((a = 1) or ((b = 2) and (c =
	 * 3)))".
	 */
	private void appendChildren(Element ele ,String logicOperation) throws Exception {
		Iterator<Element> iterator = ele.elementIterator ();
		int count = 0;
		while(iterator.hasNext()) {
			count ++;
			Element element = iterator.next ();
			String eleName = element.getName();
			if(eleName.equalsIgnoreCase("And")) {
				String andOperation = " and ";
				whereParts.add("(");
				appendChildren(element ,andOperation);
				whereParts.add( ")");
				whereParts.add(logicOperation);						
			}
			if(eleName.equalsIgnoreCase("Or")) {
				String orOperation = " or ";
				whereParts.add("(") ;
				appendChildren (element ,orOperation);
				whereParts.add( ")") ;
				whereParts.add(logicOperation);
			}
			// A nested Not passes the parent's operator on to its own children.
			if(eleName.equalsIgnoreCase("Not")) {
				whereParts.add("not(") ;
				appendChildren (element ,logicOperation);
				whereParts.add( ")") ;
				whereParts.add(logicOperation);
			}
			if(eleName.equalsIgnoreCase("PropertyIsEqualTo")) {
				appendPropertyIsEqualTo (element ,logicOperation);
			}
			if(eleName.equalsIgnoreCase("PropertyIsNotEqualTo")) {
				appendPropertyIsNotEqualTo (element ,logicOperation);
			}
			if(eleName.equalsIgnoreCase("PropertyIsLessThan")) {
				appendPropertyIsLessThan(element ,logicOperation);
			}
			if(eleName.equalsIgnoreCase("PropertyIsGreaterThan")) {
				appendPropertyIsGreaterThan(element ,logicOperation);
			}
			if(eleName.equalsIgnoreCase("PropertyIsLessThanOrEqualTo")) {
				appendPropertyIsLessThanOrEqualTo (element ,logicOperation);
			}
			if(eleName.equalsIgnoreCase("PropertyIsGreaterThanOrEqualTo")) {
				appendPropertyIsGreaterThanOrEqualTo(element ,logicOperation);
			}
			if(eleName.equalsIgnoreCase("PropertyIsLike")) {
				appendPropertyIsLike (element ,logicOperation);
			}
			if(eleName.equalsIgnoreCase("PropertyIsNull")) {
				appendPropertyIsNull(element ,logicOperation);
			}
			if(eleName.equalsIgnoreCase("PropertyIsBetween")) {
				appendPropertyIsBetween(element ,logicOperation);
			}
			if(eleName.equalsIgnoreCase("Intersects")) {
				appendIntersects(element ,logicOperation);
			}
			if(eleName.equalsIgnoreCase("Within")) {
				appendWithin (element ,logicOperation);
			}
			if(eleName.equalsIgnoreCase("BBOX")) {
				appendBBox (element ,logicOperation);
			}
			if(eleName.equalsIgnoreCase("Equals")) {
				appendEquals(element ,logicOperation);
			}
			if(eleName.equalsIgnoreCase("Disjoint")) {
				appendDisjoint(element ,logicOperation);
			}
			if(eleName.equalsIgnoreCase("Touches")) {
				appendTouches(element ,logicOperation);
			}
			if(eleName.equalsIgnoreCase("Overlaps")) {
				appendOverlaps(element ,logicOperation);
			}
			if(eleName.equalsIgnoreCase("Crosses")) {
				appendCrosses(element ,logicOperation);
			}
			if(eleName.equalsIgnoreCase("Contains")) {
				appendContains(element ,logicOperation);
			}
			if(eleName.equalsIgnoreCase("DWithin")) {
				appendDWithin(element ,logicOperation);
			}
			if(eleName.equalsIgnoreCase("Beyond")) {
				appendBeyond(element ,logicOperation);
			}
			// A FeatureId inside a group uses the group's operator rather than " or ".
			if(eleName.equalsIgnoreCase("FeatureId")) {
				appendFeatureId (element ,logicOperation);
			}
		}
	}
	
	/**
	 * Appends the children of an And, Or or Not element without the outer brackets that
	 * appendElement adds, followed by logicOperation; any other element name adds nothing.
	 */
	private void appendLogicNode(Element element ,String logicOperation) throws Exception {
		String eleName = element.getName ();
		if(eleName.equalsIgnoreCase("And")) {
			String andOperation = " and ";
			appendChildren(element ,andOperation);
			whereParts.add(logicOperation);						
		}
		if(eleName.equalsIgnoreCase("Or")) {
			String orOperation = " or ";
			appendChildren (element ,orOperation);
			whereParts.add(logicOperation);
		}
		if(eleName.equalsIgnoreCase("Not")) {
			whereParts.add("not(") ;
			appendChildren (element ,logicOperation);
			whereParts.add(")") ;
			whereParts.add(logicOperation);
		}
	}
	
	
	/**
	 * Records a Beyond test. The geometry is the last child that is neither PropertyName nor
	 * Distance. The distance text is queued with any units attribute appended directly, so "500"
	 * with units "m" becomes "500units=m". Geometry, operator and a "(&&&)" placeholder are then
	 * added together. A PropertyName child must be present.
	 */
	private void appendBeyond (Element element , String logicOperation) throws Exception {
		Element  propertyNameEle = null;
		String propertyName = "";
		Element gmlEle = null;
		com.zalnero.core.geom.GeoGeometry parseGeometry = null;
		String spatialOperation = "beyond";
		Element distanceEle = null;
		Attribute unitEle = null;
		String distance="";
		String sql = "";
		
		
		propertyNameEle = element.element (FilterConstant.PropertyName_Name);
		propertyName = propertyNameEle.getTextTrim();
 
		// Later matching children overwrite earlier ones, so only the last candidate is parsed.
		List<Element> elementList = element.elements ();
		for(int idx = 0; idx < elementList.size(); idx ++) {
			String elementName = elementList.get(idx).getName ();
			if( !elementName.equalsIgnoreCase("PropertyName")  && !elementName.equalsIgnoreCase("Distance")) {
				gmlEle = elementList.get(idx);
			}
		}
		distanceEle = element.element (FilterConstant.Distance_Name);
		if(distanceEle != null) {
			distance = distanceEle.getTextTrim();
			unitEle = distanceEle.attribute ("units");
			if(unitEle != null) {
				String unit="M";
				unit = unitEle.getValue ();
				distance +="units=" + unit;
			}
			distanceTexts.add(distance);
			
		}
		if(gmlEle != null) {
			parseGeometry = parseGmlElement (gmlEle,reverseXY);
		}
		if(parseGeometry != null) {
			geometries.add(parseGeometry);
			spatialOps.add(spatialOperation);
			sql = "(&&&)" + logicOperation;
			
			whereParts.add(sql);
		}
	}
	
	/**
	 * Identical to appendBeyond except for the operator name "dwithin"; buildDistanceList later
	 * pairs the queued distances with the dwithin and beyond operators in order.
	 */
	private void appendDWithin(Element element ,String logicOperation) throws Exception {
		Element  propertyNameEle = null;
		String propertyName = "";
		Element gmlEle = null;
		com.zalnero.core.geom.GeoGeometry parseGeometry = null;
		String spatialOperation = "dwithin";
		Element distanceEle = null;
		Attribute unitEle = null;
		String distance="";
		String sql = "";
		
		
		propertyNameEle = element.element (FilterConstant.PropertyName_Name);
		propertyName = propertyNameEle.getTextTrim();
 
		List<Element> elementList = element.elements ();
		for(int idx = 0; idx < elementList.size(); idx ++) {
			String elementName = elementList.get(idx).getName ();
			if( !elementName.equalsIgnoreCase("PropertyName")  && !elementName.equalsIgnoreCase("Distance")) {
				gmlEle = elementList.get(idx);
			}
		}
		distanceEle = element.element (FilterConstant.Distance_Name);
		if(distanceEle != null) {
			distance = distanceEle.getTextTrim();
			unitEle = distanceEle.attribute ("units");
			if(unitEle != null) {
				String unit="M";
				unit = unitEle.getValue ();
				distance +="units=" + unit;
			}
			distanceTexts.add(distance);
			
		}
		if(gmlEle != null) {
			parseGeometry = parseGmlElement (gmlEle,reverseXY);
		}
		if(parseGeometry != null) {
			geometries.add(parseGeometry);
			spatialOps.add(spatialOperation);
			sql = "(&&&)" + logicOperation;
			
			whereParts.add(sql);
		}
	}
	
	/**
	 * The simple spatial helpers differ only in the lower-case operator name they pass to
	 * appendSpatial.
	 */
	private void appendContains(Element element ,String logicOperation) throws Exception {
		String spatialOperation = "contains";
		appendSpatial (element ,logicOperation ,spatialOperation);
	}
	
	private void appendCrosses(Element element ,String logicOperation) throws Exception {
		String spatialOperation = "crosses";
		appendSpatial (element ,logicOperation ,spatialOperation);
	}
	
	private void appendOverlaps(Element element ,String logicOperation) throws Exception {
		String spatialOperation = "overlaps";
		appendSpatial (element ,logicOperation ,spatialOperation);
	}
	
	private void appendTouches(Element element ,String logicOperation) throws Exception {
		String spatialOperation = "touches";
		appendSpatial (element ,logicOperation ,spatialOperation);
	}
	
	
	private void appendDisjoint(Element element ,String logicOperation) throws Exception {
		String spatialOperation = "disjoint";
		appendSpatial (element ,logicOperation ,spatialOperation);
	}
	
	private void appendBBox(Element element ,String logicOperation) throws Exception {
		String spatialOperation = "bbox";
		appendSpatial (element ,logicOperation ,spatialOperation);
	}
	
	private void appendEquals(Element element ,String logicOperation) throws Exception {
		String spatialOperation = "equals";
		appendSpatial (element ,logicOperation ,spatialOperation);
	}
	
	
	private void appendIntersects(Element element ,String logicOperation) throws Exception {
		String spatialOperation = "intersects";
		appendSpatial (element ,logicOperation ,spatialOperation);
	}
	
	private void appendWithin(Element element, String logicOperation) throws Exception {
		String spatialOperation = "within";
		appendSpatial (element,logicOperation ,spatialOperation);
	}
	
	/**
	 * Parses the last child not named PropertyName as GML and, on success, appends geometry,
	 * operator name and a "(&&&)" placeholder in one step, which keeps the three sequences
	 * aligned. A parse failure throws from readGeometry before anything is added.
	 */
	private void appendSpatial (Element element ,String logicOperation ,String spatialOperation)  throws Exception{
		Element gmlEle = null;
		com.zalnero.core.geom.GeoGeometry parseGeometry = null;
		String sql = "";
		
		
		
		
		List<Element> elementList = element.elements ();
		for(int idx = 0; idx < elementList.size(); idx ++) {
			String elementName = elementList.get(idx).getName ();
			if( !elementName.equalsIgnoreCase("PropertyName") ) {
				gmlEle = elementList.get(idx);
			}
		}
		
		if(gmlEle != null) {
			parseGeometry = parseGmlElement (gmlEle,reverseXY);
		}
		if(parseGeometry != null) {
			
			geometries.add(parseGeometry);
			spatialOps.add(spatialOperation);
			sql = "(&&&)" + logicOperation;
					
			whereParts.add(sql);
		}
	}
	
	/**
	 * Routes a spatial element to its helper by the element's own name, the same dispatch
	 * appendElement uses for spatial operators.
	 */
	private void appendSpatialOps(Element element ,String logicOperation) throws Exception {
		String eleName = element.getName ();
		if(eleName.equalsIgnoreCase("Intersects")) {
			appendIntersects(element ,logicOperation);
		}
		if(eleName.equalsIgnoreCase("Within")) {
			appendWithin (element ,logicOperation);
		}
		if(eleName.equalsIgnoreCase("BBOX")) {
			appendBBox (element ,logicOperation);
		}
		if(eleName.equalsIgnoreCase("Equals")) {
			appendEquals(element ,logicOperation);
		}
		if(eleName.equalsIgnoreCase("Disjoint")) {
			appendDisjoint(element ,logicOperation);
		}
		if(eleName.equalsIgnoreCase("Touches")) {
			appendTouches(element ,logicOperation);
		}
		if(eleName.equalsIgnoreCase("Overlaps")) {
			appendOverlaps(element ,logicOperation);
		}
		if(eleName.equalsIgnoreCase("Crosses")) {
			appendCrosses(element ,logicOperation);
		}
		if(eleName.equalsIgnoreCase("Contains")) {
			appendContains(element ,logicOperation);
		}
		if(eleName.equalsIgnoreCase("DWithin")) {
			appendDWithin(element ,logicOperation);
		}
		if(eleName.equalsIgnoreCase("Beyond")) {
			appendBeyond(element ,logicOperation);
		}
	}
	/**
	 * Builds an envelope from the LowerCorner and UpperCorner texts, passing both x values and
	 * then both y values to init; if either corner is missing, the default envelope is returned.
	 */
	private static GeoEnvelope parseEnvelope(Element element) {
		Element lowerCornerEle = null;
		Element upperCornerEle = null;
		double[] lowerCorner = null;
		double[] upperCorner = null;
		GeoEnvelope envelope=new GeoEnvelope();
		
		
		lowerCornerEle = element.element (FilterConstant.LowerCorner_Name);
		upperCornerEle = element.element (FilterConstant.UpperCorner_Name);
		if(lowerCornerEle != null) {
			lowerCorner = parseLowerCorner (lowerCornerEle);
		}
		if(upperCornerEle != null) {
			upperCorner = parseUpperCorner (upperCornerEle);
		}
		
		if(lowerCorner != null && upperCorner != null) {
			envelope.init (lowerCorner[0], upperCorner[0], lowerCorner[1], upperCorner[1]);	
		}
		return envelope;
	}
	
	/**
	 * Expects "x y" with exactly one space between them; a single value makes temp[1] throw, and a
	 * non-number throws NumberFormatException.
	 */
	private static double[] parseLowerCorner(Element element) {
		double[] lowerCorner=new double[2];
		String text = element.getTextTrim ();
		String[] temp = text.split(" ");
		lowerCorner[0] = Double.parseDouble (temp[0]);
		lowerCorner[1] = Double.parseDouble (temp[1]);
		return lowerCorner;
	}
	
	/**
	 * Parses the upper corner the same way as parseLowerCorner.
	 */
	private static double[] parseUpperCorner(Element element) {
		double[] upperCorner = new double[2];
		String text = element.getTextTrim();
		String[] temp = text.split(" ");
		upperCorner[0] = Double.parseDouble (temp[0]);
		upperCorner[1] = Double.parseDouble (temp[1]);
		return upperCorner;
	}
	
	
	
	/**
	 * Public entry point for GML parsing; readGeometry rejects invalid or empty geometries with a
	 * ParseException.
	 */
	public static GeoGeometry parseGmlElement(Element element,boolean booXY) throws Exception {
		GeoGeometry geometry = null;
		com.zalnero.core.geom.GeoEnvelope envelope = null;
		
		geometry = readGeometry (element ,booXY);
		return geometry;
	}
	
	/**
	 * Writes "(prop op literal)" followed by logicOperation into whereParts; for example,
	 * PropertyIsEqualTo(name, O'Hara) gives "(name = 'O''Hara') and ". A Function child is written
	 * as "f(prop,lit)" with its literal quoted unless numeric, and the raw literal text is stored
	 * in propertyLiteral.
	 */
	private void appendComparison(Element element ,String logicOperation, String comparisonOperation) {
		String[] comparisonOp = {"=" ,"="};
		Element propertyNameEle = null;
		propertyNameEle = element.element (FilterConstant.PropertyName_Name);
		Element literalEle = null;
		Element functionEle = null;
		literalEle = element.element(FilterConstant.Literal_Name);
		functionEle = element.element(FilterConstant.Function_Name);
		// The tests use substring matching, so "PropertyIsLessThanOrEqualTo" also matches
		// "PropertyIsLessThan", and the same holds for GreaterThan. The OrEqualTo checks must stay
		// after those two so that they overwrite the operator.
		if(comparisonOperation.indexOf ("PropertyIsEqualTo") > -1) {
			comparisonOp[0] = " = ";
			comparisonOp[1] = " <> ";
		}
		if(comparisonOperation.indexOf ("PropertyIsNotEqualTo") > -1) {
			comparisonOp[0] = " <> ";
			comparisonOp[1] = " = ";
		}
		if(comparisonOperation.indexOf ("PropertyIsLessThan") > -1) {
			comparisonOp[0] = " < ";
			comparisonOp[1] = " >= ";
		}
		if(comparisonOperation.indexOf ("PropertyIsGreaterThan") > -1) {
			comparisonOp[0] = " > ";
			comparisonOp[1] = " <= ";
		}
		if(comparisonOperation.indexOf ("PropertyIsLessThanOrEqualTo") > -1) {
			comparisonOp[0] = " <= ";
			comparisonOp[1] = " > ";
		}
		if(comparisonOperation.indexOf ("PropertyIsGreaterThanOrEqualTo") > -1) {
			comparisonOp[0] = " >= ";
			comparisonOp[1] = " < ";
		}
		
		String propertyNameText = "";
		String literalText = "";
		String functionPropertyName = "";
		String functionLiteral = "";
		String functionName = "";
		
		if(propertyNameEle != null)
			propertyNameText = getElementText(propertyNameEle);
		if(functionEle != null) {
			Map<String, String> map = parseFunctionMap(functionEle);
			functionName = map.get("functionName");
			functionPropertyName = map.get("propertyName");
			functionLiteral = map.get("Literal");	
		}
		
		
		if(literalEle != null) {
			literalText = getLiteralText(literalEle);
			propertyLiteral=literalText;
		}
				
		whereParts.add("(");
		// Both a plain property and a function call are written when the element has both
		// children.
		if(!"".equalsIgnoreCase(propertyNameText))
			whereParts.add(propertyNameText);
		if(!"".equalsIgnoreCase(functionPropertyName))
			whereParts.add(functionName + "(" + functionPropertyName
					+ (functionLiteral == null ? "" : "," + quoteLiteralValue(functionLiteral)) + ")");
		// Only the first entry of comparisonOp is written; negation comes from the not(...)
		// wrapper that appendElement or appendChildren adds.
		whereParts.add(comparisonOp[0]);
		if(literalEle != null) {
			literalText = quoteLiteralValue(literalText);
			whereParts.add(literalText);
		}
		whereParts.add(")");
		whereParts.add(logicOperation) ;
	}
	
	
	/**
	 * Collects a Function element's name attribute and its PropertyName and Literal texts under
	 * the keys "functionName", "propertyName" and "Literal"; an absent part leaves its key
	 * missing, so map.get yields null.
	 */
	private static Map<String ,String> parseFunctionMap(Element element){
		Map<String ,String> functionMap=new HashMap<String, String>();
		Element propertyNameEle = null;
		Element literalEle = null;
		
		propertyNameEle = element.element (FilterConstant.PropertyName_Name);
		literalEle = element.element (FilterConstant.Literal_Name);
		
		String functionName = "";
		functionName = element.attributeValue ("name");
		if(functionName != null && !"".equalsIgnoreCase(functionName)) {
			functionMap.put("functionName", functionName);
		}
		if(propertyNameEle != null)
			functionMap.put("propertyName", getElementText(propertyNameEle));
		if(literalEle != null)
			functionMap.put("Literal", getLiteralText(literalEle));
		return functionMap;
	}
	
	
	/**
	 * The six comparison wrappers only pass their operator name to appendComparison.
	 */
	private void appendPropertyIsEqualTo(Element element ,String logicOperation) {
		String comparisonOperation = "PropertyIsEqualTo";
		appendComparison(element ,logicOperation ,comparisonOperation);
	}
	
	
	private void appendPropertyIsNotEqualTo(Element element ,String logicOperation) {
		String comparisonOperation = "PropertyIsNotEqualTo";
		appendComparison(element ,logicOperation ,comparisonOperation);
	}
	
	
	private void appendPropertyIsLessThan (Element element ,String logicOperation) {
		String comparisonOperation = "PropertyIsLessThan";
		appendComparison(element ,logicOperation ,comparisonOperation);
	}
	
	private void appendPropertyIsGreaterThan(Element element ,String logicOperation) {
	 String comparisonOperation = "PropertyIsGreaterThan";
	 appendComparison(element ,logicOperation ,comparisonOperation); 
	}
	
	
	private void appendPropertyIsLessThanOrEqualTo(Element element ,String logicOperation) {
		String comparisonOperation = "PropertyIsLessThanOrEqualTo";
		appendComparison(element ,logicOperation ,comparisonOperation);
	}
	
	private void appendPropertyIsGreaterThanOrEqualTo(Element element ,String logicOperation) {
		String comparisonOperation = "PropertyIsGreaterThanOrEqualTo";
		appendComparison(element ,logicOperation ,comparisonOperation);
	}
	
	/**
	 * Maps the declared wildCard to % and singleChar to _. Only when the single character does not
	 * occur is each escape character replaced by "[^c]". Example: wildCard "*", singleChar "." and
	 * literal "Ro*d." on road give "(road like 'Ro%d_') and ". The literal is quoted only if it is
	 * not numeric, so "12" is written as like 12.
	 */
	private void appendPropertyIsLike (Element element ,String logicOperation) {
		Element PropertyNameEle = null;
		Element LiteralEle = null;
		Element filterEle = null;
		String wildCard = null;
		String singleChar = null;
		String escapeChar = null;
		
		if(element!=null) {
			wildCard = element.attributeValue ("wildCard");
			singleChar = element.attributeValue ("singleChar");
			escapeChar = element.attributeValue ("escapeChar");
		}
		
		String tempPropertyName = "";
		PropertyNameEle = element.element(FilterConstant.PropertyName_Name);
		if(PropertyNameEle != null) {
			tempPropertyName = getElementText(PropertyNameEle);
		}
		
		
		// Nothing is written when the property name is empty or the Literal child is missing.
		if(PropertyNameEle != null) {
			String propertyName = getElementText(PropertyNameEle);
			if(propertyName != null && !"".equalsIgnoreCase(propertyName)) {
				LiteralEle = element.element(FilterConstant.Literal_Name);
				if(LiteralEle != null) {
					String literal = "";
					literal = getLiteralText(LiteralEle);
					// An empty literal skips the mapping but is still written, as ''.
					if(!"".equalsIgnoreCase(literal)) {
						if(wildCard != null && literal.indexOf(wildCard) != -1) {
							literal = literal.replace(wildCard, "%");
						}
						if(singleChar != null && literal.indexOf(singleChar) != -1) {
							literal = literal.replace(singleChar, "_");
						}else if(escapeChar != null && literal.indexOf(escapeChar) != -1) {
							String replaceChar = "[^" + escapeChar + "]";
							literal = literal.replace(escapeChar, replaceChar);
						}
					}
					propertyLiteral = literal;
					literal = quoteLiteralValue(literal);
					String sql = "";
					sql = "("+propertyName+" like "+literal+")" + logicOperation;
					whereParts.add(sql);
				}
				
			}
		}
		
		
		
	}
	
	private static String getElementText(Element element) {
		String result = "";
		result = element.getTextTrim ();
		return result;
	}
	
	private static String getLiteralText(Element element) {
		String result = "";
		result = element.getTextTrim ();
		
		return result;
	};
	
	/**
	 * Writes "(name is null)" plus the operator; an empty or missing property name adds nothing.
	 */
	private void appendPropertyIsNull(Element element ,String logicOperation) {
		Element PropertyNameEle = null;
		PropertyNameEle = element.element(FilterConstant.PropertyName_Name);
		
		
		if(PropertyNameEle != null) {
			String propertyName =getElementText(PropertyNameEle);
			if(propertyName != null && !"".equalsIgnoreCase(propertyName)) {
				String sql = "";
				sql = "("+propertyName+" is null" + ")" + logicOperation;
				whereParts.add(sql);
			}
		}
		
		
	}
	
	
	/**
	 * Rewrites a range as two comparisons and keeps the quoted bounds in propertyBetweenValues;
	 * for example, age 10..20 becomes "(age >= 10 and age <= 20) and ". Bounds are read from each
	 * boundary's Literal child, and empty bound text adds no clause.
	 */
	private void appendPropertyIsBetween(Element element ,String logicOperation) {
		Element PropertyNameEle = null;
		Element LowerBoundaryEle = null;
		Element UpperBoundaryEle = null;
		
		PropertyNameEle = element.element(FilterConstant.PropertyName_Name);
		LowerBoundaryEle = element.element(FilterConstant.LowerBoundary_Name);
		UpperBoundaryEle = element.element(FilterConstant.UpperBoundary_Name);
		
		if(PropertyNameEle != null && LowerBoundaryEle != null && UpperBoundaryEle != null) {
			String propertyName = getElementText(PropertyNameEle);
			String lower = getLiteralText(LowerBoundaryEle.element(FilterConstant.Literal_Name));
			String upper = getLiteralText(UpperBoundaryEle.element(FilterConstant.Literal_Name));
			if(lower != null && !"".equalsIgnoreCase(lower) && upper != null && !"".equalsIgnoreCase(upper)) {
				String sql = "";
				lower = quoteLiteralValue(lower);
				upper = quoteLiteralValue(upper);
				
				this.propertyBetweenValues.add(lower);
				this.propertyBetweenValues.add(upper);
				
				sql = "("+propertyName+" >= "+lower+" and "+propertyName+ " <= " + upper+")" + logicOperation;
				whereParts.add(sql);
			}
		}
	}
	
	/**
	 * Routes a comparison by the element's own name, the same dispatch appendElement uses for
	 * comparison operators.
	 */
	private void appendComparisonOps(Element element ,String logicOperation) {
		String eleName = element.getName();
		if(eleName.equalsIgnoreCase("PropertyIsEqualTo")) {
			appendPropertyIsEqualTo(element ,logicOperation);
		}
		if(eleName.equalsIgnoreCase("PropertyIsNotEqualTo")) {
			appendPropertyIsNotEqualTo(element ,logicOperation);
		}
		if(eleName.equalsIgnoreCase("PropertyIsLessThan")) {
			appendPropertyIsLessThan(element ,logicOperation);
		}
		if(eleName.equalsIgnoreCase("PropertyIsGreaterThan")) {
			appendPropertyIsGreaterThan(element ,logicOperation);
		}
		if(eleName.equalsIgnoreCase("PropertyIsLessThanOrEqualTo")) {
			appendPropertyIsLessThanOrEqualTo (element ,logicOperation);
		}
		if(eleName.equalsIgnoreCase("PropertyIsGreaterThanOrEqualTo")) {
			appendPropertyIsGreaterThanOrEqualTo(element ,logicOperation);
		}
		if(eleName.equalsIgnoreCase("PropertyIsLike")) {
			appendPropertyIsLike(element ,logicOperation);
		}
		if(eleName.equalsIgnoreCase("PropertyIsNull")) {
			appendPropertyIsNull(element ,logicOperation);
		}
		if(eleName.equalsIgnoreCase("PropertyIsBetween")) {
			appendPropertyIsBetween(element ,logicOperation);
		}
	}
	
	/**
	 * Static twin of quoteLiteral used on the whereParts path: numeric text stays as given, and
	 * anything else is single-quoted with embedded quotes doubled.
	 */
	private static String quoteLiteralValue(String value) {
		if(value == null) return null;
		boolean flag = false;
		try {
			double d=Double.parseDouble(value.trim());
			flag = true;
		}catch(Exception e) {
			flag = false;
		}
		if(flag) {	
		}else {
			value = "'" + value.replace("'", "''") + "'";
		}
		return value;
	}
	
	/**
	 * Works like quoteLiteralValue but wraps non-numeric text in '%...%', so "ab" becomes '%ab%'
	 * for a contains-style match.
	 */
	private static String quoteLikeValue(String value) {
		if(value == null) {
			return null;
		}
		boolean flag = false;
		try {
			double d=Double.parseDouble(value.trim());
			flag = true;
		}catch(Exception e) {
			flag = false;
		}
		if(flag) {	
		}else {
			value = "'%" + value.replace("'", "''") + "%'";
		}
		return value;
	}

	/**
	 * Surrounds the value with % without quoting or escaping it.
	 */
	private static String wrapWithPercent(String value) {
		if(value == null) {
			return null;
		}
		value = "%"+value+"%";
		return value;
	}
	
	
	/**
	 * Trims the text, strips one trailing "and" and then one trailing "or" by suffix, and recurses
	 * while either remains. Example: "(a = 1) and  or " becomes "(a = 1)".
	 */
	private static String trimTrailingLogic(String sqlClause) {
		String temp = sqlClause;
		if(temp != null) {
			temp = temp.trim();
			if(temp.endsWith("and")){
				temp = temp.substring(0, temp.length() - 3);
			}
			if(temp.endsWith("or")) {
				temp = temp.substring(0,temp.length() - 2);
			}
			
			temp = temp.trim();
			if(temp.endsWith("and") || temp.endsWith("or")) {
				temp = trimTrailingLogic(temp);
			}
			return temp;
		}else {
			return temp;
		}
		
	}
	
	/**
	 * Replaces every occurrence as plain text, not as a regex, scanning left to right and never
	 * revisiting text already emitted; a null argument gives null.
	 */
	private static String replaceSubstring(String from, String to, String source) {
		if(source == null || from == null || to == null) {
			return null;
		}
		StringBuffer bf =new StringBuffer("");
		int index = -1;
		while((index = source.indexOf(from)) != -1) {
			bf.append(source.substring(0,index) + to);
			source = source.substring(index + from.length());
			index = source.indexOf(from);
		}
		bf.append(source).toString();
		return bf.toString();
	}
	
	
	/**
	 * Repeats replaceSubstring until no match is left, so matches created by a replacement are
	 * also removed. Example with " and )" replaced by ")": "(a and  and )" becomes "(a and )" and
	 * then "(a)".
	 */
	private static String replaceAllRepeatedly(String from, String to, String source) {
		String result=replaceSubstring(from,to,source);
		
		while(result.indexOf(from) > -1) {
			result = replaceSubstring(from,to,result);
		}
		return result;
	}
	
	
	public List<GeoGeometry> getGeometryList() {
		return geometries;
	}
	
	public List<String> getSpatialOpList() {
		return spatialOps;
	}
	
	/**
	 * Returns the cached clause when it is set. Otherwise it joins whereParts, removes joiners
	 * left before ")", renames _FeatureId and _GmlObjectId to oid, strips trailing and/or, trims
	 * and caches the result. An empty result fails the cache check, so the parts are joined again
	 * on the next call.
	 */
	private String buildWhereClause() {
		if(!whereClause.equalsIgnoreCase("")){
			return whereClause;
		}
		
		String newSqlWhereClause = "";

		StringBuilder stringBuilder = new StringBuilder();
		Iterator<String> iter = whereParts.iterator();
    while (iter.hasNext()) {
      String clause = iter.next();
      stringBuilder.append(clause);
    }
    newSqlWhereClause = stringBuilder.toString();

    // Parentheses are cleaned before the final trailing-logic trim, which only looks at the end of
    // the string.
    newSqlWhereClause = cleanParentheses(newSqlWhereClause);
    newSqlWhereClause = replaceFeatureIdColumns(newSqlWhereClause);
    newSqlWhereClause = trimTrailingLogic(newSqlWhereClause);
    newSqlWhereClause = newSqlWhereClause.trim();

    whereClause = newSqlWhereClause;
		
		return whereClause;
	}
	
	/**
	 * Removes " and" or " or" directly before a closing parenthesis, with or without a space,
	 * which the per-predicate joiners leave at the end of each group.
	 */
	private static String cleanParentheses(String newSqlWhereClause) {
		String result=newSqlWhereClause;
		result = replaceAllRepeatedly(" and )",")",result);
    result = replaceAllRepeatedly(" or )",")",result);
    result = replaceAllRepeatedly(" and)",")",result);
    result = replaceAllRepeatedly(" or)",")",result);
		return result;
	}
	
	/**
	 * Feature ids and GML object ids are both matched against the oid column.
	 */
	private static String replaceFeatureIdColumns(String newSqlWhereClause) {
		String result = newSqlWhereClause;
    result = replaceAllRepeatedly("_FeatureId","oid",result);
    result = replaceAllRepeatedly("_GmlObjectId","oid",result);
		return result;
	}
	
	/**
	 * Gives access to the same cached clause that verify uses, before placeholder substitution.
	 */
	public String getNewWhereClause() {
		return buildWhereClause();
	}
	
  /**
   * Makes one entry per spatial operator: dwithin and beyond take the next queued distance text,
   * and every other operator gets "0". Example: ops [intersects, dwithin] with "100units=m" queued
   * give ["0", "100units=m"]. The first loop only sizes the list so that set() works, and the
   * queued texts are consumed.
   */
  private void buildDistanceList() {
  	for(int index=0; index<spatialOps.size(); index++) {
  	 	distanceList.add(index, spatialOps.get(index));
  	}
  	
  	for(int index=0; index<spatialOps.size(); index++) {
  		if(spatialOps.get(index).equalsIgnoreCase("dwithin") || spatialOps.get(index).equalsIgnoreCase("beyond")) {
  			String distance=distanceTexts.get(0);
  			distanceList.set(index, distance);
  			distanceTexts.remove(0);
  		}else {
  			distanceList.set(index, "0");
  		}
  	}
  	
  }

	
	/**
	 * Builds the list on the first call when operators exist; later calls return the same list, so
	 * distances queued after that call are not added.
	 */
	public List<String> getDistanceList() {
		
  	if(spatialOps.size() > 0 && distanceList.size() == 0){
  		buildDistanceList();
  	}
  	
		return distanceList;
	}

	/**
	 * Serializes the element and reads it with a new GeoGMLReader set to isReverseXY, so the
	 * shared gmlReader's flag has no effect on the result; the shared factory builds the geometry.
	 * An invalid or empty geometry raises a ParseException carrying the element's XML.
	 */
	private static GeoGeometry readGeometry(Element element, boolean isReverseXY) throws Exception {
		
		
		// The static fields are set when the class loads; these checks only recreate them if they
		// have been set to null.
		if (gmlReader == null) {
			gmlReader = new GeoGMLReader();
			gmlReader.setReverseXY(isReverseXY);
		}
		
		if (geometryFactory == null) {
			geometryFactory = new GeoGeometryFactory();
		}
		
		GeoGMLReader reader = new GeoGMLReader();
		reader.setReverseXY(isReverseXY);
		GeoGeometry geometry = reader.read(element.asXML(), geometryFactory);
		if(!geometry.isValid()) {
			Object[] args={element.asXML()};
			throw new ParseException(Filter.class,"EngineGeometry0001", args);
		}
		
		if(geometry.isEmpty()) {
			Object[] args={element.asXML()};
			throw new ParseException(Filter.class, "EngineGeometry0001", args);
		}
		
		return geometry;

	}
	
	
	public String getFilterString(){
		return this.filterXml;
	}
	
	/**
	 * Reads a filter XML file, builds its where clause and replaces each placeholder, in operator
	 * order, with a spatial SQL predicate that takes the geometry as a "?" bind parameter, then
	 * prints the result.
	 */
	public static void main(String[] args) throws Exception {
		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream("C:\\Users\\sampleuser\\Desktop\\BBOX.xml");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		}
		SAXReader builder = new SAXReader();
		Document doc = null;
		try {
			doc = builder.read(fileInputStream,"UTF-8");
		} finally {
			fileInputStream.close();
		}
		Filter filter = new Filter(doc);
		String newWhereClause = filter.getNewWhereClause();
		List<GeoGeometry> geometrylist = filter.getGeometryList();
		List<String> spatialOplist = filter.getSpatialOpList();
		List<String> geometrySqlList = new ArrayList<String>();
	  	if(geometrylist.size() > 0 && geometrylist.size() == spatialOplist.size()) {

	  		Iterator iter = spatialOplist.iterator();
	  		while(iter.hasNext()) {
	  			String spatialOperation = (String)iter.next();
	  			String geometrySql = "";
	  	 
	  			if (spatialOperation.equalsIgnoreCase("Equals")) {
	  				geometrySql = "SDO_EQUAL(A.GEOMETRY, ?)='TRUE'";
	  			}
	  			// Disjoint and Beyond share one predicate, as do Within and DWithin; the distance
	  			// list plays no part in this output.
	  			if (spatialOperation.equalsIgnoreCase("Disjoint") || spatialOperation.equalsIgnoreCase("Beyond")) {
	  				geometrySql = "SDO_ANYINTERACT(A.GEOMETRY, ?)<>'TRUE'";
	  			}
	  			if (spatialOperation.equalsIgnoreCase("Touches")) {
	  				geometrySql = "SDO_TOUCH(A.GEOMETRY, ?)='TRUE'";
	  			} 
	  			if (spatialOperation.equalsIgnoreCase("Within") || spatialOperation.equalsIgnoreCase("DWithin")) {
	  				geometrySql = "SDO_INSIDE(A.GEOMETRY, ?)='TRUE'";	         			
	  			}
	  			if (spatialOperation.equalsIgnoreCase("Overlaps")) {
	  				geometrySql = "SDO_OVERLAPS(A.GEOMETRY, ?)='TRUE'";	         			
	  			}
	  			if (spatialOperation.equalsIgnoreCase("Crosses")) {
	  				geometrySql = "SDO_ANYINTERACT(A.GEOMETRY, ?)='TRUE'";   			
	  			}       		
	  			if (spatialOperation.equalsIgnoreCase("Intersects")) {
	  				geometrySql = "SDO_RELATE(A.GEOMETRY, ?,'mask=ANYINTERACT querytype=WINDOW')='TRUE'";  				
	  			} 
	  			if (spatialOperation.equalsIgnoreCase("Contains")) {
	  				geometrySql = "SDO_CONTAINS(A.GEOMETRY, ?)='TRUE'";  				
	  			} 
	  			if (spatialOperation.equalsIgnoreCase("BBOX")) {
	  				geometrySql = "SDO_FILTER(A.GEOMETRY, ?,'mask=ANYINTERACT querytype=WINDOW')='TRUE'";  				
	  			} 
	  			
	  			geometrySqlList.add(geometrySql);
	  		}
	  		
	 		// Unlike applyGeometrySql, no index is appended, so the bind parameters follow the
	 		// order of getGeometryList.
	 		for(int index = 0; index < geometrySqlList.size(); index++) {
	 			newWhereClause = newWhereClause.replaceFirst("&&&", geometrySqlList.get(index));
	 		}

	  	}
	  	System.out.println(newWhereClause);
	}

}
