/*
 * Turns a textual where-condition into an operator tree and supplies helpers for SQL literals and
 * dates. parse first runs preparse, which replaces each {command 'argument'} block with text from
 * the shared BasePreParser. It then runs buildExpressionTree, which splits the text with
 * tokenizeExpression and links the tokens into a QTreeNode tree under a placeholder root; any
 * failure on that path makes parse return null. compile walks the tree through
 * buildConjoinedOperator and buildCompareOperator and returns the executable operator. Field names
 * are resolved against the given AttributeInfo, and unknown names are added to it; geometry
 * indexes are resolved against the given lists. The date helpers share one static array of
 * formatters, which the static initializer fills at class load.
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
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * Every member is static. The tree passes between parse and compile through the caller, so the
 * only state held here is the date pattern and formatter arrays and the pre-parser.
 */
public class QueryPropertyParser {
    /**
     * Formats in the GMT0 zone set in the static block, so the text shows the instant's wall time
     * in that zone, not in the host's local zone.
     */
    public static String encodeDate(Date date) {
        // JDBC timestamp escape built with the seconds pattern, shaped like {ts 'yyyy-MM-dd
        // HH:mm:ss'}; milliseconds are not written.
        return new StringBuilder("{ts '").append(dateFormats[1].format(date))
                                         .append("'}").toString();
    }

    /**
     * Uses Date.toString, which starts with a weekday name and follows the host's default zone;
     * none of the patterns parseDate tries can read it back.
     */
    public static String quoteDate(Date date) {
        return new StringBuilder(String.valueOf('\'')).append(date.toString())
                                                      .append('\'')
                                                      .toString();
    }

    /**
     * Tries the patterns from most to least detailed and returns the first that parses. The order
     * matters because DateFormat.parse(String) need not consume the whole input, so a date-only
     * pattern tried first would accept a full timestamp and drop its time. A null input yields the
     * current time.
     */
    public static Date parseDate(String str) throws ParseException {
        ParseException pe = null;
        Date date = null;

        if (str == null) {
            return new Date();
        }

        for (int i = 0; i < dateFormats.length; i++) {
            try {
                // The formatters work in GMT0, so the text is read as a time in that zone.
                date = dateFormats[i].parse(str);

                Date retDate = new Date(date.getTime());

                return retDate;
            } catch (ParseException e) {
                pe = e;
            }
        }

        // pe is always set here because the pattern array is not empty; it holds the failure from
        // the last, date-only pattern.
        throw pe;
    }

    /**
     * Builds an SQL string literal by doubling every single quote and wrapping the result in
     * quotes, so O'Brien becomes 'O''Brien'. Text with no quote skips the copy loop and is only
     * wrapped.
     */
    public static String encodeString(String val) {
        String strConstant = val;

        if (strConstant.indexOf("\'") >= 0) {
            StringBuffer outBuf = new StringBuffer();
            int i = 0;

            // i marks the start of the text not yet copied. Each pass copies up to the quote,
            // writes the quote twice and moves past it, and the next search starts at i so the
            // same quote is not found again.
            for (int pos = strConstant.indexOf("\'");
                pos >= 0; pos = strConstant.indexOf("\'", i)) {
                outBuf.append(strConstant.substring(i, pos));
                outBuf.append("\'");
                outBuf.append("\'");
                i = pos + 1;
            }

            // Copies the tail after the last quote; this is empty when the text ends in a quote.
            outBuf.append(strConstant.substring(i));
            strConstant = outBuf.toString();
        }

        return new StringBuilder("\'").append(strConstant).append("\'")
                                      .toString();
    }

