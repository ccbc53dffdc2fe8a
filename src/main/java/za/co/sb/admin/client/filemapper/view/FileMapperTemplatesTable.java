/*
 * Lets the user choose how amounts are shown: the number of decimals (0 to 5), the decimal
 * separator and the thousands separator. A read-only example such as 1,000.00 shows the result,
 * and that example text is itself the format string. The caller must call setAmountSelectable
 * before initializeAndLayoutComponents, because that method reads the current format from the
 * selectable and parses it back into the three selections. Proceed writes the example text and the
 * apply-to-all flag back to the selectable. The getters build components lazily, and the
 * overridden setSelectedItem methods keep the example current and stop both separator lists from
 * offering the same character.
 */
package za.co.sb.admin.client.filemapper.view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

import za.co.sb.core.client.components.common.validations.CheckFAP;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table3.xml.Action;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.filemapper.to.FileMapperExportTemplateTO;
import za.co.sb.core.filemapper.to.FileMapperTemplateRequestListTO;
import za.co.sb.core.filemapper.to.FileMapperTemplateRequestTO;
import za.co.sb.platform.common.constants.FileMapperTemplateConstants;

public class FileMapperTemplatesTable extends SBScrollableTable3 implements FileMapperTemplateConstants {

    private static final long serialVersionUID = 2700376591327236609L;

    private static final String SEARCH_TABLE_XML = "ch_FileMapperListViewSearchTable.xml";

    private Internationalizer internationalizer = Internationalizer.getInstance();

    private Map<Integer, String> statusMap = new HashMap<Integer, String>();

    private Map<String, Integer> statusMapRev = new HashMap<String, Integer>();

    private String acceptDecline;

    private List<String> updateFaps;      

    private TemplateLoadHandler handler;

    private List<FileMapperTemplateRequestTO> templates;

    public static interface TemplateLoadHandler {
        public void onDataLoad(FileMapperExportTemplateTO exportTemplate);
    }

    public FileMapperTemplatesTable(TemplateLoadHandler handler) {
        this((List<String>)null);
        this.handler = handler;
    }

    public FileMapperTemplatesTable(List<String> updateFaps) {
        super(new Table());
        this.updateFaps = updateFaps;
        Table table = (Table) getSBTable3();
        table.setParent(this);
        if (updateFaps == null) {
            table.hideColumn("Action");
            table.hideColumn("Status");
        }
        setStatusMap();
    }

    private void setStatusMap() {
        Internationalizer internationalizer = Internationalizer.getInstance();
        acceptDecline = internationalizer.retrieveValue("INIacceptDecline");
        statusMap.put(6,  internationalizer.retrieveValue("INIall"));
        statusMap.put(0,  internationalizer.retrieveValue("INIdraft"));
        statusMap.put(3,  internationalizer.retrieveValue("INIactive"));
        statusMap.put(4,  internationalizer.retrieveValue("INIpendingAcceptance"));
        statusMap.put(1,  internationalizer.retrieveValue("INIawaitingAudit"));
        statusMap.put(2,  internationalizer.retrieveValue("INIawaitingAuthorisation"));
        statusMap.put(7,  internationalizer.retrieveValue("INIawaitingCustomerAudit"));
        statusMap.put(8,  internationalizer.retrieveValue("INIawaitingCustomerAuthorisation"));
        statusMap.put(9,  internationalizer.retrieveValue("INIawaitingBankAudit"));
        statusMap.put(10, internationalizer.retrieveValue("INIawaitingBankAuthorisation"));
        statusMap.put(11, internationalizer.retrieveValue("INIpartiallyAuthorised"));      
        statusMap.put(5,  internationalizer.retrieveValue("INIawaitingCustomerRepair"));      
        statusMap.put(12, internationalizer.retrieveValue("INIawaitingBankRepair"));      

        for (Integer key : statusMap.keySet())
            statusMapRev.put(statusMap.get(key), key);
    }

