/*
 * Checks the GML that OMToGMLConverter prints to System.out. The output is captured with
 * OMDataStoreTest.printedBy and parsed back with JDOM.
 */
package org.brinolia.swe.sos;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.junit.Test;

public class OMToGMLConverterTest {
	/**
	 * featureMember, id, Point and coordinates are in the GML namespace, while the feature element
	 * and its attribute elements are looked up with no namespace.
	 */
	static final Namespace GML = Namespace.getNamespace("http://www.opengis.net/gml");

	@Test
	public void convertsEachResultBlockToAFeatureMember() throws Exception {
		String printed = OMDataStoreTest.printedBy(
				() -> OMToGMLConverter.convertOMToGML(OMDataStoreTest.OBSERVATION_1));
		Document gml = new SAXBuilder().build(new StringReader(printed));
		assertEquals("FeatureCollection", gml.getRootElement().getName());
		List members = gml.getRootElement().getChildren("featureMember", GML);
		assertEquals(3, members.size());
		Element feature = ((Element) members.get(1)).getChild("station1_weather");
		assertEquals("station1_weather.2", feature.getAttributeValue("id", GML));
		// Coordinates are written as "longitude,latitude". Longitude is not repeated as its own
		// element, as the null check below confirms.
		assertEquals("151.3,-33.9", feature.getChild("the_geom").getChild("Point", GML)
				.getChildText("coordinates", GML));
		assertEquals("2007-01-01T01:00:00Z", feature.getChildText("time"));
		assertEquals("20.9", feature.getChildText("temperature"));
		assertEquals("1012.8", feature.getChildText("pressure"));
		assertEquals(null, feature.getChild("longitude"));
	}

	@Test
	public void sourceThatDoesNotParsePrintsNoGML() {
		// A source that cannot be read produces no output at all, not even an opening
		// FeatureCollection, and no exception escapes the lambda.
		assertEquals("", OMDataStoreTest.printedBy(
				() -> OMToGMLConverter.convertOMToGML("stubs/sos/no-such-observation.xml")));
	}
}
