/*
 * Holds one detailed response as a set of lists of small nested value objects, one list per
 * top-level section, with plain getters and setters and no validation. Every top-level list field
 * starts as null and is filled only through its setter, which stores the caller's list reference
 * as is. Getters hand back that same reference, so a change made through either side is seen by
 * the other. The nested static classes carry only String and int fields, which read as null and 0
 * until set. The only logic is in BanwendanBean, whose getYWQMList and getFFFWList rebuild a
 * reused list from twelve numbered fields on each call.
 */
package com.branorio.ksoa.model;

import java.util.ArrayList;
import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves all sixteen list fields null;
 * any code that iterates a section must check for null first.
 */
public class GongwenDetailResponse {

    /**
     * Nothing here limits the size of these lists, so each may be null, empty or hold several
     * entries; code that reads get(0) must check isEmpty() first or it throws
     * IndexOutOfBoundsException on an empty list.
     */
    private List<DataBean> data;
    private List<GongwenBean> gongwen;
    private List<WenjianBean> wenjian;
    private List<LiuchengBean> liucheng;
    private List<ChuanyueBean> chuanyue;
    private List<BanwendanBean> banwendan;
    private List<QuanxianBean> quanxian;
    private List<BanwendanbianhaoBean> banwendanbianhao;
    private List<CaozuobuzhouBean> caozuobuzhou;
    private List<MorencaozuoBean> morencaozuo;
    private List<BenbumenkeshiBean> benbumenkeshi;
    private List<BenbumenrenyuanBean> benbumenrenyuan;
    /**
     * These three fields start with an uppercase letter, unlike the rest, while their accessors
     * still read getExternalUnit, getExternalUnitBureau and getExternalUnitShowDate; anything that
     * matches values by field name sees the capitalized spelling.
     */
    private List<ExternalUnitBean> ExternalUnit;
    private List<ExternalUnitBureauBean> ExternalUnitBureau;
    private List<ExternalUnitShowDateBean> ExternalUnitShowDate;
    private List<BanwendanfujianBean> banwendanfujian;

    /**
     * Returns the stored reference itself rather than a copy, and null until setData has been
     * called.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the given list as is: passing null empties the section again, and later edits to the
     * caller's list show up through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Like every getter in this class, hands back the live list, so adding or removing entries
     * through the returned reference changes this object.
     */
    public List<GongwenBean> getGongwen() {
        return gongwen;
    }

    public void setGongwen(List<GongwenBean> gongwen) {
        this.gongwen = gongwen;
    }

    public List<WenjianBean> getWenjian() {
        return wenjian;
    }

    public void setWenjian(List<WenjianBean> wenjian) {
        this.wenjian = wenjian;
    }

    public List<LiuchengBean> getLiucheng() {
        return liucheng;
    }

    public void setLiucheng(List<LiuchengBean> liucheng) {
        this.liucheng = liucheng;
    }

    public List<ChuanyueBean> getChuanyue() {
        return chuanyue;
    }

    public void setChuanyue(List<ChuanyueBean> chuanyue) {
        this.chuanyue = chuanyue;
    }

    public List<BanwendanBean> getBanwendan() {
        return banwendan;
    }

    public void setBanwendan(List<BanwendanBean> banwendan) {
        this.banwendan = banwendan;
    }

    public List<QuanxianBean> getQuanxian() {
        return quanxian;
    }

    public void setQuanxian(List<QuanxianBean> quanxian) {
        this.quanxian = quanxian;
    }

    public List<BanwendanbianhaoBean> getBanwendanbianhao() {
        return banwendanbianhao;
    }

    public void setBanwendanbianhao(List<BanwendanbianhaoBean> banwendanbianhao) {
        this.banwendanbianhao = banwendanbianhao;
    }

    public List<CaozuobuzhouBean> getCaozuobuzhou() {
        return caozuobuzhou;
    }

    public void setCaozuobuzhou(List<CaozuobuzhouBean> caozuobuzhou) {
        this.caozuobuzhou = caozuobuzhou;
    }

    public List<MorencaozuoBean> getMorencaozuo() {
        return morencaozuo;
    }

