/*
 * Holds one shared TextComparator, a DefaultComparator created at class load.
 */
package provider;

public final class ProviderHolder {
    private static TextComparator instance = new DefaultComparator();

    public static TextComparator getInstance() {
        return instance;
    }
}
