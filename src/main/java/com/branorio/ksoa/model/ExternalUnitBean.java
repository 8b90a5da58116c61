/*
 * Holds one row of ID, BranchName and Orders with plain accessors. ID is an int that reads 0 until
 * set, while Orders is kept as text.
 */
package com.branorio.ksoa.model;

public class ExternalUnitBean {
    private int ID;
    private String BranchName;
    private String Orders;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String BranchName) {
        this.BranchName = BranchName;
    }

    public String getOrders() {
        return Orders;
    }

    public void setOrders(String Orders) {
        this.Orders = Orders;
    }
}
