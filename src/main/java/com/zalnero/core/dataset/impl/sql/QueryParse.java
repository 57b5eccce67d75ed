/*
 * Turns a textual where clause into an expression tree and then into operator objects. parse runs
 * preparse, which replaces each braced {keyword 'value'} part with the text a PreParser returns,
 * then buildTree, which splits the text with tokenize and links the tokens into QTreeNode nodes;
 * parse returns null rather than throwing. compile walks that tree through buildNode and
 * buildCompareOp, resolving field names against an AttributeInfo, turning literals into
 * AttributeValue objects and binding geometry indexes to the given lists. Static state used by
 * every call includes the GMT date formats, the operator lookup maps and the pre-parser, all set
 * up when the class loads.
 */
package com.zalnero.core.dataset.impl.sql;

import com.zalnero.core.dataset.AttributeInfo;
import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.geom.GeoGeometry;

import java.sql.Types;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * @className: QueryParse.java
 * @classDescription: SQL Query Transformation/Parse
 */
public class QueryParse {
	/** Wherever IS_SQ_VARIABLE is encountered, leave in place */
	public static final String IS_SQ_VARIABLE = "[%var%]";
	
	/**
	 * Ordered from most to least detailed because parseDate takes the first pattern that parses,
	 * and DateFormat.parse need not consume the whole text. If "yyyy-MM-dd" came first, a full
	 * timestamp would match it and lose its time of day.
	 */
	private static String[] DATE_PATTERNS = {
		"yyyy-MM-dd HH:mm:ss.SSS",
		"yyyy-MM-dd HH:mm:ss",
		"yyyy-MM-dd HH:mm",
		"yyyy-MM-dd HH",
		"yyyy-MM-dd"
	};
	/**
	 * Filled by the static block with one SimpleDateFormat per entry of DATE_PATTERNS, at the same
	 * index and all in the GMT0 zone.
	 */
	private static DateFormat[] DATE_FORMATS;
	
	/**
	 * Milliseconds are dropped because index 1 is the pattern without ".SSS", so the text has the
	 * shape {ts 'yyyy-MM-dd HH:mm:ss'}.
	 */
	public static String encodeDate(java.util.Date date) {
		StringBuilder builder = new StringBuilder();
		builder.append('{');
		builder.append("ts ");
		builder.append('\'');
		// Formats with the "yyyy-MM-dd HH:mm:ss" pattern in GMT, giving the braced "{ts '...'}" form
		// that preparse reads.
		builder.append(DATE_FORMATS[1].format(date));
		builder.append('\'');
		builder.append('}');
		return builder.toString();
	}
	
	/**
	 * Unlike encodeDate, this uses Date.toString, which follows the JVM's default time zone and a
	 * layout that none of DATE_PATTERNS matches, so parseDate cannot read the result back.
	 */
	public static String quoteDate(java.util.Date date) {
		StringBuilder builder = new StringBuilder();
		builder.append(QUOTE);
		builder.append(date.toString());
		builder.append(QUOTE);
		return builder.toString();
	}
	
	
	
	/**
	 * Parses the text with the first matching date pattern; null text gives
	 * the current date.
	 */
	public static java.util.Date parseDate(String date) throws ParseException {
		if (date == null) { return new java.util.Date(); }
		// Keeps the failure from the latest pattern tried. If no pattern matches, the exception
		// thrown is the one from the last, plain "yyyy-MM-dd" pattern.
		ParseException x = null;
		for (int i = 0; i < DATE_FORMATS.length; i++) {
			try {
				java.util.Date tmpDate = DATE_FORMATS[i].parse(date);
				return new java.util.Date(tmpDate.getTime());
			} catch (ParseException e) {
				x = e;
			}
		}
		throw x;
	}
	
	/**
	 * Quotes a string as an SQL literal, doubling embedded single quotes.
	 */
	public static String encodeString(String s) {
		int i1;
		String result;
		
		// Example: "it's" finds the quote at 2, appends "it" and "''", resumes at 3 and appends
		// "s", giving 'it''s' once wrapped. A null argument throws NullPointerException here.
		int i0 = s.indexOf(QUOTE);
		if (i0 < 0) {
			result = s;
		}
		else {
			StringBuffer b = new StringBuffer();
			
			i1 = 0;
			
			while (i0 >= 0) {
				b.append(s.substring(i1, i0));
				b.append(DOUBLE_QUOTE);
				i1 = i0 + 1;
				i0 = s.indexOf(QUOTE, i1);
			}
			
			b.append(s.substring(i1));
			
			result = b.toString();
		}
		
		return QUOTE + result + QUOTE;
	}
	
