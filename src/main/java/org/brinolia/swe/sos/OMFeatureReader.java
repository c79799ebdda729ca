/*
 * Adapts OMAttributeReader to the FeatureReader interface. The constructor opens an attribute
 * reader for one type name. Each next() advances that reader one row, reads every attribute by
 * index and builds a Feature of the reader's type. hasNext and close are passed straight through,
 * so the attribute reader owns the source and the current position.
 */
package org.brinolia.swe.sos;

import java.io.IOException;
import java.util.HashMap;
import java.util.NoSuchElementException;

import org.geotools.data.FeatureReader;
import org.geotools.feature.Feature;
import org.geotools.feature.FeatureType;
import org.geotools.feature.IllegalAttributeException;

/**
 * FeatureReader over the rows of an OMAttributeReader: each feature holds one result block in
 * the schema of the data store.
 */
public class OMFeatureReader implements FeatureReader {
	OMAttributeReader attributeReader;

	public OMFeatureReader(OMDataStore omStore, HashMap sosMap, String typeName)
			throws IOException {
		attributeReader = new OMAttributeReader(omStore, sosMap, typeName);
	}

	public FeatureType getFeatureType() {
		return attributeReader.type;
	}

	public boolean hasNext() throws IOException {
		return attributeReader.hasNext();
	}

	public Feature next() throws IOException, IllegalAttributeException,
			NoSuchElementException {
		attributeReader.next();
		Object[] values = new Object[attributeReader.getAttributeCount()];
		for (int i = 0; i < values.length; i++) {
			values[i] = attributeReader.read(i);
		}
		// The feature ID comes from the attribute reader's current row, such as station1_weather.3
		// for the third result block in the tests. create throws IllegalAttributeException if a
		// value is neither null nor of its attribute's class.
		return attributeReader.type.create(values, attributeReader.deriveFeatureID());
	}

	public void close() throws IOException {
		attributeReader.close();
	}
}
