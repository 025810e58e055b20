/*
 * Stand-in for the platform interface com.android.internal.util.Predicate, which Android has removed
 * and Fresco 1.5.0's image pipeline still loads.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