    public void setMorencaozuo(List<MorencaozuoBean> morencaozuo) {
        this.morencaozuo = morencaozuo;
    }

    public List<BenbumenkeshiBean> getBenbumenkeshi() {
        return benbumenkeshi;
    }

    public void setBenbumenkeshi(List<BenbumenkeshiBean> benbumenkeshi) {
        this.benbumenkeshi = benbumenkeshi;
    }

    public List<BenbumenrenyuanBean> getBenbumenrenyuan() {
        return benbumenrenyuan;
    }

    public void setBenbumenrenyuan(List<BenbumenrenyuanBean> benbumenrenyuan) {
        this.benbumenrenyuan = benbumenrenyuan;
    }

    /**
     * Returns the field whose name starts with a capital letter; the accessor name is the same as
     * it would be for a lowercase field.
     */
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

    public List<ExternalUnitShowDateBean> getExternalUnitShowDate() {
        return ExternalUnitShowDate;
    }

    public void setExternalUnitShowDate(List<ExternalUnitShowDateBean> ExternalUnitShowDate) {
        this.ExternalUnitShowDate = ExternalUnitShowDate;
    }

    public List<BanwendanfujianBean> getBanwendanfujian() {
        return banwendanfujian;
    }

    public void setBanwendanfujian(List<BanwendanfujianBean> banwendanfujian) {
        this.banwendanfujian = banwendanfujian;
    }

    /**
     * Status values are Strings, so success and errcode hold whatever text was set; compare them
     * with equals, never ==, and check for null since an unset field reads as null.
     */
    public static class DataBean {

        private String success;
        private String errcode;
        private String errmessage;

        /**
         * A literal written first, as in a constant.equals(getSuccess()), returns false for an
         * unset value instead of throwing NullPointerException.
         */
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
     * All ten fields, including ID and DispatchDate, are Strings; nothing here parses or checks a
     * date, so code that sorts or compares dispatch dates must parse them first.
     */
    public static class GongwenBean {

        private String ID;
        private String DocTitle;
        private String DocNumber;
        private String DispatchDate;
        private String DocStatusName;
        private String BureauName;
        /**
         * DocType here is a String, as is the field of the same name in WenjianBean, so values
         * from the two classes can be compared directly with equals.
         */
        private String DocType;
        private String IsYB;
        private String DocFormType;
        private String WJPBDDocNum;

        /**
         * ID is a String in this class but an int in BanwendanBean and QuanxianBean; matching
         * across them needs a conversion such as Integer.parseInt, which throws
         * NumberFormatException on non-numeric text.
         */
        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getDocTitle() {
            return DocTitle;
        }

        public void setDocTitle(String DocTitle) {
            this.DocTitle = DocTitle;
        }

        public String getDocNumber() {
            return DocNumber;
        }

        public void setDocNumber(String DocNumber) {
            this.DocNumber = DocNumber;
        }

        public String getDispatchDate() {
            return DispatchDate;
        }

        public void setDispatchDate(String DispatchDate) {
            this.DispatchDate = DispatchDate;
        }

        public String getDocStatusName() {
            return DocStatusName;
        }

        public void setDocStatusName(String DocStatusName) {
            this.DocStatusName = DocStatusName;
        }

        public String getBureauName() {
            return BureauName;
        }

        public void setBureauName(String BureauName) {
            this.BureauName = BureauName;
        }

        public String getDocType() {
            return DocType;
        }

        public void setDocType(String DocType) {
            this.DocType = DocType;
        }

        public String getIsYB() {
            return IsYB;
        }

        public void setIsYB(String IsYB) {
            this.IsYB = IsYB;
        }

        public String getDocFormType() {
            return DocFormType;
        }

        public void setDocFormType(String DocFormType) {
            this.DocFormType = DocFormType;
        }

        public String getWJPBDDocNum() {
            return WJPBDDocNum;
        }

        public void setWJPBDDocNum(String WJPBDDocNum) {
            this.WJPBDDocNum = WJPBDDocNum;
        }
    }

