// Stand-in for GeoTools (not served by the reachable registries): the members this project calls.
package org.geotools.data;

/**
 * A request for features; ALL asks for every feature.
 */
public class Query {
	public static final Query ALL = new Query();
}
