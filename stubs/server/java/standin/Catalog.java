/*
 * Stand-in for the app's API server (part of MangoServer, used by the tests and the README's
 * start command): the server's fixed data tables — goods, prices, telecoms, regions, banks,
 * billing methods, notices, customer-center contacts. Replies are computed from these rows and
 * from what each user did (see MangoServer).
 */
package standin;

import java.util.ArrayList;
import java.util.List;

final class Catalog {
    private Catalog() {}

    static final String CENTER_NUMBER = "15447000";
    static final String ACCOUNT_HOLDER = "MANGO PAY";

    /** Numeric web language codes the app sends (ResourceLoader). */
    static final List<String> LANGUAGES = List.of("1", "4", "5", "6", "7", "9", "10", "11", "12", "13",
            "14", "15", "16", "17", "18", "19", "20");

    /** ARS languages: code, name. */
    static final String[][] ARS_LANGUAGES = {
            {"KO", "Korean"}, {"EN", "English"}, {"VI", "Vietnamese"}, {"TH", "Thai"}, {"ZH", "Chinese"},
    };

    /** Charge goods: big code, middle code, charge amount code, name, price, discount %, event. */
    static final String[][] GOODS = {
            {"CHG0600001", "CHG1000100", "CHG1100501", "10,000", "10000", "0", "N"},
            {"CHG0600001", "CHG1000100", "CHG1100502", "20,000", "20000", "0", "N"},
            {"CHG0600001", "CHG1000100", "CHG1100503", "30,000", "30000", "0", "N"},
            {"CHG0600001", "CHG1000100", "CHG1100505", "50,000", "50000", "2", "N"},
            {"CHG0600001", "CHG1000100", "CHG1100510", "100,000", "100000", "3", "N"},
            {"CHG0600002", "CHG1000001", "CHG1100301", "Voice 10,000", "10000", "0", "N"},
            {"CHG0600002", "CHG1000001", "CHG1100302", "Voice 20,000", "20000", "0", "N"},
            {"CHG0600002", "CHG1000001", "CHG1100303", "Voice 30,000", "30000", "0", "N"},
            {"CHG0600002", "CHG1000001", "CHG1100305", "Voice 50,000", "50000", "1", "N"},
            {"CHG0600002", "CHG1000002", "CHG1100001", "Data 1GB", "5500", "0", "N"},
            {"CHG0600002", "CHG1000002", "CHG1100002", "Data 3GB", "11000", "0", "N"},
            {"CHG0600002", "CHG1000002", "CHG1100008", "Bonus data 500MB", "0", "0", "Y"},
            {"CHG0600002", "CHG1000003", "CHG1100101", "Monthly 1GB", "15000", "0", "N"},
            {"CHG0600002", "CHG1000003", "CHG1100102", "Monthly 5GB", "25000", "0", "N"},
    };

    static String[] goods(String chargeAmountCode) {
        for (String[] g : GOODS) if (g[2].equals(chargeAmountCode)) return g;
        return null;
    }

    /** Billing methods: kind no, method no, auth type, kind name, pg id, pg name. */
    static final String[][] BILLING = {
            {"1", "B100", "00", "Credit card", "PG01", "Card PG"},
            {"2", "B200", "00", "Virtual account", "PG02", "Bank PG"},
    };

    static String[] billing(int column, String value) {
        for (String[] b : BILLING) if (b[column].equals(value)) return b;
        return null;
    }

    /** Banks (codes of the app's bank list): code, name, account prefix. */
    static final String[][] BANKS = {
            {"11", "NH Bank", "790"}, {"04", "KB Kookmin Bank", "477"}, {"20", "Woori Bank", "268"},
            {"88", "Shinhan Bank", "562"}, {"81", "Hana Bank", "391"}, {"05", "KEB Bank", "630"},
            {"03", "IBK Bank", "017"}, {"23", "SC Bank", "700"}, {"71", "Post Office", "600"},
            {"27", "Citibank", "102"}, {"31", "Daegu Bank", "505"}, {"32", "Busan Bank", "112"},
            {"34", "Kwangju Bank", "107"}, {"39", "Kyongnam Bank", "207"}, {"07", "Suhyup Bank", "101"},
    };

    static String[] bank(String code) {
        for (String[] b : BANKS) if (b[0].equals(code)) return b;
        return null;
    }