    /**
     * Mixes String and int fields: FileLength and IsText are int and read as 0 when never set, so
     * a 0 cannot be told apart from an absent value, while IsAttach is a String and reads as null.
     */
    public static class WenjianBean {

        private String ID;
        private String FileName;
        private String IsAttach;
        private String DocType;
        /**
         * An int holds at most 2147483647, so a length larger than that cannot be stored in this
         * field without overflow.
         */
        private int FileLength;
        private int IsText;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getFileName() {
            return FileName;
        }

        public void setFileName(String FileName) {
            this.FileName = FileName;
        }

        public String getIsAttach() {
            return IsAttach;
        }

        public void setIsAttach(String IsAttach) {
            this.IsAttach = IsAttach;
        }

        public String getDocType() {
            return DocType;
        }

        public void setDocType(String DocType) {
            this.DocType = DocType;
        }

        /**
         * Returns the primitive value, so it never returns null; 0 covers both an unset and an
         * explicit zero length.
         */
        public int getFileLength() {
            return FileLength;
        }

        public void setFileLength(int FileLength) {
            this.FileLength = FileLength;
        }

        /**
         * IsText is an int while IsAttach in the same class is a String, so the two are tested
         * differently: a numeric comparison here, equals on text there.
         */
        public int getIsText() {
            return IsText;
        }

        public void setIsText(int IsText) {
            this.IsText = IsText;
        }
    }

    /**
     * Same fields as ChuanyueBean plus OperationName; the two types are unrelated, so a list of
     * one cannot be passed where the other is expected even though five fields match.
     */
    public static class LiuchengBean {

        private String ID;
        private String OperationName;
        private String Status;
        private String UserName;
        /**
         * EndDate is kept as text with no parsing, so ordering flow entries by time means parsing
         * it in the caller.
         */
        private String EndDate;
        private String Content;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getOperationName() {
            return OperationName;
        }

        public void setOperationName(String OperationName) {
            this.OperationName = OperationName;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String EndDate) {
            this.EndDate = EndDate;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }
    }

    /**
     * Five String fields, all null until set; no field is derived from another, so each must be
     * set separately.
     */
    public static class ChuanyueBean {

        private String ID;
        private String Status;
        private String UserName;
        private String EndDate;
        private String Content;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String EndDate) {
            this.EndDate = EndDate;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }
    }

    /**
     * The largest record: int identifiers that default to 0, String text fields that default to
     * null, three QZ groups of content, user and time, and twelve numbered YWQM and FFFW slots
     * that the two list getters at the end gather in order.
     */
    public static class BanwendanBean {

        /**
         * ID, RecID, DispatchListID and FormType are primitives, so a record with none of them set
         * reads back 0 for each.
         */
        private int ID;
        private int RecID;
        private int DispatchListID;
        private int FormType;
        /**
         * FileRecordID is a String, unlike the int identifiers above it, so it can be null and
         * must be compared with equals.
         */
        private String FileRecordID;
        private String FormTitle;
        private String Content1;
        private String Content2;
        private String Content3;
        private String FormNum;
        private String DocNum;
        private String JbDate;
        private String SendDept;
        private String FormContent;
        private String FormContent2;
        private String Remark;
        private String TelNum;
        private String Address;
        private String AddTime;
        private int AddUserID;
        /**
         * QZContent1, QZUser1 and QZTime1 form one group, repeated for 2 and 3; each user is an
         * int and each time a String, and nothing keeps a group consistent when only one of its
         * fields is set.
         */
        private String QZContent1;
        private int QZUser1;
        private String QZTime1;
        private String QZContent2;
        private int QZUser2;
        private String QZTime2;
        private String QZContent3;
        private int QZUser3;
        private String QZTime3;
        /**
         * YWQM1 to YWQM12 back the entries returned by getYWQMList, slot n going to index n-1;
         * adding a thirteenth slot needs a field, accessors and an added line in that getter.
         */
        private String YWQM1;
        private String YWQM2;
        private String YWQM3;
        private String YWQM4;
        private String YWQM5;
        private String YWQM6;
        private String YWQM7;
        private String YWQM8;
        private String YWQM9;
        private String YWQM10;
        private String YWQM11;
        private String YWQM12;
        /**
         * FFFW1 to FFFW12 back getFFFWList the same way, slot n at index n-1.
         */
        private String FFFW1;
        private String FFFW2;
        private String FFFW3;
        private String FFFW4;
        private String FFFW5;
        private String FFFW6;
        private String FFFW7;
        private String FFFW8;
        private String FFFW9;
        private String FFFW10;
        private String FFFW11;
        private String FFFW12;
        private String DocFormSortID;

