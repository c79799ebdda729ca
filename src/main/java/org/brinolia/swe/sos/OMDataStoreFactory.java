/*
 * Builds an OMDataStore from the "sosURL" entry of a parameter map. The store fetches and parses
 * the document at that URL while it is being constructed.
 */
package org.brinolia.swe.sos;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.geotools.data.AbstractDataStoreFactory;
import org.geotools.data.DataStore;
import org.geotools.data.DataStoreFactorySpi.Param;

/**
 * Factory for read-only OMDataStore instances, configured through the
 * "sosURL" parameter.
 */
public class OMDataStoreFactory extends AbstractDataStoreFactory {
	public DataStore createDataStore(Map params) throws IOException {
		return createNewDataStore(params);
	}

	public DataStore createNewDataStore(Map params) throws IOException {
		// The value may be a URL or any object whose string form is a URL; a malformed one throws
		// MalformedURLException, which is an IOException.
		URL omurl = new URL(params.get("sosURL").toString());
		
		return new OMDataStore(omurl);
	}

	public String getDescription() {
		return "Allows read-only access to O&M data sources containing Feature information";
	}

	public Param[] getParametersInfo() {
		Param url = new Param("sosURL", URL.class,
				"URL offering O&M structure", true);
		return new Param[] { url };
	}

	/**
	 * Only checks that the key is present, not that its value forms a URL.
	 */
	public boolean canProcess(Map params) {
		if (params == null || !params.containsKey("sosURL")) {
			return false;
		}
		return true;
	}

	public boolean isAvailable() {
		return true;
	}

	public String getDisplayName() {
		return "SWE O&M";
	}

	public Map getImplementationHints() {
		return new HashMap();
	}
} // end OMDataStoreFactory
