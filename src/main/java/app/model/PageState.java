/*
 * Holds a page number, label and count set by the constructor, with offset starting at 0 and note
 * left null; all five are read through getters only.
 */
package app.model;

public class PageState {
    int page;
    String label;
    int count;
    String note;
    int offset;

    public PageState(int page, String label, int count) {
        this.page = page;
        this.label = label;
        this.count = count;
        this.offset = 0;
    }

    public int getPage() {
        return page;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public String getNote() {
        return note;
    }

    public int getOffset() {
        return offset;
    }
}
