/*
 * Declares the app's two custom permission names as string constants for code to use.
 */
package com.dalvivio;

public final class Manifest
{
	public static final class permission 
	{
		
		public static final String JPUSH_MESSAGE = "com.dalvivio.permission.JPUSH_MESSAGE";
		public static final String MIPUSH_RECEIVE = "com.dalvivio.permission.MIPUSH_RECEIVE";
	}
}
