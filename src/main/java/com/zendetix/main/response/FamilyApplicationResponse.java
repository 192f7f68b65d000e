/*
 * Holds a single integer, type, which is set and read through plain accessors.
 */
package com.zendetix.main.response;

// familyCheck's reply.
public class FamilyApplicationResponse {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
