// Stand-in for GeoTools (not served by the reachable registries): the members this project calls.
package org.geotools.feature;

/**
 * A named attribute of a FeatureType, holding values of one Java class.
 */
public class AttributeType {
	private final String name;

	private final Class type;

	public AttributeType(String name, Class type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public Class getType() {
		return type;
	}

	/**
	 * Turns a value, such as the text of a result field, into this attribute's class. Values
	 * already of that class, and null, are returned as they are.
	 */
	public Object parse(Object value) throws IllegalArgumentException {
		if (value == null || type.isInstance(value)) {
			return value;
		}
		String text = value.toString().trim();
		if (type == Integer.class) {
			return Integer.valueOf(text);
		}
		if (type == Double.class) {
			return Double.valueOf(text);
		}
		if (type == String.class) {
			return value.toString();
		}
		throw new IllegalArgumentException("Cannot parse " + value + " as " + type.getName());
	}

	public boolean equals(Object other) {
		return other instanceof AttributeType && name.equals(((AttributeType) other).name)
				&& type.equals(((AttributeType) other).type);
	}

	public int hashCode() {
		return name.hashCode() * 31 + type.hashCode();
	}

	public String toString() {
		return name + ":" + type.getSimpleName();
	}
}
