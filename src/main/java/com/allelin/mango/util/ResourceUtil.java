/*
 * Resource and typeface helpers driven by the current language code. getMyFont picks one of three
 * statically cached typefaces by MyProperty's language code and loads it from assets on first use.
 * The setGlobalFont methods walk a view tree and apply that typeface to every TextView. Other
 * helpers change the default locale, look up drawables and language items, and read raw resources
 * as text.
 */
package com.allelin.mango.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allelin.mango.model.LanguageItem;
import com.allelin.mango.model.MyProperty;
import com.allelin.mango.model.ResourceLoader;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

public class ResourceUtil {

    /**
     * Filled lazily by getMyFont or getZawgtiFont. Each field stays null until first requested,
     * then is reused for the life of the process.
     */
    public static Typeface mZawgyi_One_Font;
    public static Typeface mKhmer_Font;
    public static Typeface mNotoSans_Regular_Font;

    public static Drawable getDrawble(Context context, String name) {
        Resources res = context.getResources();
        // getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws
        // Resources.NotFoundException.
        int id = res.getIdentifier(name, "drawable", context.getPackageName());
        return res.getDrawable(id);
    }
    public static void setLocale(Context context, String lang) {
        Log.d("==lang==",lang);
        Locale myLocale = new Locale(lang);
        // Changes both the process-wide default Locale and this context's resources. Views that
        // are already inflated keep their old strings until they are reloaded.
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    public static LanguageItem getLangageItem(String code) {
        ArrayList<LanguageItem> itemArray = ResourceLoader.getLanguageItems();
        for(int i=0;i<itemArray.size();i++) {
            LanguageItem item = itemArray.get(i);
            // Linear scan for an exact code match. The first match wins, and an unknown code, or a
            // null code, falls back to LanguageItem.defaultItem().
            if(item.getCode().equals(code)) {
                return item;
            }
        }
        return LanguageItem.defaultItem();
    }

    public static void setGlobalFont(Context context, ViewGroup vg) {
        // Visits only children, never the ViewGroup passed in. Buttons and EditTexts get the
        // typeface too because they extend TextView.
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(getMyFont(context));
            } else if (child instanceof ViewGroup) {
                setGlobalFont(context, (ViewGroup) child);
            }
        }
    }

    /**
     * A null or non-ViewGroup argument does nothing. Every child is passed back in, so a styled
     * TextView stops the recursion at the ViewGroup check.
     */
    public static void setGlobalFont(Context context, View v) {
        if (v != null && v instanceof ViewGroup) {
            int vgCnt = ((ViewGroup) v).getChildCount();
            for (int i = 0; i < vgCnt; i++) {
                View v2 = ((ViewGroup) v).getChildAt(i);
                if (v2 instanceof TextView) {
                    ((TextView) v2).setTypeface(getMyFont(context));
                }
                setGlobalFont(context, v2);
            }
        }
    }

    /**
     * Applies the ZAWGYI-ONE typeface from getZawgtiFont to every TextView in the tree, regardless
     * of the language code.
     */
    public static void setGlobalNotoSansFont(Context context, View v) {
        if (v != null && v instanceof ViewGroup) {
            int vgCnt = ((ViewGroup) v).getChildCount();
            for (int i = 0; i < vgCnt; i++) {
                View v2 = ((ViewGroup) v).getChildAt(i);
                if (v2 instanceof TextView) {
                    ((TextView) v2).setTypeface(getZawgtiFont(context));
                }
                setGlobalNotoSansFont(context, v2);
            }
        }
    }

    public static Typeface getMyFont(Context context) {

        Typeface result = null;

        // "my" selects the Zawgyi font, "kh" the Khmer font, and any other code, including null,
        // the Noto Sans font.
        if ("my".equals(MyProperty.getInstance().getLangCode())) {
            result = mZawgyi_One_Font;
        } else if ("kh".equals(MyProperty.getInstance().getLangCode())) {
            result = mKhmer_Font;
        } else {
            result = mNotoSans_Regular_Font;
        }

        // On a cache miss the same language test is repeated, and the matching asset is loaded
        // into its static field so later calls reuse it.
        if (null == result) {
            if ("my".equals(MyProperty.getInstance().getLangCode())) {
                mZawgyi_One_Font = Typeface.createFromAsset(context.getAssets(), "ZAWGYI-ONE.ttf");
                result = mZawgyi_One_Font;
            } else if ("kh".equals(MyProperty.getInstance().getLangCode())) {
                mKhmer_Font = Typeface.createFromAsset(context.getAssets(), "NotoSansKhmerUI-Regular.ttf");
                result = mKhmer_Font;
            } else {
                mNotoSans_Regular_Font = Typeface.createFromAsset(context.getAssets(), "NotoSans-Regular.ttf");
                result = mNotoSans_Regular_Font;
            }
        }
        return result;
    }
    public static Typeface getZawgtiFont(Context context) {
        Typeface result = mZawgyi_One_Font;
        if (null == result) {
            mZawgyi_One_Font = Typeface.createFromAsset(context.getAssets(), "ZAWGYI-ONE.ttf");
            result = mZawgyi_One_Font;
        }
        return result;
    }

    public static String getText(Context context, int resourceID) {
        String text = "";
        try {
            InputStream inputStream = context.getResources().openRawResource(resourceID);

            // available() is taken as the full size and a single read fills the buffer. The bytes
            // are then decoded with the platform default charset.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            text = new String(buffer);

        } catch (Exception e) {
            // Any failure, including an unknown resource ID, yields an empty string.
            text = "";
        }

        return text;
    }
}
