/*
 * Serves one O&M feature type as a read-only feature source backed by an OMDataStore. The
 * constructor keeps the parsed document map and asks the store for the schema. It then registers a
 * listener with the store's listener manager that resets the cached count and grows or drops the
 * cached bounds. Counts come from the rows an OMAttributeReader splits out of the result block.
 * Bounds come from walking every feature of the store's reader and taking the extremes of each
 * point.
 */
package org.brinolia.swe.sos;

import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.NoSuchElementException;

import org.geotools.data.AbstractFeatureLocking;
import org.geotools.data.DataSourceException;
import org.geotools.data.DataStore;
import org.geotools.data.FeatureEvent;
import org.geotools.data.FeatureListener;
import org.geotools.data.Query;
import org.geotools.feature.Feature;
import org.geotools.feature.FeatureType;
import org.geotools.feature.IllegalAttributeException;
import org.jdom.Document;

/**
 * Wraps FeatureReader up as FeatureSource implementation (with no
 * modification support).
 */
public class OMFeatureSource extends AbstractFeatureLocking {
	String typeName;

	FeatureType featureType;

	OMDataStore store;

	HashMap sosMap;

	Envelope cacheBounds = null;

	int cacheCount = -1;

	Document omDoc;

	protected URL omurl;

	OMFeatureSource(OMDataStore omDataStore, HashMap _sosMap,
			String typeName) throws IOException {
		long startTime = System.currentTimeMillis();
		store = omDataStore;
		omurl = omDataStore.omurl;
		this.typeName = typeName;
		sosMap = _sosMap;
		
		// Throws an IOException when the document has no longitude and latitude fields after its
		// first field.
		featureType = store.getSchema(typeName);

		store.listenerManager.addFeatureListener(this,
				new FeatureListener() {
					// Additions grow the cached bounds in place, while any other event kind clears
					// them, since removed features may have set an edge. The count is reset on
					// every event.
					public void changed(FeatureEvent featureEvent) {
						if (cacheBounds != null) {
							if (featureEvent.getEventType() == FeatureEvent.FEATURES_ADDED) {
								cacheBounds.expandToInclude(featureEvent
										.getBounds());
							} else {
								// contents might have been removed
								cacheBounds = null;
							}
						}

						cacheCount = -1;
					}
				});
		System.out.println(System.currentTimeMillis() - startTime
				+ " ms for OMFeatureSource()");
	}

	/**
	 * @see org.geotools.data.FeatureSource#getDataStore()
	 */
	public DataStore getDataStore() {
		return store;
	}

	/**
	 * @see org.geotools.data.FeatureSource#addFeatureListener(org.geotools.data.FeatureListener)
	 */
	public void addFeatureListener(FeatureListener listener) {
		store.listenerManager.addFeatureListener(this, listener);
	}

	/**
	 * @see org.geotools.data.FeatureSource#removeFeatureListener(org.geotools.data.FeatureListener)
	 */
	public void removeFeatureListener(FeatureListener listener) {
		store.listenerManager.removeFeatureListener(this, listener);
	}

	public FeatureType getSchema() {
		return featureType;
	}

	/**
	 * @see org.geotools.data.FeatureSource#getCount(org.geotools.data.Query)
	 */
	public int getCount(Query query) throws IOException {
		long startTime = System.currentTimeMillis();
		// Recomputed on every call rather than read from the cache; the query is never consulted.
		cacheCount = countOMFeatures();
		System.out.println(System.currentTimeMillis() - startTime
				+ " ms for OMFeatureSource.getCount()");
		return cacheCount;
	}

	/**
	 * Counts the result rows read by an OMAttributeReader.
	 */
	private int countOMFeatures() throws IOException {
		long startTime = System.currentTimeMillis();
		OMAttributeReader attReader = null;
		try {
			attReader = new OMAttributeReader(store, sosMap, typeName);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		
		System.out.println(System.currentTimeMillis() - startTime
				+ " ms for OMFeatureSource.countOMFeatures()");
		// There is one entry per block of the result text split on the block separator, so the
		// count covers the whole result without building any features.
		return attReader.results.length;
	}

	/**
	 * This is going to iteratoe through FeatureReader in the simplest way
	 * possible!
	 * 
	 * <p>
	 * This shows that a data source with a less then good getBounds() call can
	 * still produce results!
	 * </p>
	 * 
	 * @see org.geotools.data.FeatureSource#getBounds(org.geotools.data.Query)
	 */
	public Envelope getBounds(Query query) throws IOException {
		long startTime = System.currentTimeMillis();		
		Envelope dataBounds = new Envelope();
		// Each extreme starts at the opposite end of the longitude or latitude range, so the first
		// point replaces all four.
		double xmin = 180;
		double xmax = -180;
		double ymin = 90;
		double ymax = -90;
		
		OMFeatureReader omft = null;
		Feature currentFeature = null;				
		
		Geometry geometries[] = null;
		try {
			// The array is sized by the store's count, which re-reads the document at the store's
			// URL to count its rows.
			geometries = new Geometry[store.getCount(query)];
		} catch (IOException e1) {
			e1.printStackTrace();
			throw e1;
		}
				
		int geometryIndex = 0;
		try {
			omft = (OMFeatureReader) store.getFeatureReader(typeName);
			
			while (omft.hasNext()) {
				currentFeature = omft.next();					
				
				geometries[geometryIndex] = currentFeature.getDefaultGeometry();
				currentFeature = null;
				
				// Example: points (151.2, -33.8) and (150.9, -34.1) leave x running from 150.9 to
				// 151.2 and y from -34.1 to -33.8.
				if (geometries[geometryIndex].getCoordinate().x < xmin){
					xmin = geometries[geometryIndex].getCoordinate().x;
				}
				if (geometries[geometryIndex].getCoordinate().x > xmax){
					xmax = geometries[geometryIndex].getCoordinate().x;
				}
				if (geometries[geometryIndex].getCoordinate().y < ymin){
					ymin = geometries[geometryIndex].getCoordinate().y;
				}
				if (geometries[geometryIndex].getCoordinate().y > ymax){
					ymax = geometries[geometryIndex].getCoordinate().y;
				}
				geometryIndex++;
			}
			
		} catch (NoSuchElementException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (IllegalAttributeException e) {
			// Attribute errors are wrapped in a DataSourceException, so this method throws them as
			// an IOException; the other two kinds are printed and rethrown unchanged.
			e.printStackTrace();
			throw new DataSourceException(typeName + " feature not available", e);
		}	
		
		// A failure here is printed and swallowed, and the envelope is returned as it was first
		// created.
		try {
			dataBounds.init(xmin, xmax, ymin, ymax);
		} catch (Exception ex){
			ex.printStackTrace();
		}
		
		System.out.println(System.currentTimeMillis() - startTime
				+ " ms for OMFeatureSource.countOMFeatures()");
		
		return dataBounds;
	} // end getBounds
	
}
