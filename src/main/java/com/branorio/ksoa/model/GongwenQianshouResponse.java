/*
 * Models a reply made of eight lists, each holding rows of one bean type. They are a status list,
 * document rows, rows of number ranges, two lists of IDs and names, step rows, and two lists of
 * external unit and bureau rows from their own classes. Every list is null until its setter is
 * called, and an empty list differs from a missing one, so callers check both. The nested static
 * classes are plain holders with no logic, and most of their values are strings that callers parse
 * when they need numbers.
 */
package com.branorio.ksoa.model;

import java.util.List;

public class GongwenQianshouResponse {


    /**
     * Status rows, see DataBean, which uses errmessage where Data uses errmsg.
     */
    private List<DataBean> data;
    /**
     * Capitalised field names keep their case in the accessors, for example getQSgongwen and
     * getExternalUnit.
     */
    private List<QSgongwenBean> QSgongwen;
    private List<ShouwenbianhaoBean> shouwenbianhao;
    private List<BumenkeshiBean> bumenkeshi;
    private List<BumenrenyuanBean> bumenrenyuan;
    private List<CaozuobuzhouBean> caozuobuzhou;
    /**
     * These two lists use top-level classes from this package as element types, unlike the six
     * lists whose types are nested below.
     */
    private List<ExternalUnitBean> ExternalUnit;
    private List<ExternalUnitBureauBean> ExternalUnitBureau;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<QSgongwenBean> getQSgongwen() {
        return QSgongwen;
    }

    public void setQSgongwen(List<QSgongwenBean> QSgongwen) {
        this.QSgongwen = QSgongwen;
    }

    public List<ShouwenbianhaoBean> getShouwenbianhao() {
        return shouwenbianhao;
    }

    public void setShouwenbianhao(List<ShouwenbianhaoBean> shouwenbianhao) {
        this.shouwenbianhao = shouwenbianhao;
    }

    public List<BumenkeshiBean> getBumenkeshi() {
        return bumenkeshi;
    }

    public void setBumenkeshi(List<BumenkeshiBean> bumenkeshi) {
        this.bumenkeshi = bumenkeshi;
    }

    public List<BumenrenyuanBean> getBumenrenyuan() {
        return bumenrenyuan;
    }

    public void setBumenrenyuan(List<BumenrenyuanBean> bumenrenyuan) {
        this.bumenrenyuan = bumenrenyuan;
    }

    public List<CaozuobuzhouBean> getCaozuobuzhou() {
        return caozuobuzhou;
    }

    public void setCaozuobuzhou(List<CaozuobuzhouBean> caozuobuzhou) {
        this.caozuobuzhou = caozuobuzhou;
    }

    public List<ExternalUnitBean> getExternalUnit() {
        return ExternalUnit;
    }

    public void setExternalUnit(List<ExternalUnitBean> ExternalUnit) {
        this.ExternalUnit = ExternalUnit;
    }

    public List<ExternalUnitBureauBean> getExternalUnitBureau() {
        return ExternalUnitBureau;
    }

    public void setExternalUnitBureau(List<ExternalUnitBureauBean> ExternalUnitBureau) {
        this.ExternalUnitBureau = ExternalUnitBureau;
    }


    /**
     * Status row of three strings. A check on success or errcode must compare text, and a value
     * left unset stays null.
     */
    public static class DataBean {
        private String success;
        private String errcode;
        private String errmessage;

        public String getSuccess() {
            return success;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public String getErrcode() {
            return errcode;
        }

        public void setErrcode(String errcode) {
            this.errcode = errcode;
        }

        public String getErrmessage() {
            return errmessage;
        }

        public void setErrmessage(String errmessage) {
            this.errmessage = errmessage;
        }
    }

    /**
     * One document row in which every field, including DispatchDate and ID, is a String, so dates
     * are not parsed or checked here.
     */
    public static class QSgongwenBean {
        private String DocNumber;
        private String DocTitle;
        private String DocSubject;
        private String DocBureauName;
        private String DocCategoryName;
        private String DocSecretName;
        private String DocInstancyName;
        private String DispatchDate;
        private String ID;

        public String getDocNumber() {
            return DocNumber;
        }

        public void setDocNumber(String DocNumber) {
            this.DocNumber = DocNumber;
        }

        public String getDocTitle() {
            return DocTitle;
        }

        public void setDocTitle(String DocTitle) {
            this.DocTitle = DocTitle;
        }

        public String getDocSubject() {
            return DocSubject;
        }

        public void setDocSubject(String DocSubject) {
            this.DocSubject = DocSubject;
        }

        public String getDocBureauName() {
            return DocBureauName;
        }

        public void setDocBureauName(String DocBureauName) {
            this.DocBureauName = DocBureauName;
        }

        public String getDocCategoryName() {
            return DocCategoryName;
        }

        public void setDocCategoryName(String DocCategoryName) {
            this.DocCategoryName = DocCategoryName;
        }

        public String getDocSecretName() {
            return DocSecretName;
        }

