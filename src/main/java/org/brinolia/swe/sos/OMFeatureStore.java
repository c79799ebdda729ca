/*
 * Adapts an OMDataStore to the GeoTools FeatureStore interface for a single type name. The
 * constructor fetches that type's schema from the store. Bounds and count queries are passed to
 * the store, and getBounds() with no argument goes through the same path using Query.ALL.
 * getDataStore hands back the store the object was built from.
 */
package org.brinolia.swe.sos;

import com.vividsolutions.jts.geom.Envelope;

import java.io.IOException;
import java.net.URL;
import java.util.Set;

import org.geotools.data.DataStore;
import org.geotools.data.FeatureListener;
import org.geotools.data.FeatureReader;
import org.geotools.data.FeatureStore;
import org.geotools.data.Query;
import org.geotools.data.Transaction;
import org.geotools.feature.AttributeType;
import org.geotools.feature.FeatureCollection;
import org.geotools.feature.FeatureType;
import org.geotools.filter.Filter;

public class OMFeatureStore implements FeatureStore {

	/**
	 * The type name passed at construction; it is also the key used to look up featureType.
	 */
	String typeName;
	
	/**
	 * Fetched once from the store in the constructor and not refreshed after that.
	 */
	FeatureType featureType;

	/**
	 * The backing store; getBounds, getCount and getDataStore all go to it.
	 */
	OMDataStore store;
	
	Envelope cacheBounds=null;
	
	int cacheCount=-1;
	
	protected URL omurl;
	
	/**
	 * Create an OMFeatureStore from an OMDatastore.
	 * @param ds
	 * @param typeName
	 * @throws IOException
	 */
	OMFeatureStore(OMDataStore ds,String typeName) throws IOException{
		store=ds;
		this.typeName=typeName;
		this.featureType=store.getSchema(typeName);
	}

	
	public Set addFeatures(FeatureReader reader) throws IOException {
		return null;
	}

	public Set addFeatures(FeatureCollection collection) throws IOException {
		return null;
	}

	public Transaction getTransaction() {
		return null;
	}

	public void modifyFeatures(AttributeType[] type, Object[] value,
			Filter filter) throws IOException {
	}

	public void modifyFeatures(AttributeType type, Object value, Filter filter)
			throws IOException {
	}

	public void removeFeatures(Filter filter) throws IOException {
	}

	public void setFeatures(FeatureReader reader) throws IOException {
	}

	public void setTransaction(Transaction transaction) {
	}

	public void addFeatureListener(FeatureListener listener) {
	}

	
	public Envelope getBounds(Query q) throws IOException {
		// The caller's query goes to the store unchanged, so the query's own type name and filter
		// decide what is measured.
		return store.getBounds(q);
	}
	
	public Envelope getBounds() throws IOException {
		// Query.ALL places no filter limit on the bounds and is routed through the one-argument
		// overload above.
		return getBounds(Query.ALL);
	}

	public int getCount(Query q) throws IOException {
		// The count is delegated with the caller's query as given, the same way as getBounds.
		return store.getCount(q);
	}

	/**
	 * 
	 * @return The OMDataStore from which this OMFeatureStore was derived. 
	 */
	public DataStore getDataStore() {
		// This is the same instance that was passed to the constructor.
		return store;
	}

	public FeatureCollection getFeatures() throws IOException {
		return null;
	}

	public FeatureCollection getFeatures(Query q) throws IOException {
			return null;
	}

	public FeatureCollection getFeatures(Filter box) throws IOException {
		return null;
	}

	public FeatureType getSchema() {
		return null;
	}

	public void removeFeatureListener(FeatureListener listener) {
	}

	public void modifyFeatures() throws IOException {
	}


	public void removeFeatures() throws IOException {
	}


	public void modifyFeatures(AttributeType[] type, Object[] value,
			org.opengis.filter.Filter filter) throws IOException {
	}

	public void modifyFeatures(AttributeType type, Object value,
			org.opengis.filter.Filter filter) throws IOException {
	}

	public void removeFeatures(org.opengis.filter.Filter filter)
			throws IOException {
	}


	public FeatureCollection getFeatures(org.opengis.filter.Filter filter)
			throws IOException {
		return null;
	}


	public Set getSupportedHints() {
		return null;
	}

}
