// Stand-in for GeoTools (not served by the reachable registries): the members this project calls.
package org.geotools.data;

import java.io.IOException;

import org.geotools.feature.AttributeType;

/**
 * Reads the attribute values of one row at a time.
 */
public interface AttributeReader {
	int getAttributeCount();

	AttributeType getAttributeType(int index) throws ArrayIndexOutOfBoundsException;

	void close() throws IOException;

	boolean hasNext() throws IOException;

	void next() throws IOException;

	Object read(int index) throws IOException, ArrayIndexOutOfBoundsException;
}
