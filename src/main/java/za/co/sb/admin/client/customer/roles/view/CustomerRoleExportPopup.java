package za.co.sb.admin.client.customer.roles.view;

import java.util.List;

import za.co.sb.admin.client.common.view.CommonExportPopup;
import za.co.sb.admin.to.customerrole.CustomerRoleReportListTO;
import za.co.sb.admin.to.customerrole.CustomerRoleTO;
import za.co.sb.core.client.utils.fileformat.Column;
import za.co.sb.core.client.utils.fileformat.FileProvider;
import za.co.sb.core.client.utils.fileformat.SectionFactory;

/**
 * This popup will allow users to export the customer role list
 */
public abstract class CustomerRoleExportPopup extends CommonExportPopup {
    /** version identifier */
    private static final long serialVersionUID = 7820436500037649689L;
    
    /** length of CR Name header */
    private static final int CR_NAME_HEADER_LENGTH = 129;
    /** length of CR Description header */
    private static final int CR_DESCRIPTION_HEADER_LENGTH = 257;
    /** length of CR Self Admin header */
    private static final int CR_SELF_ADMIN_HEADER_LENGTH = 25;
    /** length of CR User Count header */
    private static final int CR_USER_COUNT_HEADER_LENGTH = 13;
    /** length of Status header */
    private static final int STATUS_HEADER_LENGTH = 70;
    
    /** length of CR Name */
    private static final int CR_NAME_LENGTH = 129;
    /** length of CR Description */
    private static final int CR_DESCRIPTION_LENGHT = 257;
    /** length of CR Self Admin */
    private static final int CR_SELF_ADMIN_LENGTH = 25;
    /** length of CR User Count */
    private static final int CR_USER_COUNT_LENGTH = 13;
    /** length of Status */
    private static final int STATUS_LENGTH = 70;

    /**  data from the server containing the customer role list. */
    private CustomerRoleReportListTO cRListReportTO;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void process(FileProvider provider) {
        // BVA exports start with two extra sections: the customer header, then one customer row.
        // createSections declares them in the same order, and the two must stay in step.
        if (isBVA()) {
            provider.writeNext(getCustomerHeader(), false); //write the header
            provider.nextSection();
            provider.writeNext(new String[] {cRListReportTO.getCustomerName(), cRListReportTO.getCustomerId(), cRListReportTO.getCustomerStatus()}, false); //write the details
            provider.nextSection();
        }
        
        // cRListReportTO must be set before export, or this method throws a NullPointerException.
        provider.writeNext(getHeader(), false); //write the header
        provider.nextSection();

        // An empty role list writes the header section only.
        List<CustomerRoleTO> list = cRListReportTO.getCustomerRolesList().getList();
        CustomerRoleTO element = null;
        for (int i = 0; i < list.size(); i++) {
        	
            element = list.get(i);
            // One row per role, with columns in header order. Self admin is a char and user count
            // is numeric, both written as text.
            provider.writeNext(new String[] {element.getRoleName(), element.getRoleDescription(), String.valueOf(element.getSelfAdmin()), String.valueOf(element.getUserCount()), element.getStatusDescription()}, false);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void createSections(SectionFactory factory, List<List<Column>> sections) {
        // Each section needs a matching writeNext/nextSection block in process, in the same order.
        if (isBVA()) {
            sections.add(factory.createSection(getLengthsCustomerHeader())); // customer header
            sections.add(factory.createSection(getLengthsCustomerDetails())); // customer details
        }
        
        sections.add(factory.createSection(getLengthsHeader())); // CR Header
        sections.add(factory.createSection(getLengthsDetails())); // CR Details
    }
    
    /**
     * User role header
     * 
     * @return header
     */
    public String[] getHeader() {
        return new String[] {"Role name", "Role description", "Self administrator role", "User count", "Status"};
    }
    
    /**
     * Return the user role details column lengths array
     * 
     * @return lengths
     */
    public int[] getLengthsDetails() {
        // Detail widths equal the header widths column by column. For example, role name is 129 in
        // both.
        return new int[] { CR_NAME_LENGTH, CR_DESCRIPTION_LENGHT, CR_SELF_ADMIN_LENGTH, CR_USER_COUNT_LENGTH, STATUS_LENGTH };
    }
    
    /**
     * Return the user role header column lengths array
     * 
     * @return lengths
     */
    public int[] getLengthsHeader() {
        return new int[] { CR_NAME_HEADER_LENGTH, CR_DESCRIPTION_HEADER_LENGTH, CR_SELF_ADMIN_HEADER_LENGTH, CR_USER_COUNT_HEADER_LENGTH, STATUS_HEADER_LENGTH };
    }

	public CustomerRoleReportListTO getCRListReportTO() {
		return cRListReportTO;
	}

	public void setCRListReportTO(CustomerRoleReportListTO cRListReportTO) {
		this.cRListReportTO = cRListReportTO;
	}
}