    public boolean setData(FileMapperTemplateRequestListTO list) {
        SBTable3 table = getSBTable3();
        if (list == null || CollectionUtils.isEmpty(list.getFileTemplateMapperRequestTOList())) {
            table.setData(Collections.emptyList());
            templates = null;
            return true;
        }
        List<Data> result = new ArrayList<Data>();
        templates = list.getFileTemplateMapperRequestTOList();
        for (FileMapperTemplateRequestTO template : templates) {
            Data data = new DataImpl();
            result.add(data);
            data.addValue("TemplateName", template.getTemplateName());
            data.addValue("InputFileFormat", template.getInputFileFormat());
            data.addValue("TemplateFunction", internationalizer.retrieveValue("INI_fileMapperCbx" + template.getTemplateFunction()));
            data.addValue("Key", template.getEntityKey().toString());
            
            if(updateFaps == null) continue;
            data.addValue("Status", getStatusValue(template));
            data.addValue("Action", CheckFAP.isFAPSValid(updateFaps) && "PA".equals(template.getStatus()) && "ACT".equals(template.getAuthoriseStatus()) ? acceptDecline : "");
        }
        table.setData(result);
        return false;
    }
 
    protected String getStatusValue(FileMapperTemplateRequestTO template) {
        String status = template.getStatus();
        if ("DT".equals(status) && "ACT".equals(template.getAuthoriseStatus()))
            return statusMap.get(0);
        if ("PA".equals(status) && "ACT".equals(template.getAuthoriseStatus()))
            return statusMap.get(4);
        if ("AE".equals(status) && "ACT".equals(template.getAuthoriseStatus()))
            return Internationalizer.getInstance().retrieveValue("INIactive");
        return Internationalizer.getInstance().retreiveAuthorisationStatus(template.getAction(), template.getAuthoriseStatus());
    }

    public String getStatus(int value) {
         return statusMap.get(value);
    }

    public Integer getStatus(String value) {
        return statusMapRev.get(value);
   }

    public void removeSelection() {
        getSBTable3().removeSelection();
    }

    public Long getSelectedTemplateKey() {
        SBTable3 table = getSBTable3();
        int rowNo = table.getSelectedRow();
        if(rowNo == -1 || table.getRowCount() < rowNo + 1) return null;
        Data data = table.getDataForRow(rowNo);
        return Long.valueOf(data.getValue("Key"));
    }

    protected List<FileMapperTemplateRequestTO> getTemplates() {
        return this.templates;
    }

    protected TemplateLoadHandler getHandler() {
        return this.handler;
    }

    static class GetTemplateAction extends ThreadedActionListener {
        
        private static final String DATA_MODEL = "FileMapperTemplateDetails";

        private FileMapperTemplateRequestTO templateRequestTO;

        private TemplateLoadHandler handler;

        public GetTemplateAction(TemplateLoadHandler handler) {
            this.handler = handler;
        }

        @Override
        public Object performBackgroundTask(ThreadedActionContext actionContext) {
            templateRequestTO.setForCreate(Boolean.TRUE);
            return FlowFactory.getInstance().getFlowController().getTO(DATA_MODEL, templateRequestTO);
        }

        @Override
        public void updateScreen(ThreadedActionContext actionContext) {
            handler.onDataLoad((FileMapperExportTemplateTO)actionContext.getResultOfBackgroundTask());
        }

        public void load(FileMapperTemplateRequestTO templateRequestTO) {
            this.templateRequestTO = templateRequestTO;
            actionPerformed(null);
        }

    }

    private static class Table extends SBTable3 {
        private static final long serialVersionUID = 4910843615250373389L;
        private FileMapperTemplatesTable parent;
        Table() {
            super(Thread.currentThread().getContextClassLoader().getResourceAsStream(SEARCH_TABLE_XML));
            setEditableCellController(new EditableCellController() {
                public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
                    return !("Action".equals(colDataKey) && "".equals(value));
                }
                public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
                    return false;
                }
            });
        }
        protected void setParent(FileMapperTemplatesTable parent) {
            this.parent = parent;
        }

        public void performNavigationAction(Action action) {
            TemplateLoadHandler handler = parent.getHandler();
            if (handler == null) {
                super.performNavigationAction(action);
            } else {
                FileMapperTemplateRequestTO template = parent.getTemplates().get(getSelectRowOnModel());   
                new GetTemplateAction(parent.getHandler()).load(template);
            }
        }
    }

}