	/**
	 * Returns the where text as a list of tokens, or null when quotes or parentheses do not
	 * balance. Operators and parentheses become separate tokens, and quoted literals stay whole
	 * with their quotes. Each escaped '' inside a literal comes back as one quote, and an empty
	 * literal '' stays as the two-character token.
	 */
	private static LinkedList tokenize(String whereText) {
		final String SPACE = " ";
		LinkedList tokens = new LinkedList();
		StringBuffer buffer = new StringBuffer(whereText);

		// The padding guarantees that the text neither starts nor ends with a quote. The quote
		// split below therefore always puts unquoted text at even indexes and literal contents at
		// odd ones.
		buffer.append(SPACE);
		buffer.insert(0, SPACE);
		// placeholders for quotes, lengthened until they do not occur in the
		// statement
		StringBuffer replacement1 = new StringBuffer("_twoSingleQuotes_");
		// Both placeholders are lengthened with underscores until they are absent from the input.
		// Restoring them later therefore cannot alter text the user wrote.
		while (whereText.lastIndexOf(replacement1.toString()) > -1)
			replacement1.append("_");
		StringBuffer replacement2 = new StringBuffer("_singleQuote_");
		while (whereText.lastIndexOf(replacement2.toString()) > -1)
			replacement2.append("_");

		for (int i = 0; i < buffer.length(); i++) {

			// Each single-character operator is wrapped in spaces, and i moves past it so the same
			// character is not seen again on the next pass.
			if (buffer.substring(i, i + 1).equals(OPEN_PAREN)
					|| buffer.substring(i, i + 1).equals(CLOSE_PAREN)) {
				buffer.insert(i, SPACE);
				buffer.insert(i + 2, SPACE);
				i++;
			} else if (buffer.substring(i, i + 1).equals(EQUALS_OP)) {
				buffer.insert(i, SPACE);
				buffer.insert(i + 2, SPACE);
				i++;
			} else if (buffer.substring(i, i + 1).equals(GREATER_THAN_OP)) {
				// When ">=" is wrapped as one unit, i += 2 plus the loop's i++ skips the "=", so
				// the "=" branch does not split the operator again.
				if (i < buffer.length() - 2
						&& buffer.substring(i + 1, i + 2).equals(EQUALS_OP)) {
					buffer.insert(i, SPACE);
					buffer.insert(i + 3, SPACE);
					i += 2;
				} else {
					buffer.insert(i, SPACE);
					buffer.insert(i + 2, SPACE);
					i += 1;
				}
			} else if (buffer.substring(i, i + 1).equals(LESS_THAN_OP)) {
				// Both "<=" and "<>" are kept as one two-character token in the same way as ">=".
				if (i < buffer.length() - 2
						&& (buffer.substring(i + 1, i + 2).equals(EQUALS_OP) || buffer
								.substring(i + 1, i + 2).equals(
										GREATER_THAN_OP))) {
					buffer.insert(i, SPACE);
					buffer.insert(i + 3, SPACE);
					i += 2;
				} else {
					buffer.insert(i, SPACE);
					buffer.insert(i + 2, SPACE);
					i += 1;
				}
			} else {
				if (buffer.substring(i, i + 1).equals(QUOTE)) {
					buffer.insert(i, SPACE);
					i++;
					// True means the scan should go on to find the closing quote of a literal. It
					// becomes false after an empty literal, which has no further quote to find.
					boolean isSimpleToken = true;
					// take 2 consecutive single quotes out of the equation to
					// simplify
					if ((i + 1) < buffer.length()
							&& buffer.substring(i, i + 2).equals(DOUBLE_QUOTE)) {
						// Three quotes mean the literal opens and then holds an escaped quote.
						// Only the second and third quotes become the single-quote placeholder,
						// and the opening quote stays in place.
						if ((i + 2) < buffer.length()
								&& buffer.substring(i, i + 3).equals(
										TRIPLE_QUOTE)) {
							buffer.replace(i + 1, i + 3, replacement2
									.toString());
							i += 3;
						} else {
							// Exactly two quotes form an empty literal. Both become the pair
							// placeholder, so the quote split below does not see them.
							buffer
									.replace(i, i + 2, replacement1.toString());
							i++;
							isSimpleToken = false;
						}
					}
					if (isSimpleToken) {
						i++;
						while (i < buffer.length() && isSimpleToken) {
							// find next single quote
							if (buffer.substring(i, i + 1).equals(QUOTE)) {								
								if ((i + 1) < buffer.length()
										&& buffer.substring(i, i + 2).equals(
												DOUBLE_QUOTE)) {
									// An escaped quote inside the literal becomes the single-quote
									// placeholder, so only the real closing quote remains in the
									// text.
									buffer.replace(i, i + 2, replacement2
											.toString());
								} else {
									isSimpleToken = false;
								}
							}
							i++;
						}
						// At this point i is just past the closing quote. The inserted space
						// separates the literal from whatever follows, as in 'x'and.
						buffer.insert(i, SPACE);
					}
				}
			}
		}// end for loop	
		// take all singleQuotations out of the equation to be able to split
		// tokens
		LinkedList quotesListTmp = new LinkedList();
		// StringTokenizer drops the quote characters, which are restored around the odd-indexed
		// parts. A balanced text such as " a = 'x' " yields three parts: " a = ", "x" and " ".
		StringTokenizer st0 = new StringTokenizer(buffer.toString(), QUOTE);
		while (st0.hasMoreTokens()) {
			quotesListTmp.add(st0.nextToken());
		}
		if (quotesListTmp.size() % 2 == 0) { // an even count means unbalanced quotes
			return null;
		}		
		// Even indexes are unquoted text and are split on spaces. Odd indexes are literal contents
		// and stay as one token even if they hold spaces.
		for (int k = 0; k < quotesListTmp.size(); k++) {
			if ((k % 2) != 1) { // break the non-quoted strings further down
								// into tokens
				StringTokenizer st = new StringTokenizer((String) quotesListTmp
						.get(k), SPACE);
				while (st.hasMoreTokens()) {
					String ss = st.nextToken();
					tokens.add(ss);
				}
			} else { // put back the quotes and do not break it into tokens
				tokens.add(QUOTE + quotesListTmp.get(k) + QUOTE);				
			}
		}
		// Only standalone "(" and ")" tokens are counted, so parentheses inside quoted literals do
		// not affect the balance check.
		int leftParenthesisCount = 0;
		int rightParenthesisCount = 0;
		for (int z = 0; z < tokens.size(); z++) {
			StringBuffer tokenBuffer = new StringBuffer((String) tokens.get(z));
			// The single-quote placeholder is restored before the pair placeholder. Each token is
			// trimmed as it is written back.
			int b = tokenBuffer.toString().indexOf(replacement2.toString());
			while (b > -1) {
				tokenBuffer.replace(b, b + replacement2.length(), QUOTE);
				b = tokenBuffer.toString().indexOf(replacement2.toString());
			}
			b = tokenBuffer.toString().indexOf(replacement1.toString());
			while (b > -1) {
				tokenBuffer.replace(b, b + replacement1.length(),
						DOUBLE_QUOTE);
				b = tokenBuffer.toString().indexOf(replacement1.toString());
			}
			tokens.set(z, tokenBuffer.toString().trim());
			if (tokenBuffer.toString().trim().equals(OPEN_PAREN)) {
				leftParenthesisCount++;
			}
			if (tokenBuffer.toString().trim().equals(CLOSE_PAREN)) {
				rightParenthesisCount++;
			}
		}
		if (leftParenthesisCount != rightParenthesisCount) {
			return null;
		}
		return tokens;
	}
	/**
	 * Builds the tree as a state machine: the type of each token is chosen by the type already
	 * given to the token before it, and anchor marks the node under which the next piece attaches.
	 * A field followed by a comparison is rotated so that the operator becomes the parent of the
	 * field and then of the value. Any token not allowed after its predecessor throws
	 * QSyntaxException with a code and the offending pair.
	 */
	private static QTreeNode buildTree(String whereText)throws QSyntaxException {		
		// node types: 1 comparison operator, 2 "is", 3 "in", 4 logical operator,
		// 5 "not", 7 field, 9 value, 11 parenthesis pair, 13 "(", 15 ")"
		LinkedList tokens = null;
		tokens = tokenize(whereText);
		// Null from tokenize (unbalanced text) and anything shorter than field, operator and value
		// are rejected together.
		if(tokens==null||tokens.size()<=2)throw new QSyntaxException("QInsufficientException");
		LinkedList treeNodes = new LinkedList();
		for (int i = 0; i < tokens.size(); i++) {
			treeNodes.add(new QTreeNode((String) tokens.get(i)));
		}
		// Holds the whole expression under one synthetic node. compile starts from this node's
		// first child.
		QTreeNode root = new QTreeNode("Expression Tree");
		String current = null, next = null;
		QTreeNode curNode = null, tmpNode = null, anchor = null;
		curNode = (QTreeNode) (treeNodes.get(0));
		current = (String) tokens.get(0);		
		// Comparison tokens are looked up as written, but logical ones in lower case, because the
		// keys in LOGICAL_OPERATORS are lower case.
		if(COMPARE_OPERATORS.containsKey(current)||LOGICAL_OPERATORS.containsKey(current.toLowerCase()))throw new QSyntaxException("QFirstTokenException");
		
		if(current.toLowerCase().equals("(")){//$NON-NLS-1$
			curNode.setNodeType(QTreeNode.IS_LEFT_PARENTHESIS);
		}
		else if(current.toLowerCase().equals("not")){//$NON-NLS-1$
			curNode.setNodeType(QTreeNode.IS_NOT_OPERATOR);
		}
		else{
			curNode.setNodeType(QTreeNode.IS_FIELD_NAME);
		}
		
		root.add(curNode);
		anchor = curNode;
		// Tokens and treeNodes stay index-aligned. The "is" and "in" branches remove entries from
		// both lists together so that later indexes still match.
		for (int j = 1; j < treeNodes.size(); j++) {
			String cur0 = (String) tokens.get(j - 1);
			String cur = (String) tokens.get(j);
			String tmpStr = cur0 + SPACE + cur;
			curNode = (QTreeNode) (treeNodes.get(j - 1));
			tmpNode = (QTreeNode) (treeNodes.get(j));
			next = null;
			if (j + 1 < treeNodes.size()) {	
				next = (String) tokens.get(j + 1);
			}
			
			if (curNode.getNodeType()==QTreeNode.IS_OPERATOR){
				if (COMPARE_OPERATORS.containsKey(cur)) {
					throw new QSyntaxException("QOperatorOperatorException:"+tmpStr);
				} else {
					tmpNode.setNodeType(QTreeNode.IS_VALUE);
					anchor.add(tmpNode);
				}
			}
			else if (curNode.getNodeType()==QTreeNode.IS_IS_OPERATOR){				
				// Only "null" or "not null" may follow "is". For "not null" the "null" token is
				// removed, so the value node holds "not", and buildCompareOp passes that text on
				// unchanged.
				if (!cur.equals("null")){
					if(cur.equals("not")&&next!=null&&next.equals("null"))
					{
						treeNodes.remove(j+1);
						tokens.remove(j+1);
					}
					else
					throw new QSyntaxException("QIsNullException:"+tmpStr);
					}
				tmpNode.setNodeType(QTreeNode.IS_VALUE);
				anchor.add(tmpNode);
			}else if (curNode.getNodeType()==QTreeNode.IS_IN_OPERATOR) {
				// Example: f in ( 1, 2 ) collects "1, " and "2 " into one value node holding "1, 2
				// ". The list tokens are dropped from both lists, and the new node takes their
				// place at index j.
				if(!cur.trim().equals("(")){
					throw new QSyntaxException("QOperatorOperatorException:"+tmpStr);
				}
				StringBuffer buffer=new StringBuffer();
				// Each pass removes the token before the one just read and steps j back. j
				// therefore stays on the token after "in" while the list shrinks.
				while(!cur.trim().equals(")")){					
					j++;
					cur0 = (String) tokens.get(j - 1);
					cur = (String) tokens.get(j);
					if(!cur.equals(")"))
					buffer.append(cur + SPACE);
					treeNodes.remove(j - 1);
					tokens.remove(j - 1);
					j--;
				}
				// remove the closing parenthesis of the list
				treeNodes.remove(j);
				tokens.remove(j);
				tmpNode = new QTreeNode(buffer.toString());
				tmpNode.setNodeType(QTreeNode.IS_VALUE);
				anchor.add(tmpNode);
				treeNodes.add(j, tmpNode);
				tokens.add(j, buffer.toString());
			}
			else if (curNode.getNodeType()==QTreeNode.IS_LOGICAL_OPERATOR) {
				// A field or "(" must follow "and" or "or". The new node attaches under the
				// logical operator and becomes the anchor.
				if (COMPARE_OPERATORS.containsKey(cur) || cur.equals(")")) {
					StringBuffer x=new StringBuffer();
					x.append("QLogicalOperatorOperatorException:");//$NON-NLS-1$
					x.append(tmpStr);
					throw new QSyntaxException(x.toString());
				} else {
					if(cur.equals("(")){
					tmpNode.setNodeType(QTreeNode.IS_LEFT_PARENTHESIS);
					}else{
					tmpNode.setNodeType(QTreeNode.IS_FIELD_NAME);
					
					}
					anchor.add(tmpNode);
					anchor = tmpNode;
				}
			} else if (curNode.getNodeType()==QTreeNode.IS_LEFT_PARENTHESIS) {
				// After "(" only "not", a nested "(" or a field is accepted. "not" also needs a
				// following token that is not an operator.
				if (COMPARE_OPERATORS.containsKey(cur) || cur.equals(")")) {
					StringBuffer x=new StringBuffer();
					x.append("QLeftParenthesisException:");//$NON-NLS-1$
					x.append(tmpStr);
					throw new QSyntaxException(x.toString());
				} else {
					if(cur.toLowerCase().equals("not")){//$NON-NLS-1$
						if(next==null||(COMPARE_OPERATORS.containsKey(next.toLowerCase())||LOGICAL_OPERATORS.containsKey(next.toLowerCase()))){
							throw new QSyntaxException("QNotOperatorException:"+tmpStr);//$NON-NLS-1$
						}
						tmpNode.setNodeType(QTreeNode.IS_NOT_OPERATOR);
					}
					else if(cur.equals("(")){//$NON-NLS-1$
					tmpNode.setNodeType(QTreeNode.IS_LEFT_PARENTHESIS);
					}else{
					tmpNode.setNodeType(QTreeNode.IS_FIELD_NAME);
						
					}					
					anchor.add(tmpNode);
					anchor = tmpNode;
				}
			} else if (curNode.getNodeType()==QTreeNode.IS_FIELD_NAME) {
				// Operator names are matched in lower case here, so a comparison written in any
				// case is accepted after a field.
				if (!COMPARE_OPERATORS.containsKey(cur.toLowerCase())) {
					throw new QSyntaxException("QFieldTokenException:"+tmpStr);
				} else {
					if(cur.toLowerCase().equals("in")){
						tmpNode.setNodeType(QTreeNode.IS_IN_OPERATOR);
					}else if(cur.toLowerCase().equals("is")){
						tmpNode.setNodeType(QTreeNode.IS_IS_OPERATOR);
					}
					else{
					tmpNode.setNodeType(QTreeNode.IS_OPERATOR);
					
					}
					((QTreeNode) anchor.getParent()).add(tmpNode);
					// The operator has just been appended to the field's parent. The field now
					// moves under it as its first child and the value will be its second, which is
					// the child order buildCompareOp reads.
					anchor.removeFromParent();
					tmpNode.add(anchor);
					anchor = tmpNode;
				}
			}
			else if (curNode.getNodeType()==QTreeNode.IS_NOT_OPERATOR) {
				// "not" must be followed by a field or "(". Another operator or keyword there is a
				// syntax error.
				if (COMPARE_OPERATORS.containsKey(cur)||LOGICAL_OPERATORS.containsKey(cur.toLowerCase())) {
					throw new QSyntaxException("QNotOperatorException:"+tmpStr);
				} else {
					if(cur.toLowerCase().equals("(")){//$NON-NLS-1$
					tmpNode.setNodeType(QTreeNode.IS_LEFT_PARENTHESIS);
					}else{					
					tmpNode.setNodeType(QTreeNode.IS_FIELD_NAME);
					}
					anchor.add(tmpNode);
					anchor = tmpNode;
				}
			} else if (curNode.getNodeType()==QTreeNode.IS_RIGHT_PARENTHESIS) {
				// After ")" only another ")" or a logical operator may follow. "not" is rejected
				// even though it is a logical keyword.
				if (!(LOGICAL_OPERATORS.containsKey(cur.toLowerCase()))||cur.toLowerCase().equals("not")) {
					if(!cur.toLowerCase().equals(")"))
						throw new QSyntaxException("QRightParenthesisException:"+tmpStr);
					else{
						tmpNode.setNodeType(QTreeNode.IS_RIGHT_PARENTHESIS);
						// The search starts from the anchor's parent and skips pairs already
						// converted to IS_PARENTHESIS. It therefore reaches the nearest "(" still
						// open, which is then marked as a closed pair with "()" as its text.
						QTreeNode parent0=(QTreeNode) anchor.getParent();									
						while(parent0!=null&&parent0.getNodeType()!=QTreeNode.IS_LEFT_PARENTHESIS){
							parent0=(QTreeNode) parent0.getParent();
						}
						if(parent0!=null){
							parent0.setNodeType(QTreeNode.IS_PARENTHESIS);
							parent0.setUserObject(PAIR_PARENS);
							
						}
						else{
							throw new QSyntaxException("QLeftRightException:"+tmpStr);
						}
						anchor = parent0;
					}
				} else {
					
					tmpNode.setNodeType(QTreeNode.IS_LOGICAL_OPERATOR);
					// If the left side sits under an "and", the new operator is rotated above that
					// "and". For a=1 and b=2 or c=3 this gives or(and(a=1, b=2), c=3), while a=1
					// or b=2 and c=3 gives or(a=1, and(b=2, c=3)).
					QTreeNode parent0=(QTreeNode) anchor.getParent();
					//traverse to avoid the 3rd level "AND"
					if(parent0.getNodeType()==QTreeNode.IS_LOGICAL_OPERATOR&&((String)parent0.getUserObject()).toLowerCase().equals("and"))anchor=parent0;
					((QTreeNode) anchor.getParent()).add(tmpNode);
					anchor.removeFromParent();
					tmpNode.add(anchor);
					anchor = tmpNode;
				}
			} else if (curNode.getNodeType()==QTreeNode.IS_VALUE) {
				// A ")" after a value closes the nearest open "(" in the same way as after ")".
				if (cur.toLowerCase().equals(")")) {					
						tmpNode.setNodeType(QTreeNode.IS_RIGHT_PARENTHESIS);
						QTreeNode parent0=(QTreeNode) anchor.getParent();									
						while(parent0!=null&&parent0.getNodeType()!=QTreeNode.IS_LEFT_PARENTHESIS){
							parent0=(QTreeNode) parent0.getParent();
						}
						if(parent0!=null){
							parent0.setNodeType(QTreeNode.IS_PARENTHESIS);
							parent0.setUserObject(PAIR_PARENS);
							
						}
						else{
							throw new QSyntaxException("QLeftRightException:"+tmpStr);
						}
						anchor = parent0;					
				} else {
					// Apart from ")", only "and" or "or" may follow a value. It is rotated with
					// the same "and" lifting rule as after ")".
					if(LOGICAL_OPERATORS.containsKey(cur.toLowerCase())&&!cur.toLowerCase().equals("not")){
					tmpNode.setNodeType(QTreeNode.IS_LOGICAL_OPERATOR);
					QTreeNode parent0=(QTreeNode) anchor.getParent();
					//traverse to avoid the 3rd level "AND"
					if(parent0.getNodeType()==QTreeNode.IS_LOGICAL_OPERATOR&&((String)parent0.getUserObject()).toLowerCase().equals("and"))anchor=parent0;
					((QTreeNode) anchor.getParent()).add(tmpNode);
					anchor.removeFromParent();
					tmpNode.add(anchor);
					anchor = tmpNode;
					}
					else{
					throw new QSyntaxException("QValueTokenException:"+tmpStr);					
					}					
				}
			}
			cur0 = null;
			cur = null;
			next = null;
			curNode = null;
			tmpStr = null;
			tmpNode = null;
		}// end for loop
		curNode = (QTreeNode) treeNodes.get(treeNodes.size() - 1);
		// The expression must end in a value or ")"; an operator, field or "(" at the end is an
		// error.
		if ((curNode.getNodeType()==QTreeNode.IS_RIGHT_PARENTHESIS)||(curNode.getNodeType()==QTreeNode.IS_VALUE)) {
			treeNodes.clear();
			return root;
		} else {		
			throw new QSyntaxException("QLastTokenException");
		}
	}
	
	
	/**
	 * Null, blank or "()" text gives null, as does any exception from _parse. compile turns a null
	 * tree into a NullOperator, so an empty clause and a malformed clause look the same to the
	 * caller.
	 */
	public static QTreeNode parse(String whereText){
		QTreeNode node=null;
		if(whereText==null||whereText.trim().equals(PAIR_PARENS)||whereText.trim().equals("")){
			return node;
		}
		else{
			try {
			node =_parse(whereText);
			} catch (Exception e) {
				return null;
				
			}
		}
		return node;
	}
	
	
	private static QTreeNode _parse(String whereText) throws QSyntaxException {
		
		if(whereText==null)return null;
		
		String subString=null;
		try {
			// Braced parts are substituted before tokenizing, so the tree is built from the
			// substituted text. A failure to substitute gives null rather than an exception.
			subString = preparse(whereText, PRE_PARSER);
		} catch (Exception e) {
			return null;
		}
	
		QTreeNode node =null;
	    node = buildTree(subString);
	    return node;
		
	}
	