    /**
     * Splits an expression into parentheses, =, >, <, >=, <=, <>, whitespace-separated words and
     * whole quoted literals that keep their quotes. Returns null when a literal is left open or
     * the counts of ( and ) differ. For example, a>=1 and (b='x y') gives a, >=, 1, and, (, b, =,
     * 'x y', ).
     */
    private static LinkedList tokenizeExpression(String strExp) {
        final String CHAR_TOKEN_BLANK = " ";

        LinkedList tokens = new LinkedList();

        StringBuffer expr = new StringBuffer(strExp);

        // The padding gives the first and last characters a neighbour. It also keeps the first
        // segment of the later split on quotes outside any literal.
        expr.append(CHAR_TOKEN_BLANK);
        expr.insert(0, CHAR_TOKEN_BLANK);

        // .: Make sure the token string is not previously in the expression
        //    statement (ie. use for constants substitution)
        StringBuffer twoSingleQuotes = new StringBuffer("_twoSingleQuotes_");

        // Grows the placeholder with underscores until it no longer occurs in the input, so
        // turning placeholders back into quotes cannot change text the user typed.
        while (strExp.lastIndexOf(twoSingleQuotes.toString()
                             ) > -1) {
            twoSingleQuotes.append("_");
        }

        StringBuffer singleQuote = new StringBuffer("_singleQuote_");

        // Same uniqueness rule for the placeholder that stands for one escaped quote inside a
        // literal.
        while (strExp.lastIndexOf(singleQuote.toString()) > -1) {
            singleQuote.append("_");
        }

        // The buffer grows as blanks are inserted, so i is moved by hand past each operator and
        // literal, and the loop condition rereads the length on every pass.
        for (int i = 0; i < expr.length(); i++) {
            // Actions with left parenthesis and right
            // parenthesis are roughly the same
            if (expr.substring(i, i + 1).equals("(") ||
                    expr.substring(i, i + 1).equals(")") ||
                    expr.substring(i, i + 1).equals("=")) {
                // After the blank goes in before it, the operator sits at i + 1. A blank goes
                // after it, and i moves onto the operator so the loop increment lands on the
                // trailing blank.
                expr.insert(i, CHAR_TOKEN_BLANK);
                expr.insert(i + 2, CHAR_TOKEN_BLANK);
                i = i + 1;
            } else if (expr.substring(i, i + 1).equals(">")) {
                // Two-character operators are padded as one unit, and the length check keeps the
                // look-ahead inside the buffer. For a>=1 one blank goes before > and one after =,
                // and i ends on =, so the = branch never splits the pair.
                if ((i < (expr.length() - 2)) &&
                        expr.substring(i + 1, i + 2).equals("=")) {
                    expr.insert(i, CHAR_TOKEN_BLANK);
                    expr.insert(i + 3, CHAR_TOKEN_BLANK);
                    i = i + 2;
                } else {
                    expr.insert(i, CHAR_TOKEN_BLANK);
                    expr.insert(i + 2, CHAR_TOKEN_BLANK);
                    i = i + 1;
                }
            } else if (expr.substring(i, i + 1).equals("<")) {
                if ((i < (expr.length() - 2)) &&
                        (expr.substring(i + 1, i + 2).equals("=") ||
                        expr.substring(i + 1, i + 2).equals(">"))) {
                    expr.insert(i, CHAR_TOKEN_BLANK);
                    expr.insert(i + 3, CHAR_TOKEN_BLANK);
                    i = i + 2;
                } else {
                    expr.insert(i, CHAR_TOKEN_BLANK);
                    expr.insert(i + 2, CHAR_TOKEN_BLANK);
                    i = i + 1;
                }
            } else if (expr.substring(i, i + 1).equals("\'")) {
                // A quote opens a literal, so a blank goes before it and i moves onto the opening
                // quote. Doubled quotes are SQL escapes and are swapped for placeholders that
                // contain no quote, so the later split on quotes sees only each literal's opening
                // and closing quote.
                expr.insert(i, CHAR_TOKEN_BLANK);

                boolean lookForNextSingleQuote = true;

                i = i + 1;

                // Two quotes right after the opening one mean either the empty literal '' or a
                // literal whose text starts with an escaped quote, as in '''a'.
                if (((i + 1) < expr.length()) &&
                        expr.substring(i, i + 2).equals("\'\'")) {
                    if (((i + 2) < expr.length()) &&
                            expr.substring(i, i + 3).equals("\'\'\'")) {
                        // For '''a' the opening quote stays and the escaped pair becomes the
                        // one-quote placeholder. The scan below then finds the closing quote, and
                        // the token is later restored as ''a'.
                        expr.replace(i + 1, i + 3, singleQuote.toString());

                        i = i + 3;
                    } else {
                        // The empty literal becomes the two-quote placeholder, which turns back
                        // into '' at the end. The placeholder contains no quote, so no closing
                        // quote is sought and no blank is added after it.
                        expr.replace(i, i + 2, twoSingleQuotes.toString());

                        i = i + 1;
                        lookForNextSingleQuote = false;
                    }
                }

                if (lookForNextSingleQuote) {
                    i = i + 1;

                    // Scans to the closing quote. A doubled quote inside the literal, as in
                    // 'O''Brien', is replaced by the one-quote placeholder and scanning continues,
                    // so only a lone quote ends the literal.
                    while ((i < expr.length()) && lookForNextSingleQuote) {
                        if (expr.substring(i, i + 1).equals("\'")) {
                            if (((i + 1) < expr.length()) &&
                                    expr.substring(i, i + 2).equals("\'\'")) {
                                expr.replace(i, i + 2, singleQuote.toString());
                            } else {
                                lookForNextSingleQuote = false;
                            }
                        }

                        i = i + 1;
                    }

                    // i is now just past the closing quote, so this blank separates the literal
                    // from what follows. When the text ends before a closing quote, the blank goes
                    // at the very end.
                    expr.insert(i, CHAR_TOKEN_BLANK);
                }
            }
        }

        // .: Separate the tokens by the String Constant
        LinkedList semantics = new LinkedList();
        // Splitting on quotes alternates between outside and inside text. For a = 'x' the segments
        // are a =, then x, then a trailing blank.
        StringTokenizer tstmp = new StringTokenizer(expr.toString(), "\'");

        while (tstmp.hasMoreTokens()) {
            semantics.add(tstmp.nextToken());
        }

        // An even number of segments means a literal was never closed, as in a = 'x, which splits
        // into only two.
        if ((semantics.size() % 2) == 0) {
            return null;
        }

        // Odd positions are literal bodies and are rewrapped in quotes as single tokens. Even
        // positions are split on blanks into words and operators.
        for (int i = 0; i < semantics.size(); i++) {
            // ... semantics.size() must be an odd number ...
            if ((i % 2) == 1) {
                tokens.add("'" + (String) semantics.get(i) + "'");
            } else {
                String exprTmp = (String) semantics.get(i);
                StringTokenizer t = new StringTokenizer(exprTmp, CHAR_TOKEN_BLANK);

                while (t.hasMoreTokens()) {
                    String ttmp = t.nextToken();

                    tokens.add(ttmp);
                }
            }
        }

        // Converting Two Single Quotes and Three Single Quote back.
        int leftRightBracket = 0;
        int rightRightBracket = 0;

        // Restores the placeholders: the one-quote placeholder becomes ' and the two-quote one
        // becomes ''. So 'O''Brien' ends as the token 'O'Brien', and an empty literal ends as ''.
        for (int i = 0; i < tokens.size(); i++) {
            StringBuffer tk = new StringBuffer((String) tokens.get(i));

            // Change the constants with single quote back.
            int index = tk.toString().indexOf(singleQuote.toString());

            while (index > -1) {
                tk.replace(index, index + singleQuote.length(), "'");
                index = tk.toString().indexOf(singleQuote.toString());
            }

            index = tk.toString().indexOf(twoSingleQuotes.toString());

            while (index > -1) {
                tk.replace(index, index + twoSingleQuotes.length(), "\'\'");

                index = tk.toString().indexOf(twoSingleQuotes.toString());
            }

            tokens.set(i, tk.toString().trim());

            // Parentheses inside literals are not counted, because each literal is one token. A
            // mismatch between ( and ) returns null below.
            if (tk.toString().trim().equals("(")) {
                leftRightBracket++;
            }

            if (tk.toString().trim().equals(")")) {
                rightRightBracket++;
            }
        }

        if (leftRightBracket != rightRightBracket) {
            return null;
        }

        return tokens;
    }