        /**
         * Reused buffers for the two list getters, created once per object; each getter refills
         * its buffer, so one object always returns the same list instance from a given getter.
         */
        private List<String> YWQMList = new ArrayList<>();
        private List<String> FFFWList = new ArrayList<>();

        /**
         * Returns the primitive, so an object that never had setID called reports 0.
         */
        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getRecID() {
            return RecID;
        }

        public void setRecID(int RecID) {
            this.RecID = RecID;
        }

        public int getDispatchListID() {
            return DispatchListID;
        }

        public void setDispatchListID(int DispatchListID) {
            this.DispatchListID = DispatchListID;
        }

        public int getFormType() {
            return FormType;
        }

        public void setFormType(int FormType) {
            this.FormType = FormType;
        }

        public String getFileRecordID() {
            return FileRecordID;
        }

        public void setFileRecordID(String FileRecordID) {
            this.FileRecordID = FileRecordID;
        }

        public String getFormTitle() {
            return FormTitle;
        }

        public void setFormTitle(String FormTitle) {
            this.FormTitle = FormTitle;
        }

        public String getContent1() {
            return Content1;
        }

        public void setContent1(String Content1) {
            this.Content1 = Content1;
        }

        public String getContent2() {
            return Content2;
        }

        public void setContent2(String Content2) {
            this.Content2 = Content2;
        }

        public String getContent3() {
            return Content3;
        }

        public void setContent3(String Content3) {
            this.Content3 = Content3;
        }

        public String getFormNum() {
            return FormNum;
        }

        public void setFormNum(String FormNum) {
            this.FormNum = FormNum;
        }

        public String getDocNum() {
            return DocNum;
        }

        public void setDocNum(String DocNum) {
            this.DocNum = DocNum;
        }

        public String getJbDate() {
            return JbDate;
        }

        public void setJbDate(String JbDate) {
            this.JbDate = JbDate;
        }

        public String getSendDept() {
            return SendDept;
        }

        public void setSendDept(String SendDept) {
            this.SendDept = SendDept;
        }

        public String getFormContent() {
            return FormContent;
        }

        public void setFormContent(String FormContent) {
            this.FormContent = FormContent;
        }

        public String getFormContent2() {
            return FormContent2;
        }

