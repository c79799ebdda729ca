package org.brinolia.swe.sos;

import java.io.IOException;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class OMToGMLConverter {
	static public void convertOMToGML(String OMSource){
		// OMSource is passed to build(String), which reads it as a system ID (a URI or path), not
		// as XML text.
		SAXBuilder saxBuilder = new SAXBuilder();
		// do not resolve external entities or DTDs from the source document
		saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		saxBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document OMDoc = null;
		// Parse failures are printed and not rethrown, so OMDoc stays null when parsing fails.
		try {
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
	}
}