    /** PPS notices: pps goods code, title, notice. */
    static final String[][] PPS_NOTICES = {
            {"CHG1000001", "Voice recharge", "The amount is added to the prepaid line within 10 minutes."},
            {"CHG1000001", "Number check", "Check the number: a charge to a wrong number cannot be undone."},
            {"CHG1000002", "Data recharge", "Data is added for 30 days from the charge."},
            {"CHG1000003", "Monthly plan", "The monthly plan renews on the plan's end date."},
    };

    /** Prepaid (MVNO) telecoms for monthly plans: code, name, link type. */
    static final String[][] MVNOS = {
            {"S", "SK 7mobile", "Y"}, {"K", "KT M mobile", "Y"}, {"L", "U+ Hello", "N"},
    };

    static String[] mvno(String code) {
        for (String[] m : MVNOS) if (m[0].equals(code)) return m;
        return null;
    }

    /** Monthly plans: mvno code, charge amount code, name, price, data, voice, sms. */
    static final String[][] MONTH_PLANS = {
            {"S", "CHG1100101", "SK 1GB monthly", "15000", "1GB", "100", "100"},
            {"S", "CHG1100102", "SK 5GB monthly", "25000", "5GB", "300", "300"},
            {"K", "CHG1100201", "KT 2GB monthly", "17000", "2GB", "150", "100"},
            {"L", "CHG1100301", "U+ 3GB monthly", "19000", "3GB", "200", "100"},
    };

    static String[] monthPlan(String chargeAmountCode) {
        for (String[] m : MONTH_PLANS) if (m[1].equals(chargeAmountCode)) return m;
        for (String[] g : GOODS)   // monthly goods of the charge price list belong to SK
            if (g[2].equals(chargeAmountCode) && "CHG1000003".equals(g[1]))
                return new String[] {"S", g[2], g[3], g[4], g[3].replace("Monthly ", ""), "100", "100"};
        return null;
    }

    /** Top-up nations: code, currency, local units per won (x1000). */
    static final String[][] TOPUP_NATIONS = {
            {"VN", "VND", "18000"}, {"NE", "NPR", "100"}, {"UZ", "UZS", "9000"}, {"TH", "THB", "26"},
            {"KH", "KHR", "3000"}, {"RU", "RUB", "67"}, {"KZ", "KZT", "355"}, {"KG", "KGS", "64"},
            {"TJ", "TJS", "8"},
    };

    static String[] topupNation(String code) {
        for (String[] n : TOPUP_NATIONS) if (n[0].equals(code)) return n;
        return null;
    }

    /** Top-up telecoms: nation, item category, telecom code, telecom name. */
    static final String[][] TOPUP_TELECOMS = {
            {"VN", "VOICE", "VIETTEL", "Viettel"}, {"VN", "VOICE", "MOBIFONE", "Mobifone"},
            {"VN", "VOICE", "VINAPHONE", "Vinaphone"}, {"VN", "DATA", "VIETTEL", "Viettel"},
            {"NE", "VOICE", "NTC", "Nepal Telecom"}, {"NE", "VOICE", "NCELL", "Ncell"},
            {"NE", "DATA", "SUBISU", "Subisu"}, {"NE", "DATA", "WORLDLINK", "Worldlink"},
            {"NE", "LANDLINE", "NTC", "Nepal Telecom"},
            {"UZ", "VOICE", "UCELL", "Ucell"}, {"UZ", "VOICE", "BEELINE", "Beeline"},
            {"TH", "VOICE", "AIS", "AIS"}, {"TH", "VOICE", "DTAC", "dtac"},
            {"KH", "VOICE", "CELLCARD", "Cellcard"}, {"KH", "VOICE", "SMART", "Smart"},
            {"UZ", "ELECTRIC", "UZENERGO", "Uzenergo"},
            {"RU", "VOICE", "MTS", "MTS"}, {"RU", "VOICE", "MEGAFON", "MegaFon"}, {"RU", "VOICE", "BEELINE", "Beeline"},
            {"KZ", "VOICE", "KCELL", "Kcell"}, {"KG", "VOICE", "OSHKA", "O!"},
            {"TJ", "VOICE", "TCELL", "Tcell"}, {"TJ", "VOICE", "MEGAFON", "MegaFon Tajikistan"},
    };

