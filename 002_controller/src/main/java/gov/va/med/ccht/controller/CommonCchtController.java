/*
 * Abstract base for Spring MVC controllers that injects the shared services and resolves the
 * logged-in user through CommonReferenceDataInterceptor or SecurityContextHelper. Any Throwable
 * thrown by a subclass handler becomes either a 400 AJAX error view or the "error" view carrying
 * the stack trace. The getters turn service lists into LinkedHashMaps, so dropdown entries keep
 * the order the service returned, with an optional placeholder first. getUser converts a stored
 * User into a UserForm and works out which roles the current user may still grant to that user.
 */
package gov.va.med.ccht.controller;

import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.inventory.Facility;
import gov.va.med.ccht.model.inventory.Vendor;
import gov.va.med.ccht.model.inventory.Visn;
import gov.va.med.ccht.model.terminology.RegistrationStatus;
import gov.va.med.ccht.persistent.InventoryDAO;
import gov.va.med.ccht.persistent.SecurityDAO;
import gov.va.med.ccht.service.common.SecurityService;
import gov.va.med.ccht.service.common.TerminologyCache;
import gov.va.med.ccht.service.common.TerminologyException;
import gov.va.med.ccht.service.inventory.InventoryService;
import gov.va.med.ccht.service.qir.QIRService;
import gov.va.med.ccht.service.report.ScheduleConversionService;
import gov.va.med.ccht.ui.ajax.AjaxRequestHandler;
import gov.va.med.ccht.ui.common.UserNotifier;
import gov.va.med.ccht.ui.interceptor.CommonReferenceDataInterceptor;
import gov.va.med.ccht.ui.model.QIRForm;
import gov.va.med.ccht.ui.model.UserForm;
import gov.va.med.fw.batchprocess.BatchProcessInvoker;
import gov.va.med.fw.batchprocess.BatchProcessService;
import gov.va.med.fw.model.lookup.Lookup;
import gov.va.med.fw.scheduling.SchedulingService;
import gov.va.med.fw.security.SecurityContextHelper;
import gov.va.med.fw.security.SimpleRole;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.fw.service.jms.MessageProducerService;
import gov.va.med.fw.ui.model.TermType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.servlet.ModelAndView;

public abstract class CommonCchtController {
	/**
	 * Key under which the "Select ..." placeholder entry is stored when a getter is asked to
	 * insert one; it is put before any real entry, so it comes first in iteration order.
	 */
	public static final String NEGATIVE_ONE = "-1";
	
    /**
     * Value and label are both the role name. getUser adds these constants to the available roles
     * and later calls removeAll with the assigned roles, so a match depends on how TermType
     * compares them with the roles converted from the user.
     */
    public static final TermType NATIONAL_ADMIN_ROLE = new TermType("National Administrator", "National Administrator");
    public static final TermType VISN_ADMIN_ROLE = new TermType("VISN Administrator", "VISN Administrator");
    public static final TermType FACILITY_ADMIN_ROLE = new TermType("Facility Administrator", "Facility Administrator");
    public static final TermType APPLICATION_ADMIN_ROLE = new TermType("Application Administrator", "Application Administrator");
    public static final TermType MANAGEMENT_ROLE = new TermType("Management", "Management");
    public static final TermType DMP_ADMIN_ROLE = new TermType("DMP Administrator", "DMP Administrator");
    public static final TermType DMP_ROLE = new TermType("DMP Contributor", "DMP Contributor");
    public static final TermType VENDOR_ROLE = new TermType("Vendor", "Vendor");
    public static final TermType NAC_POC_ROLE = new TermType("NAC POC", "NAC POC");
    public static final TermType SYSTEM_ADMIN_ROLE = new TermType("System Administrator", "System Administrator");
    public static final TermType CARE_COORDINATOR_ROLE = new TermType("Care Coordinator", "Care Coordinator");
    public static final TermType PROGRAM_ASSISTANT_ROLE = new TermType("Program Support Assistant", "Program Support Assistant");
    public static final TermType QIR_ORIGINATOR_ROLE = new TermType("QIR Originator", "QIR Originator");
    
    @Autowired
	protected AjaxRequestHandler ajaxRequestHandler;
    @Autowired 
	protected BatchProcessService batchProcessService;
    @Autowired
	protected BatchProcessInvoker batchProcessInvoker;
    @Autowired
	@Resource(name="common.jms.producer.batchProcessEvents")
	protected MessageProducerService batchProcessMessageService;
    @Autowired
	protected InventoryDAO inventoryDAO;
    @Autowired
	protected InventoryService inventoryService;
    @Autowired
	protected QIRService qirService = null;
    @Autowired    
    protected ReportConversionService reportConversionService;  
    @Autowired
	protected ScheduleConversionService scheduleConversionService;
    @Autowired 
	protected SchedulingService schedulingService;
    @Autowired
	protected SecurityConversionService securityConversionService;
    @Autowired
	protected SecurityDAO securityDAO;
    @Autowired
	protected SecurityService securityService;
    @Autowired
	protected TerminologyCache terminologyCache;
    @Autowired
    protected TerminologyCacheController terminologyCacheController;
    @Autowired
    protected TerminologyController terminologyController;
    @Autowired
    protected UserNotifier userNotifier;
    
