package org.brinolia.xml;

/**
 * A plain mutable record of one tracking element's values, filled in by TrackingHandler.
 */
public class TrackingData
{
	public String m_id;

	public String m_time;

	public String m_seller;
	
	public boolean m_isDirectSeller;
	
	public String m_buyer;
	
	public boolean m_isDirectBuyer;

	public String m_exchange;
}
