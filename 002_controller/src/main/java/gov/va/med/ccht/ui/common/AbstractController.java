package gov.va.med.ccht.ui.common;

import gov.va.med.ccht.model.User;
import gov.va.med.ccht.service.common.TerminologyCache;
import gov.va.med.ccht.service.inventory.InventoryService;
import gov.va.med.fw.security.SecurityContextHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * What the report controllers share: the terminology cache, the inventory service, the signed-in
 * user and a logger.
 */
public abstract class AbstractController {

	/**
	 * getClass() names the logger after the concrete subclass.
	 */
	protected final Log logger = LogFactory.getLog(getClass());

	@Autowired
	protected TerminologyCache terminologyCache;

	@Autowired
	protected InventoryService inventoryService;

	protected User getCurrentUser() {
		// The cast throws ClassCastException if the security context holds a user of another type.
		return (User) SecurityContextHelper.getCurrentUser();
	}
}