	/** Returns the single-quoted value that follows the leading "sql" token, or null */
	private static final String extractValue(String sql, String key) {
		// The key is the whole braced text and sql is its first token. For kw 'abc' the remainder
		// is "'abc'", which is returned as abc; a remainder not both starting and ending with a
		// quote gives null.
		String result = null;
		String value = key.substring(sql.length()).trim();
		
		if (value.startsWith(QUOTE) && value.endsWith(QUOTE)) {
			result = value.substring(1, value.length() - 1);
		
		}
		
		return result;
	}
	
	private static final String firstToken(String value) {
		StringTokenizer st = new StringTokenizer(value);
		return st.hasMoreTokens() ? st.nextToken() : null;
	}
	
	private static final String substituteToken(PreParser pp, String subToken1)
			throws ParseException 
	{
		String result = null;
		
		
		subToken1 = subToken1.trim();
		
		// Returns null when the braced text is blank or has no quoted value after its first token.
		// preparse then leaves that brace unchanged.
		String sql = firstToken(subToken1);
		
		if (sql != null) {
			String userValue = extractValue(sql, subToken1);
			
			if (userValue != null) {
				result = pp.substitute(sql, userValue);
			}
		}
		
		return result;
	}
	
	/**
	 * Replaces each {keyword 'value'} part of the text with the substitution
	 * of the given pre-parser; other braced parts are left in place.
	 * 
	 * @param text
	 * @param preparser
	 * @return the substituted text
	 * @throws ParseException 
	 */
	public static String preparse(String text, PreParser preparser) throws ParseException {
		// Consumed text is moved into result and text keeps only the part still to be searched.
		// The loop stops when no "{" with a later "}" remains, and the rest is appended unchanged.
		String result = "";
		
		boolean bMatching = true;
		while (bMatching){
			int i0 = text.indexOf(OPEN_BRACE);
			
			if (i0 < 0) {
				break;
			}
			
			// The first "}" after the "{" is used, so braces do not nest. For {a {b 'c'}} the
			// outer brace fails to substitute and the search restarts inside it, reaching {b 'c'}.
			int i1 = text.indexOf(CLOSE_BRACE, i0);
			
			if (i1 < 0) {
				break;
			}
			
			String running = text.substring(i0 + 1, i1);			
			String subString = substituteToken(preparser, running);
			// Only the "{" is copied through, and the search resumes just after it. A later "{"
			// before the same "}" can therefore still be substituted.
			if (subString == null) {
				result += text.substring(0, i0 + 1);
				text = text.substring(i0 + 1);
				continue;
			}
			result += text.substring(0, i0) + subString;
			text = text.substring(i1 + 1);
		}
		result += text;
		return result;
	}
	
