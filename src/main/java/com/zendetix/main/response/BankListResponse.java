/*
 * One bank entry: a String id and a bank_name, each with a getter and setter.
 */
package com.zendetix.main.response;

// A bank of getBank.
public class BankListResponse {

    private String id;
    private String bank_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }
}
