/*
 * Declares an empty public class in this package, with no members.
 */
package org.brinolia.swe.sos;

public class OMDataHandler {	
	
}