    /**
     * Each token's type is chosen from the type of the token before it, and parNode marks where
     * the next node attaches. A field followed by a comparison is rehung under that comparison,
     * which then takes the value as its second child. Logical operators are rehung in the same way
     * above their left operand, with and binding tighter than or. A disallowed sequence throws
     * QSyntaxException naming the rule and the offending pair of tokens.
     */
    private static QTreeNode buildExpressionTree(String strExp)
        throws QSyntaxException {
        // Tokenize Expression: Expression String => LinkedList Standard Exp.
        LinkedList tokens = null;
        tokens = tokenizeExpression(strExp);

        // A null token list, or one with fewer than three tokens, cannot form field, operator and
        // value, so it falls through to QInsufficientException.
        if ((tokens != null) && (tokens.size() > 2)) {
            LinkedList nodes = new LinkedList();

            // nodes[i] belongs to tokens[i]. The is not null and in (...) branches remove entries
            // from both lists in step to keep that pairing.
            for (int i = 0; i < tokens.size(); i++) {
                nodes.add(new QTreeNode((String) tokens.get(i)));
            }

            // Build Expression Tree
            QTreeNode root = new QTreeNode("Expression Tree");
            String cToken = null;
            String nToken = null;
            QTreeNode currentNode = null;
            QTreeNode parNode = null;

            // Initialize the expression tree
            currentNode = (QTreeNode) nodes.get(0);
            cToken = (String) tokens.get(0);

            // The compare check uses the token as written, while logical names are lowercased. Any
            // first token other than ( or not is typed as a field name.
            if (QueryParse.COMPARE_OPERATORS.containsKey(cToken) ||
                    QueryParse.LOGICAL_OPERATORS.containsKey(cToken.toLowerCase())) {
                throw new QSyntaxException("QFirstTokenException");
            }

            // node types: 1 compare operator, 2 "is", 3 "in", 4 logical operator,
            // 5 not, 7 field, 9 value, 11 parenthesis, 13 "(", 15 ")"
            if (cToken.toLowerCase().equals("(")) {
                currentNode.setNodeType(QTreeNode.IS_LEFT_PARENTHESIS);
            } else if (cToken.toLowerCase().equals("not")) {
                currentNode.setNodeType(QTreeNode.IS_NOT_OPERATOR);
            } else {
                currentNode.setNodeType(QTreeNode.IS_FIELD_NAME);
            }

            // The first node hangs under the root and becomes the attach point.
            root.add(currentNode);
            parNode = currentNode;

            for (int i = 1; i < nodes.size(); i++) {
                String exceptionToken = null;

                // focusing parent node
                String pToken = (String) tokens.get(i - 1);
                cToken = (String) tokens.get(i);
                exceptionToken = pToken + " " + cToken;
                // currentNode is the previous token's node, whose type was set on the previous
                // pass or before the loop.
                currentNode = (QTreeNode) nodes.get(i - 1);

                QTreeNode tmpNode = (QTreeNode) nodes.get(i);

                // nToken is the look-ahead that is not null and not ( need. It is cleared at the
                // end of every pass, so on the last token it stays null.
                if ((i + 1) < nodes.size()) {
                    nToken = (String) tokens.get(i + 1);
                }

                // build expression tree
                if (currentNode.getNodeType() == QTreeNode.IS_OPERATOR) {
                    // right hand expression must be a value
                    if (QueryParse.COMPARE_OPERATORS.containsKey(cToken)) {
                        throw new QSyntaxException("QOperatorOperatorException:" +
                            exceptionToken);
                    } else {
                        // The value becomes the comparison's second child, after the field that
                        // was rehung under it.
                        tmpNode.setNodeType(QTreeNode.IS_VALUE);
                        parNode.add(tmpNode);
                    }
                } else if (currentNode.getNodeType() == QTreeNode.IS_IS_OPERATOR) {
                    // right hand expression must be null or not null
                    if (cToken.equals("null")) {
                        tmpNode.setNodeType(QTreeNode.IS_VALUE);
                        parNode.add(tmpNode);
                    } else {
                        // For is not null, the null token is dropped from both lists and the not
                        // token becomes the value node, so the comparison holds the field and not;
                        // for is null, the value is null.
                        if (cToken.equals("not") && (nToken != null) &&
                                nToken.equals("null")) {
                            nodes.remove(i + 1);
                            tokens.remove(i + 1);
                        } else {
                            throw new QSyntaxException("QIsNullException:" +
                                exceptionToken);
                        }

                        tmpNode.setNodeType(QTreeNode.IS_VALUE);
                        parNode.add(tmpNode);
                    }
                } else if (currentNode.getNodeType() == QTreeNode.IS_IN_OPERATOR) {
                    // right hand expression must be a parenthesized list,
                    // which is collapsed into a single value node
                    if (!cToken.trim().equals("(")) {
                        throw new QSyntaxException("QOperatorOperatorException:" +
                            exceptionToken);
                    }

                    StringBuffer tmp = new StringBuffer();

                    // Each pass steps i forward to read the next token, then removes the token
                    // before it from both lists and steps i back. For f in (1, 2), the tokens 1,
                    // and 2 are gathered as the text 1, 2 with a trailing blank, and (, 1, and 2
                    // are removed.
                    while (!cToken.trim().equals(")")) {
                        i++;
                        pToken = (String) tokens.get(i - 1);
                        cToken = (String) tokens.get(i);

                        if (!cToken.equals(")")) {
                            tmp.append(cToken + " ");
                        }

                        nodes.remove(i - 1);
                        tokens.remove(i - 1);
                        i = i - 1;
                    }

                    // drop the closing parenthesis
                    nodes.remove(i);
                    // After the closing ) is also removed, the gathered list text is inserted at i
                    // as one value node. The next pass therefore sees a value as the previous
                    // token.
                    tokens.remove(i);

                    tmpNode = new QTreeNode(tmp.toString());
                    tmpNode.setNodeType(QTreeNode.IS_VALUE);
                    parNode.add(tmpNode);

                    nodes.add(i, tmpNode);
                    tokens.add(i, tmp.toString());
                } else if (currentNode.getNodeType() == QTreeNode.IS_LOGICAL_OPERATOR) {
                    // right hand expression must be field token node
                    if (QueryParse.COMPARE_OPERATORS.containsKey(cToken) ||
                            cToken.equals(")")) {
                        throw new QSyntaxException("QLogicalOperatorOperatorException:" +
                            exceptionToken);
                    }

                    // add the node
                    if (cToken.equals("(")) {
                        tmpNode.setNodeType(QTreeNode.IS_LEFT_PARENTHESIS);
                    } else {
                        tmpNode.setNodeType(QTreeNode.IS_FIELD_NAME);
                    }

                    // The operand after and or or hangs under the logical node and becomes the
                    // attach point. A following comparison rehangs it under itself in that same
                    // spot.
                    parNode.add(tmpNode);
                    parNode = tmpNode;
                } else if (currentNode.getNodeType() == QTreeNode.IS_LEFT_PARENTHESIS) {
                    // right hand expression can be not operand or field token node
                    // specify parent node
                    if (QueryParse.COMPARE_OPERATORS.containsKey(cToken) ||
                            cToken.equals(")")) {
                        throw new QSyntaxException("QLeftParenthesisException:" +
                            exceptionToken);
                    }

                    if (cToken.toLowerCase().equals("not")) {
                        // A not inside a group must be followed by something other than an
                        // operator, and not by the end of the expression.
                        if ((nToken == null) ||
                                QueryParse.COMPARE_OPERATORS.containsKey(
                                    nToken.toLowerCase()) ||
                                QueryParse.LOGICAL_OPERATORS.containsKey(
                                    nToken.toLowerCase())) {
                            throw new QSyntaxException("QNotOperatorException:" +
                                exceptionToken);
                        }

                        tmpNode.setNodeType(QTreeNode.IS_NOT_OPERATOR);
                    } else if (cToken.equals("(")) {
                        tmpNode.setNodeType(QTreeNode.IS_LEFT_PARENTHESIS);
                    } else {
                        tmpNode.setNodeType(QTreeNode.IS_FIELD_NAME);
                    }

                    parNode.add(tmpNode);
                    parNode = tmpNode;
                } else if (currentNode.getNodeType() == QTreeNode.IS_RIGHT_PARENTHESIS) {
                    // right hand expression must be logical operator or ")"
                    // specify parent node
                    if (QueryParse.LOGICAL_OPERATORS.containsKey(
                                cToken.toLowerCase()) &&
                            !cToken.toLowerCase().equals("not")) {
                        tmpNode.setNodeType(QTreeNode.IS_LOGICAL_OPERATOR);

                        // The same rehanging as after a value applies: the group that has just
                        // closed becomes the first child of the new logical node.
                        QTreeNode pNode = (QTreeNode) parNode.getParent();

                        if ((pNode.getNodeType() == QTreeNode.IS_LOGICAL_OPERATOR) &&
                                ((String) pNode.getUserObject()).toLowerCase()
                                     .equals("and")) {
                            parNode = pNode;
                        }

                        pNode = (QTreeNode) parNode.getParent();
                        pNode.add(tmpNode);
                        parNode.removeFromParent();
                        tmpNode.add(parNode);
                        parNode = tmpNode;
                    } else if (cToken.toLowerCase().equals(")")) {
                        // The ) node is never added to the tree. Its entry in nodes only gives the
                        // next token a previous type.
                        tmpNode.setNodeType(QTreeNode.IS_RIGHT_PARENTHESIS);

                        QTreeNode pNode = (QTreeNode) parNode.getParent();

                        // upword to (  
                        while (pNode != null) {
                            // Closed groups are already typed IS_PARENTHESIS, so in (( ... )) the
                            // second ) passes over the inner group and closes the outer one.
                            if (pNode.getNodeType() == QTreeNode.IS_LEFT_PARENTHESIS) {
                                pNode.setNodeType(QTreeNode.IS_PARENTHESIS);
                                pNode.setUserObject("()");

                                break;
                            }

                            pNode = (QTreeNode) pNode.getParent();
                        }

                        if (pNode == null) {
                            throw new QSyntaxException("QLeftRightException:" +
                                exceptionToken);
                        } else {
                            parNode = pNode;
                        }
                    } else {
                        throw new QSyntaxException(
                            "QRightParenthesisException:" + exceptionToken);
                    }
                } else if (currentNode.getNodeType() == QTreeNode.IS_NOT_OPERATOR) {
                    // right hand expression can be "(" or field token node
                    if (QueryParse.COMPARE_OPERATORS.containsKey(cToken) ||
                            QueryParse.LOGICAL_OPERATORS.containsKey(
                                cToken.toLowerCase())) {
                        throw new QSyntaxException("QNotOperatorException:" +
                            exceptionToken);
                    }

                    // After not comes ( or a field, which hangs under the not node.
                    if (cToken.toLowerCase().equals("(")) {
                        tmpNode.setNodeType(QTreeNode.IS_LEFT_PARENTHESIS);
                    } else {
                        tmpNode.setNodeType(QTreeNode.IS_FIELD_NAME);
                    }

                    parNode.add(tmpNode);
                    parNode = tmpNode;
                } else if (currentNode.getNodeType() == QTreeNode.IS_FIELD_NAME) {
                    // right hand expression must be a compare operator,
                    // which becomes the parent of the field
                    if (!QueryParse.COMPARE_OPERATORS.containsKey(
                                cToken.toLowerCase())) {
                        // A field must be followed by a comparison operator. in and is get their
                        // own types because their right side is parsed differently.
                        throw new QSyntaxException("QFieldTokenException:" +
                            exceptionToken);
                    }

                    if (cToken.toLowerCase().equals("in")) {
                        tmpNode.setNodeType(QTreeNode.IS_IN_OPERATOR);
                    } else if (cToken.toLowerCase().equals("is")) {
                        tmpNode.setNodeType(QTreeNode.IS_IS_OPERATOR);
                    } else {
                        tmpNode.setNodeType(QTreeNode.IS_OPERATOR);
                    }

                    ((QTreeNode) parNode.getParent()).add(tmpNode);
                    // The operator takes the field's place under the field's parent, and the field
                    // becomes its first child, so for a = 1 the tree holds = with a and then 1
                    // below it.
                    parNode.removeFromParent();
                    tmpNode.add(parNode);
                    parNode = tmpNode;
                } else if (currentNode.getNodeType() == QTreeNode.IS_VALUE) {
                    // right hand expression can be ")" or a logical operator
                    if (cToken.toLowerCase().equals(")")) {
                        // add the node to upword '('
                        tmpNode.setNodeType(QTreeNode.IS_RIGHT_PARENTHESIS);

                        // Climbs to the nearest ( that is still open, turns it into a closed ()
                        // group and makes it the attach point. If no open ( is left above, it
                        // throws.
                        QTreeNode pNode = (QTreeNode) parNode.getParent();

                        // upword to (  
                        while (pNode != null) {
                            if (pNode.getNodeType() == QTreeNode.IS_LEFT_PARENTHESIS) {
                                pNode.setNodeType(QTreeNode.IS_PARENTHESIS);
                                pNode.setUserObject("()");

                                break;
                            }

                            pNode = (QTreeNode) pNode.getParent();
                        }

                        if (pNode == null) {
                            throw new QSyntaxException("QLeftRightException:" +
                                exceptionToken);
                        } else {
                            parNode = pNode;
                        }
                    } else if (QueryParse.LOGICAL_OPERATORS.containsKey(
                                cToken.toLowerCase()) &&
                            !cToken.toLowerCase().equals("not")) {
                        // For a=1 or b=2 and c=3, the left operand b=2 sits under or, so and takes
                        // b=2 and becomes or's second child. For a=1 and b=2 or c=3, the operand's
                        // parent is and, so or climbs to it and takes the whole and as its first
                        // child.
                        tmpNode.setNodeType(QTreeNode.IS_LOGICAL_OPERATOR);

                        QTreeNode pNode = (QTreeNode) parNode.getParent();

                        if ((pNode.getNodeType() == QTreeNode.IS_LOGICAL_OPERATOR) &&
                                ((String) pNode.getUserObject()).toLowerCase()
                                     .equals("and")) {
                            parNode = pNode;
                        }

                        // The new logical node takes parNode's place under parNode's parent, and
                        // parNode becomes its first child. The right operand is added after it on
                        // the next pass.
                        pNode = (QTreeNode) parNode.getParent();
                        pNode.add(tmpNode);
                        parNode.removeFromParent();
                        tmpNode.add(parNode);
                        parNode = tmpNode;
                    } else {
                        throw new QSyntaxException("QValueTokenException:" +
                            exceptionToken);
                    }
                }

                nToken = null;
            }

            // The expression must end with a value or a ), so a trailing field, operator or not is
            // rejected.
            currentNode = (QTreeNode) nodes.get(nodes.size() - 1);

            if ((currentNode.getNodeType() != QTreeNode.IS_RIGHT_PARENTHESIS) &&
                    (currentNode.getNodeType() != QTreeNode.IS_VALUE)) {
                throw new QSyntaxException("QLastTokenException");
            }

            nodes.clear();

            return root;
        }

        throw new QSyntaxException("QInsufficientException");
    }

