// Stand-in for GeoTools (not served by the reachable registries): the members this project calls.
package org.geotools.feature;

import com.vividsolutions.jts.geom.Geometry;

/**
 * One feature: an id and a value for each attribute of its FeatureType.
 */
public class Feature {
	private final FeatureType featureType;

	private final Object[] values;

	private final String id;

	Feature(FeatureType featureType, Object[] values, String id) {
		this.featureType = featureType;
		this.values = values;
		this.id = id;
	}

	public FeatureType getFeatureType() {
		return featureType;
	}

	public String getID() {
		return id;
	}

	public Object getAttribute(int index) {
		return values[index];
	}

	/**
	 * Null where the type has no attribute of this name.
	 */
	public Object getAttribute(String name) {
		int index = featureType.find(name);
		return index == -1 ? null : values[index];
	}

	/**
	 * The value of the first geometry attribute, or null.
	 */
	public Geometry getDefaultGeometry() {
		for (int i = 0; i < values.length; i++) {
			if (Geometry.class.isAssignableFrom(featureType.getAttributeType(i).getType())) {
				return (Geometry) values[i];
			}
		}
		return null;
	}
}
