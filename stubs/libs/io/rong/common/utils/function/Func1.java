/* Stand-in for RongCloud's Func1 (not served by any registry): a one-argument function. */
package io.rong.common.utils.function;

public interface Func1<T, R> {
    R call(T t);
}
