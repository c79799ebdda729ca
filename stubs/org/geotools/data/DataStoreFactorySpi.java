// Stand-in for GeoTools (not served by the reachable registries): the members this project calls.
package org.geotools.data;

import java.io.IOException;
import java.util.Map;

/**
 * A data store plug-in, found by a host through
 * META-INF/services/org.geotools.data.DataStoreFactorySpi.
 */
public interface DataStoreFactorySpi {
	DataStore createDataStore(Map params) throws IOException;

	DataStore createNewDataStore(Map params) throws IOException;

	String getDescription();

	Param[] getParametersInfo();

	boolean canProcess(Map params);

	boolean isAvailable();

	String getDisplayName();

	Map getImplementationHints();

	/**
	 * A connection parameter that a plug-in takes.
	 */
	class Param {
		public final String key;

		public final Class type;

		public final String description;

		public final boolean required;

		public Param(String key, Class type, String description, boolean required) {
			this.key = key;
			this.type = type;
			this.description = description;
			this.required = required;
		}
	}
}
