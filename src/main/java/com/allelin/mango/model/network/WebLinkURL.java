/*
 * Builds URL strings for in-app web pages and for an external flight search page; it sends nothing
 * itself. Each page method starts from getBaseURL(), appends a fixed path, then a query built from
 * getCtnNo(), getLanguageCode(), device_type 1 and the PIN and pay numbers from the MyProperty
 * singleton. Most values pass through encryptAES first, and most methods also append the plain
 * phone and a ctn_key from CryptoUtil.makeAESKey(). getTicket instead picks a host from the
 * MyProperty language code, keeps it in airUrl, and appends device and app details.
 */
package com.allelin.mango.model.network;

import android.os.Build;

import com.allelin.mango.crypto.CryptoUtil;
import com.allelin.mango.model.MyProperty;

public class WebLinkURL extends MangoClient {
    /**
     * Holds the flight search host chosen by the latest getTicket call. It is overwritten on each
     * call and read only inside that method.
     */
    private String airUrl = "";

    public String getFAQ() {
        String urlTemp = getBaseURL();
        urlTemp += "/mango/app/faq";

        // ctn_no opens the query with "?" and every later field starts with "&". Here the number
        // goes through encryptAES, while phone below carries the plain getCtnNo() value, so the
        // same number appears in both forms.
        urlTemp += new StringBuilder().append("?ctn_no=").append(encryptAES(getCtnNo())).toString();
        urlTemp += new StringBuilder().append("&language=").append(getLanguageCode()).toString();
        // device_type is the constant "1" in every page URL built here.
        urlTemp += new StringBuilder().append("&device_type=").append("1").toString();
        urlTemp += new StringBuilder().append("&pin_no=").append(encryptAES(MyProperty.getInstance().getPinNumber())).toString();
        urlTemp += new StringBuilder().append("&pay_no=").append(encryptAES(MyProperty.getInstance().getPayNumber())).toString();
        urlTemp += new StringBuilder().append("&phone=").append(getCtnNo()).toString();
        urlTemp += new StringBuilder().append("&ctn_key=").append(CryptoUtil.makeAESKey()).toString();

        return urlTemp;
    }

    /**
     * Same query as getFAQ; only the path differs.
     */
    public String getNotice() {
        String urlTemp = getBaseURL();
        urlTemp += "/mango/app/notice";

        urlTemp += new StringBuilder().append("?ctn_no=").append(encryptAES(getCtnNo())).toString();
        urlTemp += new StringBuilder().append("&language=").append(getLanguageCode()).toString();
        urlTemp += new StringBuilder().append("&device_type=").append("1").toString();
        urlTemp += new StringBuilder().append("&pin_no=").append(encryptAES(MyProperty.getInstance().getPinNumber())).toString();
        urlTemp += new StringBuilder().append("&pay_no=").append(encryptAES(MyProperty.getInstance().getPayNumber())).toString();
        urlTemp += new StringBuilder().append("&phone=").append(getCtnNo()).toString();
        urlTemp += new StringBuilder().append("&ctn_key=").append(CryptoUtil.makeAESKey()).toString();

        return urlTemp;
    }


    public String getQna() {
        String urlTemp = getBaseURL();
        // Unlike the other page URLs, this one stops after pay_no and sends neither phone nor
        // ctn_key.
        urlTemp += "/mango/app/new_faq";

        urlTemp += new StringBuilder().append("?ctn_no=").append(encryptAES(getCtnNo())).toString();
        urlTemp += new StringBuilder().append("&language=").append(getLanguageCode()).toString();
        urlTemp += new StringBuilder().append("&device_type=").append("1").toString();
        urlTemp += new StringBuilder().append("&pin_no=").append(encryptAES(MyProperty.getInstance().getPinNumber())).toString();
        urlTemp += new StringBuilder().append("&pay_no=").append(encryptAES(MyProperty.getInstance().getPayNumber())).toString();

        return urlTemp;
    }


    public String getPrice() {
        String urlTemp = getBaseURL();
        urlTemp += "/mango/app/v2/price";

        urlTemp += new StringBuilder().append("?ctn_no=").append(encryptAES(getCtnNo())).toString();
        urlTemp += new StringBuilder().append("&language=").append(getLanguageCode()).toString();
        urlTemp += new StringBuilder().append("&device_type=").append("1").toString();
        urlTemp += new StringBuilder().append("&pin_no=").append(encryptAES(MyProperty.getInstance().getPinNumber())).toString();
        urlTemp += new StringBuilder().append("&pay_no=").append(encryptAES(MyProperty.getInstance().getPayNumber())).toString();
        urlTemp += new StringBuilder().append("&phone=").append(getCtnNo()).toString();
        urlTemp += new StringBuilder().append("&ctn_key=").append(CryptoUtil.makeAESKey()).toString();

        return urlTemp;
    }

