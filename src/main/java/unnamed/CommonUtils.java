/*
 * Static helpers used across the app for date strings, JSON conversion, order-status labels,
 * storage paths, toasts, click debouncing and logout. Most date helpers parse the input with one
 * SimpleDateFormat pattern and format it with another. When parsing throws they return "" or 0, so
 * a caller cannot tell bad input from an empty result. The JSON helpers use fastjson to turn
 * arrays and objects into LinkedTreeMap, DataPoint or Integer lists, often by serializing to a
 * string and parsing it again. The only mutable shared state is lastClickTime. resolvePath builds
 * on getExternalStoragePath and createDirectoryPath, and logout forwards to logoutAndRestart.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.ImageView;

import anet.channel.util.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.lornetia.shuwxapp.activity.devicedoctor.bean.DataPoint;
import com.lornetia.shuwxapp.activity.newactivity.LauncherActivity;
import com.lornetia.shuwxapp.application.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonParseException;
import com.google.gson.internal.LinkedTreeMap;
import com.maning.mndialoglibrary.config.MToastConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Every member is static, and lastClickTime is the only field that changes after class
 * initialization.
 */
public class CommonUtils {

    /**
     * Time in milliseconds of the last click that shouldAllowClick accepted; it is shared by every
     * caller in the process.
     */
    public static long lastClickTime;

