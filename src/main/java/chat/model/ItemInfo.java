/*
 * Holds a label with its start and end positions.
 */
package chat.model;

public class ItemInfo {

    public int start;//起始位置
    public int end;//结束位置
    public String label;
}
