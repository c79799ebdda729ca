// Stand-in for GeoTools (not served by the reachable registries): the members this project calls.
package org.geotools.feature;

public class IllegalAttributeException extends Exception {
	public IllegalAttributeException(String message) {
		super(message);
	}
}
