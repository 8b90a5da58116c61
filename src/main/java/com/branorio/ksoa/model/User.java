/*
 * Holds one user's session and settings in public mutable fields, many of them strings with preset
 * defaults. jubgeIsFGW is its only behaviour: it reports whether a logged-in user's bureauID
 * equals the private FGW_ID.
 */
package com.branorio.ksoa.model;

public class User {
    public static final String FGW_TABLE_SP = "sp";
    public static final String FGW_TABLE_QY = "qy";
    public static final String FGW_TABLE_SQ = "sq";

    public static final int TYPE_QJ = 1;
    public static final int TYPE_JD = 2;
    public static final int TYPE_CG = 3;

    private static final int FGW_ID = 7;

    public String sim_imsi;
    public String new_sim_imsi;
    public String sim_yzfs;
    public String simname;
    public String idcard;
    public String userId;
    public String isAllow;
    public String authCode;
    public String phonenum;
    public String userName;
    //密码
    public String password;
    public String newPassword;
    public String imsi = "000000000000000";
    //设备id
    public String guid;

    public String pageSize = "10";
    public String pageIndex = "0";
    //True
    public String isDocFormDocument = "True";
    //new
    public String dataBase = "new";
    //Android
    public String moblieType = "android";
    public String baseHost = "office.example";
    //8088
    public String baseport = "8088";
    /**
     * A literal, not built from baseHost and baseport, so changing either of those leaves baseUrl
     * as it was.
     */
    public String baseUrl = "http://office.example:8088/";
    //用户是否登录
    public String isLogIn = "false";
    //是否退出
    public boolean isUserExit = false;
    //1024
    public String fileSize = "1024";

    public String version;
    public String isInit = "false";
    public String isUpdate = "false";
    //密码本地保存 0 1
    public String savePassword = "0";
    //用户个人信息
    public String zwUsername;
    public String bureauID;
    //1 公务文 2 文件 3 办文单
    public int docType = 1;
    /**
     * Each User creates its own GongWen, WenJian and BanWenDan instances, so two User objects
     * never share them.
     */
    public GongWen g = new GongWen();
    public WenJian w = new WenJian();
    public BanWenDan bwd = new BanWenDan();
    //判断是否注册imei
    public String enabledtype;
    public String isregist = "false";

    public String hbUpdateTime = "2008-11-29 00:00:00";
    public String lcUpdateTime = "2008-11-29 00:00:00";
    public String gjUpdateTime = "2008-11-29 00:00:00";
    public String kyUpdateTime = "2008-11-29 00:00:00";
    public String ismanager = "";


    //---休假申请用户信息----
    public int fgwType;
    public String fgwTableName;
    public String danWei;
    public String remark;
    public String kaiShiShiJian;
    public String jieShuShiJian;
    public String wenHao;
    public String biaoTi;
    public String zhiWu;

    public boolean jubgeIsFGW() {
        // isLogIn is checked first, so bureauID is parsed only for a logged-in user; with isLogIn
        // "TRUE" and bureauID "07", parseInt gives 7 and the result is true. For a logged-in user
        // whose bureauID is null or not a number, Integer.parseInt throws NumberFormatException.
        if (isLogIn.equalsIgnoreCase("true") && (Integer.parseInt(bureauID) == FGW_ID)) {
            return true;
        } else {
            return false;
        }
    }
}
