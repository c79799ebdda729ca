// Stand-in for GeoTools (not served by the reachable registries): the members this project calls.
package org.geotools.feature;

public class SchemaException extends Exception {
	public SchemaException(String message) {
		super(message);
	}
}