    /**
    The method <code>parse</code> parses instances of string into
    tree of nodes
    @param expr The <code>String</code> string to be parsed
    @return The <code>QTreeNode</code>, or null if the string cannot be parsed
     */
    public static QTreeNode parse(String expr) {
        QTreeNode root = null;

        // Null, blank and a bare () count as no condition and return null, the same result as a
        // syntax error. compile turns a null tree into a NullOperator.
        if ((expr == null) || expr.trim().equals("()") || expr.trim().equals("")) {
            return null;
        }

        try {
            if (expr == null) {
                return null;
            }

            String SExp = null;

            try {
                // Brace blocks are substituted before tokenizing, so the text the pre-parser
                // returns is tokenized like typed text.
                SExp = preparse(expr, preParser);
            } catch (Exception e) {
                return null;
            }

            root = buildExpressionTree(SExp);

            return root;
        } catch (Exception e) {
            // Every exception, including QSyntaxException, ends as a null result, so callers
            // cannot tell one failure from another.
            return null;
        }
    }

    /**
     * Returns the text between the quotes that follow the command word, so cmd 'abc' gives abc.
     * Returns null when the rest is not wrapped in quotes. The token must be trimmed and start
     * with command, which preparseToken ensures.
     */
    final static private String extractQuotedArgument(String command,
        String token) {
        String str = null;
        String strToken = token.substring(command.length())
                               .trim();
        String QUOTE = "'";

        if (strToken.startsWith(QUOTE) && strToken.endsWith(QUOTE)) {
            str = strToken.substring(1, strToken.length() - 1);
        }

        return str;
    }

