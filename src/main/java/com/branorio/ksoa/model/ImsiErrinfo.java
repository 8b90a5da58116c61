/*
 * Holds four strings, enabledtype, message, registtext and deleteclientdata, with plain accessors,
 * and Data keeps one through its imsiErrinfo field. deleteclientdata and enabledtype are text
 * rather than boolean or enum values, so callers compare them as strings.
 */
package com.branorio.ksoa.model;

public class ImsiErrinfo {
    private String enabledtype;
    private String message;
    private String registtext;
    private String deleteclientdata;

    public String getEnabledtype() {
        return enabledtype;
    }

    public void setEnabledtype(String enabledtype) {
        this.enabledtype = enabledtype;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRegisttext() {
        return registtext;
    }

    public void setRegisttext(String registtext) {
        this.registtext = registtext;
    }

    public String getDeleteclientdata() {
        return deleteclientdata;
    }

    public void setDeleteclientdata(String deleteclientdata) {
        this.deleteclientdata = deleteclientdata;
    }
}
