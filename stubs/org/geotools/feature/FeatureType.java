// Stand-in for GeoTools (not served by the reachable registries): the members this project calls.
package org.geotools.feature;

import java.util.Arrays;

/**
 * A named list of attributes; creates the features of this type.
 */
public class FeatureType {
	private final String typeName;

	private final AttributeType[] attributes;

	public FeatureType(String typeName, AttributeType[] attributes) {
		this.typeName = typeName;
		this.attributes = attributes.clone();
	}

	public String getTypeName() {
		return typeName;
	}

	public int getAttributeCount() {
		return attributes.length;
	}

	public AttributeType getAttributeType(int index) {
		return attributes[index];
	}

	/**
	 * Index of the attribute with this name, or -1.
	 */
	int find(String attributeName) {
		for (int i = 0; i < attributes.length; i++) {
			if (attributes[i].getName().equals(attributeName)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * A feature of this type; each value must be null or of its attribute's class.
	 */
	public Feature create(Object[] values, String featureID) throws IllegalAttributeException {
		if (values.length != attributes.length) {
			throw new IllegalAttributeException(typeName + " takes " + attributes.length
					+ " values, not " + values.length);
		}
		for (int i = 0; i < values.length; i++) {
			if (values[i] != null && !attributes[i].getType().isInstance(values[i])) {
				throw new IllegalAttributeException(attributes[i] + " cannot hold " + values[i]);
			}
		}
		return new Feature(this, values.clone(), featureID);
	}

	public boolean equals(Object other) {
		return other instanceof FeatureType && typeName.equals(((FeatureType) other).typeName)
				&& Arrays.equals(attributes, ((FeatureType) other).attributes);
	}

	public int hashCode() {
		return typeName.hashCode() * 31 + Arrays.hashCode(attributes);
	}

	public String toString() {
		return typeName + Arrays.toString(attributes);
	}
}
