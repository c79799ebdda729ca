// Stand-in for GeoTools (not served by the reachable registries): the members this project calls.
package org.geotools.data;

/**
 * The transaction a read or write runs in; AUTO_COMMIT is none.
 */
public class Transaction {
	public static final Transaction AUTO_COMMIT = new Transaction();
}
