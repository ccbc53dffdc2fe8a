/*
 * Stand-in (stubs/) for the platform's table, laid out by a table layout XML:
 *   <table>
 *     <column dataKey="Name" i18nKey="INIname"/>      one column per row value shown
 *     <action name="DoubleClick" trigger="doubleClick"/>  a double-click on a row fires the action key
 *   </table>
 */
package za.co.sb.core.client.components.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;

public class SBTable3 extends JTable {

	private static final long serialVersionUID = 1L;

	private final SBTableModel3 tableModel;

	public SBTable3(InputStream tableLayout) {
		Document layout;
		try (InputStream in = tableLayout) {
			layout = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		} catch (Exception e) {
			throw new IllegalArgumentException("Unreadable table layout", e);
		}
		List<String> dataKeys = new ArrayList<String>();
		List<String> headers = new ArrayList<String>();
		NodeList columns = layout.getElementsByTagName("column");
		for (int i = 0; i < columns.getLength(); i++) {
			Element column = (Element) columns.item(i);
			dataKeys.add(column.getAttribute("dataKey"));
			headers.add(Internationalizer.getInstance().retrieveValue(column.getAttribute("i18nKey")));
		}
		tableModel = new SBTableModel3(dataKeys, headers);
		setModel(tableModel);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		NodeList actions = layout.getElementsByTagName("action");
		for (int i = 0; i < actions.getLength(); i++) {
			final Element action = (Element) actions.item(i);
			if ("doubleClick".equals(action.getAttribute("trigger"))) {
				addMouseListener(new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent event) {
						if (event.getClickCount() == 2 && rowAtPoint(event.getPoint()) >= 0) {
							FlowFactory.getInstance().getFlowController().fireAction(action.getAttribute("name"));
						}
					}
				});
			}
		}
	}

	public void setData(List<Data> data) {
		tableModel.setData(data);
	}

	/**
	 * @param row a row as the table shows it
	 */
	public Data getDataForRow(int row) {
		return tableModel.getData().get(convertRowIndexToModel(row));
	}

	public void removeSelection() {
		clearSelection();
	}
}
