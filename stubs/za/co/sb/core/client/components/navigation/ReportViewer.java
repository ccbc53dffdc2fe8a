/*
 * Stand-in (stubs/) for the platform's report renderer, which is not rebuilt: a modal dialog that shows
 * a report's transfer object as lines of text (each property, and a line per element of a list), with
 * Print and Close.
 */
package za.co.sb.core.client.components.navigation;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.print.PrinterException;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.internationalizer.UnableToFindInternationalizationKeyException;
import za.co.sb.core.to.TransferObject;

final class ReportViewer {

	private ReportViewer() {
	}

	/**
	 * Shows the report over the screen's window until the user closes it.
	 */
	static void show(ScreenHost host, String titleKey, TransferObject report) {
		Window owner = host.getDialog() != null ? host.getDialog() : SwingUtilities.getWindowAncestor(host);
		final JDialog dialog = new JDialog(owner, FlowController.text(titleKey), Dialog.ModalityType.APPLICATION_MODAL);
		final JTextArea text = new JTextArea(String.join("\n", lines(report)));
		text.setEditable(false);
		text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		JButton print = new JButton(FlowController.text("INIprint"));
		print.addActionListener(event -> {
			try {
				text.print();
			} catch (PrinterException e) {
				JOptionPane.showMessageDialog(dialog, e.getMessage(), FlowController.text("INIprint"), JOptionPane.ERROR_MESSAGE);
			}
		});
		JButton close = new JButton(FlowController.text("INIclose"));
		close.addActionListener(event -> dialog.dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(print);
		buttons.add(close);
		dialog.add(new JScrollPane(text), BorderLayout.CENTER);
		dialog.add(buttons, BorderLayout.SOUTH);
		dialog.setSize(700, 500);
		dialog.setLocationRelativeTo(owner);
		dialog.setVisible(true);
	}

	/**
	 * The report's lines: "Name: value" for each property, the properties of an object it holds
	 * indented under its name, and under a list's name one line per element (its properties split by
	 * " | "), with the lists an element holds indented below it. A value that is
	 * an i18n key shows as its text.
	 */
	static List<String> lines(Object report) {
		List<String> lines = new ArrayList<String>();
		if (report != null) {
			add(lines, report, "");
		}
		return lines;
	}

	private static void add(List<String> lines, Object bean, String indent) {
		List<Object> shown = new ArrayList<Object>();
		for (PropertyDescriptor property : properties(bean)) {
			Object value = value(bean, property);
			if (isList(value) && shown.stream().anyMatch(list -> list == value)) {
				continue; // a second name of a list already shown
			}
			shown.add(value);
			if (isList(value)) {
				lines.add(indent + property.getDisplayName() + ":");
				for (Object element : elements(value)) {
					lines.add(indent + "  " + row(element));
					if (isBean(element)) {
						addLists(lines, element, indent + "    ");
					}
				}
			} else if (value instanceof Map) {
				lines.add(indent + property.getDisplayName() + ":");
				for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
					lines.add(indent + "  " + text(entry.getKey()) + ": " + text(entry.getValue()));
				}
			} else if (isBean(value)) {
				lines.add(indent + property.getDisplayName() + ":");
				add(lines, value, indent + "  ");
			} else {
				lines.add(indent + property.getDisplayName() + ": " + text(value));
			}
		}
	}

	private static void addLists(List<String> lines, Object bean, String indent) {
		for (PropertyDescriptor property : properties(bean)) {
			Object value = value(bean, property);
			if (isList(value)) {
				for (Object element : elements(value)) {
					lines.add(indent + row(element));
					if (isBean(element)) {
						addLists(lines, element, indent + "  ");
					}
				}
			}
		}
	}

	private static boolean isList(Object value) {
		return value instanceof Collection || (value != null && value.getClass().isArray() && !(value instanceof byte[]));
	}

	private static Collection<?> elements(Object list) {
		return list instanceof Collection ? (Collection<?>) list : asList(list);
	}

	/**
	 * Whether the value is shown by its properties rather than as one value.
	 */
	private static boolean isBean(Object value) {
		return value != null && !(value instanceof CharSequence || value instanceof Number || value instanceof Date
				|| value instanceof Boolean || value instanceof Character || value instanceof Enum || value instanceof Map || isList(value));
	}

	private static String row(Object element) {
		if (!isBean(element)) {
			return text(element);
		}
		List<String> values = new ArrayList<String>();
		for (PropertyDescriptor property : properties(element)) {
			Object value = value(element, property);
			if (!isList(value)) {
				values.add(text(value));
			}
		}
		return String.join(" | ", values);
	}

	private static List<Object> asList(Object array) {
		List<Object> elements = new ArrayList<Object>();
		for (int i = 0; i < Array.getLength(array); i++) {
			elements.add(Array.get(array, i));
		}
		return elements;
	}

	private static String text(Object value) {
		if (value instanceof String) {
			try {
				return Internationalizer.getInstance().retrieveValue((String) value);
			} catch (UnableToFindInternationalizationKeyException e) {
				return (String) value;
			}
		}
		return value == null ? "" : value instanceof Date ? new SimpleDateFormat("yyyy/MM/dd HH:mm").format(value) : String.valueOf(value);
	}

	private static PropertyDescriptor[] properties(Object bean) {
		try {
			return Introspector.getBeanInfo(bean.getClass(), bean instanceof TransferObject ? TransferObject.class : Object.class)
					.getPropertyDescriptors();
		} catch (IntrospectionException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object value(Object bean, PropertyDescriptor property) {
		try {
			return property.getReadMethod() == null ? null : property.getReadMethod().invoke(bean);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