	/**
	 * Method containsVariable: Return true if text (orInput) contains a
	 * "variable."
	 * 
	 * Variables are in the format: [%<variable-name>%]
	 * 
	 */
	static final boolean containsVariable(String orInput) {
		boolean rval = false;

		// The "%]" is searched only after the "[%". Thus "[%x%]" counts as a variable, while "%]
		// [%" does not.
		int i0 = orInput.indexOf("[%");
		if (i0 >= 0) {
			rval = orInput.indexOf("%]", i0) >= 0;
		}

		return rval;
	}
	
	/**
	 * Returns the trimmed text itself when it holds a variable marker, and otherwise an
	 * AttributeValue of the attribute's SQL type. Hence the return type is Object.
	 */
	private static final Object toAttributeValue(String sql, AttributeItem attribute)
			throws Exception {
		sql = sql.trim();
		Object rval = sql;
		
		if (!containsVariable(rval.toString())) {

			int t = attribute.getType();
			// Only DATE values lose their surrounding quotes here. VARCHAR values keep them until
			// buildCompareOp strips them.
			if (t == Types.DATE)
				sql = stripQuotes(sql);

			rval = new AttributeValue(sql.toString(), attribute.getType());
		}
		
		return rval;
	}
	
	private static final Object toValue(QTreeNode qt, AttributeItem attribute)
		throws QSyntaxException {
		
		
		if (qt == null || qt.getNodeType()!= QTreeNode.IS_VALUE) {
			
			
			throw new QSyntaxException("QInappropriateValueException");
		}
		
        // Any failure while converting is reported as a QSyntaxException that carries the raw
        // value text.
        try{
		return toAttributeValue((String)qt.getUserObject(), attribute);        
        }
        catch(Exception ex){
        	
		
		
        	throw new QSyntaxException("QInvalidValueException:"+(String)qt.getUserObject());
        }
	}
	