    /**
     * Resolved by Spring expression from the cchtProperties bean at injection time.
     */
    @Value("#{cchtProperties['basePath']}")
    protected String basePath;
    
    protected boolean isAjax(HttpServletRequest r) {
		return AjaxRequestHandler.isAjax(r);
	}
    
    /**
     * Because it sits on the base class, this handler covers every request-mapped method in
     * subclasses and chooses the response form by whether the request is AJAX.
     */
    @ExceptionHandler(Throwable.class)
	public ModelAndView processError( Throwable ex, HttpServletRequest request, HttpServletResponse response ) {
		if (isAjax(request))
		{
			// The 400 status lets the AJAX caller detect the failure, since the body is still a
			// normal model-and-view built by the handler.
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			return ajaxRequestHandler.getExceptionModelAndView(ex, request);
		}
		else
		{
			// For page requests the whole stack trace, including causes, is passed to the "error"
			// view under the model key "exceptionStackTrace".
			return new ModelAndView("error", "exceptionStackTrace", ExceptionUtils.getFullStackTrace(ex));
		}
    }
    
    /**
     * Static so it can be called without a controller instance; all three user getters only
     * delegate to the interceptor.
     */
    public static User getCurrentUser() {
    	return CommonReferenceDataInterceptor.getCurrentUser();
    }
    
    public static String getCurrentUsername(){
		return CommonReferenceDataInterceptor.getCurrentUsername();
	}
	
	public static String getUserName() {
		return CommonReferenceDataInterceptor.getCurrentUserDisplayName();
	}
	
	/**
	 * Builds a map keyed by vendor code. For example, with insertSelect true and vendors coded A
	 * and B, the order is "-1", A, B. If two vendors share a code, the later one replaces the
	 * value but keeps the first one's position.
	 */
	public Map<String, Vendor> getVendors(boolean insertSelect) throws Exception {
		List<Vendor> vendorList = inventoryService.getVendors();
	
		Map<String, Vendor> retVal = new LinkedHashMap<String, Vendor>();
		if(insertSelect){
			// The placeholder has only its name set, so code and any other fields stay at their
			// defaults.
			Vendor selectVendor = new Vendor();
			selectVendor.setName("Select Vendor");
			retVal.put(NEGATIVE_ONE, selectVendor);
		}
		
		for ( Vendor vendor : vendorList ) {
			retVal.put(vendor.getCode(),vendor);
		}
		
		return retVal;
	}
	
	/**
	 * Same construction as getVendors, keyed by VISN code.
	 */
	public Map<String, Visn> getVisns(boolean insertSelect) throws Exception {
		List<Visn> visns = inventoryService.getVisns();
	
		Map<String, Visn> retVal = new LinkedHashMap<String, Visn>();
		if(insertSelect){
			Visn selectVisn = new Visn();
			selectVisn.setName("Select VISN");
			retVal.put(NEGATIVE_ONE, selectVisn);
		}
		for ( Visn visn : visns ) {
			retVal.put(visn.getCode(), visn);
		}
		
		return retVal;
	}
		
	public Map<String, Facility> getFacilities(boolean insertSelect) throws Exception {
		// Iteration follows the SortedSet's own ordering, so the map lists facilities in that
		// sorted order.
		SortedSet<Facility> list = inventoryService.getFacilities();
		Map<String, Facility> retVal = new LinkedHashMap<String, Facility>();
		if(insertSelect){
			Facility selectFacility = new Facility();
			selectFacility.setName("Select Facility");
			retVal.put(NEGATIVE_ONE, selectFacility);
		}
		
		for ( Facility facility : list ) {
			retVal.put(facility.getCode(), facility);
		}
		return retVal;
	}
	
	/**
	 * The no-argument getters build the same maps without the placeholder entry.
	 */
	public Map<String, Vendor> getVendors() throws Exception {
		List<Vendor> vendorList = inventoryService.getVendors();
		Map<String, Vendor> retVal = new LinkedHashMap<String, Vendor>();
		for ( Vendor vendor : vendorList ) {
			retVal.put(vendor.getCode(),vendor);
		}
		
		return retVal;
	}
	
