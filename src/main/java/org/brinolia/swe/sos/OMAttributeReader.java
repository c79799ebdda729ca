package org.brinolia.swe.sos;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.NoSuchElementException;

import org.geotools.data.AttributeReader;
import org.geotools.feature.AttributeType;
import org.geotools.feature.FeatureType;

/**
 * AttributeReader over the tuples of the O&M result block parsed by
 * OMDataStore.
 */
public class OMAttributeReader implements AttributeReader {
	/**
	 * Built from getSchema(typeName); read() takes row field positions to match its attribute
	 * indexes.
	 */
	FeatureType type;

	String line;

	String next;

	OMDataStore store;

	String typeName;

	String[] results;

	int dataSetCount;
	
	int geom_index;
	
	int attcount=0;

	/**
	 * Splits the result block of the parsed O&M document into rows and
	 * rearranges each row to match the schema of the data store.
	 */
	public OMAttributeReader(OMDataStore omStore, HashMap sosMap, String _typeName)
			throws IOException {
		long startTime = System.currentTimeMillis();
		System.out.println("Here in OMAttributeReader(), line 35");
		store = omStore;
		typeName = _typeName;
		type = store.getSchema(typeName);//This calls the OMDataStore.getSchema() method
		dataSetCount = 0;
		String resultTagValue = (String) sosMap.get("result");
		String blockSeparator = (String) sosMap.get("blockSeparator");
			
		// String.split treats blockSeparator as a regular expression and drops trailing empty
		// tuples.
		results = resultTagValue.split(blockSeparator);// split the result tag into tuples per observation
		System.out.println("Here in OMAttributeReader(), line 48");
		
		// This for-loop adds a datasetID for each tuple and adds 1 to the counter for the first tuple to become 
		//non null and increases for every other tuple. This value is used as the oid in the attribute table.
		for (int dsidCount = 0; dsidCount < results.length; dsidCount++) {						
			// After both inserts, the row "t1,151.2,-33.8,5.0,7.0" at index 0 becomes
			// "1,t1,0,151.2,-33.8,5.0,7.0". A row with no comma gets its first insert at position
			// 0.
			results[dsidCount] = new StringBuffer(results[dsidCount])
					.insert(results[dsidCount].indexOf(',') + 1,
							dsidCount + ",").toString(); //insert id in second position
			results[dsidCount] = new StringBuffer(results[dsidCount])
					.insert(0, (dsidCount+1) + ",").toString(); //insert id in first position				
		}
		
		// index of the "x y" coordinate field in each rearranged row
		geom_index=1;
		
		// This for-loop rearranges each tuple: the oid comes first, followed by the two coordinate
		// fields rowFields[3] and rowFields[4] joined by a space, the original first field, the datasetid
		// and the remaining fields. The new string replaces results[i]
		System.out.println("Here in OMAttributeReader(), line 63");
		// This loop must run after the insert loop, because indexes 1 to 5 assume both ids are
		// present. Each original row needs at least three fields; the fields after the third are kept
		// in order. Example: "1,t1,0,151.2,-33.8,5.0,7.0" becomes "1,151.2 -33.8,0,t1,5.0,7.0".
		for (int resultIndex = 0; resultIndex < results.length; resultIndex++) {
					String[] rowFields = results[resultIndex].split(",", 6);
					String newLine = rowFields[0] +","+ rowFields[3] +" "+ rowFields[4] +","+ rowFields[2] +","+ rowFields[1] + (rowFields.length > 5 ? ","+ rowFields[5] : "");
					results[resultIndex]=newLine;
		}
		System.out.println(System.currentTimeMillis()-startTime + " ms for OMAttributeReader()");
	}

	private String typeName() {
		return typeName;
	}

	private static String namespace(URL omurl) {
		return omurl.getHost() + omurl.getPath();
	}

	public int getAttributeCount() {
		return type.getAttributeCount();
	}

	public AttributeType getAttributeType(int index)
			throws ArrayIndexOutOfBoundsException {
		return type.getAttributeType(index);
	}

	/**
	 * Drops the parsed rows but leaves the current line set.
	 */
	public void close() throws IOException {
		results = null;
	}

	int count = -1;

	/**
	 * The row at dataSetCount is held in next, so repeated calls do not advance. Only next() moves
	 * on. Past the last row this returns false.
	 */
	public boolean hasNext() throws IOException {
		count = -1;
		if (next != null) {
			return true;
		}
		count = dataSetCount;
		try {
			next = results[count];
		} catch (ArrayIndexOutOfBoundsException ex) {
			return false;
		}
		if (next != null) {
			return true;
		}
		return false;
	}

	public void next() throws IOException {
		if (hasNext()) {
			line = next;
			next = null;
			dataSetCount++;
		} else {
			throw new NoSuchElementException();
		}
	}

	/**
	 * index must equal the schema attribute index. This holds because the constructor orders each
	 * row like getSchema. A geometry attribute ignores index and always parses text[geom_index] as
	 * "x y".
	 */
	public Object read(int index) throws IOException,
			ArrayIndexOutOfBoundsException {
		Object value = null;
		if (line == null) {
			throw new IOException(
					"No content available - did you remeber to call next?");
		}
		// replace line breaks and tabs with a marker and drop the markers
		line = line.replace((char) 13, (char) 162);
		line = line.replace((char) 10, (char) 162);
		line = line.replace((char) 9, (char) 162);
		line = line.replace(String.valueOf((char) 162), "");
		String[] text = line.split(",");
		
		
	    // Information about the attribute we want to access
        AttributeType attType = type.getAttributeType(index);
                
        // Are we to deal with a Geometry based "content"?
        if (Geometry.class.isAssignableFrom(attType.getType())){	        		          			
        
    		// Lets assume we can parse it into a Coordinate
    		GeometryFactory geometryFactory = new GeometryFactory();
    		Coordinate coord = new Coordinate(
    				Double.parseDouble(text[geom_index].split(" ")[0]), 
    				Double.parseDouble(text[geom_index].split(" ")[1]));

    		value = geometryFactory.createPoint( coord );        		        		
        
        // Or have we got a standard 'ole Attribute
        }else{
        	value = attType.parse(text[index]);        	
        }                
		return value;
	}

	/**
	 * Returns the text before the first comma, which is the oid. Returns null before next() or
	 * when the row has no comma.
	 */
	public String getFeatureID() {
		if (line == null) {
			return null;
		}
		int split = line.indexOf(',');
		if (split == -1) {
			return null;
		}

		return line.substring(0, split);
	}

	/**
	 * Builds typeName.oid, for example "station1_temperature.3". On a read or parse failure the
	 * error is printed and an empty string is returned.
	 */
	public String deriveFeatureID() {
		String featureID = "";		
		try {		
			featureID = type.getTypeName() + "." +  Integer.parseInt(this.read(0).toString()) ;
		}catch (java.lang.NumberFormatException e){
			e.printStackTrace();
		}catch (java.lang.ArrayIndexOutOfBoundsException e){
			e.printStackTrace();
		}catch (java.io.IOException e){
			e.printStackTrace();
		}
		return featureID;
	}
}
