/*
 * Orders list items by their first-character string, with @ first and # last.
 */
package app.util;

import com.beltenor.xzccparent.model.bean.ListItemModel;

import java.util.Comparator;

public class ListItemComparator implements Comparator<ListItemModel> {
	public static ListItemComparator instance;

	public static ListItemComparator getInstance() {
		if (instance == null)
			instance = new ListItemComparator();
		return instance;
	}

	@Override
	public int compare(ListItemModel o1, ListItemModel o2) {
		// Equal keys return 0 before the special cases are checked. For example @ < A < Z < #; all
		// other keys follow String order.
		if (o1.getFirstChar().equals(o2.getFirstChar()))
			return 0;
		if (o1.getFirstChar().equals("@") || o2.getFirstChar().equals("#"))
			return -1;
		if (o1.getFirstChar().equals("#") || o2.getFirstChar().equals("@"))
			return 1;
		return o1.getFirstChar().compareTo(o2.getFirstChar());
	}
}
