package gov.va.med.vistalink.adapter.record;

import org.apache.log4j.Logger;

/**
 * When used, denotes that no requests will be retried.
 */
public class VistaLinkRequestRetryStrategyDeny implements VistaLinkRequestRetryStrategy
{
    /**
     * Logger
     */
    private static final Logger logger = Logger.getLogger(VistaLinkRequestRetryStrategyDeny.class);
    
    /**
     * Constructor
     */
    public VistaLinkRequestRetryStrategyDeny() {    	
    }
    
    /**
     * Execute
     * @param request VistaLink Request Value Object
     * @return false
     */
    public boolean execute(VistaLinkRequestVO request) {
    	
    	// The isDebugEnabled guard skips building the message when debug is off. A null request
    	// therefore throws here only when debug logging is on.
    	if (logger.isDebugEnabled()) {
    		logger.debug("Executing 'Deny' retry strategy for request class = " 
				+ request.getClass());
    	}
    	
        // The request is read only for logging, so no request is retried whatever it holds.
        return false;
    }
}
