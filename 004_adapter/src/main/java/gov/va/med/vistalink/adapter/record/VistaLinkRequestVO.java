package gov.va.med.vistalink.adapter.record;

/**
 * A VistaLink request as a value object, handed to the retry strategies.
 */
public interface VistaLinkRequestVO
{
}
