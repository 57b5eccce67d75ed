package com.zalnero.core.util.index.grid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CPriorityAvoidContainerTest {

	private CPriorityAvoidContainer container;

	@Before
	public void setUp() {
		container = new CPriorityAvoidContainer();
		container.Extent(new int[] { 0, 0, 1024, 768 }, new double[] { 0, 0, 1024, 768 });
	}

	@After
	public void tearDown() {
		container.Destroy();
	}

	private CAvoidObject box(int xmin, int ymin, int xmax, int ymax) {
		CAvoidObject o = container.CreateAvoidObject();
		o.AddBox(xmin, ymin, xmax, ymax);
		return o;
	}

	@Test
	public void overlappingBoxIsNotPlacedFarOneIsForcedOneIs() {
		CAvoidObject first = box(378, 224, 437, 237);
		assertTrue(container.AddAvoidObject(first));
		CAvoidObject second = box(387, 221, 446, 234);
		assertFalse(container.AddAvoidObject(second));
		CAvoidObject far = container.CreateAvoidObject();
		far.AddRing(new int[] { 933, 599, 927, 608, 866, 575, 872, 566 });
		assertTrue(container.AddAvoidObject(far));
		CAvoidObject forced = box(380, 225, 400, 235);
		assertTrue(container.AddAvoidObjectForce(forced));

		assertEquals(CAvoidObject.Placed, first.PlacedState());
		assertEquals(CAvoidObject.UnPlaced, second.PlacedState());
		assertEquals(CAvoidObject.Placed, far.PlacedState());
		assertEquals(CAvoidObject.Placed, forced.PlacedState());
		assertEquals(3, container.AllPlacedObject().length);
		assertEquals(1, container.AllUnPlacedObject().length);
	}

	@Test
	public void ringsAndWidenedLinesCollideByShapeNotByBounds() {
		// A thin diagonal ring: its bounding box covers (250, 160) but the ring does not.
		CAvoidObject ring = container.CreateAvoidObject();
		ring.AddRing(new int[] { 239, 230, 231, 222, 314, 139, 322, 147 });
		assertTrue(container.AddAvoidObject(ring));
		assertTrue(container.AddAvoidObject(box(245, 155, 255, 165)));

		CAvoidObject line = container.CreateAvoidObject();
		line.AddLines(new int[] { 500, 100, 500, 300 }, 20);
		assertTrue(container.AddAvoidObject(line));
		assertFalse(container.AddAvoidObject(box(508, 200, 520, 210)));
		assertTrue(container.AddAvoidObject(box(512, 200, 520, 210)));
	}

	@Test
	public void offsetMovesTheObjectBeforeItIsTried() {
		assertTrue(container.AddAvoidObject(box(100, 100, 200, 120)));
		CAvoidObject label = box(150, 110, 250, 130);
		assertFalse(container.AddAvoidObject(label));
		label.AddOffset(0, 15);
		label.AddOffset(0, 10);
		assertArrayEquals(new int[] { 0, 25 }, label.Offset());
		assertTrue(container.AddAvoidObject(label));
		assertEquals(CAvoidObject.Placed, label.PlacedState());
		assertNull(container.AllUnPlacedObject());
	}

	@Test
	public void resetEmptiesTheContainer() {
		CAvoidObject a = box(0, 0, 10, 10);
		a.setID(7);
		a.setStringID("road-7");
		assertTrue(container.AddAvoidObject(a));
		container.Reset();
		assertNull(container.AllPlacedObject());
		assertEquals(CAvoidObject.UnUsed, a.PlacedState());
		assertTrue(container.AddAvoidObject(box(5, 5, 15, 15)));
		assertEquals(7, a.getID());
		assertEquals("road-7", a.getStringID());

		container.RecycleAvoidObject(a);
		assertEquals(0, a.getID());
		assertEquals(1, container.AllPlacedObject().length);
	}
}
