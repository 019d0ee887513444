package gov.va.med.ccht.service.common;

import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.inventory.DeviceDetail;
import gov.va.med.ccht.model.qir.QIR;
import gov.va.med.fw.security.Role;
import gov.va.med.fw.service.ServiceException;

/**
 * Copies what a caller changed on an entity into the stored copy of it.
 */
public interface MergeService {

	/**
	 * In every method the first argument is only read and the second is changed in place.
	 */
	void mergeUser(User from, User onFile) throws ServiceException;

	void mergeRole(Role from, Role onFile) throws ServiceException;

	void mergeDeviceDetail(DeviceDetail from, DeviceDetail onFile) throws ServiceException;

	void mergeQIR(QIR from, QIR onFile) throws ServiceException;
}
