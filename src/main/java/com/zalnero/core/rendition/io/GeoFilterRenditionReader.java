/*
 * Parses a FilterRendition element into a default rendition plus two parallel arrays: one feature
 * filter built from each FilterRule's WhereClause, and the simple rendition for that rule.
 * readElement builds the object and hands the rule list to readFilterRule, which fills both
 * arrays. The overload without a map reader passes null through.
 */
package com.zalnero.core.rendition.io;

import com.zalnero.core.dataset.filter.FeatureFilter;
import com.zalnero.core.dataset.filter.IFeatureFilter;
import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.io.GeoMapReader;
import com.zalnero.core.rendition.AbstractSimpleRendition;
import com.zalnero.core.rendition.FilterRendition;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

public class GeoFilterRenditionReader extends AbstractRuleRenditionReader {
    @Override
    protected FilterRendition readElement(Element e, GeoMapReader mapReader) throws ParseException {
        FilterRendition rendition = new FilterRendition();

        AbstractSimpleRendition defaultRendition = getDefaultRendition(e, mapReader);
        rendition.setDefaultRendition(defaultRendition);
        // An element without FilterRule children yields empty arrays rather than null.
        List<Element> eList = e.elements("FilterRule");
        readFilterRule(rendition, eList, mapReader);

        return rendition;
    }

    @Override
    protected FilterRendition readElement(Element e) throws ParseException {
        return this.readElement(e, null);
    }

    private void readFilterRule(FilterRendition rendition, List<Element> eList, GeoMapReader mapReader) throws ParseException {
        List<AbstractSimpleRendition> list = new ArrayList<AbstractSimpleRendition>();
        List<IFeatureFilter> filters = new ArrayList<IFeatureFilter>();

        for (Element e : eList) {
            String whereClause = elementText(e, "WhereClause", true);

            FeatureFilter filter = new FeatureFilter();
            filter.setPreparedWhereCause(whereClause);

            // A rule whose body holds no simple rendition is skipped together with its filter,
            // which keeps filters[i] paired with renditions[i]; e.g. three rules with an empty
            // middle one give two-entry arrays.
            AbstractSimpleRendition simpleRendition = super.getSimpleRendition(e, mapReader);
            if (simpleRendition == null) {
                continue;
            }

            list.add(simpleRendition);
            filters.add(filter);
        }

        // Both lists grow together, so the two arrays always share a length.
        int size = list.size();
        AbstractSimpleRendition[] array = new AbstractSimpleRendition[size];
        array = list.toArray(array);
        size = filters.size();
        IFeatureFilter[] filterArray = new IFeatureFilter[size];
        filterArray = filters.toArray(filterArray);

        rendition.setFilter(filterArray);
        rendition.setRendition(array);
    }

    protected String getReadingElementName() {
        return "FilterRendition";
    }

}