    //过滤表情符号
    public static final InputFilter EMOJI_FILTER = new InputFilter() {
        // Matches surrogate pairs whose high surrogate is D83C or D83D, plus any single char from
        // U+2600 to U+27FF. One compiled Pattern can serve every call, because each call creates
        // its own Matcher.
        public Pattern emojiPattern = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                66);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The whole source sequence is searched, not only start..end. Returning "" drops the
            // entire inserted chunk if any character matches, so pasting text with one emoji
            // inserts nothing. Returning null keeps the input unchanged.
            if (emojiPattern.matcher(source).find()) {
                return "";
            }
            return null;
        }
    };
    /**
     * Both aliases point to the same stateless filter instance, so adding either one to several
     * EditTexts is harmless.
     */
    public static final InputFilter emojiFilter = EMOJI_FILTER;
    public static final InputFilter inputFilter = EMOJI_FILTER;

    /**
     * DateFormat.parse(String) reads from the start and ignores trailing text, so a full
     * "yyyy-MM-dd HH:mm:ss" string also works here. Returns "" when parsing fails, including on
     * null input.
     */
    public static String toYearMonth(String dateStr) {
        Date dt = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            dt = sdf.parse(dateStr);
            sdf = new SimpleDateFormat("yyyy-MM");
            return sdf.format(dt);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Accepts slash-separated year/month input and returns the dash form; "" on parse failure.
     */
    public static String toDashYearMonth(String dateStr) {
        Date dt = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM");
            dt = sdf.parse(dateStr);
            sdf = new SimpleDateFormat("yyyy-MM");
            return sdf.format(dt);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Keeps only the time part of a full date-time string, e.g. "… 14:05:30" gives "14:05:30".
     */
    public static String toTimeOfDay(String dateStr) {
        Date dt = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//小写的mm表示的是分钟
            dt = sdf.parse(dateStr);
            sdf = new SimpleDateFormat("HH:mm:ss");
            return sdf.format(dt);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Formats the month and day with a slash, zero-padded, e.g. month 5 day 7 gives "05/07".
     */
    public static String toMonthDay(String dateStr) {
        Date dt = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            dt = sdf.parse(dateStr);
            sdf = new SimpleDateFormat("MM/dd");
            return sdf.format(dt);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The cast binds before the division, so the fraction is dropped first and integer division
     * follows: 50.7 hours gives 50, then 50 / 24 = 2.
     */
    public static int hoursToDays(double hours) {
        return (int) hours / 24;
    }

    /**
     * With no '/', lastIndexOf returns -1 and the whole string is kept. A trailing '/' gives an
     * empty name, which the finally block replaces with the current millis.
     */
    public static String fileNameFromPath(String path) {
        String name = null;
        try {
            // For a null path the substring call throws. The finally block still assigns the
            // millis name, but the exception propagates to the caller.
            name = path.substring(path.lastIndexOf("/") + 1);
        } finally {
            if (TextUtils.isEmpty(name)) {
                name = String.valueOf(System.currentTimeMillis());
            }
        }
        return name;
    }

    /**
     * Loads the URL as a Bitmap through the application context, so the request is not tied to any
     * activity's lifecycle.
     */
    public static void loadImage(final ImageView imageView, String url) {
        // The override gives Glide fixed dimensions, so the request can start without asking the
        // target for its size. That matters because getSize below never calls its callback.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(com.lornetia.shuwxapp.R.drawable.touxone)
                .override(768, 1024)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .encodeQuality(90);

        // The custom Target only reacts to onResourceReady. The placeholder is never set on the
        // ImageView, because onLoadStarted is empty, and a failed load leaves the view unchanged.
        Glide.with(MyApplication.getInstance().getApplicationContext())
                .asBitmap()
                .load(url)
                .apply(requestOptions)
                .into(new Target<Bitmap>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onStop() {

                    }

                    @Override
                    public void onDestroy() {

                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {

                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                        // The decoded bitmap is set directly on the captured view. Nothing checks
                        // whether the view has since been reused for another item.
                        imageView.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void getSize(SizeReadyCallback cb) {

                    }

                    @Override
                    public void removeCallback(SizeReadyCallback cb) {

                    }

                    @Override
                    public void setRequest(Request request) {

                    }

                    @Override
                    public Request getRequest() {
                        return null;
                    }
                });
    }

    /**
     * Raw HashMap parsed by fastjson; nested objects keep fastjson's own types.
     */
    public static HashMap parseMap(String response) {
        return JSON.parseObject(response, HashMap.class);
    }

    /**
     * Despite the gson LinkedTreeMap return type, fastjson does the parsing via a TypeReference,
     * so key order follows the JSON text.
     */
    public static LinkedTreeMap<String, Object> parseJson(String response) {
        return JSON.parseObject(response, new TypeReference<LinkedTreeMap<String, Object>>() {
        });
    }

    /**
     * The PackageManager comes from the application context, but the package name is read from the
     * given context. Returns 0 if the package cannot be found.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            Context app = context.getApplicationContext();
            // 获取packagemanager的实例
            PackageManager packageManager = app.getPackageManager();
            // getPackageName()是你当前类的包名，0代表是获取版本信息
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Same lookup as getVersionCode; returns "" if the package cannot be found.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {

            Context app = context.getApplicationContext();
            // 获取packagemanager的实例
            PackageManager packageManager = app.getPackageManager();
            // getPackageName()是你当前类的包名，0代表是获取版本信息
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Returns a two-element list: index 0 is the label and index 1 is the hex colour for it. Any
     * code not listed gives "未知" with #C1C3E1.
     */
    public static List<String> getRepairOrderStatus(int order_status) {
        String statusName = "";
        // Default colour, kept by codes 9 and 10 because those cases set only the label.
        String color = "#66D087";
        List<String> status = new ArrayList<>();
        switch (order_status) {
            case 1:
                statusName = "待接单";
                color = "#EC808D";
                break;
            case 2:
                statusName = "已接单";
                color = "#69A3F0";
                break;
            case 3:
                statusName = "申请处理";
                color = "#69A3F0";
                break;
            case 4:
                statusName = "处理审核通过";
                color = "#69A3F0";
                break;
            case 5:
                statusName = "处理中";
                color = "#69A3F0";
                break;
            case 6:
                statusName = "处理完成";
                color = "#69A3F0";
                break;
            case 7:
                statusName = "已评价";
                color = "#D8D8D8";
                break;
            case 8:
                statusName = "挂单申请";
                color = "#F7A945";
                break;
            case 9:
                statusName = "已挂单";
                break;
            case 10:
                statusName = "已取消";
                break;
            default:
                statusName = "未知";
                color = "#C1C3E1";
                break;
        }
        status.add(statusName);
        status.add(color);
        return status;
    }

    /**
     * The long is narrowed to int before dividing, so values beyond the int range wrap first.
     * Example: 1565 minutes gives 1565 / 60 = 26, then 26 % 24 = 2.
     */
    public static int toHourOfDay(long mins) {
        return (int) mins / 60 % 24;
    }

    /**
     * Same int narrowing as above; 1565 % 60 = 5. A negative input gives a negative remainder.
     */
    public static int toMinuteOfHour(long mins) {
        return (int) mins % 60;
    }

    /**
     * Looks the colour up through the context's Resources without a theme argument.
     */
    public static int resolveColor(Context context, int id) {
        return context.getResources().getColor(id);
    }

    /**
     * Returns "" when external storage is not mounted. createDirectoryPath and resolvePath then
     * build paths from an empty root.
     */
    public static String getExternalStoragePath() {
        File file = null;
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            file = Environment.getExternalStorageDirectory();
        }
        return file == null ? "" : file.toString();
    }

    /**
     * Same two-element [label, colour] shape as getRepairOrderStatus, with a larger code table.
     * Codes 9 and 10 keep the default #66D087.
     */
    public static List<String> getWorkOrderStatus(int order_status) {
        String statusName = "";
        String color = "#66D087";
        List<String> status = new ArrayList<>();
        switch (order_status) {
            case 1:
                statusName = "待接单";
                color = "#EC808D";
                break;
            case 2:
                statusName = "待处理";
                color = "#69A3F0";
                break;
            case 3:
                statusName = "处理中";
                color = "#69A3F0";
                break;
            case 4:
                statusName = "待确认";
                color = "#69A3F0";
                break;
            case 5:
                statusName = "已确认";
                color = "#69A3F0";
                break;
            case 6:
                statusName = "超时确认";
                color = "#69A3F0";
                break;
            case 7:
                statusName = "已评价";
                color = "#D8D8D8";
                break;
            case 8:
                statusName = "挂单申请";
                color = "#F7A945";
                break;
            case 9:
                statusName = "已挂单";
                break;
            case 10:
                statusName = "转单中";
                break;
            case 11:
                statusName = "已取消";
                color = "#C1C3E1";
                break;
            case 12:
                statusName = "未完成";
                color = "#C1C3E1";
                break;
            case 13:
                statusName = "已完成";
                color = "#C1C3E1";
                break;
            case 14:
                statusName = "进行中";
                color = "#C1C3E1";
                break;
            default:
                statusName = "未知";
                color = "#C1C3E1";
                break;
        }
        status.add(statusName);
        status.add(color);
        return status;
    }

    /**
     * Returns three elements in the order [description, colour, short type]. Callers must index
     * them in that order, which differs from the status lookups, where the label comes first.
     */
    public static List<String> getOperateTypeTexts(int order_type) {
        // Preset so that the default case, which sets only type and colour, still returns "未知" as
        // the description.
        String statusName = "未知";
        String color = "#66D087";
        List<String> status = new ArrayList<>();
        String type = "";
        switch (order_type) {
            case 1:
                type = "报修";
                color = "#EC808D";
                statusName = "进行了报修";
                break;
            case 2:
                type = "已接单";
                color = "#69A3F0";
                statusName = "进行了派工";
                break;
            case 3:
                type = "已接单";
                color = "#69A3F0";
                statusName = "进行了抢单";
                break;
            case 4:
                type = "开始处理";
                color = "#69A3F0";
                statusName = "开始处理工单";
                break;
            case 5:
                type = "呼叫增援";
                color = "#69A3F0";
                statusName = "进行增援";
                break;
            case 6:
                type = "结束处理";
                color = "#69A3F0";
                statusName = "结束处理";
                break;
            case 7:
                type = "确认";
                color = "#D8D8D8";
                statusName = "确认工单";
                break;
            case 8:
                type = "评价";
                color = "#F7A945";
                statusName = "进行了评价";
                break;
            case 9:
                type = "驳回";
                statusName = "驳回工单";
                break;
            case 10:
                type = "挂单处理";
                statusName = "挂单处理";
                break;
            case 11:
                type = "挂单审核";
                color = "#C1C3E1";
                statusName = "挂单审核";
                break;
            case 12:
                type = "挂单审核";
                color = "#C1C3E1";
                statusName = "挂单审核";
                break;
            case 13:
                type = "重启工单";
                color = "#C1C3E1";
                statusName = "重启工单";
                break;
            case 14:
                type = "已取消";
                color = "#C1C3E1";
                statusName = "取消工单";
                break;
            case 15:
                type = "转单";
                color = "#C1C3E1";
                statusName = "转单";
                break;
            case 16:
                type = "转单审核";
                color = "#C1C3E1";
                statusName = "转单接受";
                break;
            case 17:
                type = "转单审核";
                color = "#C1C3E1";
                statusName = "转单驳回";
                break;
            case 18:
                type = "超时确认";
                color = "#C1C3E1";
                statusName = "超时确认";
                break;
            default:
                type = "未知";
                color = "#C1C3E1";
                break;
        }
        status.add(statusName);
        status.add(color);
        status.add(type);
        return status;
    }

    /**
     * Casts first, then applies two integer divisions: 3000.5 minutes gives 3000, then 50 hours,
     * then 2 days.
     */
    public static int minutesToDays(double minutes) {
        return ((int) minutes / 60) / 24;
    }

    /**
     * Converts a full date-time to a two-digit year with slashes and hour:minute; seconds are
     * dropped.
     */
    public static String toShortDateTime(String dateStr) {
        Date dt = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//小写的mm表示的是分钟
            dt = sdf.parse(dateStr);
            sdf = new SimpleDateFormat("yy/MM/dd/HH:mm");
            return sdf.format(dt);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Uses the Chinese year/month/day suffixes in the output; the time part of the input is
     * discarded.
     */
    public static String toChineseDate(String dateStr) {
        Date dt = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//小写的mm表示的是分钟
            dt = sdf.parse(dateStr);
            sdf = new SimpleDateFormat("yyyy年MM月dd日");
            return sdf.format(dt);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isNotJson(String json) {
        return !isJson(json);
    }

    /**
     * Only null, empty Lists and whitespace-only Strings count as empty; any other type, including
     * empty maps and arrays, returns false.
     */
    public static boolean isEmpty(Object object) {
        if (object == null)
            return true;
        if (object instanceof List)
            return ((List) object).size() == 0;
        if (object instanceof String)
            return ((String) object).trim().equals("");
        return false;
    }

    //防止快速点击
    public static boolean shouldAllowClick() {
        // Only accepted clicks move lastClickTime. With an accepted click at 0 ms, a tap at 600 ms
        // is rejected and one at 1100 ms is accepted, because the window runs from the last
        // accepted click.
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime < 1000) {
            return false;
        } else {
            lastClickTime = currentClickTime;
            return true;
        }
    }

    /**
     * Blank input is rejected before parsing. Only fastjson's JSONException is caught; other
     * runtime exceptions from the parser reach the caller.
     */
    public static boolean isJson(String json) {
        if (StringUtils.isBlank(json)) {
            return false;
        } else {
            try {
                JSON.parse(json);
                return true;
            } catch (com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static void logout(Context act, String token) {
        logoutAndRestart(act, token);
    }

    /**
     * Each element must be a JSONObject, or the cast throws ClassCastException. A null element
     * throws when toJSONString is called on it, and a null array throws at size().
     */
    public static List<DataPoint> parseDataPoints(JSONArray jsonArray) {
        List<DataPoint> dataPoints = new ArrayList<>();
        if (jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject object = (JSONObject) jsonArray.get(i);
                // Each object is serialized and parsed again so fastjson can bind it to DataPoint
                // through the TypeReference.
                DataPoint point = JSON.parseObject(object.toJSONString(), new TypeReference<DataPoint>() {
                });
                dataPoints.add(point);
            }
        }
        return dataPoints;
    }

    /**
     * The float is a count of hours. It is turned into whole minutes, truncated toward zero, and
     * added with Calendar. Example: 1.5 gives 90 minutes, so "… 08:00" becomes "… 09:30"; 0.51
     * gives 30.6, which truncates to 30.
     */
    public static String addMinutesToTime(String dateStr, float date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date2 = null;
        try {
            date2 = format.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A parse failure leaves date2 null, and the method returns "" rather than a shifted time.
        if (date2 == null)
            return "";
        // The BigDecimal is built from a float product, and intValue truncates, so the minute
        // count can be one less than expected when the float falls just under a whole number.
        BigDecimal hour = new BigDecimal(60 * date);
        int m = hour.intValue();
        System.out.println("front:" + format.format(date2));
        Calendar cd = Calendar.getInstance();
        cd.setTime(date2);
        cd.add(Calendar.MINUTE, m);
        date2 = cd.getTime();
        System.out.println("after:" + format.format(date2));
        return format.format(date2);
    }

    /**
     * Every element must already be an Integer instance, or the cast throws ClassCastException.
     * Null elements are added as null.
     */
    public static ArrayList<Integer> parseIntegerList(JSONArray jsonArray) {
        ArrayList<Integer> dataPoints = new ArrayList<>();
        if (jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                Integer point = (Integer) jsonArray.get(i);
                dataPoints.add(point);
            }
        }
        return dataPoints;
    }

    /**
     * Masking with 0xFF stops sign extension, so byte -1 gives "ff" rather than "ffffffff". Single
     * hex digits get a leading 0, so 10 gives "0a". Output is lowercase, two chars per byte, and
     * "" for an empty array.
     */
    public static String bytesToHex(byte[] bytes) {
        String _str = "";
        for (int i = 0; i < bytes.length; i++) {
            String tmp = Integer.toHexString(bytes[i] & 0xFF);
            if (tmp.length() == 1) {
                _str += "0";
            }
            _str += tmp;
        }
        return _str;
    }

    public static List<LinkedTreeMap<String, Object>> toMapList(JSONArray jsonArray) {
        return parseMapList(jsonArray);
    }

    /**
     * Stops at the first null element and returns the maps collected so far, so later elements are
     * dropped. A non-object element throws ClassCastException.
     */
    public static List<LinkedTreeMap<String, Object>> parseMapList(JSONArray jsonArray) {
        List<LinkedTreeMap<String, Object>> mapList = new ArrayList<>();
        if (jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject object = (JSONObject) jsonArray.get(i);
                if (object == null)
                    return mapList;
                LinkedTreeMap<String, Object> maps = JSON.parseObject(object.toJSONString(), new TypeReference<LinkedTreeMap<String, Object>>() {
                });
                mapList.add(maps);
            }
        }
        return mapList;
    }

    //与当前日期比较
    public static int compareDateWithToday(String dateString) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            Date dateT = sdf.parse(dateString);
            return date.compareTo(dateT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * A null argument yields a new empty map rather than null, so callers can iterate the result
     * safely.
     */
    public static LinkedTreeMap<String, Object> toLinkedTreeMap(JSONObject string) {
        if (string == null)
            return new LinkedTreeMap<>();
        LinkedTreeMap<String, Object> mapList = JSON.parseObject(string.toJSONString(), new TypeReference<LinkedTreeMap<String, Object>>() {
        });

        return mapList;
    }

    //与当前日期比较
    public static int compareMonthWithNow(String dateString) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyy/MM");
            Date date = new Date();
            Date dateT = sdf.parse(dateString);
            return dateT.compareTo(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Serializes the list and parses it back into a JSONArray, so the result has fastjson's
     * canonical formatting.
     */
    public static String toJsonArrayString(List<?> maps) {

        JSONArray array = JSON.parseArray(JSON.toJSONString(maps));
        return array.toString();
    }

    /**
     * Both strings are parsed with the same pattern. Returns the sign of the second minus the
     * first, so a later second argument gives 1. A parse failure in either string gives 0.
     */
    public static int compareDateTime(String dateString, String dateString1) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:ss");
            Date date = sdf.parse(dateString);
            Date dateT = sdf.parse(dateString1);
            return dateT.compareTo(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Strips every occurrence of the storage root, splits on '/', and rebuilds the path under the
     * root one segment at a time. Each missing directory is created along the way. For a root R,
     * both "R/a/b" and "a/b" produce "R/a/b". Returns null as soon as one mkdirs call fails.
     */
    public static String createDirectoryPath(String paths) {
        String sdPath = getExternalStoragePath();
        paths = paths.replace(sdPath, "");
        String[] names = paths.split("/");
        StringBuffer tempsb = new StringBuffer(sdPath);
        for (String name : names) {
            // Skips empty segments from leading, trailing or doubled slashes. When the root is "",
            // the builder starts empty and the result begins with "/".
            if ("".equals(name) || name.equals(sdPath))
                continue;
            tempsb.append("/").append(name);
            File tempFile = new File(tempsb.toString());
            if (!tempFile.exists()) {
                if (!tempFile.mkdirs())
                    return null;
            }
        }
        return tempsb.toString();
    }


    //与当前日期比较
    public static int compareDateWithNow(String dateString) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            Date dateT = sdf.parse(dateString);
            return dateT.compareTo(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Prefixes the storage root when the path does not already contain it, inserting "/" only if
     * the path lacks a leading one. If the file does not exist, every segment, including the last,
     * is created as a directory. The result is null when creation fails.
     */
    public static String resolvePath(String filePath) {
        String path = filePath;
        String sdPath = getExternalStoragePath();
        // When storage is unmounted the root is "", indexOf("") returns 0, and the path is never
        // prefixed.
        if (path.indexOf(getExternalStoragePath()) == -1) {
            path = sdPath + (path.indexOf("/") == 0 ? "" : "/") + path;
        }
        File file = new File(path);
        if (!file.exists()) {
            path = createDirectoryPath(path);
            if (path == null)
                path = null;
        }
        return path;
    }

    /**
     * Formatting at second precision and parsing back drops the milliseconds, so the returned
     * epoch millis always end in 000.
     */
    public static String getCurrentTimestamp() {
        try {
            SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//小写的mm表示的是分钟
            String now = simpleFormat.format(new Date());
            Date date = simpleFormat.parse(now);
            return String.valueOf(date.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The user id must be read before deleteAll clears the stored records. Afterwards a single
     * record is saved with login state 0, the given token and that id, which stays null if nothing
     * was stored.
     */
    public static void logoutAndRestart(Context context, String token) {
        List<UserInfo> resultList;
        Integer userID = null;
        resultList = ChatMessageDao.loadAll();
        if (resultList.size() > 0) {
            userID = resultList.get(0).getUserId();
        }
        ChatMessageDao.deleteAll();

        UserInfo userInfo = new UserInfo();
        userInfo.setLoginState(0);
        userInfo.setToken(token);
        userInfo.setUserId(userID);

        ChatMessageDao.save(userInfo);

        // Analytics sign-off and closing the tracked activities run before LauncherActivity
        // starts, so the launcher opens as a fresh screen.
        MobclickAgent.onProfileSignOff();
        MyApplication.getInstance().lifecycleManager.finishAll();

        context.startActivity(new Intent(context, LauncherActivity.class));
    }


    /**
     * getBytes uses the platform default charset, so the digest depends on it for non-ASCII input.
     * The result is 64 lowercase hex chars, null if SHA-256 is unavailable, and a null password
     * throws.
     */
    public static String sha256(String password) {
        byte[] plainText = password.getBytes();
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(plainText);
            byte[] result = messageDigest.digest();
            return bytesToHex(result);
        } catch (NoSuchAlgorithmException e) {
        }
        return null;
    }

    /**
     * Null or empty messages are ignored. Otherwise the toast uses white text at size 15 and is
     * handed to AppUtils.showToast.
     */
    public static void showToast(Context context, String msg) {

        if (TextUtils.isEmpty(msg)) {
            return;
        }

        MToastConfig.Builder builder = new MToastConfig.Builder();
        builder.setTextColor(resolveColor(context, com.just.agentweb.R.color.white));
        builder.setTextSize(15);
        MToastConfig config = builder.build();
        AppUtils.showToast(context, "" + msg, config);
    }

    /**
     * Calendar carries across month and year ends, so adding 1 to the last day of a month gives
     * the first of the next. A negative number subtracts days. Returns "" on parse failure.
     */
    public static String addDays(String dateStr, int number) {
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            date = sdf.parse(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DATE, number);
            Date date2 = calendar.getTime();
            return sdf.format(date2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Behaves the same as showToast: same empty check and same white, size 15 config.
     */
    public static void showMessageToast(Context context, String msg) {

        if (TextUtils.isEmpty(msg)) {
            return;
        }

        MToastConfig.Builder builder = new MToastConfig.Builder();
        builder.setTextColor(resolveColor(context, com.just.agentweb.R.color.white));
        builder.setTextSize(15);
        MToastConfig config = builder.build();
        AppUtils.showToast(context, "" + msg, config);
    }


    /**
     * Works on "yyyy/MM" strings; Calendar carries the year, so month 12 plus 1 gives month 01 of
     * the next year.
     */
    public static String addMonths(String dateStr, int number) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM");
        Date dt = null;
        try {
            dt = sdf.parse(dateStr);
            Calendar cd = Calendar.getInstance();
            cd.setTime(dt);
            cd.add(Calendar.MONTH, number);
            Date date = cd.getTime();
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Parses a JSON array string straight into a list of ordered maps with fastjson.
     */
    public static List<LinkedTreeMap<String, Object>> parseMapListFromString(String string) {
        List<LinkedTreeMap<String, Object>> mapList = JSON.parseObject(string, new TypeReference<ArrayList<LinkedTreeMap<String, Object>>>() {
        });

        return mapList;
    }

    /**
     * Round-trips the map through fastjson so the output uses fastjson's JSON formatting.
     */
    public static String toJsonString(LinkedTreeMap<String, Object> map) {
        JSONObject object = JSON.parseObject(JSON.toJSONString(map));
        return object.toString();
    }

    /**
     * Fixed constant; nothing in this class changes it.
     */
    public static int getDataVersion() {
        return 1;
    }

    //获取yyyy-MM-dd格式
    public static String getCurrentDate() {
        // Each call builds its own SimpleDateFormat, which avoids sharing that non-thread-safe
        // class between threads.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        return str;
    }


    //获取中文月份和天号
    public static String getCurrentDateCn() {
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        return str;
    }

    public static String getCurrentMonth() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        return str;
    }


    public static String getCurrentMonthSlash() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        return str;
    }

    public static String getCurrentDateTimeMinute() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        return str;
    }

    public static String getCurrentDateTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * Drops the time part of a full date-time string and keeps the date in dash form.
     */
    public static String toDateOnly(String dateStr) {
        Date dt = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//小写的mm表示的是分钟
            dt = sdf.parse(dateStr);
            //年月日标准格式时间
            sdf = new SimpleDateFormat("yyyy-MM-dd");
            return sdf.format(dt);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Expects a time-only input; a full date-time string fails to parse here and gives "".
     */
    public static String toHourMinute(String dateStr) {
        Date dt = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");//小写的mm表示的是分钟
            dt = sdf.parse(dateStr);
            sdf = new SimpleDateFormat("HH:mm");
            return sdf.format(dt);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns after minus before in whole minutes, truncated toward zero, and negative when after
     * is earlier. If either string fails to parse the result stays 0. The millisecond difference
     * is printed to stdout.
     */
    public static long minutesBetween(String before, String after) {
        long mins = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");//小写的mm表示的是分钟
            Date dt = sdf.parse(before);

            Date dt1 = sdf.parse(after);
            long diff = dt1.getTime() - dt.getTime();
            System.out.println("相差毫秒数：" + diff);
            mins = diff / (60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mins;
    }


    /**
     * Drops the seconds from a full date-time string.
     */
    public static String toDateTimeMinute(String dateStr) {
        Date dt = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//小写的mm表示的是分钟
            dt = sdf.parse(dateStr);
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(dt);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Keeps only the hour and minute of a full date-time string.
     */
    public static String toHourMinuteFromDateTime(String dateStr) {
        Date dt = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//小写的mm表示的是分钟
            dt = sdf.parse(dateStr);
            sdf = new SimpleDateFormat("HH:mm");
            return sdf.format(dt);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Drops the time part and returns the date with slashes.
     */
    public static String toSlashDate(String dateStr) {
        Date dt = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//小写的mm表示的是分钟
            dt = sdf.parse(dateStr);
            sdf = new SimpleDateFormat("yyyy/MM/dd");
            return sdf.format(dt);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Converts a dash-separated year-month to the slash form that addMonths and
     * compareMonthWithNow parse.
     */
    public static String toSlashMonth(String dateStr) {
        Date dt = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            dt = sdf.parse(dateStr);
            sdf = new SimpleDateFormat("yyyy/MM");
            return sdf.format(dt);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * The remainder is taken on the double before the cast: 50.7 % 24 = 2.7, which becomes 2.
     * Negative hours give a negative result, e.g. -5 gives -5.
     */
    public static int getHourRemainder(double hours) {
        return (int) (hours % 24);
    }

    public static String getOperationMessage(int code) {
        return getOperationResultMessage(code);
    }

    /**
     * Only code 200 counts as success; every other code, including other 2xx values, gives the
     * failure text.
     */
    public static String getOperationResultMessage(int code) {
        String message = "";
        if (code == 200) {
            message = "操作成功！";
        } else {
            message = "操作失败！";
        }
        return message;
    }

    /**
     * Codes outside 1 to 14 return "".
     */
    public static String getRepairActionName(int action){
        String title = "";
        switch (action) {
            case 1:
                title = "待接单";
                break;
            case 2:
                title = "指派";
                break;
            case 3:
                title = "已接单";
                break;
            case 4:
                title = "申请时间";
                break;
            case 5:
                title = "处理审核通过";
                break;
            case 6:
                title = "处理审核驳回";
                break;
            case 7:
                title = "开始处理";
                break;
            case 8:
                title = "处理完成";
                break;
            case 9:
                title = "已评价";
                break;
            case 10:
                title = "挂单";
                break;
            case 11:
                title = "挂单审核通过";
                break;
            case 12:
                title = "挂单审核驳回";
                break;
            case 13:
                title = "转单重启";
                break;
            case 14:
                title = "已取消";
                break;
            default:
                break;
        }
        return title;
    }

    /**
     * Codes outside 1 to 14 return "", so callers that join this text with a name get only the
     * name.
     */
    public static String getOrderActionDescription(int action){
        String description = "";
        switch (action) {
            case 1:
                description = "维保计划开始，等待接单";
                break;
            case 2:
                description = "派工单给";
                break;
            case 3:
                description = "进行了抢单";
                break;
            case 4:
                description = "对工单维保时间发起了申请";
                break;
            case 5:
                description = "审核通过工单维保申请";
                break;
            case 6:
                description = "审核驳回工单维保申请";
                break;
            case 7:
                description = "开始处理工单";
                break;
            case 8:
                description = "完成工单处理";
                break;
            case 9:
                description = "对工单进行了评价";
                break;
            case 10:
                description = "对工单进行挂单";
                break;
            case 11:
                description = "审核通过挂单";
                break;
            case 12:
                description = "审核驳回挂单";
                break;
            case 13:
                description = "进行了挂单重启";
                break;
            case 14:
                description = "取消了工单";
                break;
            default:
                break;
        }
        return description;
    }

}
