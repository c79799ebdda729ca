// Stand-in for GeoTools (not served by the reachable registries): the members this project calls.
package org.geotools.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The listeners of each feature source of a data store.
 */
public class FeatureListenerManager {
	private final Map<FeatureSource, List<FeatureListener>> listeners = new HashMap<>();

	public void addFeatureListener(FeatureSource source, FeatureListener listener) {
		listeners.computeIfAbsent(source, s -> new ArrayList<>()).add(listener);
	}

	public void removeFeatureListener(FeatureSource source, FeatureListener listener) {
		List<FeatureListener> sourceListeners = listeners.get(source);
		if (sourceListeners != null && sourceListeners.remove(listener) && sourceListeners.isEmpty()) {
			listeners.remove(source);
		}
	}
}
