/*
 * Java-side holder of a native avoid-container handle. Each public method passes the handle to
 * CAvoidContainerWrap, and does nothing or returns false or null when handle is 0. Subclasses
 * assign the handle, as CPriorityAvoidContainer does in its constructor. Objects come from
 * CreateAvoidObject, get geometry, then are added; Destroy zeroes the handle so later calls are
 * no-ops.
 */
package com.zalnero.core.util.index.grid;

public abstract class CAvoidContainer {

	/**
	 * Native container handle; 0 means none or destroyed.
	 */
	long handle = 0;

	public void Destroy(){

		if(0 != handle){

			CAvoidContainerWrap.DestroyAvoidContainer(handle);

		}

		// Zeroed even when already 0, so a second Destroy never frees the native container twice.
		this.handle = 0;

	}

	public void Extent(final int[] oDevice, final double[] oMap){

		if(handle == 0){

			return;
		}

		CAvoidContainerWrap.AvoidContainerExtent(handle, oDevice, oMap);
	}

	public void Reset(){

		if (handle == 0){

			return;
		}

		CAvoidContainerWrap.ResetAvoidContainer(handle);

	}

	public CAvoidObject CreateAvoidObject(){

		if(handle == 0 ){

			return null;
		}

		long nObj = CAvoidContainerWrap.CreateAvoidObject(handle);

		// A 0 object handle from the native side is reported as null.
		if(0 == nObj){

			return null;
		}

		return  new CAvoidObject(nObj, this);
	}

	public boolean IsValid(){

		if(handle != 0){

			return true;

		}

		return false;

	}

	public void RecycleAvoidObject(final CAvoidObject o){

		if(handle == 0){

			return;

		}

		if(o.handle == 0){

			return;

		}

		// Afterwards the wrapper is detached, so CAvoidObject methods that check for handle 0 skip
		// their native calls.
		CAvoidContainerWrap.RecycleAvoidObject(handle, o.handle);

		o.handle = 0;

		o.container = null;


	}

	public boolean AddAvoidObject(final  CAvoidObject o){

		if(handle == 0){

			return false;

		}

		if(o.handle == 0){

			return false;

		}

		return CAvoidContainerWrap.AddAvoidObject(handle, o.handle);

	}

	public boolean AddAvoidObjectForce(final CAvoidObject o){

		if(handle == 0){

			return false;

		}

		if(o.handle == 0){

			return false;

		}

		return CAvoidContainerWrap.AddAvoidObjectForce(handle, o.handle);

	}

	/**
	 * Wraps each native handle in a new CAvoidObject tied to this container; null or empty input
	 * gives null, not an empty array, so callers must check for null.
	 */
	private CAvoidObject[] toObjects(long[] allObj){

		if(allObj == null){

			return null;

		}

		if(allObj.length == 0){

			return null;

		}

		CAvoidObject [] ret = new CAvoidObject[allObj.length];

		int n = 0;
		for(long id:allObj){

			ret[n] = new CAvoidObject(id, this);

			n++;

		}

		return ret;

	}

	public CAvoidObject[] AllPlacedObject(){

		if(handle == 0){

			return null;

		}

		return toObjects(CAvoidContainerWrap.AllPlacedObject(handle));

	}

	public CAvoidObject[] AllUnPlacedObject(){

		if(handle == 0){

			return null;

		}

		return toObjects(CAvoidContainerWrap.AllUnPlacedObject(handle));

	}


}
