/*
 * Parses an O&M observation with JDOM and writes it out as a pretty-printed GML FeatureCollection.
 * A type name is built from the featureOfInterest href and the observation name. The result text
 * is split into blocks and tokens using the TextBlock separators. Each block becomes one
 * featureMember, with tokens matched to field elements by position. The longitude and latitude
 * fields form a Point, and every other field becomes a child element with that field's name. If
 * parsing fails, the stack trace is printed and nothing is written.
 */
package org.brinolia.swe.sos;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.filter.ElementFilter;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Converts an O&M observation into a GML feature collection, printed to System.out.
 */
public class OMToGMLConverter {
	private static final Namespace GML = Namespace.getNamespace("gml", "http://www.opengis.net/gml");

	/**
	 * Used only to read the href attribute of featureOfInterest.
	 */
	private static final Namespace XLINK = Namespace.getNamespace("xlink", "http://www.w3.org/1999/xlink");

	static public void convertOMToGML(String OMSource){
		SAXBuilder saxBuilder = new SAXBuilder();
		// do not resolve external entities or DTDs from the source document
		saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		saxBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document OMDoc = null;
		try {
			// OMSource is handed to build as a system id, meaning a URI or file location, not XML
			// text.
			OMDoc=saxBuilder.build(OMSource);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JDOMException e) {
			e.printStackTrace();
		}
		
		try {
			OMDoc=saxBuilder.build(OMSource);
		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only when parsing failed; the exceptions have already been printed.
		if (OMDoc == null) {
			return;
		}

		// The type name and the fields as OMDataStore takes them: texts after the last ':'.
		String name = first(OMDoc, "name").getTextTrim();
		// Example: href "urn:x:station1" with name "urn:y:temp" gives typeName "station1_temp". If
		// a value has no ':', lastIndexOf returns -1 and substring(0) keeps the whole string.
		String featureOfInterest = first(OMDoc, "featureOfInterest").getAttributeValue("href", XLINK);
		String typeName = featureOfInterest.substring(featureOfInterest.lastIndexOf(':') + 1) + "_"
				+ name.substring(name.lastIndexOf(':') + 1);
		List fieldNames = new ArrayList();
		// Field names are kept in document order, so the field at index i describes the token at
		// index i of every block.
		for (Iterator fields = OMDoc.getDescendants(new ElementFilter("field")); fields.hasNext();) {
			fieldNames.add(((Element) fields.next()).getAttributeValue("name"));
		}
		Element textBlock = first(OMDoc, "TextBlock");
		// Pattern.quote makes separators such as "." or "|" split literally rather than as regex.
		// Example: result "1,2 3,4" with block separator " " and token separator "," gives blocks
		// "1,2" and "3,4".
		String[] blocks = first(OMDoc, "result").getTextTrim().split(
				Pattern.quote(textBlock.getAttributeValue("blockSeparator")));
		String tokenSeparator = Pattern.quote(textBlock.getAttributeValue("tokenSeparator"));

		// One feature member per result block, numbered from 1 like the store's oid.
		Element featureCollection = new Element("FeatureCollection", GML);
		// Counting starts at 1, so ids read typeName.1, typeName.2, and so on.
		for (int n = 1; n <= blocks.length; n++) {
			String[] values = blocks[n - 1].split(tokenSeparator);
			// The feature and its field elements are created with no namespace; only the GML
			// structure elements carry the gml prefix.
			Element feature = new Element(typeName);
			feature.setAttribute("id", typeName + "." + n, GML);
			Element coordinates = new Element("coordinates", GML);
			feature.addContent(new Element("the_geom").addContent(new Element("Point", GML).addContent(coordinates)));
			String longitude = null;
			String latitude = null;
			// values[i] needs each block to have at least as many tokens as there are fields;
			// otherwise an ArrayIndexOutOfBoundsException is thrown.
			for (int i = 0; i < fieldNames.size(); i++) {
				if (fieldNames.get(i).equals("longitude")) {
					longitude = values[i];
				} else if (fieldNames.get(i).equals("latitude")) {
					latitude = values[i];
				} else {
					feature.addContent(new Element((String) fieldNames.get(i)).setText(values[i]));
				}
			}
			// Longitude comes first. Example: "5.1" and "52.0" give "5.1,52.0". A missing field
			// appears as the text "null".
			coordinates.setText(longitude + "," + latitude);
			featureCollection.addContent(new Element("featureMember", GML).addContent(feature));
		}
		try {
			// Write errors are printed only and are not rethrown.
			new XMLOutputter(Format.getPrettyFormat()).output(new Document(featureCollection), System.out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The first element of the document with this local name, in any namespace.
	 */
	private static Element first(Document document, String localName) {
		// Takes the first match in document order. It assumes the element exists, because next()
		// is called without a hasNext() check.
		return (Element) document.getDescendants(new ElementFilter(localName)).next();
	}
}