        public void setDocSecretName(String DocSecretName) {
            this.DocSecretName = DocSecretName;
        }

        public String getDocInstancyName() {
            return DocInstancyName;
        }

        public void setDocInstancyName(String DocInstancyName) {
            this.DocInstancyName = DocInstancyName;
        }

        public String getDispatchDate() {
            return DispatchDate;
        }

        public void setDispatchDate(String DispatchDate) {
            this.DispatchDate = DispatchDate;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }

    /**
     * One row describing a number range. RecNumberStart, RecNumberEnd, UsedNumber and UsingCount
     * are strings, so any comparison or arithmetic needs parsing first; compared as text, "10"
     * sorts before "9".
     */
    public static class ShouwenbianhaoBean {
        private String ID;
        /**
         * BureauID is a String here while Data keeps bureauID as an int, so comparing the two
         * needs a conversion.
         */
        private String BureauID;
        private String RecNumberName;
        private String RecNumberStart;
        private String RecNumberEnd;
        private String UsedNumber;
        private String UsingCount;
        private String RecNumberCode;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getBureauID() {
            return BureauID;
        }

        public void setBureauID(String BureauID) {
            this.BureauID = BureauID;
        }

        public String getRecNumberName() {
            return RecNumberName;
        }

        public void setRecNumberName(String RecNumberName) {
            this.RecNumberName = RecNumberName;
        }

        public String getRecNumberStart() {
            return RecNumberStart;
        }

        public void setRecNumberStart(String RecNumberStart) {
            this.RecNumberStart = RecNumberStart;
        }

        public String getRecNumberEnd() {
            return RecNumberEnd;
        }

        public void setRecNumberEnd(String RecNumberEnd) {
            this.RecNumberEnd = RecNumberEnd;
        }

        public String getUsedNumber() {
            return UsedNumber;
        }

        public void setUsedNumber(String UsedNumber) {
            this.UsedNumber = UsedNumber;
        }

        public String getUsingCount() {
            return UsingCount;
        }

        public void setUsingCount(String UsingCount) {
            this.UsingCount = UsingCount;
        }

        public String getRecNumberCode() {
            return RecNumberCode;
        }

        public void setRecNumberCode(String RecNumberCode) {
            this.RecNumberCode = RecNumberCode;
        }
    }

    /**
     * Row of three strings, keshiID, keshifuID and keshiming, with plain accessors.
     */
    public static class BumenkeshiBean {
        private String keshiID;
        /**
         * keshifuID is a second string ID, and nothing in this class links it to another row or
         * checks that it matches one.
         */
        private String keshifuID;
        private String keshiming;

        public String getKeshiID() {
            return keshiID;
        }

        public void setKeshiID(String keshiID) {
            this.keshiID = keshiID;
        }

        public String getKeshifuID() {
            return keshifuID;
        }

        public void setKeshifuID(String keshifuID) {
            this.keshifuID = keshifuID;
        }

        public String getKeshiming() {
            return keshiming;
        }

        public void setKeshiming(String keshiming) {
            this.keshiming = keshiming;
        }
    }

    /**
     * Its keshiID has the same name and type as the field in BumenkeshiBean, so rows of the two
     * lists can be matched by string equality on that value.
     */
    public static class BumenrenyuanBean {
        private String renyuanID;
        private String renyuanming;
        private String keshiID;

        public String getRenyuanID() {
            return renyuanID;
        }

        public void setRenyuanID(String renyuanID) {
            this.renyuanID = renyuanID;
        }

        public String getRenyuanming() {
            return renyuanming;
        }

        public void setRenyuanming(String renyuanming) {
            this.renyuanming = renyuanming;
        }

        public String getKeshiID() {
            return keshiID;
        }

        public void setKeshiID(String keshiID) {
            this.keshiID = keshiID;
        }
    }

    /**
     * Step row in which bianhao and nextstatus are ints that read 0 when never set, while
     * mingcheng and duoxuanren stay strings.
     */
    public static class CaozuobuzhouBean {
        private int bianhao;
        private String mingcheng;
        /**
         * duoxuanren is a String rather than a boolean, so any flag it carries is read by
         * comparing text.
         */
        private String duoxuanren;
        /**
         * nextstatus is an int, so 0 may mean either a real zero or a value that was never set.
         */
        private int nextstatus;

        public int getBianhao() {
            return bianhao;
        }

        public void setBianhao(int bianhao) {
            this.bianhao = bianhao;
        }

        public String getMingcheng() {
            return mingcheng;
        }

        public void setMingcheng(String mingcheng) {
            this.mingcheng = mingcheng;
        }

        public String getDuoxuanren() {
            return duoxuanren;
        }

        public void setDuoxuanren(String duoxuanren) {
            this.duoxuanren = duoxuanren;
        }

        public int getNextstatus() {
            return nextstatus;
        }

        public void setNextstatus(int nextstatus) {
            this.nextstatus = nextstatus;
        }
    }
}
