// Stand-in for GeoTools (not served by the reachable registries): the members this project calls.
package org.geotools.data;

import java.io.IOException;
import java.util.NoSuchElementException;

import org.geotools.feature.Feature;
import org.geotools.feature.FeatureType;
import org.geotools.feature.IllegalAttributeException;

/**
 * Reads the features of one type, one at a time.
 */
public interface FeatureReader {
	FeatureType getFeatureType();

	Feature next() throws IOException, IllegalAttributeException, NoSuchElementException;

	boolean hasNext() throws IOException;

	void close() throws IOException;
}
