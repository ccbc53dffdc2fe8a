/*
 * Lets a tree node component show or clear its selected state.
 */
package za.co.sb.admin.client.filemapper.view.export;

public interface Selectable {
  public void select();
  public void unselect();
}
