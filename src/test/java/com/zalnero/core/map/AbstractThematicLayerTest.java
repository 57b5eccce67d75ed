/*
 * Checks that an empty anonymous subclass of AbstractThematicLayer, built only by its constructor,
 * returns the exact dataset it was given and that dataset's DataInfo, not copies.
 */
package com.zalnero.core.map;

import static com.zalnero.core.dataset.ShapeTestData.memory;
import static org.junit.Assert.assertSame;

import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.dataset.GeometryType;
import com.zalnero.core.dataset.impl.dataset.memroy.MemoryVectorDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbstractThematicLayerTest {

    @Test
    public void aThematicLayerAnswersWithTheDataSetItWasBuiltOn() throws Exception {
        MemoryVectorDataSet towns = memory(GeometryType.POINT, new AttributeItem("NAME", 12));
        AbstractThematicLayer layer = new AbstractThematicLayer(towns) {
        };

        assertSame(towns, layer.getDataSet());
        assertSame(towns.getDataInfo(), layer.getDataInfo());
    }
}
