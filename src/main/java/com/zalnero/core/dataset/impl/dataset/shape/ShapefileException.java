/*
 * Reports a shapefile read failure as an IOException, keeping an optional cause that getCause
 * returns, or null when none was given.
 */
package com.zalnero.core.dataset.impl.dataset.shape;

import java.io.IOException;

public class ShapefileException extends IOException
{
	private Throwable cause;
	
	public ShapefileException(String message)
	{
		super(message);
	}
	
	public ShapefileException(String message, Throwable cause)
	{
		super(message);
		this.cause = cause;
	}
	
	@Override
	public Throwable getCause()
	{
		return cause;
	}
	
}
