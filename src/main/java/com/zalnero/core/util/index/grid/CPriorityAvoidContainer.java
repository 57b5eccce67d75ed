/*
 * Container created in native mode 0. main is a demo: it sets a 1024 by 768 extent with equal
 * device and map rectangles, adds two overlapping boxes and two four-corner rings, reads each
 * object's placed state, then destroys the container.
 */
package com.zalnero.core.util.index.grid;

public class CPriorityAvoidContainer extends CAvoidContainer {

	public CPriorityAvoidContainer() {
		super();
		// Assigned after super(), so the inherited handle checks see it; a 0 result leaves a
		// container whose calls do nothing.
		this.handle = CAvoidContainerWrap.CreateAvoidContainer(0);
	}

	
	public static void main(String[] args) {
		
		System.out.println("begin");
		for(int i=0;i<1;i++){
			CPriorityAvoidContainer container = new CPriorityAvoidContainer();
			
			int w= 1024,h=768;
			
			int[] oDevice = new int[]{0,0,w,h};
			
			double [] oMap = new double[]{0,0,w,h};
			
			
			container.Extent(oDevice, oMap);
			
			CAvoidObject objb1 = container.CreateAvoidObject();
			objb1.AddBox(378, 224, 437, 237);
			container.AddAvoidObject(objb1);
			objb1.PlacedState();
			
			// This box overlaps the first by 50 by 10 pixels (x 387 to 437, y 224 to 234).
			CAvoidObject objb2 = container.CreateAvoidObject();
			objb2.AddBox(387, 221, 446, 234);
			container.AddAvoidObject(objb2);
			objb2.PlacedState();
			
			int[] xPoints = new int[]{239,231,314,322};
			int[] yPoints = new int[]{230,222,139,147};
			CAvoidObject obj1 = container.CreateAvoidObject();
			// Four corners passed as interleaved x,y pairs.
			obj1.AddRing(new int[]{xPoints[0],yPoints[0],xPoints[1],yPoints[1],xPoints[2],yPoints[2],xPoints[3],yPoints[3]});
			container.AddAvoidObject(obj1);
			obj1.PlacedState();
			
			int[] xPoints2 = new int[]{933,927,866,872};
			int[] yPoints2 = new int[]{599,608,575,566};
			CAvoidObject obj2 = container.CreateAvoidObject();
			obj2.AddRing(new int[]{xPoints2[0],yPoints2[0],xPoints2[1],yPoints2[1],xPoints2[2],yPoints2[2],xPoints2[3],yPoints2[3]});
			container.AddAvoidObject(obj2);
			obj2.PlacedState();
			
			
			// After this IsValid returns false and container calls become no-ops.
			container.Destroy();
			
		}
		System.out.println("end");
		
	}
	
}
