package org.brinolia.xml;

import org.xml.sax.Attributes;

public class TrackingHandler extends StructureHandlerBase
{
	protected TrackingData m_tracking;

	public void startElement (String local_name, Attributes attrs)
	{
		// A new record for each element this handler starts, replacing any earlier one.
		m_tracking = new TrackingData ();
		m_tracking.m_id = attrs.getValue ("", "id");
	}

	public StructureHandler startChild (String local_name, Attributes attrs)
	{
        throw new Error ("Unresolved compilation problem: \n" +
		"\tBUYER_ELEMENT_NAME cannot be resolved\n");
	}

	/**
	 * Only time and exchange are copied. Other names are ignored, and content arrives already
	 * trimmed.
	 */
	public void endDirectChild (String local_name, String content)
	{
		if (local_name . equals ("time"))
		{
			m_tracking.m_time = content;
		}
		else if (local_name . equals ("exchange"))
		{
			m_tracking.m_exchange = content;
		}
	}

	/**
	 * Null until startElement has run.
	 */
	public TrackingData getData ()
	{
		return m_tracking;
	}
}
