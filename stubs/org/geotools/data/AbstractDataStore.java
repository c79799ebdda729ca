// Stand-in for GeoTools (not served by the reachable registries): the members this project calls.
package org.geotools.data;

import java.io.IOException;

/**
 * Base of a data store whose subclass reads the features of one type name.
 */
public abstract class AbstractDataStore implements DataStore {
	public FeatureListenerManager listenerManager = new FeatureListenerManager();

	protected final boolean isWriteable;

	public AbstractDataStore(boolean isWriteable) {
		this.isWriteable = isWriteable;
	}

	protected abstract FeatureReader getFeatureReader(String typeName) throws IOException;
}
