// Stand-in for GeoTools (not served by the reachable registries): the members this project calls.
package org.geotools.data;

import java.io.IOException;
import java.util.NoSuchElementException;

import org.geotools.feature.Feature;
import org.geotools.feature.FeatureType;
import org.geotools.feature.IllegalAttributeException;

/**
 * Rebuilds each feature of another reader in the target type, its attributes taken by name.
 */
public class ReTypeFeatureReader implements FeatureReader {
	private final FeatureReader featureReader;

	private final FeatureType featureType;

	public ReTypeFeatureReader(FeatureReader featureReader, FeatureType featureType) {
		this.featureReader = featureReader;
		this.featureType = featureType;
	}

	public FeatureType getFeatureType() {
		return featureType;
	}

	public Feature next() throws IOException, IllegalAttributeException, NoSuchElementException {
		Feature feature = featureReader.next();
		Object[] values = new Object[featureType.getAttributeCount()];
		for (int i = 0; i < values.length; i++) {
			values[i] = feature.getAttribute(featureType.getAttributeType(i).getName());
		}
		return featureType.create(values, feature.getID());
	}

	public boolean hasNext() throws IOException {
		return featureReader.hasNext();
	}

	public void close() throws IOException {
		featureReader.close();
	}
}