        public void setFormContent2(String FormContent2) {
            this.FormContent2 = FormContent2;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getTelNum() {
            return TelNum;
        }

        public void setTelNum(String TelNum) {
            this.TelNum = TelNum;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }

        /**
         * AddUserID is an int, while AddTime beside it is a String, so the two are set and read
         * separately.
         */
        public int getAddUserID() {
            return AddUserID;
        }

        public void setAddUserID(int AddUserID) {
            this.AddUserID = AddUserID;
        }

        public String getQZContent1() {
            return QZContent1;
        }

        public void setQZContent1(String QZContent1) {
            this.QZContent1 = QZContent1;
        }

        /**
         * QZUser1 reads 0 when no user was set; the matching QZContent1 and QZTime1 read null in
         * that case.
         */
        public int getQZUser1() {
            return QZUser1;
        }

        public void setQZUser1(int QZUser1) {
            this.QZUser1 = QZUser1;
        }

        public String getQZTime1() {
            return QZTime1;
        }

        public void setQZTime1(String QZTime1) {
            this.QZTime1 = QZTime1;
        }

        public String getQZContent2() {
            return QZContent2;
        }

        public void setQZContent2(String QZContent2) {
            this.QZContent2 = QZContent2;
        }

        public int getQZUser2() {
            return QZUser2;
        }

        public void setQZUser2(int QZUser2) {
            this.QZUser2 = QZUser2;
        }

        public String getQZTime2() {
            return QZTime2;
        }

        public void setQZTime2(String QZTime2) {
            this.QZTime2 = QZTime2;
        }

        public String getQZContent3() {
            return QZContent3;
        }

        public void setQZContent3(String QZContent3) {
            this.QZContent3 = QZContent3;
        }

        public int getQZUser3() {
            return QZUser3;
        }

        public void setQZUser3(int QZUser3) {
            this.QZUser3 = QZUser3;
        }

        public String getQZTime3() {
            return QZTime3;
        }

        public void setQZTime3(String QZTime3) {
            this.QZTime3 = QZTime3;
        }

        public String getYWQM1() {
            return YWQM1;
        }

        public void setYWQM1(String YWQM1) {
            this.YWQM1 = YWQM1;
        }

        public String getYWQM2() {
            return YWQM2;
        }

        public void setYWQM2(String YWQM2) {
            this.YWQM2 = YWQM2;
        }

        public String getYWQM3() {
            return YWQM3;
        }

        public void setYWQM3(String YWQM3) {
            this.YWQM3 = YWQM3;
        }

        public String getYWQM4() {
            return YWQM4;
        }

        public void setYWQM4(String YWQM4) {
            this.YWQM4 = YWQM4;
        }

        public String getYWQM5() {
            return YWQM5;
        }

        public void setYWQM5(String YWQM5) {
            this.YWQM5 = YWQM5;
        }

        public String getYWQM6() {
            return YWQM6;
        }

        public void setYWQM6(String YWQM6) {
            this.YWQM6 = YWQM6;
        }

        public String getYWQM7() {
            return YWQM7;
        }

        public void setYWQM7(String YWQM7) {
            this.YWQM7 = YWQM7;
        }

        public String getYWQM8() {
            return YWQM8;
        }

        public void setYWQM8(String YWQM8) {
            this.YWQM8 = YWQM8;
        }

        public String getYWQM9() {
            return YWQM9;
        }

        public void setYWQM9(String YWQM9) {
            this.YWQM9 = YWQM9;
        }

        public String getYWQM10() {
            return YWQM10;
        }

        public void setYWQM10(String YWQM10) {
            this.YWQM10 = YWQM10;
        }

        public String getYWQM11() {
            return YWQM11;
        }

        public void setYWQM11(String YWQM11) {
            this.YWQM11 = YWQM11;
        }

        public String getYWQM12() {
            return YWQM12;
        }

        public void setYWQM12(String YWQM12) {
            this.YWQM12 = YWQM12;
        }

        public String getFFFW1() {
            return FFFW1;
        }

        public void setFFFW1(String FFFW1) {
            this.FFFW1 = FFFW1;
        }

        public String getFFFW2() {
            return FFFW2;
        }

        public void setFFFW2(String FFFW2) {
            this.FFFW2 = FFFW2;
        }

        public String getFFFW3() {
            return FFFW3;
        }

        public void setFFFW3(String FFFW3) {
            this.FFFW3 = FFFW3;
        }

        public String getFFFW4() {
            return FFFW4;
        }

        public void setFFFW4(String FFFW4) {
            this.FFFW4 = FFFW4;
        }

        public String getFFFW5() {
            return FFFW5;
        }

        public void setFFFW5(String FFFW5) {
            this.FFFW5 = FFFW5;
        }

        public String getFFFW6() {
            return FFFW6;
        }

        public void setFFFW6(String FFFW6) {
            this.FFFW6 = FFFW6;
        }

        public String getFFFW7() {
            return FFFW7;
        }

        public void setFFFW7(String FFFW7) {
            this.FFFW7 = FFFW7;
        }

        public String getFFFW8() {
            return FFFW8;
        }

        public void setFFFW8(String FFFW8) {
            this.FFFW8 = FFFW8;
        }

        public String getFFFW9() {
            return FFFW9;
        }

        public void setFFFW9(String FFFW9) {
            this.FFFW9 = FFFW9;
        }

        public String getFFFW10() {
            return FFFW10;
        }

        public void setFFFW10(String FFFW10) {
            this.FFFW10 = FFFW10;
        }

        public String getFFFW11() {
            return FFFW11;
        }

        public void setFFFW11(String FFFW11) {
            this.FFFW11 = FFFW11;
        }

        public String getFFFW12() {
            return FFFW12;
        }

        public void setFFFW12(String FFFW12) {
            this.FFFW12 = FFFW12;
        }

        /**
         * DocFormSortID is a String, while the DocFormType in BanwendanbianhaoBean is an int;
         * comparing them needs a conversion.
         */
        public String getDocFormSortID() {
            return DocFormSortID;
        }

        public void setDocFormSortID(String DocFormSortID) {
            this.DocFormSortID = DocFormSortID;
        }

        /** Collects YWQM1..YWQM12 in order. */
        public List<String> getYWQMList() {
            // Clearing first keeps the list at exactly twelve entries; without it each call would
            // append twelve more, giving 24 after the second call.
            YWQMList.clear();
            // Unset slots are added as null: with only YWQM1 set to a, the result is a at index 0
            // followed by eleven nulls, so code that shows entries must skip or replace nulls.
            YWQMList.add(getYWQM1());
            YWQMList.add(getYWQM2());
            YWQMList.add(getYWQM3());
            YWQMList.add(getYWQM4());
            YWQMList.add(getYWQM5());
            YWQMList.add(getYWQM6());
            YWQMList.add(getYWQM7());
            YWQMList.add(getYWQM8());
            YWQMList.add(getYWQM9());
            YWQMList.add(getYWQM10());
            YWQMList.add(getYWQM11());
            YWQMList.add(getYWQM12());
            // The returned list is the field itself, so a list obtained from an earlier call has
            // its contents replaced by the next call, and edits a caller makes to it are wiped
            // then; copy it if it must stay fixed.
            return YWQMList;
        }

        /** Collects FFFW1..FFFW12 in order. */
        public List<String> getFFFWList() {
            // Same steps as getYWQMList for the FFFW slots: clear, then add FFFW1 through FFFW12,
            // so the size is always 12 and index k holds FFFW(k+1).
            FFFWList.clear();
            // With FFFW3 set to x and FFFW12 set to y, index 2 holds x, index 11 holds y, and the
            // other ten indexes hold null.
            FFFWList.add(getFFFW1());
            FFFWList.add(getFFFW2());
            FFFWList.add(getFFFW3());
            FFFWList.add(getFFFW4());
            FFFWList.add(getFFFW5());
            FFFWList.add(getFFFW6());
            FFFWList.add(getFFFW7());
            FFFWList.add(getFFFW8());
            FFFWList.add(getFFFW9());
            FFFWList.add(getFFFW10());
            FFFWList.add(getFFFW11());
            FFFWList.add(getFFFW12());
            // Calls on one object share this buffer, so code that calls it from several threads at
            // once must synchronize on its own.
            return FFFWList;
        }
    }

