package gov.va.med.fw.service.config;

/**
 * Gives access to the parameters of the running environment.
 */
public interface EnvironmentParamService {
}
