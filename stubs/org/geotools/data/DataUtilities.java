// Stand-in for GeoTools (not served by the reachable registries): the members this project calls.
package org.geotools.data;

import com.vividsolutions.jts.geom.Point;

import org.geotools.feature.AttributeType;
import org.geotools.feature.FeatureType;
import org.geotools.feature.SchemaException;

public class DataUtilities {
	/**
	 * Builds a type from a spec such as "oid:Integer,the_geom:Point,time:String,a:Double".
	 */
	public static FeatureType createType(String typeName, String typeSpec) throws SchemaException {
		String[] specs = typeSpec.split(",");
		AttributeType[] attributes = new AttributeType[specs.length];
		for (int i = 0; i < specs.length; i++) {
			String[] nameAndType = specs[i].split(":");
			if (nameAndType.length != 2) {
				throw new SchemaException("not name:Type: " + specs[i]);
			}
			Class type;
			switch (nameAndType[1]) {
			case "Integer": type = Integer.class; break;
			case "Double": type = Double.class; break;
			case "String": type = String.class; break;
			case "Point": type = Point.class; break;
			default: throw new SchemaException("unknown type in " + specs[i]);
			}
			attributes[i] = new AttributeType(nameAndType[0], type);
		}
		return new FeatureType(typeName, attributes);
	}
}
