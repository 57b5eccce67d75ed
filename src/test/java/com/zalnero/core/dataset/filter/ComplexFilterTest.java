package com.zalnero.core.dataset.filter;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class ComplexFilterTest {

    @Test
    public void andKeepsTheResultNamesOfBothFilters() {
        ComplexFilter filter = new ComplexFilter(new FeatureFilter(null, null, null, new String[] { "NAME" }),
                new FeatureFilter(null, null, null, new String[] { "RANK" }));

        assertEquals(new HashSet<String>(Arrays.asList("NAME", "RANK")),
                new HashSet<String>(Arrays.asList(filter.resultAttributeNames())));
    }
}
