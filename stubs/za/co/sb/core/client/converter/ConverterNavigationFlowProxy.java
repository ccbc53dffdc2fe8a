/*
 * Stand-in (stubs/) for the client's proxy through which the platform's file utilities reach
 * converters on the server. The spreadsheet parser here converts cells itself, so the proxy only
 * stands where the parser expects it.
 */
package za.co.sb.core.client.converter;

public class ConverterNavigationFlowProxy {
}
