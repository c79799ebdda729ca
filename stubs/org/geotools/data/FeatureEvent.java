// Stand-in for GeoTools (not served by the reachable registries): the members this project calls.
package org.geotools.data;

import com.vividsolutions.jts.geom.Envelope;

/**
 * A change to the features of a source, within bounds.
 */
public class FeatureEvent {
	public static final int FEATURES_ADDED = 1;

	private final int eventType;

	private final Envelope bounds;

	public FeatureEvent(int eventType, Envelope bounds) {
		this.eventType = eventType;
		this.bounds = bounds;
	}

	public int getEventType() {
		return eventType;
	}

	public Envelope getBounds() {
		return bounds;
	}
}
