// Stand-in for GeoTools (not served by the reachable registries): named as a type only.
package org.geotools.data;

public abstract class AbstractDataStoreFactory implements DataStoreFactorySpi {
}
