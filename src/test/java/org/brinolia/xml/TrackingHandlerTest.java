/*
 * Parses a small trades document through StructuredDocumentHandler. The root handler opens a fresh
 * TrackingHandler for each tracking child and collects its TrackingData when that child ends. The
 * asserts check that each record gets its own TrackingData, and that fields a record lacks keep
 * their defaults rather than values from the record before.
 */
package org.brinolia.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.Attributes;

public class TrackingHandlerTest
{
	@Test
	public void readsEachRecordIntoItsOwnTrackingData () throws Exception
	{
		// T2 has no seller or buyer elements, so null names and false flags there show that
		// nothing carries over from T1.
		String xml = "<trades><tracking id=\"T1\"><time>2007-01-01T10:00:00Z</time>"
			+ "<seller direct=\"true\">Acme Pty</seller><buyer direct=\"false\">Bolt Ltd</buyer>"
			+ "<exchange>ASX</exchange></tracking>"
			+ "<tracking id=\"T2\"><time>2007-01-01T10:05:00Z</time><exchange>NZX</exchange></tracking></trades>";
		List<TrackingData> records = new ArrayList<TrackingData> ();
		StructureHandler root_handler = new StructureHandlerBase ()
		{
			public StructureHandler startChild (String local_name, Attributes attrs)
			{
				return local_name . equals ("tracking") ? new TrackingHandler () : null;
			}

			public void endStructureChild (String local_name, StructureHandler handler)
			{
				// The cast holds because startChild here returns a handler only for tracking
				// elements, each a TrackingHandler. Records are added in document order.
				records.add (((TrackingHandler) handler).getData ());
			}
		};
		SAXParserFactory factory = SAXParserFactory.newInstance ();
		// Without namespace awareness a SAX parser may report an empty local name, and startChild
		// would then never see "tracking".
		factory.setNamespaceAware (true);
		factory.newSAXParser ().parse (new ByteArrayInputStream (xml.getBytes (StandardCharsets.UTF_8)),
			new StructuredDocumentHandler (root_handler));

		assertEquals (2, records.size ());
		TrackingData first = records.get (0);
		assertEquals ("T1", first.m_id);
		assertEquals ("2007-01-01T10:00:00Z", first.m_time);
		assertEquals ("Acme Pty", first.m_seller);
		// The direct attribute is read as a boolean: "true" gives true for the seller and "false"
		// gives false for the buyer.
		assertTrue (first.m_isDirectSeller);
		assertEquals ("Bolt Ltd", first.m_buyer);
		assertFalse (first.m_isDirectBuyer);
		assertEquals ("ASX", first.m_exchange);

		TrackingData second = records.get (1);
		assertEquals ("T2", second.m_id);
		assertEquals ("2007-01-01T10:05:00Z", second.m_time);
		assertNull (second.m_seller);
		assertFalse (second.m_isDirectSeller);
		assertNull (second.m_buyer);
		assertFalse (second.m_isDirectBuyer);
		assertEquals ("NZX", second.m_exchange);
	}
}
