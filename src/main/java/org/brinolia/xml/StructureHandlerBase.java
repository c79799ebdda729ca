package org.brinolia.xml;

import org.xml.sax.Attributes;

/**
 * A do-nothing StructureHandler meant for subclassing. Its startChild returns null, so by default
 * every descendant stays with this same handler and each one's end arrives through endDirectChild.
 */
public class StructureHandlerBase implements StructureHandler
{
    public void startElement (String local_name, Attributes attrs)
    {
    }

    public void endElement (String local_name, String content)
    {
    }

    public StructureHandler startChild (String local_name, Attributes attrs)
    {
	return null;
    }

    public void endDirectChild (String local_name, String content)
    {
    }

    public void endStructureChild (String local_name, StructureHandler handler)
    {
    }
}
