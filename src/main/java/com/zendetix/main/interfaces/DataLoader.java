/*
 * A single-method contract for any object asked to load its data.
 */
package com.zendetix.main.interfaces;

public interface DataLoader {
    void loadData();
}
