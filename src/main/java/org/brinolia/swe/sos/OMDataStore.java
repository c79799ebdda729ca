package org.brinolia.swe.sos;

import com.vividsolutions.jts.geom.Envelope;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.NoSuchElementException;

import org.geotools.data.AbstractDataStore;
import org.geotools.data.AbstractFeatureLocking;
import org.geotools.data.DataSourceException;
import org.geotools.data.DataStore;
import org.geotools.data.DataUtilities;
import org.geotools.data.EmptyFeatureReader;
import org.geotools.data.FeatureListener;
import org.geotools.data.FeatureReader;
import org.geotools.data.FeatureSource;
import org.geotools.data.FilteringFeatureReader;
import org.geotools.data.Query;
import org.geotools.data.ReTypeFeatureReader;
import org.geotools.data.Transaction;
import org.geotools.feature.Feature;
import org.geotools.feature.FeatureType;
import org.geotools.feature.IllegalAttributeException;
import org.geotools.feature.SchemaException;
import org.geotools.filter.Filter;

/**
 * DataStore implementation that provides access to SWE data on SOS.
 */
public class OMDataStore extends AbstractDataStore {
	protected URL omurl;

	/**
	 * Keys filled by parseXMLSAX: name, featureOfInterest, field0 to fieldN-1, result, and the
	 * TextBlock attribute names such as blockSeparator.
	 */
	protected HashMap sosMap;

	String[][] attributes;

	/**
	 * Name of the parser used for the XML source.
	 */
	protected static final String xmlParseMethod = "SAX";

	int gtcount = 0;

	int gscount = 0;
	
