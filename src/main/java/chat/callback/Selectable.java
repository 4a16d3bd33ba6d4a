/*
 * Reports whether an item is currently selected.
 */
package chat.callback;

public interface Selectable {
    /*
     * 是否被选择
     */
    boolean isSelected();
}
