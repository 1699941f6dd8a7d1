/*
 * Copies a map's values into a new ArrayList in the map's iteration order; a null map throws
 * NullPointerException.
 */
package app.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class MapUtil {
    public static List valuesToList(Map map) {
        Collection collection = map.values();
        List list = new ArrayList<>(collection);
        return list;
    }
}