    /**
     * Returns null for an empty or blank token.
     */
    final static private String firstToken(String token) {
        StringTokenizer tokenList = new StringTokenizer(token);
        String command = null;

        if (tokenList.hasMoreTokens()) {
            command = tokenList.nextToken();
        }

        return command;
    }

    /**
     * Returns the replacement text for one brace body. Returns null when the body is blank, has no
     * quoted argument, or substitute returns null.
     */
    final static private String preparseToken(PreParser v, String token)
        throws ParseException {
        String s = null;
        token = token.trim();

        String command = firstToken(token);

        if (command != null) {
            String str = extractQuotedArgument(command, token);

            if (str != null) {
                s = v.substitute(command, str);
            }
        }

        return s;
    }

    /**
     * Replaces each {command 'argument'} block with the text from PreParser.substitute and copies
     * all other text unchanged. t collects the finished output, and strExp shrinks to the text
     * still to scan. A ParseException from substitute propagates to the caller.
     */
    public static String preparse(String strExp, PreParser v)
        throws ParseException {
        int index1;
        int index2;
        String s;
        String t = "";

        while (true) {
            index1 = strExp.indexOf("{");
            index2 = -1;

            if (index1 >= 0) {
                index2 = strExp.indexOf("}", index1);
            }

            // When no } follows the next {, the loop ends and the rest of the text is appended as
            // it is.
            if (index2 < 0) {
                break;
            }

            // The body excludes the braces, so for {cmd 'a'} it is cmd 'a'.
            s = preparseToken(v, strExp.substring(index1 + 1, index2));

            // An unrecognised block such as {x} keeps its { in the output, and scanning resumes
            // after it. The block therefore stays verbatim, and later blocks are still found.
            if (s == null) {
                t += strExp.substring(0, index1 + 1);

                strExp = strExp.substring(index1 + 1);
            } else {
                t += strExp.substring(0, index1) + s;
                strExp = strExp.substring(index2 + 1);
            }
        }

        return t + strExp;
    }