    /**
     * ID is an int while the ten Is fields are Strings, so each one is tested as text; unset ones
     * read null, so writing the expected literal first in an equals call avoids a
     * NullPointerException.
     */
    public static class QuanxianBean {

        private int ID;
        private String IsBWD;
        private String IsPSJBD;
        private String IsSWXJJBD;
        private String IsSWPBD;
        private String IsSWBWD;
        private String IsSWBWDRol;
        private String IsWJPBD;
        private String IsBWDRol;
        private String IsXJJBD;
        private String IsSWBGS;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        /**
         * Returns raw text without turning it into a boolean; reading it as a flag is up to the
         * caller.
         */
        public String getIsBWD() {
            return IsBWD;
        }

        public void setIsBWD(String IsBWD) {
            this.IsBWD = IsBWD;
        }

        /**
         * Accessors here are not in the order of the field declarations; the order has no effect
         * on behavior, so find each pair by name.
         */
        public String getIsXJJBD() {
            return IsXJJBD;
        }

        public void setIsXJJBD(String IsXJJBD) {
            this.IsXJJBD = IsXJJBD;
        }

        public String getIsPSJBD() {
            return IsPSJBD;
        }

        public void setIsPSJBD(String IsPSJBD) {
            this.IsPSJBD = IsPSJBD;
        }

