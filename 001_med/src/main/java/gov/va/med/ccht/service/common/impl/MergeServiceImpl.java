package gov.va.med.ccht.service.common.impl;

import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.UserRole;
import gov.va.med.ccht.model.inventory.DeviceDetail;
import gov.va.med.ccht.model.qir.QIR;
import gov.va.med.ccht.model.qir.QIRRemarks;
import gov.va.med.ccht.model.qir.QIRVendorAction;

import java.util.Date;
import gov.va.med.ccht.service.common.MergeService;
import gov.va.med.fw.security.Role;
import gov.va.med.fw.service.AbstractComponent;

/**
 * MergeService: copies the editable fields; the stored copy keeps its id and version.
 */
public class MergeServiceImpl extends AbstractComponent implements MergeService {

	/**
	 * Also makes the stored user's roles those of the incoming user: roles it no longer has are
	 * dropped, new ones added for the stored user.
	 */
	public void mergeUser(User from, User onFile) {
		onFile.setName(from.getName());
		onFile.setGivenName(from.getGivenName());
		onFile.setMiddleName(from.getMiddleName());
		onFile.setFamilyName(from.getFamilyName());
		onFile.setEmail(from.getEmail());
		onFile.setTelephoneNumber(from.getTelephoneNumber());
		onFile.setRegistrationStatus(from.getRegistrationStatus());
		onFile.setVisn(from.getVisn());
		onFile.setFacility(from.getFacility());
		onFile.setSecondaryFacility(from.getSecondaryFacility());
		onFile.setVendor(from.getVendor());
		onFile.setInactiveDate(from.getInactiveDate());
		// This relies on UserRole equality: stored roles equal to an incoming one are kept, then
		// incoming roles the store lacks are added.
		onFile.getRoles().retainAll(from.getRoles());
		for (UserRole role : from.getRoles()) {
			if (!onFile.getRoles().contains(role))
				onFile.getRoles().add(new UserRole(onFile, role.getRole()));
		}
	}

	public void mergeRole(Role from, Role onFile) {
		onFile.setName(from.getName());
		onFile.setDescription(from.getDescription());
		onFile.setDmpRole(from.isDmpRole());
		onFile.setApplication(from.getApplication());
		// Afterwards the permissions are exactly those of from.
		onFile.getPermissions().retainAll(from.getPermissions());
		onFile.getPermissions().addAll(from.getPermissions());
	}

	/**
	 * The counts by status; the facility and device stay those of the stored copy.
	 */
	public void mergeDeviceDetail(DeviceDetail from, DeviceDetail onFile) {
		onFile.setAssigned(from.getAssigned());
		onFile.setAvailable(from.getAvailable());
		onFile.setRefurbish(from.getRefurbish());
		onFile.setRepair(from.getRepair());
		onFile.setDecommissioned(from.getDecommissioned());
		onFile.setFailed(from.getFailed());
	}

	/**
	 * The editable fields, a status change with its date, and the remarks and vendor actions that
	 * are new; the submitter and submitted date stay those of the stored copy.
	 */
	public void mergeQIR(QIR from, QIR onFile) {
		// The status is compared before it is overwritten, so the date marks an actual change. A
		// null incoming status sets no date but is still copied.
		if (from.getQirStatusType() != null && !from.getQirStatusType().equals(onFile.getQirStatusType()))
			onFile.setStatusChangeDate(new Date());
		onFile.setQirStatusType(from.getQirStatusType());
		onFile.setQirType(from.getQirType());
		onFile.setDmpQirType(from.getDmpQirType());
		onFile.setIsDmpIssue(from.getIsDmpIssue());
		onFile.setHeadline(from.getHeadline());
		onFile.setComplaint(from.getComplaint());
		onFile.setVisn(from.getVisn());
		onFile.setFacility(from.getFacility());
		onFile.setVendor(from.getVendor());
		onFile.setDeviceType(from.getDeviceType());
		onFile.setVendorResponseDueDate(from.getVendorResponseDueDate());
		// The date is copied as given. A cleared date puts the QIR back among those due a reminder
		// once its due date has passed.
		onFile.setEmailReminderSentDate(from.getEmailReminderSentDate());
		for (QIRRemarks remarks : from.getRemarks()) {
			// Only unsaved remarks, those with no id, are added; stored remarks are never changed
			// or removed here.
			if (remarks.getId() == null)
				onFile.getRemarks().add(remarks);
		}
		for (QIRVendorAction action : from.getVendorActions()) {
			if (action.getId() == null)
				onFile.getVendorActions().add(action);
		}
	}
}