    /**
     * True only when [% occurs and %] follows it, as in [%var%].
     */
    static final boolean hasVariablePlaceholder(String token) {
        boolean yes = false;
        int beginVarIndex = token.indexOf("[%");

        if (beginVarIndex >= 0) {
            int endVarIndex = token.indexOf("%]", beginVarIndex);

            if (endVarIndex >= 0) {
                yes = true;
            }
        }

        return yes;
    }

    /**
     * Placeholder tokens stay plain strings. Other tokens become an AttributeValue typed by the
     * field, and date literals lose their quotes first.
     */
    private static final Object toAttributeValue(String token, AttributeItem field)
        throws Exception {
        Object v;
        token = token.trim();
        v = token;

        if (!hasVariablePlaceholder(token)) {
            if (field.getType() == Types.DATE) {
                token = stripQuotes(token);
            }

            v = new AttributeValue(token.toString(), field.getType());
        }

        return v;
    }

    /**
     * Accepts only value nodes. Any failure building the value is rethrown as
     * QInvalidValueException carrying the token text.
     */
    private static final Object toValue(QTreeNode node, AttributeItem field)
        throws QSyntaxException {
        Object value = null;

        if ((node == null) ||
                (node.getNodeType() != QTreeNode.IS_VALUE)) {
            throw new QSyntaxException("QInappropriateValueException");
        } else {
            try {
                value = toAttributeValue((String) node.getUserObject(), field);
            } catch (Exception e) {
                throw new QSyntaxException("QInvalidValueException:" +
                    ((String) node.getUserObject()));
            }
        }

        return value;
    }