	/**
	 * Returns the first attribute whose upper-cased name ends with "." plus the upper-cased name,
	 * or -1. For example, "id" matches "T.ID". The rval < 0 test stops the loop at the first hit.
	 */
	private static final int findAttributeIndexBySuffix(String name,
			AttributeInfo fInfo) {
		int rval = -1;

		int count = fInfo.getAttributeNumber();
		String suffix = DOT + name.toUpperCase();

		for (int i = 0; rval < 0 && i < count; i++) {
			name = fInfo.getAttribute(i).getName().toUpperCase();

			if (name.endsWith(suffix)) {
				rval = i;
			}
		}

		return rval;
	}
	
	private static final AttributeItem findField(QTreeNode qt, AttributeInfo fInfo)
		throws QSyntaxException 
	{
		if (qt == null || qt.getNodeType()!= QTreeNode.IS_FIELD_NAME) {			
			throw new QSyntaxException("QInappropriateValueException");
		}

		String name = (String) qt.getUserObject();
		// An exact match through getAttributeIndex is tried first. The suffix match is the
		// fallback for names written without their qualifier.
		int i = fInfo.getAttributeIndex(name);
		if (i < 0) {
			i = findAttributeIndexBySuffix(name, fInfo);

			if (i < 0) {		
				throw new QSyntaxException("QFieldNotFoundException:"+name);
			}
		}

		return fInfo.getAttribute(i);
	}
		
