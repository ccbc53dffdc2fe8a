/*
 * Holds search results in one final list that starts empty and is never null. The getter returns
 * that list itself, so results are added through it.
 */
package za.co.sb.admin.to.lmsconsolidationreport;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * The consolidation reports a search found.
 */
public class LMSConsolidationReportListTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private final List<LMSConsolidationReportTO> list = new ArrayList<LMSConsolidationReportTO>();

	public List<LMSConsolidationReportTO> getList() {
		return list;
	}
}