    /**
     * Matches a qualified name without regard to case, so id matches T.ID. The first match in
     * attribute order wins, and -1 means none matched.
     */
    private static final int findAttributeIndexBySuffix(String name,
        AttributeInfo fields) {
        int index = -1;

        int total = fields.getAttributeNumber();
        String suffix = "." + name.toUpperCase();

        for (int i = 0; (index < 0) && (i < total); i++) {
            String s = fields.getAttribute(i).getName().toUpperCase();

            if (s.endsWith(suffix)) {
                index = i;
            }
        }

        return index;
    }

    /**
     * Looks the name up exactly, then by qualified suffix. As a last resort it adds a new
     * AttributeItem with that name to fields, so compiling can grow the caller's AttributeInfo.
     * Only field-name nodes are accepted.
     */
    private static final AttributeItem findAttributeItem(QTreeNode node,
        AttributeInfo fields) throws QSyntaxException {
        AttributeItem d = null;

        if ((node == null) ||
                (node.getNodeType() != QTreeNode.IS_FIELD_NAME)) {
            throw new QSyntaxException("QInappropriateValueException");
        } else {
            String name = (String) node.getUserObject();
            int index = fields.getAttributeIndex(name);

            if (index < 0) {
                index = findAttributeIndexBySuffix(name, fields);

                if (index < 0) {
                    d = new AttributeItem(name);
                    fields.add(d);

                    // The index is looked up again because add does not return it.
                    index = fields.getAttributeIndex(name);
                }
            }

            return fields.getAttribute(index);
        }
    }

    /**
     * The length check stops a lone ' from counting as both the opening and the closing quote.
     */
    public static final String stripQuotes(String v) {
        if ((v.length() >= 2) && v.startsWith("\'") && v.endsWith("\'")) {
            return v.substring(1, v.length() - 1);
        } else {
            return v;
        }
    }

