package gov.va.med.fw.model;

import gov.va.med.fw.model.ldap.LdapPerson;
import gov.va.med.fw.security.UserCredentials;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.fw.util.StringUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TimeZone;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.GrantedAuthorityImpl;

/**
 * A user principal backed by user credentials, with cached roles,
 * authorities and LDAP person details.
 */

public class UserPrincipalImpl extends AbstractKeyedEntity implements UserPrincipal {
	private static final long serialVersionUID = -7044136313562745972L;
	private UserCredentials userCredentials= new UserCredentials();

    private GrantedAuthority[] authorities = null;
    private Set<String> ldapRoles= null;    
    private String userDn = null;
    private String givenName = null;
    private String middleName = null;
    private String familyName = null;
    private String title;
    private String department;
    private String description;
    private String office; 
    private String telephoneNumber;
    private String email;
    private TimeZone currentTimeZone;

    /**
     * Default constructor for UserPrincipal
     */
    public UserPrincipalImpl(){
    }

    /**
     * Construct a user principal with the given name
     */
    public UserPrincipalImpl(String name){
    		userCredentials.setUserID( name);
    }

    /**
     * Construct a user principal with the given name/pwd
     */
    public UserPrincipalImpl(String name, String pwd){
        this(name);
        userCredentials.setPassword( pwd);
    }

    /**
     * Return the user credentials
     */
    public UserCredentials getUserCredentials() {
		return userCredentials;
	}

	/**
     * Return the user's principal name
     */
    public String getName() {
    	return userCredentials.getUserID();
    }

    /**
     * Set the user name for this user
     * @param name
     */
    public void setName( String name) {
    	userCredentials.setUserID( name);
    }

    /**
     * Return the user password
     */

    public String getPassword() {
        return  userCredentials.getPassword();
    }

    /**
     * Set the user password
     *
     * @param password
     */
    public void setPassword( String password) {
    	userCredentials.setPassword( password);
    }

    /**
     * Return the user given name
     */

    public String getGivenName() {
        return this.givenName;
    }

    /**
     * Set the user given name
     *
     * @param givenName
     */
    public void setGivenName( String givenName) {
        this.givenName = givenName;
    }

    /**
     * Return the user middle name
     */

    public String getMiddleName() {
        return this.middleName;
    }

    /**
     * Set the user middle name
     *
     * @param middleName
     */
    public void setMiddleName( String middleName) {
        this.middleName = middleName;
    }


    /**
     * Return the user family name
     */

    public String getFamilyName() {
        return familyName;
    }

    /**
     * Set the user family name
     *
     * @param familyName
     */
    public void setFamilyName( String familyName) {
        this.familyName = familyName;
    }

    /**
     * Return true if the credentials are anonymous.
     *
     * @return true if the credentials are anonymous.
     */
    public boolean isAnonymous(){
		return userCredentials.isAnonymous();
	}

    /**
     * Set the anonymous flag on the credentials.
     *
     * @param anonymous
     */
    public void setAnonymous( boolean anonymous){
		userCredentials.setAnonymous(anonymous);
	}


    /**
	 * Get the set of roles cached during the authentication process. This set
	 * of roles may be used as authorities directly by the application.
	 * 
	 * @return the set of roles cached during the authentication process.
	 */
	public Set<String> getLdapRoles() {
		// Created lazily on first read, so callers always get a live set and roles added to it are
		// kept on this principal.
		if(ldapRoles==null){
			ldapRoles = new HashSet<String>();
		}
		return ldapRoles;
	}
	
    /**
	 * Get the set of roles cached during the authentication process. This set
	 * of roles may be used as authorities directly by the application.
	 * 
	 * @return the set of roles cached during the authentication process.
	 */
	public Set<String> getCachedRoles() {
		return getLdapRoles();
	}
	
	/**
     * Set the LdapRoles cached during authentication. This set will get
     * checked during application authorization.
     *
     * @param ldapRoles
     */
    public void setLdapRoles( Set<String> ldapRoles)  {
       this.ldapRoles = ldapRoles;
    }
	
    /**
     * Get the authorities cache for this user principal.
     *
     * @return the authorities cached for this user principal
     */
    public GrantedAuthority[] getAuthorities( )  {
        // Never returns null; an unset cache reads as an empty array, so isPermissionGranted can
        // search it without a null check.
        return  (authorities==null)?new GrantedAuthorityImpl[]{}:authorities;
    }

