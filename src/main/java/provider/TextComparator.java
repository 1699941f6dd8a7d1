/*
 * Declares two int-valued operations over a pair of strings.
 */
package provider;

public interface TextComparator {
    int diff(String text01, String text02);

    int intersect(String text01, String text02);
}