	/**
	 * Reads the observation at the SOS URL given as the first argument (else a sample one) and
	 * prints its schema and the time taken.
	 */
	public static void main(String[] args) {
		long startTime = System.currentTimeMillis();
		OMDataStore store = null;
		try{			
			HashMap hashmap = new HashMap();
                	hashmap.put("sosURL", new URL(args.length > 0 ? args[0] : "http://203.0.113.10/cgi-bin/sos?request=GetObservation&version=0.1.2&observation_id=1"));
               
			try {
				store = (OMDataStore) new OMDataStoreFactory().createDataStore(hashmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}catch (MalformedURLException  e1){
			e1.printStackTrace();
		} 

		String[] typeNames = new String[store.getTypeNames().length];
		typeNames = store.getTypeNames();
		try {
			System.out.println("Schema: " + store.getSchema(typeNames[0]));
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {										
			for (int typeIndex = 0; typeIndex < typeNames.length; typeIndex++) {
				System.out.println("Schema: " + store.getSchema(typeNames[typeIndex]));			
			}			
		} catch (IOException e) {
			e.printStackTrace();
		}

		OMFeatureReader omft = null;
		Feature currentFeature = null;
		try {
			// Only the first type name is read, since getTypeNames returns a single entry.
			omft = (OMFeatureReader) store.getFeatureReader(typeNames[0]);

			while (omft.hasNext()) {
				currentFeature = omft.next();
				for (int attrIndex = 0; attrIndex < omft.getFeatureType()
						.getAttributeCount(); attrIndex++) {
					currentFeature = null;
				}
			}
		} catch (NoSuchElementException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalAttributeException e) {
			e.printStackTrace();
		}
		System.out.println(System.currentTimeMillis() - startTime + " ms for OMDataStore.main()");		
	}

	public OMDataStore(URL url) throws IOException {
		// false makes the AbstractDataStore read-only.
		super(false);
		omurl = url;
		if (omurl == null) {
			throw new IllegalArgumentException("URL is not valid!");
		}
		// The URL is fetched and parsed once here. getBounds and getCount parse it again on every
		// call.
		sosMap = parseXMLSAX(omurl);
	}

	/**
	 * Access type names available in this DataStore.
	 * 
	 * <p>
	 * This implementation provides a single type, named after the feature of
	 * interest and the observation name.
	 * </p>
	 * 
	 * @see org.geotools.data.DataStore#getTypeNames()
	 */
	public String[] getTypeNames() {
		long startTime = System.currentTimeMillis();

		// If the value still holds a (char) 58, only the text after its last occurrence up to the
		// last (char) 34 is kept.
		String typeName = (String) sosMap.get("featureOfInterest");
		if (typeName.lastIndexOf((char) 58) != -1)
			typeName = typeName.substring(typeName.lastIndexOf((char) 58) + 1,
					typeName.lastIndexOf((char) 34));
		String observation_name = (String) sosMap.get("name");

		System.out.println(System.currentTimeMillis() - startTime
				+ " ms for OMDataStore.getTypes()");
		// For example, feature of interest "station1" and name "temperature" give
		// "station1_temperature".
		return new String[] { typeName + "_" + observation_name };
	} // end getTypeNames

	/**
	 * Describe <code>typeName</code> here.
	 * 
	 * <p>
	 * The schema starts with oid (Integer), the_geom (Point) and datasetid
	 * (Integer), followed by the first field as a String and the remaining
	 * fields, except longitude and latitude, as Doubles.
	 * </p>
	 * 
	 * @return a <code>FeatureType</code> value
	 * 
	 * @see org.geotools.data.DataStore#getSchema(java.lang.String)
	 * 
	 * @throws IOException
	 *             teh data contained in the result was not as expected
	 */
	public FeatureType getSchema(String typeName) throws IOException {
		long startTime = System.currentTimeMillis();

		ArrayList fieldElementsList = new ArrayList();
		// typeName is used only to name the resulting type; the fields always come from sosMap.
		for (int fieldIndex = 0; sosMap.containsKey("field" + fieldIndex); fieldIndex++) {
			fieldElementsList.add(sosMap.get("field" + fieldIndex));
		}

		// the_geom comes from longitude and latitude, which must follow the first field
		if (fieldElementsList.indexOf("longitude") < 1 || fieldElementsList.indexOf("latitude") < 1) {
			throw new DataSourceException(typeName + " has no longitude and latitude fields");
		}

		String typeSpec = "";

		// name and type of each attribute of the schema
		attributes = new String[fieldElementsList.size() + 1][2];

		String fieldName = null;
		int attributeCount = 0;

		// The first field yields oid, the_geom, datasetid and itself as a String, four entries in
		// all. Each later field other than longitude and latitude adds one Double. The array has
		// one row more than there are fields, so it fills exactly when two later fields are
		// longitude and latitude.
		for (int i = 0; i < fieldElementsList.size(); i++) {
			fieldName = (String) fieldElementsList.get(i);
			if (i == 0) {
				attributes[i][0] = "oid";
				attributes[i][1] = "Integer";

				attributes[i + 1][0] = "the_geom";
				attributes[i + 1][1] = "Point";

				attributes[i + 2][0] = "datasetid";
				attributes[i + 2][1] = "Integer";							

				attributes[i + 3][0] = fieldName;
				attributes[i + 3][1] = "String";

				attributeCount = 4;
			} else {
				if(!fieldName.equals("longitude") && !fieldName.equals("latitude")){					
						attributes[attributeCount][0] = fieldName;
						attributes[attributeCount][1] = "Double";
					attributeCount++;
				}
			}
		}

		// Example for fields time, longitude, latitude, a, b:
		// "oid:Integer,the_geom:Point,datasetid:Integer,time:String,a:Double,b:Double".
		for (int i = 0; i < fieldElementsList.size() + 1; i++) {
			typeSpec += attributes[i][0];
			typeSpec += ":";
			typeSpec += attributes[i][1];
			if (i != fieldElementsList.size())
				typeSpec += ",";
		}

		System.out.println(System.currentTimeMillis() - startTime
				+ " ms for OMDataStore.getSchema()");
		try {
			// SchemaException is rethrown as DataSourceException, which is an IOException.
			return DataUtilities.createType(typeName, typeSpec);
		} catch (SchemaException e) {
			e.printStackTrace();
			throw new DataSourceException(typeName + " schema not available",
					e);
		}
	}

	/**
	 * Access a FeatureReader for <code>typeName</code>.
	 * 
	 * @param typeName
	 *            Name of a <code>FeatureType</code>
	 * 
	 * @return A FeatureReader;
	 * 
	 * @throws IOException
	 */
	protected FeatureReader getFeatureReader(String typeName)
			throws IOException {
		long startTime = System.currentTimeMillis();

		// Each reader re-splits the result block already held in sosMap; the URL is not read
		// again.
		OMFeatureReader featureReader = new OMFeatureReader(this, sosMap, typeName);

		System.out.println(System.currentTimeMillis() - startTime
				+ " ms for OMDataStore.getFeatureReader()");
		return featureReader;
	} // end getFeatureReader

	/**
	 * Access a FeatureReader for the given type, filter and transaction.
	 * 
	 * @param featureType
	 *            Query Typename will be used for OMDataStore
	 * @param filter
	 *            Applied through a FilteringFeatureReader unless it is
	 *            Filter.NONE
	 * @param transaction
	 *            Does not apply to read operations
	 * 
	 * @return A FeatureReader, filtered and retyped as needed
	 */
	public FeatureReader getFeatureReader(FeatureType featureType,
			Filter filter, Transaction transaction) throws IOException {
		// Filter.ALL matches nothing, so no reader over the data is built.
		if (filter == Filter.ALL) {
			// bail early now - no way data is available!
			return new EmptyFeatureReader(featureType);
		}

		String typeName = featureType.getTypeName();

		FeatureReader featureReader = getFeatureReader(typeName);
		// Filtering runs before retyping, so the filter sees the full schema.
		if (filter != Filter.NONE) {
			featureReader = new FilteringFeatureReader(featureReader, filter);
		}

		// Looks like some basic reTyping will be needed
		if (!featureType.equals(featureReader.getFeatureType())) {
			featureReader = new ReTypeFeatureReader(featureReader, featureType);
		}

		return featureReader;
	} // end getFeatureReader

	/**
	 * Access OMFeatureSource for provided <code>typeName</code>.
	 * 
	 * @see org.geotools.data.DataStore#getFeatureSource(java.lang.String)
	 * 
	 * @param typeName
	 *            Requrest FeatureSource for this Query.typeName
	 * 
	 * @return FeatureSource for this one schema only (ignoring typeName)
	 */
	public FeatureSource getFeatureSource(String typeName) throws IOException {
		// typeName only selects the schema. Bounds and count always use getTypeNames()[0].
		final FeatureType featureType = getSchema(typeName);
		return new AbstractFeatureLocking() {
			public DataStore getDataStore() {
				return OMDataStore.this;
			}

			public void addFeatureListener(FeatureListener listener) {
				OMDataStore.this.listenerManager.addFeatureListener(this, listener);
			}

			public void removeFeatureListener(FeatureListener listener) {
				OMDataStore.this.listenerManager.removeFeatureListener(this, listener);
			}

			public FeatureType getSchema() {
				return featureType;
			}

			public Envelope getBounds(Query query) throws IOException {
				// Each call fetches and parses omurl again; nothing is kept between calls.
				return new OMFeatureSource(OMDataStore.this, OMDataStore.parseXMLSource(omurl),
						getTypeNames()[0]).getBounds(query);
			}

			public int getCount(Query query) throws IOException {
				return new OMFeatureSource(OMDataStore.this, OMDataStore.parseXMLSource(omurl),
						getTypeNames()[0]).getCount(query);
			}
		};
	} // end getFeatureSource

	public Envelope getBounds(Query query) throws IOException {
		long startTime = System.currentTimeMillis();
		Envelope bounds;
		bounds = new OMFeatureSource(this, OMDataStore.parseXMLSource(omurl), this.getTypeNames()[0])
				.getBounds(query);
		System.out.println(System.currentTimeMillis() - startTime
				+ " ms for OMDataStore.getBounds()");
		return bounds;
	} // end getBounds

	public int getCount(Query query) throws IOException {
		long startTime = System.currentTimeMillis();
		int count = new OMFeatureSource(this, OMDataStore.parseXMLSource(omurl), this.getTypeNames()[0])
				.getCount(query);
		System.out.println(System.currentTimeMillis() - startTime
				+ " ms for OMDataStore.getCount()");
		return count;
	} // end getCount

	/**
	 * This method sets the proper parser based off of the static string
	 * variable defined above.
	 * 
	 */
	public static HashMap parseXMLSource(URL xmlURL) throws IOException {
		long startTime = System.currentTimeMillis();

		HashMap map = null;

		// Any other xmlParseMethod value leaves map null.
		if (xmlParseMethod.equals("SAX")) {
			map = OMDataStore.parseXMLSAX(xmlURL);
		}
		System.out.println(System.currentTimeMillis() - startTime
				+ " ms for OMDataStore.parseXMLSource()");
		return map;
	} // end parseXMLSource

	/**
	 * Temp parser --- this is a buffered reader that serves as a wonky xml
	 * parser for testing..
	 */
	public static HashMap parseXMLSAX(URL xmlURL) throws IOException {		
		// Line based: a tag is recognised only when it starts a line, after text before the first
		// '<' is dropped. Its value must sit on that same line. An IOException is printed and
		// rethrown.
		long startTime = System.currentTimeMillis();
		int fieldCount = 0;
		HashMap xmlMap = new HashMap();
		String xml_row;
		BufferedReader reader = null;

		try {
			reader = new BufferedReader(new InputStreamReader(xmlURL.openStream()));
			while ((xml_row = reader.readLine()) != null) {
				if (xml_row.indexOf("<") != -1) {
					xml_row = xml_row.substring(xml_row.indexOf("<"));
				}

				if (xml_row.length() > 0) {
					if (xml_row.startsWith("<gml:name>")) {						
						String[] nameParts = xml_row.substring(xml_row.indexOf(">") + 1,
								xml_row.indexOf("</")).split(":");
						// The key is the tag name after the prefix, "name". The value is the text
						// after the last ':' in the content.
						xmlMap.put(xml_row.substring(xml_row.indexOf(":") + 1, xml_row.indexOf(">")), nameParts[nameParts.length-1]);												
					}
					if (xml_row.startsWith("<om:featureOfInterest")) {
						// The key is "featureOfInterest", which is 17 characters from its index.
						// The value is the text between the last ':' and the last double quote.
						xmlMap
								.put(xml_row.substring(xml_row.indexOf(":") + 1,
										xml_row.indexOf("featureOfInterest") + 17),
										xml_row.substring(xml_row
												.lastIndexOf(':') + 1, xml_row
												.lastIndexOf('"')));
					}
					if (xml_row.startsWith("<swe:field")) {
						// The key is "field" plus the running count, as field0, field1 and so on.
						// The value is the text between the first =" and the closing ">.
						xmlMap.put(xml_row.substring(xml_row.indexOf(":") + 1,
								xml_row.indexOf("d") + 1)
								+ fieldCount, xml_row.substring(xml_row
								.indexOf("=\"") + 2, xml_row.indexOf("\">")));
						fieldCount++;
					}	
					if (xml_row.startsWith("<om:result>")) {	
						// The whole result block must be on this one line, between <om:result> and
						// the next "</".
						xmlMap.put(xml_row.substring(xml_row.indexOf(":") + 1, xml_row.indexOf(">")), xml_row.substring(xml_row.indexOf(">")+1, xml_row.indexOf("</")));
					}
					if (xml_row.startsWith("<swe:TextBlock")) {		
						// Expects at least three space-separated attributes after the tag name.
						// Each is stored under its attribute name, with the value running from
						// after =" to just before the token's last character.
						String[] textBlockTokens = xml_row.split(" ");	
						xmlMap.put(textBlockTokens[1].substring(0, textBlockTokens[1].indexOf("=\"")), textBlockTokens[1].substring(textBlockTokens[1].indexOf("=\"")+2, textBlockTokens[1].length()-1));	
						xmlMap.put(textBlockTokens[2].substring(0, textBlockTokens[2].indexOf("=\"")), textBlockTokens[2].substring(textBlockTokens[2].indexOf("=\"")+2, textBlockTokens[2].length()-1));
						xmlMap.put(textBlockTokens[3].substring(0, textBlockTokens[3].indexOf("=\"")), textBlockTokens[3].substring(textBlockTokens[3].indexOf("=\"")+2, textBlockTokens[3].length()-1));
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
		System.out.println(System.currentTimeMillis()-startTime+" ms for OMDataStore.parseXMLSAX()");		
		return xmlMap;
	} // end parseXMLSAX
} // end OMDataStore
