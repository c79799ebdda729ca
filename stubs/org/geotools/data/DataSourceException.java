// Stand-in for GeoTools (not served by the reachable registries): the members this project calls.
package org.geotools.data;

import java.io.IOException;

public class DataSourceException extends IOException {
	public DataSourceException(String message) {
		super(message);
	}

	public DataSourceException(String message, Throwable cause) {
		super(message, cause);
	}
}
