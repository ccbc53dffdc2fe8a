/*
 * Stand-in (stubs/) for the platform's table layout, read from a table layout XML:
 *   <table selection="single|multiple">                      default single
 *     <column dataKey="Name" i18nKey="INIname"                a row value (Data key) and its header text key
 *             type="String|Long|Integer|Double|BigDecimal|Boolean|Date"   the value class (default String)
 *             format="yyyy/MM/dd"                              the date pattern of a Date column (default
 *                                                              yyyy/MM/dd); on a Long column of epoch
 *                                                              milliseconds, shows it as a date
 *             hidden="true" editable="true" width="120"
 *             cell="text|check|radio|combo|link|external"      how the cell is drawn and edited
 *             action="KeyName"/>                               the key a link cell fires
 *     <action name="DoubleClick" trigger="doubleClick"/>
 *     <action name="NameClick" trigger="click" column="FirstName"/>
 *   </table>
 */
package za.co.sb.core.client.components.table3.xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TableDefinition {

	private final boolean multipleSelection;
	private final List<ColumnDefinition> columns = new ArrayList<ColumnDefinition>();
	private final List<Action> actions = new ArrayList<Action>();

	public TableDefinition(InputStream tableLayout) {
		Element table;
		try (InputStream in = tableLayout) {
			table = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		} catch (Exception e) {
			throw new IllegalArgumentException("Unreadable table layout", e);
		}
		multipleSelection = "multiple".equals(table.getAttribute("selection"));
		NodeList columnElements = table.getElementsByTagName("column");
		for (int i = 0; i < columnElements.getLength(); i++) {
			Element column = (Element) columnElements.item(i);
			String type = attribute(column, "type", "String");
			columns.add(new ColumnDefinition(column.getAttribute("dataKey"), column.getAttribute("i18nKey"), type,
					attribute(column, "format", "Date".equals(type) ? "yyyy/MM/dd" : null),
					Boolean.parseBoolean(column.getAttribute("hidden")), Boolean.parseBoolean(column.getAttribute("editable")),
					Integer.parseInt(attribute(column, "width", "0")), attribute(column, "cell", "text"),
					attribute(column, "action", null)));
		}
		NodeList actionElements = table.getElementsByTagName("action");
		for (int i = 0; i < actionElements.getLength(); i++) {
			Element action = (Element) actionElements.item(i);
			actions.add(new Action(action.getAttribute("name"), attribute(action, "trigger", "doubleClick"),
					attribute(action, "column", null)));
		}
	}

	private static String attribute(Element element, String name, String byDefault) {
		return element.hasAttribute(name) ? element.getAttribute(name) : byDefault;
	}

	public boolean isMultipleSelection() {
		return multipleSelection;
	}

	/**
	 * The columns in layout order; a column's index here is its model column index.
	 */
	public List<ColumnDefinition> getColumnDefinition() {
		return columns;
	}

	public List<Action> getActions() {
		return actions;
	}
}
