/*
 * Holds one account entry as four text fields: name, account, thumb and logo. They are set and
 * read through plain accessors with no validation, so any of them may be null if never set.
 */
package com.zendetix.main.response;

// A cash account of getCashAccountList.
public class MyBankInfoResponse {

    private String name;
    private String account;
    private String thumb;
    private String logo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
