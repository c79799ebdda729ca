// Stand-in for GeoTools (not served by the reachable registries): the members this project calls.
package org.geotools.data;

public interface FeatureListener {
	void changed(FeatureEvent featureEvent);
}
