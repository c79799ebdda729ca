// Stand-in for GeoAPI's filter (not served by the reachable registries): named as a type only.
package org.opengis.filter;

public interface Filter {
}
