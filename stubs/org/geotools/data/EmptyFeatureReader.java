// Stand-in for GeoTools (not served by the reachable registries): the members this project calls.
package org.geotools.data;

import java.util.NoSuchElementException;

import org.geotools.feature.Feature;
import org.geotools.feature.FeatureType;

/**
 * A reader of no features.
 */
public class EmptyFeatureReader implements FeatureReader {
	private final FeatureType featureType;

	public EmptyFeatureReader(FeatureType featureType) {
		this.featureType = featureType;
	}

	public FeatureType getFeatureType() {
		return featureType;
	}

	public Feature next() throws NoSuchElementException {
		throw new NoSuchElementException("no features");
	}

	public boolean hasNext() {
		return false;
	}

	public void close() {
	}
}