    /**
     * Same query as getFAQ and getNotice, on the charge history path.
     */
    public String getChargeHistory() {
        String urlTemp = getBaseURL();
        urlTemp += "/mango/app/newChargeHist";

        urlTemp += new StringBuilder().append("?ctn_no=").append(encryptAES(getCtnNo())).toString();
        urlTemp += new StringBuilder().append("&language=").append(getLanguageCode()).toString();
        urlTemp += new StringBuilder().append("&device_type=").append("1").toString();
        urlTemp += new StringBuilder().append("&pin_no=").append(encryptAES(MyProperty.getInstance().getPinNumber())).toString();
        urlTemp += new StringBuilder().append("&pay_no=").append(encryptAES(MyProperty.getInstance().getPayNumber())).toString();
        urlTemp += new StringBuilder().append("&phone=").append(getCtnNo()).toString();
        urlTemp += new StringBuilder().append("&ctn_key=").append(CryptoUtil.makeAESKey()).toString();

        return urlTemp;
    }

    public String getChargeGuide() {
        String urlTemp = getBaseURL();
        urlTemp += "/mango/app/usage";

        // Here ctn_no is the plain getCtnNo() value, not passed through encryptAES as in the other
        // page methods, so it matches phone below.
        urlTemp += new StringBuilder().append("?ctn_no=").append(getCtnNo()).toString();
        urlTemp += new StringBuilder().append("&language=").append(getLanguageCode()).toString();
        urlTemp += new StringBuilder().append("&device_type=").append("1").toString();
        urlTemp += new StringBuilder().append("&pin_no=").append(encryptAES(MyProperty.getInstance().getPinNumber())).toString();  //PIN
        urlTemp += new StringBuilder().append("&pay_no=").append(encryptAES(MyProperty.getInstance().getPayNumber())).toString();
        urlTemp += new StringBuilder().append("&phone=").append(getCtnNo()).toString();
        urlTemp += new StringBuilder().append("&ctn_key=").append(CryptoUtil.makeAESKey()).toString();

        return urlTemp;
    }

    public String getTicket(int ver, String uuid) {
        // lang must not be null, because a switch on a null String throws NullPointerException.
        String lang = MyProperty.getInstance().getLangCode();
        StringBuilder urlString = new StringBuilder();

        // Each listed language code picks its own host. "in" and "ko" share one host, and any
        // unlisted code, such as "fr", falls to the default.
        switch (lang) {
            case "kh":
                airUrl = "https://kh.flights.example/mobile/fr/airSearchMobile.lts";
                break;
            case "ru":
                airUrl = "https://ru.flights.example/mobile/fr/airSearchMobile.lts";
                break;
            case "zh":
                airUrl = "https://cn.flights.example/mobile/fr/airSearchMobile.lts";
                break;
            case "vi":
                airUrl = "https://vn.flights.example/mobile/fr/airSearchMobile.lts";
                break;
            case "in":
                airUrl = "https://www.flights.example/mobile/fr/airSearchMobile.lts";
                break;
            case "ko":
                airUrl = "https://www.flights.example/mobile/fr/airSearchMobile.lts";
                break;
            case "th":
                airUrl = "https://th.flights.example/mobile/fr/airSearchMobile.lts";
                break;
            case "uz":
                airUrl = "https://uz.flights.example/mobile/fr/airSearchMobile.lts";
                break;
            default:
                airUrl = "https://en.flights.example/mobile/fr/airSearchMobile.lts";
                break;
        }

        // id and pw are sent empty. nation and language both carry the same lang code: for "vi"
        // the query holds nation=vi&language=vi on the host chosen for vi. osVersion is the
        // numeric SDK level, and ver and uuid are appended as given, so a null uuid becomes the
        // text "null".
        urlString.append(airUrl)
                .append("?id=").append("&pw=")
                .append("&phoneno=" + getCtnNo())
                .append("&nation=" + MyProperty.getInstance().getLangCode())
                .append("&language=" + MyProperty.getInstance().getLangCode())
                .append("&channel=mango-android")
                .append("&osVersion=" + Build.VERSION.SDK_INT)
                .append("&appVersion=" + ver)
                .append("&deviceType=a")
                .append("&deviceUuid=" + uuid)
                .append("&deviceModel=" + Build.MODEL);

        String url = urlString.toString();

        return url;
    }
}
