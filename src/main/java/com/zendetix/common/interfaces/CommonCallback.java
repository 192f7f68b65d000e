/*
 * Generic one-method callback that hands back a single value of type T.
 */
package com.zendetix.common.interfaces;

public interface CommonCallback<T> {
    void callback(T bean);
}
