/*
 * Search and list panel for non-value notification rules. It tells the shared
 * NotificationRuleSLVPanel to query rule type 'N'. It adds no extra criteria, validation or reset
 * logic, and it hides the statement-code and account columns from the results. The search area
 * holds recipient, rule number, status, a date panel and a reset panel.
 */
package za.co.sb.admin.client.notification.rule;

import java.util.List;
import java.util.logging.Logger;

import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.platform.to.notification.rule.NotificationRuleQueryTO;

public class NotificationNonValueRuleSLVPanel extends NotificationRuleSLVPanel {
    private static final long serialVersionUID = -6360502444612835097L;

    public NotificationNonValueRuleSLVPanel(Logger log) {
        super(log);
    }

    @Override
    protected char getRuleType() {
        return 'N';
    }

    /**
     * No checks beyond those of the base search panel.
     */
    @Override
    protected void validateScreen(List<SBMessage> issues) {
    }

    @Override
    protected void enrichQuery(NotificationRuleQueryTO query) {
        // non value rule search does not have specific search criteria
    }

    @Override
    protected void resetSpecificFields() {
        // no specific search criteria for non value rule search
    }

    @Override
    protected void hideColumns() {
        // Both columns are hidden from the result table for this rule type.
        getDataTable().getSBTable3().hideColumn("StatementCode");
        getDataTable().getSBTable3().hideColumn("Account");
    }

    @Override
    protected void fillSearchPanel(FluentGridBagHelper helper) {
        // Row 0 places recipient, rule number and status side by side, each with a quarter of the
        // horizontal weight. Rows 1 and 2 span the first two columns with the date panel and the
        // reset panel. The reset panel is anchored bottom-left.
        helper.x(0).y(0).insets(0, 10, 0, 5).anchorNW().weightX(.25f).weightY(1f).addSimpleField("cbxRecipentId", getCbxRecipient(), false, FillBehavior.NONE, "INIrecipient");
        helper.x(1).y(0).insets(0, 10, 0, 5).anchorNW().weightX(.25f).weightY(1f).addSimpleField("txtRuleNumberId", getTxtRuleNumber(), false, FillBehavior.NONE, "INInotificationRuleNumber");
        helper.x(2).y(0).insets(0, 10, 0, 5).anchorNW().weightX(.25f).weightY(1f).addSimpleField("cbxRuleStatusId", getCbxRuleStatus(), false, FillBehavior.NONE, "INIRuleStatus");
        helper.x(0).y(1).insets(0, 10, 0, 5).anchorNW().weightX(.5f).weightY(1f).gridWidth(2).fillVert().add(getPnlSearchDate());
        helper.x(0).y(2).insets(0, 10, 0, 5).anchorSW().weightX(.5f).weightY(1f).gridWidth(2).fillVert().add(getPnlSearchReset());
    }
}