    /**
     * Compiles a comparison node whose first child is the field and whose second is the value. A
     * field named GEOMETRYSQL, in any case, is special: its value is an integer index into the
     * geometry list l and, when given, the distance list dl, and the operator gets that index and
     * no AttributeItem.
     */
    private static final AbstractConjoinedOp buildCompareOperator(QTreeNode node,
        AttributeInfo fields, List<GeoGeometry> l, List<String> dl)
        throws QSyntaxException {
        MiddleConjoinedOperator p = null;
        AbstractCompareOp expr = AbstractCompareOp.fromName((String) node.getUserObject());

        // node has 2 children: 1. Field, and 2. Value
        QTreeNode n1 = (QTreeNode) node.getChildAt(0);

        QTreeNode n3 = (QTreeNode) node.getChildAt(1);

        if (n1.getUserObject().toString().equalsIgnoreCase("GEOMETRYSQL")) {
            String indexs = n3.getUserObject().toString();
            int index = -1;
            index = Integer.parseInt(indexs);

            // The geometry, and the distance when dl is non-empty, are set only for a non-negative
            // index with a non-empty geometry list.
            if ((index > -1) && (l != null) && (l.size() > 0)) {
                expr.setObject(l.get(index));

                if ((dl != null) && (dl.size() > 0)) {
                    expr.setDistance(dl.get(index));
                }
            }

            p = new MiddleConjoinedOperator(index, null, expr);
        } else {
            // Ordinary fields are resolved, which may add them to fields, and the value is typed
            // by that field.
            AttributeItem f = findAttributeItem((QTreeNode) node.getChildAt(0),
                    fields);
            // An "in" comparison keeps its list text as written.
            Object v = (expr instanceof InOperator) ? n3.getUserObject() : toValue(n3, f);

            // strip quotation marks of string constants
            if (!(expr instanceof InOperator) && ((f.getType() == Types.VARCHAR) ||
                    (expr instanceof LikeOperator))) {
                // For text fields and like patterns, the stored object is the bare string, so
                // 'ab%' becomes ab%. A value whose text contains [%var%] keeps what was built.
                if (v.toString().indexOf("[%var%]") < 0) {
                    v = stripQuotes(((AttributeValue) v).getString());
                }
            }

            expr.setObject(v);

            int index = -1;
            // The index is read after findAttributeItem, so a field added there already has a
            // valid index.
            index = fields.getAttributeIndex(f.getName());
            p = new MiddleConjoinedOperator(index, f, expr);
        }

        return p;
    }

    /**
     * Maps tree nodes to operator objects recursively. Comparisons become leaves through
     * buildCompareOperator, while and/or, not and closed () groups get their children compiled and
     * added in order. Any other node type, such as an unclosed (, raises
     * QUnknownOperatorException.
     */
    private static AbstractConjoinedOp buildConjoinedOperator(QTreeNode node,
        AttributeInfo fields, List<GeoGeometry> l, List<String> dl)
        throws QSyntaxException {
        Object p = null;

        switch (node.getNodeType()) {
        case QTreeNode.IS_OPERATOR:
        case QTreeNode.IS_IS_OPERATOR:
        case QTreeNode.IS_IN_OPERATOR:
            return buildCompareOperator(node, fields, l, dl);

        case QTreeNode.IS_LOGICAL_OPERATOR:
            p = AbstractConjoinedOp.fromName((String) node.getUserObject());

            break;

        case QTreeNode.IS_NOT_OPERATOR:
            p = new NoOperator();

            break;

        case QTreeNode.IS_PARENTHESIS:
            p = new ParenthesisOperator();

            break;

        default:
            throw new QSyntaxException("QUnknownOperatorException");
        }

        // Children are attached through the DefaultMutableTreeNode cast, so each operator class
        // created above has to be one.
        for (int i = 0; i < node.getChildCount(); i++) {
            ((DefaultMutableTreeNode) p).add(buildConjoinedOperator((QTreeNode) node.getChildAt(
                        i), fields, l, dl));
        }

        return (AbstractConjoinedOp) p;
    }

    /**
     * Compiles the tree that parse produced against the given fields and geometry lists. A null
     * tree gives a NullOperator. Otherwise the root's first child is compiled, because every
     * rehanging in buildExpressionTree keeps the whole expression under that one child.
     */
    public static WhereClauseExecutor compile(QTreeNode node,
        AttributeInfo fields, List<GeoGeometry> l, List<String> dl)
        throws QSyntaxException {
        AbstractConjoinedOp op = null;

        if (node == null) {
            return new NullOperator();
        }

        try {
            op = buildConjoinedOperator((QTreeNode) node.getChildAt(0), fields,
                    l, dl);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw e;
        }

        return op;
    }

    /**
     * String.valueOf writes a null left side as null, and so do the appends for the other two. For
     * a, = and 1 the result is a = 1.
     */
    final static String joinWithSpaces(String cl, String op, String cr) {
        StringBuilder b = new StringBuilder(String.valueOf(cl));
        b.append(" ").append(op).append(" ").append(cr);

        return b.toString();
    }

    /**
     * Puts one blank inside each parenthesis, so x becomes ( x ).
     */
    final static String wrapInParentheses(String v) {
        StringBuilder b = new StringBuilder("( ");
        b.append(v).append(" )");

        return b.toString();
    }

    /**
     * Ordered from most to least detailed, which parseDate depends on.
     */
    private static String[] datePatterns = {
            "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH", "yyyy-MM-dd"
        };

    /**
     * Filled once by the static initializer, and shared by parseDate and encodeDate.
     */
    private static DateFormat[] dateFormats;

    /**
     * The pre-parser that parse hands to preparse for every expression.
     */
    private static BasePreParser preParser = new BasePreParser();

    static {
        int N = datePatterns.length;
        dateFormats = new DateFormat[N];

        // All formats share one fixed zone instead of the host default, so encodeDate and
        // parseDate agree on any machine. Index 1 is the pattern encodeDate writes.
        TimeZone tz = TimeZone.getTimeZone("GMT0");

        // Each pattern gets its own SimpleDateFormat with the shared zone, in the same order as
        // datePatterns.
        for (int i = 0; i < N; i++) {
            SimpleDateFormat df = new SimpleDateFormat(datePatterns[i]);
            df.setTimeZone(tz);
            dateFormats[i] = df;
        }
    }
}
