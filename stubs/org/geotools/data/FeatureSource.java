// Stand-in for GeoTools (not served by the reachable registries): the members this project calls.
package org.geotools.data;

import com.vividsolutions.jts.geom.Envelope;

import java.io.IOException;

import org.geotools.feature.FeatureType;

/**
 * The features of one type of a data store, as a host sees them.
 */
public interface FeatureSource {
	DataStore getDataStore();

	void addFeatureListener(FeatureListener listener);

	void removeFeatureListener(FeatureListener listener);

	FeatureType getSchema();

	Envelope getBounds(Query query) throws IOException;

	int getCount(Query query) throws IOException;
}