    /**
     * Set the authorities cached during authentication. This set
     * of authorities may be used directly by the application.
     */
    public void setAuthorities( GrantedAuthority[] authorities)  {
        // A null argument is stored as an empty array so the sort below and later binary searches
        // always have an array to work on.
        if( authorities == null)
            this.authorities = new GrantedAuthorityImpl[]{};
        else
            this.authorities = authorities;
        // Sorted here because isPermissionGranted uses a binary search, which gives undefined
        // results on an unsorted array. Sorting relies on the authority objects being comparable
        // and reorders the caller's own array in place.
        Arrays.sort(this.authorities);
    }

    /**
     * Return true if this user has been granted the permission
     * specified by the permission string, looked up among the
     * cached authorities.
     * @param permission
     */
	public boolean isPermissionGranted(String permission) {
		   // A probe authority compared against the sorted cache; a match depends on
		   // GrantedAuthorityImpl comparing by its authority string.
		   GrantedAuthorityImpl searchKey= new GrantedAuthorityImpl( permission);
		   GrantedAuthority[] authorities= getAuthorities( );
		   int i= Arrays.binarySearch(authorities, searchKey);
		   // binarySearch returns a negative insertion point when the element is absent, so any
		   // index of zero or more means found.
		   return (i> -1);
	}

	/**
	 * Single-role form: the name is wrapped in a one-element set and checked against the cached
	 * LDAP roles, not the authorities.
	 */
	public boolean isRoleGranted(String permission) {
		Set permissions= new HashSet();
		permissions.add( permission);
		return isRoleGranted( permissions);
	}

    /**
     * Return true if this user has been granted one of the permissions
     * specified in the collection.
     *
     * @param permissions
     */
	public boolean isRoleGranted(Collection permissions) {
		// Stays false for a null or empty collection. The loop stops at the first role present in
		// the cached LDAP roles, so the result means any one matches, not all.
		boolean isRoleGranted= false;
		if( permissions!= null){
			final Iterator iter= permissions.iterator();
			final Set roles= getLdapRoles();
			while( iter.hasNext()){
				// Each element is cast to String, so a non-string element raises
				// ClassCastException.
				String role= (String)iter.next();
				isRoleGranted= roles.contains(role);
				if( isRoleGranted)
					break;
			}
		}
		return isRoleGranted;
    }
	
    /**
     * Only identity and name fields are appended; password, email, phone and office are not
     * written into the string form.
     */
    protected void buildToString(ToStringBuilder tsb) {
    	super.buildToString(tsb);
        tsb.append("name", getName()  );
        tsb.append("anonymous", isAnonymous()  );
        tsb.append("givenName", this.givenName  );
        tsb.append("middleName", this.middleName  );
        tsb.append("familyName", this.familyName  );
        
        tsb.append("title", this.title  );
        tsb.append("department", this.department  );
        tsb.append("description", this.description  );
    }
    

    /**
     * Return a logical name for this principal instance.
     *
     * @return a logical name for this principal instance.
     */

    public String getLogicalName() {
        return userCredentials.getLogicalID();
    }

    /**
     * Set the logical name for this principal instance.
     * @param logicalName
     */
    public void setLogicalName( String logicalName) {
    	userCredentials.setLogicalID(logicalName);
    }
   
    public boolean equals( Object obj){
        // Any UserPrincipal can be equal, not just this class, and the comparison is by name
        // alone.
        return (this== obj) || (obj instanceof UserPrincipal && equals((UserPrincipal)obj));
    }

    protected boolean equals( UserPrincipal userPrincipal){
        // Two principals whose names are both null are not equal, so only named principals compare
        // equal to something other than themselves.
        return userPrincipal!= null &&
                getName()!= null && userPrincipal.getName()!= null &&
                getName().equals( userPrincipal.getName());
    }
    
    public String getUsername() {
         return userCredentials.getUserID();
     }