        public String getIsWJPBD() {
            return IsWJPBD;
        }

        public void setIsWJPBD(String IsWJPBD) {
            this.IsWJPBD = IsWJPBD;
        }

        public String getIsBWDRol() {
            return IsBWDRol;
        }

        public void setIsBWDRol(String IsBWDRol) {
            this.IsBWDRol = IsBWDRol;
        }

        public String getIsSWBWDRol() {
            return IsSWBWDRol;
        }

        public void setIsSWBWDRol(String IsSWBWDRol) {
            this.IsSWBWDRol = IsSWBWDRol;
        }

        public String getIsSWBWD() {
            return IsSWBWD;
        }

        public void setIsSWBWD(String IsSWBWD) {
            this.IsSWBWD = IsSWBWD;
        }

        public String getIsSWPBD() {
            return IsSWPBD;
        }

        public void setIsSWPBD(String IsSWPBD) {
            this.IsSWPBD = IsSWPBD;
        }

        public String getIsSWXJJBD() {
            return IsSWXJJBD;
        }

        public void setIsSWXJJBD(String IsSWXJJBD) {
            this.IsSWXJJBD = IsSWXJJBD;
        }

        public String getIsSWBGS() {
            return IsSWBGS;
        }

        public void setIsSWBGS(String IsSWBGS) {
            this.IsSWBGS = IsSWBGS;
        }
    }

    /**
     * DocFormType here is an int, while GongwenBean keeps a field of the same name as a String;
     * matching the two needs Integer.parseInt or String.valueOf.
     */
    public static class BanwendanbianhaoBean {

        private int DocFormType;
        /**
         * RecNumberName is the only text field here and reads null until set.
         */
        private String RecNumberName;

        public int getDocFormType() {
            return DocFormType;
        }

        public void setDocFormType(int DocFormType) {
            this.DocFormType = DocFormType;
        }

        public String getRecNumberName() {
            return RecNumberName;
        }

        public void setRecNumberName(String RecNumberName) {
            this.RecNumberName = RecNumberName;
        }
    }

    /**
     * bianhao and nextstatus are ints that default to 0; duoxuanren is a String, so how its text
     * is read is up to the caller.
     */
    public static class CaozuobuzhouBean {

        private int bianhao;
        private String mingcheng;
        private String duoxuanren;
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

        /**
         * Returns 0 when never set, which cannot be told apart from an explicit 0 value.
         */
        public int getNextstatus() {
            return nextstatus;
        }

        public void setNextstatus(int nextstatus) {
            this.nextstatus = nextstatus;
        }
    }

    /**
     * FanHuiRenID and FanHuiRenName are stored separately; setting one does not update the other,
     * so callers must set both to keep them paired.
     */
    public static class MorencaozuoBean {

        /**
         * buzhoubianhao is an int and buzhoumingcheng a String; like the pair below, they are
         * independent fields.
         */
        private int buzhoubianhao;
        private String buzhoumingcheng;
        private int FanHuiRenID;
        private String FanHuiRenName;

        public int getBuzhoubianhao() {
            return buzhoubianhao;
        }

        public void setBuzhoubianhao(int buzhoubianhao) {
            this.buzhoubianhao = buzhoubianhao;
        }

        public String getBuzhoumingcheng() {
            return buzhoumingcheng;
        }

        public void setBuzhoumingcheng(String buzhoumingcheng) {
            this.buzhoumingcheng = buzhoumingcheng;
        }

        public int getFanHuiRenID() {
            return FanHuiRenID;
        }

        public void setFanHuiRenID(int FanHuiRenID) {
            this.FanHuiRenID = FanHuiRenID;
        }

        public String getFanHuiRenName() {
            return FanHuiRenName;
        }

        public void setFanHuiRenName(String FanHuiRenName) {
            this.FanHuiRenName = FanHuiRenName;
        }
    }

