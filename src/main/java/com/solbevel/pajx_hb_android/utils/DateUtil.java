package com.solbevel.pajx_hb_android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：服务器日期为 yyyy-MM-dd（可带时间）
 */
public class DateUtil {
    private static final String SERVER_PATTERN = "yyyy-MM-dd";

    /**
     * 当前年月，格式 yyyyMM
     */
    public static String getCurrentYearMonth() {
        return new SimpleDateFormat("yyyyMM", Locale.CHINA).format(new Date());
    }

    /**
     * 服务器日期转为显示用的 yyyy年MM月dd日
     */
    public static String formatDisplayDate(String date) {
        return convertDate(date, "yyyy年MM月dd日");
    }

    /**
     * 服务器日期按 pattern 重新格式化；无法解析时原样返回
     */
    public static String convertDate(String date, String pattern) {
        try {
            Date parsed = new SimpleDateFormat(SERVER_PATTERN, Locale.CHINA).parse(date);
            return new SimpleDateFormat(pattern, Locale.CHINA).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }
}
