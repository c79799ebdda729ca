/*
 * A SAX handler that drives a tree of StructureHandlers. At each element start it asks the current
 * handler whether the child needs a handler of its own. If it does, the current handler and its
 * depth are pushed onto a stack and the child handler takes over. When the element at the saved
 * depth closes, the child handler gets endElement, the parent is restored, and the parent receives
 * endStructureChild with that child handler. Every other element end goes to the current handler's
 * endDirectChild along with the trimmed text.
 */
package org.brinolia.xml;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 *
 * A streaming DOM style XML parse that uses
 *	SAX to report in terms of XML elements
 *	this calls recursive methods AND nested content handlers.
 *
 */

public class StructuredDocumentHandler extends DefaultHandler
{
    /**
     *
     * The context stack is used to store the current method
     *	call context.
     *
     */

    protected Stack m_contextStack;

    /**
     * The number of elements currently open. It rises after each start is handled and falls at the
     * beginning of each end.
     */
    protected int m_nestingDepth;

    /**
     * The nesting depth at which the current handler's own element was opened.
     */
    protected int m_contextDepth;

    protected StructureHandler m_handler;

    /**
     *
     * String buffer for element content.
     *
     */
    
    protected StringBuffer m_contentBuffer;

    //////////////////////////////////////////////////////////////////////
    // constructor
    //////////////////////////////////////////////////////////////////////

    public StructuredDocumentHandler (StructureHandler starting_handler)
    {
	m_contentBuffer = new StringBuffer ();
	m_handler = starting_handler;
	// After the decrement, m_nestingDepth is never below 0, so it can never equal -1. The starting
	// handler is therefore never popped and never gets an endElement of its own.
	m_contextDepth = -1;
	m_contextStack = new Stack ();
    }

    //////////////////////////////////////////////////////////////////////
    // SAX implementation
    //////////////////////////////////////////////////////////////////////
    
    public void startElement (String uri, 
			      String local_name, 
			      String qname, 
			      Attributes attrs)
    {
	// The buffer is cleared only here, never at an end tag. Example: for <a>x<b>y</b>z</a>, the
	// end of b reports "y" and the end of a reports "yz".
	m_contentBuffer.setLength (0);
	StructureHandler child_handler = 
	    m_handler.startChild (local_name, attrs);
	// startChild is asked of the current handler before any switch happens. On a non-null result,
	// the child's startElement receives this same element.
	if (child_handler != null)
	{
	    HandlerContext handler_context = 
		new HandlerContext (m_contextDepth, m_handler);
	    m_contextStack.push (handler_context);
	    m_handler = child_handler;
	    // The depth is recorded before the increment. Example: root <r> opens at depth 0 with a
	    // child handler, so the context depth is 0 and nesting becomes 1; at </r> nesting drops
	    // back to 0, which matches.
	    m_contextDepth = m_nestingDepth;
	    child_handler.startElement (local_name, attrs);
	}
	m_nestingDepth++;
    }

    public void characters (char [] ch, int start, int length)
    {
	m_contentBuffer.append (ch, start, length);
    }
	
    public void endElement (String uri, 
			    String local_name, 
			    String qname)
    {
	// Only leading and trailing whitespace is removed; inner spacing is kept.
	String content = m_contentBuffer.toString ().trim ();
	m_nestingDepth--;
	if (m_nestingDepth == m_contextDepth)
	{
	    // A reference is kept because m_handler is replaced before endStructureChild needs to pass
	    // it on.
	    StructureHandler child_handler = m_handler;
	    m_handler.endElement (local_name, content);
	    HandlerContext handler_context = 
		(HandlerContext) m_contextStack.pop ();
	    m_handler = handler_context.getHandler ();
	    m_contextDepth = handler_context.getDepth ();
	    // The restored parent receives the finished child handler so that it can collect the
	    // child's results.
	    m_handler.endStructureChild (local_name, child_handler);
	}
	else
	{
	    // This also covers deeper descendants that had no handler of their own, not only direct
	    // children.
	    m_handler.endDirectChild (local_name, content);
	}
    }

    //////////////////////////////////////////////////////////////////////
    // Internal Class: HandlerContext
    //////////////////////////////////////////////////////////////////////

    protected class HandlerContext
    {
	//////////////////////////////////////////////////////////////////////
	// accessing data
	//////////////////////////////////////////////////////////////////////

	private final int m_depth;

	/**
	 * The handler to restore on pop; inside this class it shadows the outer field of the same
	 * name.
	 */
	private final StructureHandler m_handler;

	//////////////////////////////////////////////////////////////////////
	// constructor
	//////////////////////////////////////////////////////////////////////

	protected HandlerContext (int depth, StructureHandler handler)
	{
	    m_depth = depth;
	    m_handler = handler;
	}

	protected int getDepth ()
	{
	    return m_depth;
	}

	protected StructureHandler getHandler ()
	{
	    return m_handler;
	}
    }
}
