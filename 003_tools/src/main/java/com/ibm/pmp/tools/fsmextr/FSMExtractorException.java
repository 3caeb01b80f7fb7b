/*
 * Checked exception that the extractor code raises with a message, a cause or both, so failures
 * such as folder creation, file writes or editor opening reach the caller as one type.
 */
package com.ibm.pmp.tools.fsmextr;

/**
 * FSMExtractor Exception.
 */
public class FSMExtractorException extends Exception {

    private static final long serialVersionUID = -1426217943274146330L;
    
	private static final String copyright =
        "Licensed materials - Property of ExampleSoft " + " 5655-FIN 5724-D96 " +
        " (C) Copyright ExampleSoft Corp. 2005,2011 " +
        " All Rights Reserved. US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted by GSA ADP Schedule " +
        "Contract with ExampleSoft Corp.";
    
    public FSMExtractorException() {
    }

    public FSMExtractorException(String message, Throwable cause) {
        super(message, cause);
    }

    public FSMExtractorException(String message) {
        super(message);
    }

    /**
     * With only a cause, the message becomes the cause's toString; this form carries an
     * editor-open failure caught inside the display runnable back to the calling thread.
     */
    public FSMExtractorException(Throwable cause) {
        super(cause);
    }

}