    /**
     * Return the full name of this user principal
     */
    public String getFullName() {
        // Builds "Family, Given Middle"; for example family Smith, given Ann, middle Lee gives
        // "Smith, Ann Lee". Missing parts are skipped, and trim drops the trailing separator, so
        // family Smith alone gives "Smith,".
        StringBuilder name = new StringBuilder();
        if (this.familyName != null) {
            name.append(this.familyName);
            name.append(", ");
        }
        if (this.givenName != null) {
            name.append(this.givenName);
            name.append(" ");
        }
        if (this.middleName != null) {
            name.append(this.middleName);
        }
        String fullName = name.toString().trim();
        // When no name parts are set, the result falls back to the user ID, which may itself be
        // null.
        if (StringUtils.isEmpty(fullName)) {
            fullName = this.getUsername();
        }
        return fullName;
    }   
    
    
    public String getUserDn() {
        return userDn;
    }

    public void setUserDn(String userDn) {
        this.userDn = userDn;
    }

    public void setLdapPerson(LdapPerson ldapPerson) {
        // A null person leaves every field unchanged. Otherwise every mapped field is overwritten,
        // including with nulls, and the roles set is replaced by the person's CISS groups.
        if( ldapPerson != null) {
            this.setUserDn( ldapPerson.getDn());
            this.setLdapRoles( ldapPerson.getCissGroups());
            this.setFamilyName(ldapPerson.getLastName());
            this.setGivenName( ldapPerson.getFirstName());
            this.setMiddleName( ldapPerson.getMiddleName());
            this.setTitle( ldapPerson.getTitle());
            this.setDepartment(ldapPerson.getDepartment());
            this.setDescription(ldapPerson.getDescription());
            this.setOffice(ldapPerson.getOffice());
            this.setEmail(ldapPerson.getEmail());
            this.setTelephoneNumber(ldapPerson.getTelephoneNumber());
        }
    }
    
	/* (non-Javadoc)
	 * @see gov.va.med.fw.security.UserPrincipal#getInactiveDate()
	 */
	public Date getInactiveDate() {
		// Fixed values: this principal never reports itself inactive or locked and has no inactive
		// date or message.
		return null;
	}
	
	/* (non-Javadoc)
	 * @see gov.va.med.fw.security.UserPrincipal#getInactiveMessage()
	 */
	public String getInactiveMessage() {
		return null;
	}
	
	/* (non-Javadoc)
	 * @see gov.va.med.fw.security.UserPrincipal#isAccountLocked()
	 */
	public boolean isAccountLocked() {
		return false;
	}
	
	/* (non-Javadoc)
	 * @see gov.va.med.fw.security.UserPrincipal#isInactive()
	 */
	public boolean isInactive() {
		return false;
	}

	/**
	 * @return the currentTimeZone
	 */
	public TimeZone getCurrentTimeZone() {
		return this.currentTimeZone;
	}

	/**
	 * @param currentTimeZone the currentTimeZone to set
	 */
	public void setCurrentTimeZone(TimeZone currentTimeZone) {
		this.currentTimeZone = currentTimeZone;
	}
    
	/**
	 * Return the user's department
	 */
	public String getDepartment() {
		return this.department;
	}

	/**
	 * Set the user's department
	 *
	 * @param department
	 */
	public void setDepartment( String department) {
		this.department = department;
	}
	/**
	 * Return the user's description
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * Set the user's description
	 *
	 * @param description
	 */
	public void setDescription( String description) {
		this.description = description;
	}
	/**
	 * Return the user's title
	 */
	public String getTitle() {
		return this.title;
	}

	/**
	 * Set the user's title
	 *
	 * @param title
	 */
	public void setTitle( String title) {
		this.title = title;
	}

	/**
     * Return the user ldap office
     */

    public String getOffice() {
        return this.office;
    }

    /**
     * Set the ldap office for this user
     *
     * @param office
     */
    public void setOffice( String office) {
        this.office = office;
    }

    /**
     * The user's email
     */
    public String getEmail() {
        return this.email;
    }
    
    /**
     * Set the user's email
     *
     * @param email
     */
    public void setEmail( String email) {
        this.email= email;
    }
    
    /**
     * The user's phone number
     */
    public String getTelephoneNumber() {
        return this.telephoneNumber;
    }
    
    /**
     * Set the user's phone number
     *
     * @param telephoneNumber
     */
    public void setTelephoneNumber( String telephoneNumber) {
        this.telephoneNumber= telephoneNumber;
    }
    

}
