// Stand-in for GeoTools (not served by the reachable registries): the members this project calls.
package org.geotools.data;

import java.io.IOException;
import java.util.NoSuchElementException;

import org.geotools.feature.Feature;
import org.geotools.feature.FeatureType;
import org.geotools.feature.IllegalAttributeException;
import org.geotools.filter.Filter;

/**
 * Passes on only the features of another reader that the filter accepts.
 */
public class FilteringFeatureReader implements FeatureReader {
	private final FeatureReader featureReader;

	private final Filter filter;

	private Feature next;

	public FilteringFeatureReader(FeatureReader featureReader, Filter filter) {
		this.featureReader = featureReader;
		this.filter = filter;
	}

	public FeatureType getFeatureType() {
		return featureReader.getFeatureType();
	}

	public Feature next() throws IOException, IllegalAttributeException, NoSuchElementException {
		if (!hasNext()) {
			throw new NoSuchElementException("no more features pass the filter");
		}
		Feature feature = next;
		next = null;
		return feature;
	}

	public boolean hasNext() throws IOException {
		try {
			while (next == null && featureReader.hasNext()) {
				Feature feature = featureReader.next();
				if (filter.evaluate(feature)) {
					next = feature;
				}
			}
		} catch (IllegalAttributeException e) {
			throw new DataSourceException("feature could not be read", e);
		}
		return next != null;
	}

	public void close() throws IOException {
		featureReader.close();
	}
}
