package gov.va.med.vistalink.adapter.record;

/**
 * Decides whether a failed VistaLink request may be retried.
 */
public interface VistaLinkRequestRetryStrategy
{
    /**
     * @param request VistaLink Request Value Object
     * @return true if the request may be retried
     */
    boolean execute(VistaLinkRequestVO request);
}