	public Map<String, Visn> getVisns() throws Exception {
		List<Visn> visns = inventoryService.getVisns();
		
		Map<String, Visn> retVal = new LinkedHashMap<String, Visn>();
		for ( Visn visn : visns ) {
			retVal.put(visn.getCode(), visn);
		}
		
		return retVal;
	}
	
	public Map<String, Facility> getFacilities() throws Exception {
		SortedSet<Facility> list = inventoryService.getFacilities();
		Map<String, Facility> retVal = new LinkedHashMap<String,Facility>();
		for ( Facility facility : list ) {
			retVal.put(facility.getCode(), facility);
		}
		return retVal;
	}
	
	/**
	 * Keyed by role id rather than by name, unlike the role constants, which use the name as their
	 * value.
	 */
	public Map<Long, String> getAllRoles() throws Exception {
		
		List<SimpleRole> simpleRoles = securityService.getAllSimpleRoles();
		Map<Long, String> retVal = new LinkedHashMap<Long, String>();
		for ( SimpleRole simpleRole : simpleRoles ) {
			retVal.put(simpleRole.getId(), simpleRole.getName());
		}
		
		return retVal;
	}
	
	/**
	 * Builds the UserForm for the current user themself, so the result is the set of roles that
	 * user could grant to their own account minus those they already hold. The map goes from
	 * TermType value to label.
	 */
	public Map<String, String> getAvailableRoles() throws Exception {
		Map<String, String> retVal = new LinkedHashMap<String, String>();
		
		// Throws a NullPointerException if no current user is set.
		UserForm userForm = getUser(getCurrentUser().getUsername());
		List<TermType> availableRoles = userForm.getAvailableRoles();
		
		for (TermType role : availableRoles)
		{
			String roleId = role.getValue();
			String roleName = role.getLabel();
			retVal.put(roleId, roleName);
		}
		
		return retVal;
	}
	
	public Map<Long, String> getUserGroups() throws Exception {
		return terminologyCacheController.getUserGroups();
	}
	
	/**
	 * className picks the lookup type in the terminology cache, and each term is mapped from code
	 * to name in the order the cache returns them.
	 */
	public Map<String, String> getTerms(String className) throws TerminologyException {
		Map<String, String> retVal = new LinkedHashMap<String, String>();
		List<? extends Lookup> terms = terminologyCache.getTerms(className);
		for (Lookup term : terms)
		{
			retVal.put(term.getCode(), term.getName());
		}
		
		return retVal;
	}
	
	public Map<Long, RegistrationStatus> getRegistrationStatuses() throws Exception {
		return terminologyCacheController.getRegistrationStatusLookUpMap();
	}
	
	public Map<Long, String> getJobDescriptions() throws Exception {
		return terminologyCacheController.getJobDescriptions();
	}
	
	/**
	 * True only for a National Administrator when the QIR status label is neither "Closed" nor
	 * "Withdrawn", compared case-insensitively. The principal and status type must be non-null
	 * here, or the call throws.
	 */
	public boolean canEditIsDmpIssue(QIRForm form) {
		UserPrincipal up = SecurityContextHelper.getCurrentUser();
		if (!up.isPermissionGranted("National Administrator")) {
			return false;
		}
		
		if (!form.getQirStatusType().getLabel().equalsIgnoreCase("Closed") && !form.getQirStatusType().getLabel().equalsIgnoreCase("Withdrawn")) {
			return true;
		}
		
		return false;
		
	}
	
	public boolean isNewStatus(QIRForm form) {
		
		// Case-insensitive match on the status label, so "new" and "NEW" both count.
		return form.getQirStatusType().getLabel().equalsIgnoreCase("New");
		
	}
	
	/**
	 * Returns false rather than throwing when no principal is present; isNationalAdmin behaves the
	 * same way.
	 */
	public boolean isVendor() {
		UserPrincipal up = SecurityContextHelper.getCurrentUser();
		if (up != null) {
			return up.isPermissionGranted("Vendor");
		} else {
			return false;
		}
	}
	
	public boolean isNationalAdmin() {
		UserPrincipal up = SecurityContextHelper.getCurrentUser();
		if (up != null) {
			return up.isPermissionGranted("National Administrator");
		} else {
			return false;
		}
	}
	