    /**
     * Shares the int field name keshiID with BenbumenrenyuanBean; any pairing of the two lists by
     * that value is done outside these classes.
     */
    public static class BenbumenkeshiBean {

        private int keshiID;
        /**
         * keshifuID is a separate int that defaults to 0, so a record with it unset reads the same
         * as one set to 0.
         */
        private int keshifuID;
        private String keshiming;

        public int getKeshiID() {
            return keshiID;
        }

        public void setKeshiID(int keshiID) {
            this.keshiID = keshiID;
        }

        public int getKeshifuID() {
            return keshifuID;
        }

        public void setKeshifuID(int keshifuID) {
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
     * Three independent fields; renyuanID and keshiID are primitives that read 0 when unset,
     * renyuanming reads null.
     */
    public static class BenbumenrenyuanBean {

        private int renyuanID;
        private String renyuanming;
        private int keshiID;

        public int getRenyuanID() {
            return renyuanID;
        }

        public void setRenyuanID(int renyuanID) {
            this.renyuanID = renyuanID;
        }

        public String getRenyuanming() {
            return renyuanming;
        }

        public void setRenyuanming(String renyuanming) {
            this.renyuanming = renyuanming;
        }

        public int getKeshiID() {
            return keshiID;
        }

        public void setKeshiID(int keshiID) {
            this.keshiID = keshiID;
        }
    }

    /**
     * Holds a single String; no date parsing or format check happens here.
     */
    public static class ExternalUnitShowDateBean {

        private String ShowDate;

        public String getShowDate() {
            return ShowDate;
        }

        public void setShowDate(String ShowDate) {
            this.ShowDate = ShowDate;
        }
    }

    /**
     * Field spellings mix cases (id, recattachID, BureauID, bureauname) and the accessors follow
     * them, as in getId and getBureauname, so look each one up exactly.
     */
    public static class BanwendanfujianBean {

        private int id;
        private String recattachID;
        private String filename;
        /**
         * BureauID is an int that defaults to 0 while bureauname is a String that defaults to
         * null; the two are set separately.
         */
        private int BureauID;
        private String bureauname;
        private String Content;
        private String SignInDate;
        /**
         * RevertDate and RevertDate1 are two independent String fields; neither setter touches the
         * other.
         */
        private String RevertDate;
        private String AddTime;
        private String RevertDate1;
        /**
         * IsAddAttach is text, not a boolean, and reads null until set, so test it with equals and
         * a literal on the left.
         */
        private String IsAddAttach;
        /**
         * ContentLength is a String, unlike the int FileLength in WenjianBean, so numeric use
         * needs Integer.parseInt and a null check first, since an unset value reads null.
         */
        private String ContentLength;

        /**
         * The lowercase field id still gives getId and setId, the same accessor names an uppercase
         * ID field gets elsewhere in this class.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRecattachID() {
            return recattachID;
        }

        public void setRecattachID(String recattachID) {
            this.recattachID = recattachID;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public int getBureauID() {
            return BureauID;
        }

        public void setBureauID(int BureauID) {
            this.BureauID = BureauID;
        }

        public String getBureauname() {
            return bureauname;
        }

        public void setBureauname(String bureauname) {
            this.bureauname = bureauname;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getSignInDate() {
            return SignInDate;
        }

        public void setSignInDate(String SignInDate) {
            this.SignInDate = SignInDate;
        }

        public String getRevertDate() {
            return RevertDate;
        }

        public void setRevertDate(String RevertDate) {
            this.RevertDate = RevertDate;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }

        public String getRevertDate1() {
            return RevertDate1;
        }

        public void setRevertDate1(String RevertDate1) {
            this.RevertDate1 = RevertDate1;
        }

        public String getIsAddAttach() {
            return IsAddAttach;
        }

        public void setIsAddAttach(String IsAddAttach) {
            this.IsAddAttach = IsAddAttach;
        }

        public String getContentLength() {
            return ContentLength;
        }

        public void setContentLength(String ContentLength) {
            this.ContentLength = ContentLength;
        }
    }
}
