package org.brinolia.xml;

import org.xml.sax.Attributes;

/**
 * The callbacks StructuredDocumentHandler makes for one element's subtree: the element's own start
 * and end, each child's start, and each child's end, reported either as text or together with the
 * child's own handler.
 */
public interface StructureHandler
{
    public void startElement (String local_name, Attributes attrs);
    public void endElement (String local_name, String content);
    public StructureHandler startChild (String local_name, Attributes attrs);
    public void endDirectChild (String local_name, String content);
    public void endStructureChild (String local_name, StructureHandler handler);
}
