/*
 * Defines how a diff decides whether two Type2 nodes are the same item and whether their contents
 * match, with a shared DEFAULT taken from DefaultDiffChecker.INSTANCE; GroupChecker tells whether
 * two ClassDescriptor types belong to one group.
 */
package app.diff;

import app.types.ClassDescriptor;
import app.types.Type2;

/**
 * @描述 Diff检查器
 */
public interface DiffChecker {
    /**
     * @see DefaultDiffChecker
     */
    DiffChecker DEFAULT = DefaultDiffChecker.INSTANCE.get();

    /**
     * @描述 两个节点是否是同一个对象
     */
    boolean isSameItem(Type2 oldType2, Type2 newType2);

    /**
     * @描述 两个节点是否有相同的内容
     */
    boolean isSameContent(Type2 oldItem, Type2 newItem);

    interface GroupChecker {

        /**
         * @描述 两个Type2的类型是否是同一个组的
         */
        boolean isSameGroup(ClassDescriptor oldType2, ClassDescriptor newType2);
    }
}
