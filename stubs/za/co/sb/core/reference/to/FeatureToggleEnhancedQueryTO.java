/* Stand-in (stubs/) for the platform's query of whether a feature is switched on, by its place and name. */
package za.co.sb.core.reference.to;

import za.co.sb.core.to.TransferObject;

public class FeatureToggleEnhancedQueryTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private final String area;
	private final String group;
	private final String feature;
	private final String toggle;

	/**
	 * @param area the part of the platform, e.g. Channel
	 * @param group the group of features in it
	 * @param feature the feature's name
	 * @param toggle the toggle's name, e.g. its change ticket and a short title
	 */
	public FeatureToggleEnhancedQueryTO(String area, String group, String feature, String toggle) {
		this.area = area;
		this.group = group;
		this.feature = feature;
		this.toggle = toggle;
	}
}
