/*
 * Loads the native GGAvoidContainer library when the class is first initialised and declares the
 * static native calls used by CAvoidContainer and CAvoidObject. Container calls take the container
 * handle, object calls take the object handle, and the recycle and add calls take both, container
 * first.
 */
package com.zalnero.core.util.index.grid;

import com.zalnero.core.util.NativeUtil;

public class CAvoidContainerWrap {

	static{

		// An Exception thrown while loading is only printed, so class initialisation still
		// completes.
		try {

			NativeUtil.getInstance().loadLibrary("GGAvoidContainer");

		} catch (Exception e) {

			e.printStackTrace();
			
		}

	}


	/**
	 * nMode selects the container kind; CPriorityAvoidContainer passes 0.
	 */
	public native static long CreateAvoidContainer(int nMode);
	public native static boolean DestroyAvoidContainer(long handle);

	public native static void AvoidContainerExtent(long handle, int[] oDevice, double[] oMap);
	public native static void ResetAvoidContainer(long handle);

	public native static long CreateAvoidObject(long handle);
	public native static void DestroyAvoidObject(long handle);

	public native static void RecycleAvoidObject(long containerHandle,long ObjectHandle);
	public native static boolean AddAvoidObject(long containerHandle,long ObjectHandle);
	public native static boolean AddAvoidObjectForce(long containerHandle,long ObjectHandle);


	public native static long[] AllPlacedObject(long handle);
	public native static long[] AllUnPlacedObject(long handle);

	public native static void AvoidObject_Reset(long handle);
	public native static int AvoidObject_PlacedState(long handle);


	public native static void AvoidObject_SetID(long handle,long id);
	public native static long AvoidObject_GetID(long handle);

	public native static void AvoidObject_SetStringID(long handle,String id);
	public native static String AvoidObject_GetStringID(long handle);

	public native static  int[] AvoidObject_Offset(long handle);
	public native static void AvoidObject_ClearOffset(long handle);
	public native static void AvoidObject_AddOffset(long handle,int x,int y);
	public native static void AvoidObject_AddBox(long handle, int xmin,int ymin,int xmax,int ymax);


	public native static void AvoidObject_AddLines(long handle, int[] oCoordArray,int nWidth);
	/**
	 * oCoordArray interleaves x and y values, x0,y0,x1,y1 and so on, as built in
	 * CPriorityAvoidContainer.main.
	 */
	public native static void AvoidObject_AddRing(long handle, int[] oCoordArray);

}
