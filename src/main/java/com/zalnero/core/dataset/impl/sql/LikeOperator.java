/*
 * SQL LIKE operator in which "%" matches any run of characters and "_" matches exactly one.
 * setObject splits a pattern containing wildcards into tokens once. matches then walks those
 * tokens over each tested string. A pattern without wildcards falls back to plain equality.
 */
package com.zalnero.core.dataset.impl.sql;

import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.dataset.AttributeValue;

import java.util.LinkedList;
import java.util.Locale;
import java.util.StringTokenizer;

class LikeOperator extends AbstractCompareOp
{
    private final String emptyString = "";
    private final String singleWildcard = "_";
    private final String multiWildcard = "%";
    private LinkedList tokens;
    private boolean hasWildcards;

    final LinkedList tokenize(String pattern)
    {
        LinkedList tokenList = new LinkedList();
        // Delimiters are returned as tokens, so "ab%c_" becomes "ab", "%", "c", "_".
        StringTokenizer tokenizer = new StringTokenizer(pattern, "%_", true);
        while (tokenizer.hasMoreTokens()) {
            tokenList.add(tokenizer.nextToken());
        }
        return tokenList;
    }

    private final boolean matchesPattern(String text) {
        // i is the cursor into text and j is its length; previous holds the prior token, so a
        // literal that follows "%" is searched for instead of anchored at the cursor.
        int i = 0;
        int j = text.length();
        String token = "";
        String previous = token;

        int k = this.tokens.size();

        boolean matched = true;
        for (int m = 0; (matched) && (m < k); ++m) {
            token = (String)this.tokens.get(m);
            // A "%" consumes nothing itself; its effect comes from being recorded in previous.
            if (token.equals("%"));
            else if (token.equals("_")) {
                if (i >= j)
                    matched = false;
                else
                    ++i;
            }
            else if (previous.equals("%")) {
                // The first occurrence at or after the cursor is taken. For pattern "a%c" on
                // "abc", "a" matches at 0 (i=1), "%" consumes nothing, and "c" is found at 2
                // (i=3).
                int n = text.indexOf(token, i);
                if (n < 0)
                    matched = false;
                else
                    i = n + token.length();
            }
            else if (text.regionMatches(i, token, 0, token.length())) {
                i += token.length();
            }
            else {
                matched = false;
            }

            previous = token;
        }

        // The whole text must be consumed unless the last token is "%". "a%c" on "abcd" ends with
        // i=3 of 4 and fails, while "a%" accepts the same text.
        matched = (matched) && ((i >= j) || (token.equals("%")));

        return matched;
    }

    final boolean matches(Object value) {
        if (value instanceof String) {
            String text = (String)value;
            if (this.hasWildcards) {
                return matchesPattern(text);
            }
        } else if ((value instanceof AttributeValue))
        {
            String text = ((AttributeValue)value).getString();
            if (this.hasWildcards) {
                return matchesPattern(text);
            }
        }
        // Without wildcards, or for other value types, the value's own equals decides against the
        // stored object.
        return value.equals(this.object);
    }

    String toWhereClause(AttributeItem field, Locale locale)
    {
        return buildCondition("like", field, locale);
    }

    void setObject(Object value) {
        super.setObject(value);
        if ((value instanceof String)) {
            String str = (String)value;
            this.hasWildcards = ((str.indexOf("%") >= 0) || (str.indexOf("_") >= 0));
            if (this.hasWildcards)
                this.tokens = tokenize(str);
        }
        else
        {
            // A non-String object leaves an empty token list.
            this.tokens = new LinkedList();
        }
    }
}
