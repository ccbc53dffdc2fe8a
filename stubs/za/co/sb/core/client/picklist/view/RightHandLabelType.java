/* Stand-in (stubs/) for the platform's pick list setting: the kind of label shown right of the list's title (none here). */
package za.co.sb.core.client.picklist.view;

public enum RightHandLabelType {
}
