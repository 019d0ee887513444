package gov.va.med.vistalink.adapter.record;

import org.apache.log4j.Logger;

/**
 * When used, denotes that all requests may be retried.
 */
public class VistaLinkRequestRetryStrategyAllow implements VistaLinkRequestRetryStrategy
{
    /**
     * Logger
     */
    private static final Logger logger = Logger.getLogger(VistaLinkRequestRetryStrategyAllow.class);
    
    /**
     * Constructor
     */
    public VistaLinkRequestRetryStrategyAllow() {    	
    }
    
    /**
     * Execute
     * @param request VistaLink Request Value Object
     * @return true
     */
    public boolean execute(VistaLinkRequestVO request) {
    	
    	// The isDebugEnabled guard skips building the message when debug is off. A null request
    	// therefore throws here only when debug logging is on.
    	if (logger.isDebugEnabled()) {
    		logger.debug("Executing 'Allow' retry strategy for request class = " 
				+ request.getClass());
    	}
    	
        // The request is read only for logging, so every request may be retried whatever it holds.
        return true;
    }
}
