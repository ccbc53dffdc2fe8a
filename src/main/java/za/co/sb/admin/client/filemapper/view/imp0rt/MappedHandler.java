/*
 * Consulted before a selection change; returning false cancels that change.
 */
package za.co.sb.admin.client.filemapper.view.imp0rt;

public interface MappedHandler {
    
    public boolean handleEvent();
}