	/**
	 * Loads the target user, converts it into a UserForm, then builds the roles the current user
	 * may grant: a National Administrator gets every role from allRoles, and otherwise roles are
	 * collected from facility, VISN and DMP grants. Roles the target already holds are removed at
	 * the end.
	 */
	public UserForm getUser(String userName) throws Exception{
		
		// The current user is a User, which is used here as a UserPrincipal for permission checks
		// and cast back to User further down for its facility and VISN.
		UserPrincipal currentUser = getCurrentUser();
		User user = securityService.getUser(userName);
		
		UserForm userForm = new UserForm();
		securityConversionService.convert(user, userForm);
		
		List<TermType> assignedRoles = userForm.getRoles();
		List<TermType> availableRoles = new ArrayList<TermType>();
		List<TermType> allRoles = new ArrayList<TermType>();
		List<SimpleRole> roles;
		if(currentUser.isPermissionGranted("DMP Administrator") && currentUser.isPermissionGranted("National Administrator")){
			roles = securityService.getAllSimpleRoles();
		}else{
			if(currentUser.isPermissionGranted("DMP Administrator")){
				roles = securityService.getAllDMPRoles();
			}else{
				roles = securityService.getAllSimpleRoles();
			}
		}
		// allRoles holds a TermType for each fetched role, with the name used for both value and
		// label; it becomes the result only in the National Administrator branch.
		for (SimpleRole role : roles)
		{
			allRoles.add(new TermType(role.getName(), role.getName()));
		}
		
		if (currentUser.isPermissionGranted("National Administrator"))
		{
			availableRoles = allRoles;
		}
		else
		{
			// Cast needed to reach the facility and VISN of the logged-in user.
			User loginUser = (User)currentUser;
			
			boolean canAddRole = false;
			// A Facility Administrator may grant four facility-level roles when their facility
			// matches the target's primary or secondary facility. The login user's primary
			// facility is used if set, otherwise their secondary. For example, login facility id 5
			// and target secondary facility id 5 gives canAddRole true.
			if (currentUser.isPermissionGranted("Facility Administrator"))
			{
				if (loginUser.getFacility() != null)		// This is a real Facility - not a secondary one
				{
					if (user.getFacility() != null && loginUser.getFacility().getId().longValue() == user.getFacility().getId().longValue())
					{
						canAddRole = true;
					}
					else if (user.getSecondaryFacility() != null && loginUser.getFacility().getId().longValue() == user.getSecondaryFacility().getId().longValue())
					{
						 canAddRole = true;
					}
				}
				else if (loginUser.getSecondaryFacility() != null)	// This is a secondary Faclity
				{
					if( user.getFacility() != null && loginUser.getSecondaryFacility().getId().longValue() == user.getFacility().getId().longValue())
					{
						canAddRole = true;
					}
					else if (user.getSecondaryFacility() != null && loginUser.getSecondaryFacility().getId().longValue() == user.getSecondaryFacility().getId().longValue())
					{
						canAddRole = true;
					}
				}
				
				if (canAddRole)
				{
					availableRoles.add(FACILITY_ADMIN_ROLE);
					availableRoles.add(CARE_COORDINATOR_ROLE);
					availableRoles.add(PROGRAM_ASSISTANT_ROLE);
					availableRoles.add(APPLICATION_ADMIN_ROLE);
				}
			}
			
			// Reset so that a facility match does not carry over into the VISN decision.
			canAddRole = false;
			if (currentUser.isPermissionGranted("VISN Administrator"))
			{
				// Both VISNs must be non-null with equal ids; otherwise the VISN roles are not
				// offered.
				if (loginUser.getVisn() != null && user.getVisn() != null && loginUser.getVisn().getId().longValue() == user.getVisn().getId().longValue())
				{
					canAddRole = true;
				}
				
				if (canAddRole)
				{
					// The contains checks stop duplicates when the facility branch has already
					// added the same roles.
					if (!availableRoles.contains(VISN_ADMIN_ROLE))
						availableRoles.add(VISN_ADMIN_ROLE);
					if (!availableRoles.contains(FACILITY_ADMIN_ROLE))
						availableRoles.add(FACILITY_ADMIN_ROLE);
					if (!availableRoles.contains(CARE_COORDINATOR_ROLE))
						availableRoles.add(CARE_COORDINATOR_ROLE);
					if (!availableRoles.contains(QIR_ORIGINATOR_ROLE))
						availableRoles.add(QIR_ORIGINATOR_ROLE);
					if (!availableRoles.contains(PROGRAM_ASSISTANT_ROLE))
						availableRoles.add(PROGRAM_ASSISTANT_ROLE);
				}
			}
			
			// DMP roles are offered to any DMP Administrator, whatever the target user's facility
			// or VISN.
			if (currentUser.isPermissionGranted("DMP Administrator"))
			{
				if (!availableRoles.contains(DMP_ADMIN_ROLE))
					availableRoles.add(DMP_ADMIN_ROLE);
				if (!availableRoles.contains(DMP_ROLE))
					availableRoles.add(DMP_ROLE);
			}
		}
		
		// For example, if the available roles are Facility Administrator and Care Coordinator and
		// the target already holds Care Coordinator, only Facility Administrator is left.
		availableRoles.removeAll(assignedRoles);
		userForm.setAvailableRoles(availableRoles);
		
		return userForm;
	}
}
