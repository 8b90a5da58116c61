/*
 * Holds one bureau row: an int ID, a BureauName and an int BranchID. BranchID has the same int
 * type as ExternalUnitBean's ID, so the two can be compared directly.
 */
package com.branorio.ksoa.model;

public class ExternalUnitBureauBean {

    private int ID;
    private String BureauName;
    private int BranchID;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getBureauName() {
        return BureauName;
    }

    public void setBureauName(String BureauName) {
        this.BureauName = BureauName;
    }

    public int getBranchID() {
        return BranchID;
    }

    public void setBranchID(int BranchID) {
        this.BranchID = BranchID;
    }
}
