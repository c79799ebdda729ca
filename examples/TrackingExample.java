// Example: reads every tracking record of the XML file named by its argument through
// StructuredDocumentHandler, and prints the fields of each.
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.brinolia.xml.StructureHandler;
import org.brinolia.xml.StructureHandlerBase;
import org.brinolia.xml.StructuredDocumentHandler;
import org.brinolia.xml.TrackingData;
import org.brinolia.xml.TrackingHandler;
import org.xml.sax.Attributes;

public class TrackingExample
{
	public static void main (String [] args) throws Exception
	{
		List<TrackingData> records = new ArrayList<TrackingData> ();
		// The caller's part: a TrackingHandler for each tracking element, its data taken at its end.
		StructureHandler root_handler = new StructureHandlerBase ()
		{
			public StructureHandler startChild (String local_name, Attributes attrs)
			{
				return local_name . equals ("tracking") ? new TrackingHandler () : null;
			}

			public void endStructureChild (String local_name, StructureHandler handler)
			{
				records.add (((TrackingHandler) handler).getData ());
			}
		};
		SAXParserFactory factory = SAXParserFactory.newInstance ();
		factory.setNamespaceAware (true);
		factory.newSAXParser ().parse (new File (args [0]), new StructuredDocumentHandler (root_handler));
		for (TrackingData record : records)
		{
			System.out.println ("id=" + record.m_id + " time=" + record.m_time
				+ " seller=" + record.m_seller + " directSeller=" + record.m_isDirectSeller
				+ " buyer=" + record.m_buyer + " directBuyer=" + record.m_isDirectBuyer
				+ " exchange=" + record.m_exchange);
		}
	}
}
