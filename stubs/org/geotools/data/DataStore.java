// Stand-in for GeoTools (not served by the reachable registries): the members this project calls.
package org.geotools.data;

import java.io.IOException;

import org.geotools.feature.FeatureType;
import org.geotools.filter.Filter;

/**
 * What a host calls on a data store.
 */
public interface DataStore {
	String[] getTypeNames();

	FeatureType getSchema(String typeName) throws IOException;

	FeatureSource getFeatureSource(String typeName) throws IOException;

	FeatureReader getFeatureReader(FeatureType featureType, Filter filter,
			Transaction transaction) throws IOException;
}
