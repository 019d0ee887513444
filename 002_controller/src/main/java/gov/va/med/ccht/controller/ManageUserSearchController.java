/*
 * Lets a user search for application users and reach the edit page for one. The search validates
 * the entered ID and names, then builds SearchCriteria that prefer the user ID over names. It
 * either lists several matches, redirects to the edit page when exactly one matches, or shows the
 * search view again with errors. The edit page builds its form with the inherited getUser.
 */
package gov.va.med.ccht.controller;

import gov.va.med.ccht.controller.validators.ManageUserSearchFormValidator;
import gov.va.med.ccht.model.User;
import gov.va.med.ccht.ui.model.UserForm;
import gov.va.med.fw.model.ldap.SearchCriteria;
import gov.va.med.fw.ui.model.TermType;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Provides the ability to search for a User to modify
 */
@Controller
public class ManageUserSearchController extends CommonCchtController  {

  /**
   * Checks both the raw search fields and the result list.
   */
  @Autowired
  private ManageUserSearchFormValidator validator;
  
	@RequestMapping(value = "/manageUsersSearch.html", method = RequestMethod.GET)
	public String showManageUser(  @ModelAttribute("command") UserForm command,
                            Model model
		   					) throws Exception {
    
    return "manageUsersSearch";
  }  
	
  /**
   * params = "Search" routes only GET requests carrying a Search parameter here. A plain GET goes
   * to showManageUser.
   */
  @RequestMapping(value = "/manageUsersSearch.html", method = RequestMethod.GET, params = "Search")
  public String showSelectedUser(  @ModelAttribute("command") UserForm command,
                                   BindingResult result,
                                   Model model
                           ) throws Exception {
    
    validator.validate(command.getFirstName(), command.getLastName(), command.getId(), result);
    
    // Input errors return the view before any search runs.
    if (result.hasErrors() )
    {
          return "manageUsersSearch";
    }
    
    
      SearchCriteria criteria = new SearchCriteria();
      List<User> cchtUsers = null;
      List<UserForm> users = new ArrayList<UserForm>();
    
      // A non-empty ID is the only criterion, and the names are ignored.
      if ((command.getId() != null) && (command.getId().length() > 0))    //first priority will be given to the user id 
    {
        criteria.setUserID(command.getId());
    }
    else
    { 
        // The last name is always set in this branch; the first name is added only when non-empty.
        criteria.setLastName(command.getLastName());
        
        if ((command.getFirstName() != null) && (command.getFirstName().length() > 0))   //If no user id, the first name + last name 
        criteria.setFirstName(command.getFirstName());
    }
      
      cchtUsers = this.securityService.findAppUsers(criteria);
      
      // Errors found in the results send the user back before the list is used.
      validator.validateSearchResults(cchtUsers, result);
      
      if (result.hasErrors() )
      {
            return "manageUsersSearch";
      }
      
    // More than one match shows a list; exactly one redirects with its user name. No match falls
    // through to the plain search view.
    if (cchtUsers.size() > 1)
    {
        for (User user : cchtUsers)
        {
            users.add(buildUserForm(user));
        }
        model.addAttribute("users", users);
        return "manageUsersSearch";
    } 
    else if (cchtUsers.size() == 1)
    {
      User user = cchtUsers.get(0);
      
      return "redirect:manageUsersEdit.html?userName=" + user.getUsername(); 
    }
      return "manageUsersSearch";
  }
  
    /**
     * Reloads each match with getUser. The value of each present TermType is copied into the
     * matching assigned field, and the registration reason goes to jobDescriptionId. An absent
     * term leaves its field unset.
     */
    private UserForm buildUserForm(User user) throws Exception
    {
        
     UserForm retVal = getUser(user.getUsername());
        
       TermType usersGroup = retVal.getUserGroup();
        
       if(usersGroup != null)
       retVal.setAssignedUserGroup(usersGroup.getValue());
       
       TermType regStatus = retVal.getRegistrationStatus();
        
         if(regStatus != null)
         retVal.setAssignedRegistrationStatusId(regStatus.getValue());
       
       TermType regReason = retVal.getRegistrationReason();
      
       if(regReason != null)
       retVal.setJobDescriptionId(regReason.getValue());
       
       
        TermType visn = retVal.getVisn();
        if(visn != null)
        retVal.setAssignedVisnId(visn.getValue());
         
        TermType facility = retVal.getFacility();
        if(facility != null)
        retVal.setAssignedFacilityId(facility.getValue());
         
        TermType vendor = retVal.getVendor();
        if(vendor != null)
        retVal.setAssignedVendorId(vendor.getValue());
        
       return retVal; 
    }

	/**
	 * The user a search found, as getUser builds its form (with the roles the signed-in user may
	 * grant).
	 */
	@RequestMapping(value = "/manageUsersEdit.html", method = RequestMethod.GET)
	public String showUser(@RequestParam String userName, Model model) throws Exception {
		model.addAttribute("command", getUser(userName));
		return "manageUsersEdit";
	}
}
