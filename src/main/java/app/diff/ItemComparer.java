/*
 * Contract for deciding whether two ClassDescriptor values count as equal.
 */
package app.diff;

import app.types.ClassDescriptor;

public interface ItemComparer {
    boolean isEqual(ClassDescriptor oldType2, ClassDescriptor newType2);
}