    static final int[] TOPUP_AMOUNTS = {5000, 10000, 20000, 30000};

    /** Top-up goods of one nation/category/telecom ("" telecom = all), built from the tables. */
    static List<String[]> topupItems(String nation, String cate, String telecom) {
        List<String[]> items = new ArrayList<>();
        String[] n = topupNation(nation);
        if (n == null) return items;
        for (String[] t : TOPUP_TELECOMS) {
            if (!t[0].equals(nation) || !t[1].equals(cate)) continue;
            if (telecom != null && !telecom.isEmpty() && !telecom.equals(t[2])) continue;
            for (int won : TOPUP_AMOUNTS) {
                long local = (long) won * Long.parseLong(n[2]) / 1000;
                // item: nation, code, category, description, won amount, payment (in so'm for UZ, as the app shows it), telecom
                items.add(new String[] {nation, nation + "-" + t[2] + "-" + cate + "-" + won, cate,
                        String.format(java.util.Locale.US, "%,d %s", local, n[1]), String.valueOf(won),
                        String.valueOf("UZ".equals(nation) ? local : won), t[2]});
            }
        }
        return items;
    }

    /** Top-up regions: nation, region code, region name, detail code, detail name, prefix. */
    static final String[][] TOPUP_REGIONS = {
            {"NE", "KTM", "Kathmandu", "KTM01", "Kathmandu valley", "01"},
            {"NE", "KTM", "Kathmandu", "LAL01", "Lalitpur", "01"},
            {"NE", "PKR", "Pokhara", "PKR01", "Kaski", "061"},
            {"VN", "HN", "Ha Noi", "HN01", "Ha Noi city", "24"},
            {"VN", "HCM", "Ho Chi Minh", "HCM01", "Ho Chi Minh city", "28"},
            {"UZ", "TAS", "Tashkent", "TAS01", "Tashkent city", "71"},
            {"UZ", "TAS", "Tashkent", "TAS02", "Tashkent region", "70"},
            {"UZ", "SAM", "Samarkand", "SAM01", "Samarkand city", "66"},
    };

    /** Customer-center rows: nation name, flag file, tel, contact type, popup y/n, popup notice. */
    static final String[][] CUSTOMER_CENTERS = {
            {"Korea", "flag_kr.png", "15447000", "CTN0100001", "N", ""},
            {"Vietnam", "flag_vn.png", "15447001", "CTN0100001", "N", ""},
            {"Nepal", "flag_np.png", "01055557002", "CTN0100002", "Y", "Counsel by SMS in Nepali, 10:00-19:00."},
            {"Thailand", "flag_th.png", "15447003", "CTN0100001", "N", ""},
            {"Uzbekistan", "flag_uz.png", "", "CTN0100001", "N", ""},
    };

    /** Messenger links: web language code, tel, kakao, facebook, etc ("*" = every other language). */
    static final String[][] MESSENGERS = {
            {"1", "15447000", "https://pf.kakao.example/mango_ko", "https://m.me.example/mango.ko", ""},
            {"7", "15447001", "", "https://m.me.example/mango.vn", "https://zalo.example/mango"},
            {"10", "15447000", "", "https://m.me.example/mango.global", "https://t.me/mango_uz"},
            {"20", "15447000", "", "https://m.me.example/mango.global", "https://t.me/mango_ru"},
            {"*", "15447000", "", "https://m.me.example/mango.global", ""},
    };

    /** Notices of the popup/notice board: language ("" = all), title, content, popup, image. */
    static final String[][] NOTICES = {
            {"", "Service notice", "Recharge service is open 24 hours.", "0", ""},
    };

    /** Agent (shop) codes a user may register as recommender. */
    static final List<String> AGENT_CODES = List.of("7001", "7002", "8100");

    static final String[][] FAQ = {
            {"How do I recharge my Mango card?", "Open Recharge, choose the amount and pay by card or virtual account."},
            {"How do I use coupons?", "Coupons are used on the Coupon screen from 10 coupons."},
    };

    /** App version: min version, content, version name, version code, url. */
    static final String[] VERSION = {"1", "Bug fixes", "1.0.0", "1", ""};

    static final String[][] SETTINGS = {{"CARD_INFO_SAVE", "Y"}};
}
