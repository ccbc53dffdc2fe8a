/* Stand-in (stubs/) for the platform's older navigation data, which screens receive through a hook the flow does not call. */
package za.co.sb.core.client.components.navigation;

public class NavigationDataModel {
}