	public static final String stripQuotes(String entry) {
		// The length check keeps a lone "'" from counting as both the opening and the closing
		// quote.
		if (entry.length() >= 2 && entry.startsWith(QUOTE)
				&& entry.endsWith(QUOTE)) {
			return entry.substring(1, entry.length() - 1);

		} else {
			return entry;
		}
	}

	private static final AbstractConjoinedOp buildCompareOp(QTreeNode qt, AttributeInfo fInfo, List<GeoGeometry> geometrylist, List<String> distanceList)
	throws QSyntaxException {
        // Child 0 is the field and child 1 is the value, the order set up by the rotation in
        // buildTree.
        AbstractCompareOp op = AbstractCompareOp.fromName((String) qt.getUserObject());		
		QTreeNode field =  (QTreeNode)qt.getChildAt(0);
		QTreeNode qtValue = (QTreeNode)qt.getChildAt(1);
		MiddleConjoinedOperator rObj=null;
		// A field named GEOMETRYSQL, in any case, is not looked up in fInfo. Its value must be an
		// integer index into geometrylist, and Integer.parseInt throws NumberFormatException for
		// anything else. The same index selects the distance when distanceList is non-empty.
		if(field.getUserObject().toString().equalsIgnoreCase("GEOMETRYSQL")){
			int geomIndex=-1;
			geomIndex =Integer.parseInt((qtValue.getUserObject().toString()));
			if(geomIndex>-1 && geometrylist!=null && geometrylist.size()>0)
				{
				  op.setObject(geometrylist.get(geomIndex));
				  if(distanceList!=null && distanceList.size()>0)
					  op.setDistance(distanceList.get(geomIndex));
				  
				}
			rObj= new MiddleConjoinedOperator(geomIndex, null, op);
			return rObj;
		}
		AttributeItem attInfo =findField((QTreeNode)qt.getChildAt(0),fInfo);		
		// An "is" comparison keeps its "null" or "not" token as written, and an "in" comparison its
		// list text.
		Object objValue=(op instanceof IsNullOperator||op instanceof InOperator)?qtValue.getUserObject():toValue(qtValue,attInfo);
		// For plain comparisons on VARCHAR fields, and for "like" on any field, the quotes around
		// the literal are removed. Values holding the "[%var%]" marker are left as they are.
		if(!(op instanceof IsNullOperator||op instanceof InOperator)&&(attInfo.getType()==Types.VARCHAR||(op instanceof LikeOperator))){
			if(objValue.toString().indexOf(IS_SQ_VARIABLE)<0)
			objValue=stripQuotes(((AttributeValue)objValue).getString());
		}	
		op.setObject(objValue);
		int index=-1;
		
		// The index is looked up again by the attribute's full name. A field found only by its
		// suffix still gets the position of its attribute.
		index=fInfo.getAttributeIndex(attInfo.getName());	
		
		rObj=new MiddleConjoinedOperator(index,attInfo,op);
		
		return rObj;
	}
	/**
	 * Converts one tree node into an operator. Comparison nodes stop the recursion because
	 * buildCompareOp reads their field and value children itself; logical, parenthesis and "not"
	 * nodes get each child converted in order. Any other node type throws
	 * QUnknownOperatorException.
	 */
	private static AbstractConjoinedOp buildNode(QTreeNode node, AttributeInfo fInfo, List<GeoGeometry> geometrylist, List<String> distanceList)
		throws QSyntaxException {
		AbstractConjoinedOp op = null;
		
		switch(node.getNodeType()){
		case QTreeNode.IS_OPERATOR:
		case QTreeNode.IS_IS_OPERATOR:
		case QTreeNode.IS_IN_OPERATOR:
			return buildCompareOp(node, fInfo,geometrylist,distanceList);
		case QTreeNode.IS_LOGICAL_OPERATOR:
			op = AbstractConjoinedOp.fromName((String) node.getUserObject());
			break;
		case QTreeNode.IS_PARENTHESIS:
			op = new ParenthesisOperator();
			break;
		case QTreeNode.IS_NOT_OPERATOR:
            op = new NoOperator();
            break;
		default:
			throw new QSyntaxException("QUnknownOperatorException");
		}

		for (int i = 0; i < node.getChildCount(); i++) {
			op.add(buildNode((QTreeNode) node.getChildAt(i), fInfo,geometrylist,distanceList));
		}

		return op;
	}
	

