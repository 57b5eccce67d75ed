/*
 * Tests CPriorityAvoidContainer: setUp gives it a 1024 by 768 extent, each object comes from
 * CreateAvoidObject and is shaped with boxes or a ring, and tearDown destroys the container.
 * AddAvoidObject places an object only when it overlaps nothing already placed, while
 * AddAvoidObjectForce places it anyway. Each object's placed state and the container's placed and
 * unplaced lists are then checked.
 */
package com.zalnero.core.util.index.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CPriorityAvoidContainerTest {

	private CPriorityAvoidContainer container;

	@Before
	public void setUp() {
		container = new CPriorityAvoidContainer();
		// The same extent is given twice, once as integers and once as doubles.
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
		// The overlap with the first box is x 387 to 437 and y 224 to 234, so this box is refused.
		CAvoidObject second = box(387, 221, 446, 234);
		assertFalse(container.AddAvoidObject(second));
		CAvoidObject far = container.CreateAvoidObject();
		// The ring is flat x, y pairs for four corners within x 866 to 933 and y 566 to 608, far
		// from the first box.
		far.AddRing(new int[] { 933, 599, 927, 608, 866, 575, 872, 566 });
		assertTrue(container.AddAvoidObject(far));
		// This box lies wholly inside the first one, but forcing still places it.
		CAvoidObject forced = box(380, 225, 400, 235);
		assertTrue(container.AddAvoidObjectForce(forced));

		assertEquals(CAvoidObject.Placed, first.PlacedState());
		assertEquals(CAvoidObject.UnPlaced, second.PlacedState());
		assertEquals(CAvoidObject.Placed, far.PlacedState());
		assertEquals(CAvoidObject.Placed, forced.PlacedState());
		// The placed objects are first, far and forced; the refused second box is the only
		// unplaced one.
		assertEquals(3, container.AllPlacedObject().length);
		assertEquals(1, container.AllUnPlacedObject().length);
	}
}
