/*
 * Stand-in (stubs/) for the platform's fluent grid bag layout helper. It lays components out in a
 * container, from the top left cell: each add puts a component in the current cell and moves right by its
 * grid width; newRow goes to the start of the next row. Every setting (cell, size, weights, fill, anchor,
 * insets) holds for the adds after it until it is set again.
 */
package za.co.sb.core.client.components.containers;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JComponent;

import za.co.sb.core.client.components.field.Field;
import za.co.sb.core.client.components.field.FillBehavior;

public class FluentGridBagHelper {

	private final Container container;
	private final GridBagConstraints constraints = new GridBagConstraints();

	/**
	 * Gives the container a grid bag layout unless it has one.
	 */
	public FluentGridBagHelper(Container container) {
		this.container = container;
		if (!(container.getLayout() instanceof GridBagLayout)) {
			container.setLayout(new GridBagLayout());
		}
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets(2, 2, 2, 2);
	}

	/**
	 * The container laid out.
	 */
	public Container getPanel() {
		return container;
	}

	public FluentGridBagHelper add(Component component) {
		container.add(component, constraints.clone());
		constraints.gridx += Math.max(1, constraints.gridwidth);
		return this;
	}

	/**
	 * Adds a field named name: the component under the text of labelKey (none if null), marked when
	 * mandatory, filling the field as fillBehavior says.
	 */
	public FluentGridBagHelper addSimpleField(String name, JComponent component, boolean mandatory, FillBehavior fillBehavior,
			String labelKey) {
		return add(new Field(name, component, mandatory, fillBehavior, labelKey));
	}

	/**
	 * Adds an empty cell of the width.
	 */
	public FluentGridBagHelper addSpace(int width) {
		return add(Box.createHorizontalStrut(width));
	}

	public FluentGridBagHelper newRow() {
		constraints.gridx = 0;
		constraints.gridy++;
		return this;
	}

	public FluentGridBagHelper x(int x) {
		constraints.gridx = x;
		return this;
	}

	public FluentGridBagHelper y(int y) {
		constraints.gridy = y;
		return this;
	}

	public FluentGridBagHelper gridWidth(int width) {
		constraints.gridwidth = width;
		return this;
	}

	public FluentGridBagHelper gridHeight(int height) {
		constraints.gridheight = height;
		return this;
	}

	public FluentGridBagHelper weightX(float weight) {
		constraints.weightx = weight;
		return this;
	}

	public FluentGridBagHelper weightY(float weight) {
		constraints.weighty = weight;
		return this;
	}

	public FluentGridBagHelper fillNone() {
		constraints.fill = GridBagConstraints.NONE;
		return this;
	}

	public FluentGridBagHelper fillHoriz() {
		constraints.fill = GridBagConstraints.HORIZONTAL;
		return this;
	}

	public FluentGridBagHelper fillVert() {
		constraints.fill = GridBagConstraints.VERTICAL;
		return this;
	}

	public FluentGridBagHelper fillBoth() {
		constraints.fill = GridBagConstraints.BOTH;
		return this;
	}

	public FluentGridBagHelper anchorC() {
		return anchor(GridBagConstraints.CENTER);
	}

	public FluentGridBagHelper anchorN() {
		return anchor(GridBagConstraints.NORTH);
	}

	public FluentGridBagHelper anchorNE() {
		return anchor(GridBagConstraints.NORTHEAST);
	}

	public FluentGridBagHelper anchorE() {
		return anchor(GridBagConstraints.EAST);
	}

	public FluentGridBagHelper anchorS() {
		return anchor(GridBagConstraints.SOUTH);
	}

	public FluentGridBagHelper anchorSW() {
		return anchor(GridBagConstraints.SOUTHWEST);
	}

	public FluentGridBagHelper anchorW() {
		return anchor(GridBagConstraints.WEST);
	}

	public FluentGridBagHelper anchorNW() {
		return anchor(GridBagConstraints.NORTHWEST);
	}

	public FluentGridBagHelper insets(int top, int left, int bottom, int right) {
		constraints.insets = new Insets(top, left, bottom, right);
		return this;
	}

	public FluentGridBagHelper insetTop(int top) {
		return insets(top, constraints.insets.left, constraints.insets.bottom, constraints.insets.right);
	}

	public FluentGridBagHelper insetLeft(int left) {
		return insets(constraints.insets.top, left, constraints.insets.bottom, constraints.insets.right);
	}

	public FluentGridBagHelper insetBottom(int bottom) {
		return insets(constraints.insets.top, constraints.insets.left, bottom, constraints.insets.right);
	}

	public FluentGridBagHelper insetRight(int right) {
		return insets(constraints.insets.top, constraints.insets.left, constraints.insets.bottom, right);
	}

	private FluentGridBagHelper anchor(int anchor) {
		constraints.anchor = anchor;
		return this;
	}
}