	public static WhereClauseExecutor compile(QTreeNode qt, AttributeInfo fInfo ,List<GeoGeometry> geometrylist, List<String> distanceList)
		throws QSyntaxException {
		// A null tree, which parse returns for empty or malformed text, compiles to a NullOperator
		// instead of an error.
		if (qt == null) {
			return new NullOperator();
		} 
		try{
			return buildNode((QTreeNode) qt.getChildAt(0), fInfo,geometrylist,distanceList);
		}
		catch(ArrayIndexOutOfBoundsException ex){			
			throw ex;
		}
	}
	
	/**
	 * Example: joinExpression("a", "=", "1") gives "a = 1". Applying wrapParens to that gives "( a
	 * = 1 )", with spaces that tokenize also splits on.
	 */
	static final String joinExpression(String left, String op, String right) {
		return left + " " + op + " " + right;
	}
	
	static final String wrapParens(String expression) {
		return "( " + expression + " )";
	}
	
	/** Single quote */
	static final String QUOTE = "'";
	
	/** Pair of single quotes */
	static final String DOUBLE_QUOTE = "''";
	
	/** Three single quotes */
	static final String TRIPLE_QUOTE = "'''";
	
	/** Lower case null */
	static final String NULL_LITERAL = "null";
	
	/** Close parenthesis */
	static final String CLOSE_PAREN = ")";
	
