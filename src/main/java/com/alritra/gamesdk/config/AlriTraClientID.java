/*
 * Holds one public static String per client or channel identifier. Most values equal their field
 * name, but a few differ, such as qihoo being "360", qihoosns "360sns", tencentmsdk "qq", HuaFuBao
 * "huafubao" and huaWei "huawei". The fields are not final, so any code can reassign them at
 * runtime.
 */
package com.alritra.gamesdk.config;

/**
 * Because the fields are not final, reads are never inlined at compile time. Callers always see
 * the current value, including any reassignment.
 */
public class AlriTraClientID {
    public static String wannew = "wannew";
    public static String lenovo = "lenovo";
    /**
     * The value differs from the field name. Match on "360", not "qihoo".
     */
    public static String qihoo = "360";
    public static String aipay = "aipay";
    public static String apphui = "apphui";
    public static String chinaMobile = "chinaMobile";
    public static String chinaUnicom = "chinaUnicom";
    public static String chinaMobileTuYou = "chinaMobileTuYou";
    public static String jd = "jd";
    public static String EFT = "EFT";
    public static String EgameMLD = "EgameMLD";
    public static String Egame = "Egame";
    public static String TY = "TY";
    public static String TYMLD = "TYMLD";
    public static String laohu = "laohu";
    public static String weakChinaMobile = "weakChinaMobile";
    public static String momo = "momo";
    public static String YDJD = "YDJD";
    public static String YDJDMLD = "YDJDMLD";
    public static String mi = "mi";
    public static String lingYun = "lingYun";
    public static String duoku = "duoku";
    public static String happy360 = "happy360";
    public static String crazy360 = "crazy360";
    public static String win360 = "win360";
    public static String meinv360 = "meinv360";
    public static String kugou = "kugou";
    public static String qihoosns = "360sns";
    /**
     * The value differs from the field name. Match on "qq".
     */
    public static String tencentmsdk = "qq";
    public static String YYB = "YYB";
    public static String HuaFuBao = "huafubao";
    public static String cmcc = "cmcc";
    public static String nearme = "nearme";
    public static String sanzhang360 = "sanzhang360";
    public static String sanshun360 = "sanshun360";
    public static String woStore = "woStore";
    public static String QiTianLeDi = "QiTianLeDi";
    public static String laizi360 = "laizi360";
    public static String newYinHe = "newYinHe";
    public static String huaWei = "huawei";
    public static String uu = "uu";
    public static String aigame = "aigame";
    public static String feixin = "feixin";
}
