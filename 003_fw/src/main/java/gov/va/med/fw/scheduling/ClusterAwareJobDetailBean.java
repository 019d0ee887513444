package gov.va.med.fw.scheduling;

import org.springframework.scheduling.quartz.JobDetailBean;

/**
 * A job detail that, once stored by one node of a cluster, is never overwritten by
 * SchedulerConfigurator.
 */
public class ClusterAwareJobDetailBean extends JobDetailBean {

	/**
	 * Adds nothing to JobDetailBean. Its type alone is what marks it.
	 */
	private static final long serialVersionUID = -3919425592960590335L;
}