	/** Open parenthesis */
	static final String OPEN_PAREN = "(";

	/** Pair parenthesis */
	static final String PAIR_PARENS ="()";

	/** Close brace */
	static final String CLOSE_BRACE = "}";
	
	/** Open brace */
	static final String OPEN_BRACE = "{";
	
	/** Single space */
	static final String SPACE = " ";
	
	/** Empty string "" */
	static final String EMPTY = "";
	
	/** "not" keyword */
	static final String NOT_KEYWORD = "not";
	
	/** "or" keyword */
	static final String OR_KEYWORD = "or";
	
	/** "and" keyword */
	static final String AND_KEYWORD = "and";
	
	/** "is" keyword */
	static final String IS_KEYWORD = "is";
	
	static final String IN_KEYWORD = "in";
	
	/** "like" keyword */
	static final String LIKE_KEYWORD = "like";
	
	/** less than or equals: "<=" */
	static final String LESS_EQUAL_OP = "<=";
	
	/** greater than or equals: ">=" */
	static final String GREATER_EQUAL_OP = ">=";
	
	/** less than: "<" */
	static final String LESS_THAN_OP = "<";
	
	/** greater than: ">" */
	static final String GREATER_THAN_OP = ">";
	
	/** equal: "=" */
	static final String EQUALS_OP = "=";
	
	/** non equal: "<>" */
	static final String NOT_EQUALS_OP = "<>";
	
	/** Colon: ":" */
	static final String COLON = ":";
	
	static final String UNDERSCORE = "_";
	
	/** Dot: "." */
	static final String DOT = ".";
	
	static final String CONTAINS_CODE = "cn";
	
	static final String CONTAINS_KEYWORD = "contains";
	
	static final String LIKE_CODE = "lk";
	
	/**
	 * Supplies the keyword substitutions that _parse asks preparse to make.
	 */
	private static BasePreParser PRE_PARSER = new BasePreParser();
	
	
	/**
	 * Keys are lower case ("and", "or"), so callers lower-case a token before looking it up.
	 */
	static HashMap LOGICAL_OPERATORS;
	
	/**
	 * The keys include both symbols and words. tokenize splits only the symbol operators, so word
	 * operators such as "within" must be separated from their neighbours by spaces in the text.
	 */
	static HashMap COMPARE_OPERATORS;
	
	static {
		// DATE_PATTERNS is declared above this block, so it is already set when the block runs.
		int n = DATE_PATTERNS.length;
		DATE_FORMATS = new DateFormat[n];
		TimeZone timeZone = TimeZone.getTimeZone("GMT0");
		for (int j = 0; j < n; j++) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_PATTERNS[j]);
			dateFormat.setTimeZone(timeZone);
			DATE_FORMATS[j] = dateFormat;
		}
		 COMPARE_OPERATORS=new HashMap();
		 COMPARE_OPERATORS.put("like",new LikeOperator());
		 COMPARE_OPERATORS.put(IS_KEYWORD,new IsNullOperator());
		 COMPARE_OPERATORS.put(IN_KEYWORD,new InOperator());
		 COMPARE_OPERATORS.put("<>",new UnEqualOperator());
		 COMPARE_OPERATORS.put(EQUALS_OP,new EqualOperator());
		 COMPARE_OPERATORS.put(">",new MoreThanOperator());
		 COMPARE_OPERATORS.put("<",new LessThanOperator());
		 COMPARE_OPERATORS.put(">=",new NoLessThanOperator());
		 COMPARE_OPERATORS.put("<=",new NoMoreThanOperator());
		 COMPARE_OPERATORS.put("intersects",new SpatialIntersectsOperator());
		 COMPARE_OPERATORS.put("within",new SpatialWithinOperator());
		 COMPARE_OPERATORS.put("bbox",new SpatialBboxOperator());
		 COMPARE_OPERATORS.put("equals",new SpatialEqualsOperator());
		 COMPARE_OPERATORS.put("disjoint",new SpatialDisjointOperator());
		 COMPARE_OPERATORS.put("touches",new SpatialTouchesOperator());
		 COMPARE_OPERATORS.put("overlaps",new SpatialOverlapsOperator());
		 COMPARE_OPERATORS.put("crosses",new SpatialCrossesOperator());
		 COMPARE_OPERATORS.put("contains",new SpatialContainsOperator());
		 COMPARE_OPERATORS.put("dwithin",new SpatialDWithinOperator());
		 COMPARE_OPERATORS.put("beyond",new SpatialBeyondOperator());
		 LOGICAL_OPERATORS=new HashMap();
		 LOGICAL_OPERATORS.put("and",new AndOperator());
		 LOGICAL_OPERATORS.put("or",new OrOperator());
	}
}
