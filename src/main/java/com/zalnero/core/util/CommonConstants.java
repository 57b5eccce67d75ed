/*
 * Names of the request parameters that carry the service protocol and operation.
 */
package com.zalnero.core.util;

public class CommonConstants {
	//请求-公共
	public static final String REQUEST_SERVICEPROTOCOL_PARAM = "protocolName";
	public static final String REQUEST_SERVICEOPERATION_PARAM = "operationName";
}
