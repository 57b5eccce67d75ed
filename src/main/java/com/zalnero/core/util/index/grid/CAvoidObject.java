/*
 * Wraps one native avoid object belonging to a CAvoidContainer. The container creates it; the
 * caller adds boxes, rings or lines, offsets and IDs, then hands it to the container's add calls,
 * after which PlacedState can be read. Most methods skip the native call when handle is 0, which
 * RecycleAvoidObject sets.
 */
package com.zalnero.core.util.index.grid;

public class CAvoidObject {

	/**
	 * Named values for comparing results of PlacedState.
	 */
	public static final int UnUsed = 0;
	public static final int Placed = 1;
	public static final int UnPlaced = 2;
	public static final int Placing = 3;


	long handle = 0;

	CAvoidContainer container;

	/**
	 * Package-private; in the shown code only CAvoidContainer builds these, from handles returned
	 * by the native side.
	 */
	CAvoidObject(long nHandle, CAvoidContainer oParent){

		this.handle = nHandle;

		this.container = oParent;

	}

	public int PlacedState(){

		return CAvoidContainerWrap.AvoidObject_PlacedState(this.handle);

	}

	public void Reset(){

		if(this.handle == 0){

			return;

		}

		CAvoidContainerWrap.AvoidObject_Reset(this.handle);

	}

	public void setID(final long nID){

		if(this.handle == 0){

			return;

		}

		CAvoidContainerWrap.AvoidObject_SetID(this.handle, nID);

	}

	public long getID(){

		if(this.handle == 0){

			// A released object reports 0, which cannot be told apart from an ID set to 0.
			return 0;

		}

		return CAvoidContainerWrap.AvoidObject_GetID(this.handle);

	}

	public void setStringID(final String strID){

		if(this.handle == 0){

			return;

		}

		CAvoidContainerWrap.AvoidObject_SetStringID(this.handle, strID);

	}

	public String getStringID(){

		if(handle == 0){

			// A released object reports an empty string rather than null.
			return "";

		}

		return CAvoidContainerWrap.AvoidObject_GetStringID(this.handle);

	}

	public int[] Offset(){

		if(handle == 0){

			// null when released, otherwise the array returned by the native side.
			return null;

		}

		return CAvoidContainerWrap.AvoidObject_Offset(handle);

	}

	public void ClearOffset(){

		if(handle == 0){

			return;

		}

		CAvoidContainerWrap.AvoidObject_ClearOffset(handle);

	}

	public void AddOffset(final int x,final  int y){

		if(handle == 0){

			return;

		}

		CAvoidContainerWrap.AvoidObject_AddOffset(handle, x, y);

	}


	public void AddLines(int[] oCoordArray,int nWidth){

		if(handle == 0){

			return;

		}

		CAvoidContainerWrap.AvoidObject_AddLines(handle, oCoordArray, nWidth);

	}

	public void AddBox(final int xmin,final int ymin,final int xmax,final int ymax){

		CAvoidContainerWrap.AvoidObject_AddBox(this.handle, xmin, ymin, xmax, ymax);

	}

	public void AddRing(int[] oCoordArray){

		CAvoidContainerWrap.AvoidObject_AddRing(handle, oCoordArray);

	}


}
