// Stand-in for GeoTools (not served by the reachable registries): the members this project calls.
package org.geotools.filter;

import org.geotools.feature.Feature;

/**
 * Tells whether a feature passes. A caller may write its own, e.g. as a lambda.
 */
public interface Filter {
	/**
	 * Accepts every feature.
	 */
	Filter NONE = feature -> true;

	/**
	 * Accepts no feature.
	 */
	Filter ALL = feature -> false;

	boolean evaluate(Feature feature);
}
