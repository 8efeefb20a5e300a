package com.dalvivio.connection.type;

/**
 * Network Status
 * A network state being delineated, it will be convenient for event handling
 *
 */
public enum NetworkState {
    /**
     * unknown state
     */
	TYPE_UNKNOWN,
	
	
    /**
     * no network connection
     */
	TYPE_NOT_CONNECTED,
	
	
    /**
     * connect with WIFI network
     */
	TYPE_WIFI,
	
	
    /**
     * connect with Data network
     */
	TYPE_DATA
	
}
