/*
 * Handles a tracking element. startElement creates a new TrackingData and stores the id attribute
 * in it. The time and exchange children are read as text. The seller and buyer children each get a
 * PartyHandler that writes into the same TrackingData. getData returns that object.
 */
package org.brinolia.xml;

import org.xml.sax.Attributes;

public class TrackingHandler extends StructureHandlerBase
{
	protected TrackingData m_tracking;

	public void startElement (String local_name, Attributes attrs)
	{
		// A new object is made on each start, so getData returns the data of the most recently
		// started tracking element.
		m_tracking = new TrackingData ();
		// The lookup uses an empty namespace URI; the result is null if the attribute is absent.
		m_tracking.m_id = attrs.getValue ("", "id");
	}

	public static final String SELLER_ELEMENT_NAME = "seller";

	public static final String BUYER_ELEMENT_NAME = "buyer";

	/**
	 * The seller and the buyer get a PartyHandler; other children arrive through endDirectChild.
	 */
	public StructureHandler startChild (String local_name, Attributes attrs)
	{
		if (local_name . equals (SELLER_ELEMENT_NAME) || local_name . equals (BUYER_ELEMENT_NAME))
		{
			return new PartyHandler ();
		}
		return null;
	}

	/**
	 * Reads a seller or buyer element: its direct attribute and its name as content.
	 */
	protected class PartyHandler extends StructureHandlerBase
	{
		protected boolean m_isDirect;

		public void startElement (String local_name, Attributes attrs)
		{
			// Only the exact text "true" counts; an absent attribute or "TRUE" gives false.
			m_isDirect = "true" . equals (attrs.getValue ("", "direct"));
		}

		public void endElement (String local_name, String content)
		{
			// Any other name goes to the buyer fields; startChild gives out a PartyHandler only
			// for seller and buyer.
			if (local_name . equals (SELLER_ELEMENT_NAME))
			{
				m_tracking.m_seller = content;
				m_tracking.m_isDirectSeller = m_isDirect;
			}
			else
			{
				m_tracking.m_buyer = content;
				m_tracking.m_isDirectBuyer = m_isDirect;
			}
		}
	}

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

	public TrackingData getData ()
	{
		return m_tracking;
	}
}
