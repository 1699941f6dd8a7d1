/* Stand-in for RongCloud's Func2 (not served by any registry): a two-argument function. */
package io.rong.common.utils.function;

public interface Func2<T1, T2, R> {
    R call(T1 t1, T2 t2);
}
