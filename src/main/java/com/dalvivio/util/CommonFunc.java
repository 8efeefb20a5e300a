/*
 * Static Android helpers used across the app. They cover URL and file-path conversion, copying
 * bundled assets into the app's data directory, date formatting and parsing, display strings for
 * distances, sizes and counts, rewriting picture URL suffixes, and waking and unlocking the
 * screen. Every member is static. The keyguard lock and the wake lock are shared fields:
 * unlockScreen creates them on first use, acquires the wake lock and schedules lockScreen, which
 * releases and clears it so the next unlockScreen builds a new one. Screen width and height are
 * measured once and then served from cache.
 */
package com.dalvivio.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dalvivio.NfApplication;
import com.dalvivio.R;
import com.zensarex.basic.util.Strings;
import com.zensarex.device.cache.AvqUtils;
import com.zensarex.device.cache.ContextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文 件 名： CommonFunc.java
 */
@SuppressLint("DefaultLocale")
public final class CommonFunc {

    /**
     * Delay before the wake lock taken in unlockScreen is released by the scheduled lockScreen
     * call.
     */
    private final static int MAX_UNLOCK_SCREEN_MILLISECONDS = 30000; // 30 sec
    private final static char SLASH = '/';
    /**
     * Shared across calls. It is created lazily by reenableKeyguardLock or unlockScreen and then
     * reused.
     */
    public static KeyguardManager.KeyguardLock mKeyguardLock = null;
    /**
     * Non-null only between unlockScreen creating it and lockScreen releasing it; lockScreen sets
     * it back to null.
     */
    public static PowerManager.WakeLock mWakelock = null;
    /**
     * Copied from Build once, when the class initialises.
     */
    public static String model = android.os.Build.MODEL;
    public static String product = android.os.Build.PRODUCT;
    /**
     * Zero means not measured yet; getScreenWidth and getScreenHeight fill these on first call.
     */
    private static int screen_width = 0;
    private static int screen_height = 0;

    public static int getAndroidVer() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * Returns true only for the MEDIA_MOUNTED state, so storage mounted read-only reports false.
     */
    public static boolean checkSDCard() {
        String flag = Environment.MEDIA_MOUNTED;
        String state = Environment.getExternalStorageState();
        return flag.equals(state);
    }

    public static boolean isNetworkUrl(String path) {
        boolean ret = false;
        if (!(path == null || path.isEmpty())) {
            path = path.toLowerCase();
            if (path.startsWith("http://") || path.startsWith("https://")) {
                ret = true;
            }
        }
        return ret;
    }


    public static boolean isURI(String path) {
        boolean ret = false;
        if (!(path == null || path.isEmpty())) {
            path = path.toLowerCase();
            if (path.startsWith("file://")) {
                ret = true;
            }
        }
        return ret;
    }

    public static String convertFilePathToURI(String path) {
        String ret = path;
        if (!(path == null || path.isEmpty() || path.toLowerCase().startsWith("file://"))) {
            ret = path.charAt(0) == SLASH ? "file://" + path : addResourcePrefix(path, "file://");
        }
        return ret;
    }

    public static String convertURIToFilePath(String path) {
        String ret = path;
        if (!(path == null || path.isEmpty())) {
            if (ret.toLowerCase().startsWith("file://")) {
                ret = ret.substring("file://".length());
            }
        }
        return ret;
    }

    /**
     * 添加资源前缀
     *
     * @param url
     * @param scheme
     * @return
     */
    public static String addResourcePrefix(String url, String scheme) {
        // Null or empty input yields "", and a url that already holds "://" past index 0 is
        // returned unchanged. The scheme must be non-empty, because its last character is read.
        String abs_url = url;
        if (Strings.nullOrEmpty(url)) {
            abs_url = "";
        } else {
            int pos = url.indexOf("://");
            if (pos <= 0) {
                int scheme_len = scheme.length();
                Character scheme_last_char = scheme.charAt(scheme_len - 1);
                Character url_first_char = url.charAt(0);
                // Joins scheme and url with exactly one slash. "a/" with "/b" drops one slash to
                // give "a/b".
                if (SLASH == scheme_last_char && SLASH == url_first_char) {
                    abs_url = String.format("%s%s", scheme, url.substring(1));
                } else if (SLASH != scheme_last_char && SLASH != url_first_char) {
                    abs_url = String.format("%s/%s", scheme, url);
                } else {
                    // Exactly one side has the slash, so plain concatenation already gives a
                    // single separator.
                    abs_url = scheme.concat(url);
                }
            }
        }
        return abs_url;
    }

    /**
     * Copies assets into the directory from getUserPath. Copying happens only when an "index.htm"
     * asset can be opened; otherwise it returns before touching the disk.
     */
    public static void copyConfigfiles(Context context) {
        AssetManager assetmgr = context.getAssets();
        String[] files = null;

        // 资源中没有 index.htm 时不拷贝
        InputStream fis;
        try {
            fis = assetmgr.open("index.htm");
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        try {
            // Lists the root asset entries. If listing fails, files stays null and the loop below
            // copies nothing.
            files = assetmgr.list("");
        } catch (IOException e) {
            e.printStackTrace();
        }
        int len = 0;
        if (files != null) {
            len = files.length;
        }
        // Each root entry is copied under the same name it has in the assets.
        for (int i = 0; i < len; i++) {
            copyfile(context, files[i], files[i]);
        }

        //create folder for images
        File res_images = new File(getUserPath(context) + "/images");
        if (!res_images.exists() && !res_images.mkdir()) ;

        // These copies depend on the images folder made just above, because copyfile creates only
        // the file and not its parent directory.
        copyfile(context, "images/dash.png", "images/dash.png");
        copyfile(context, "images/green.png", "images/green.png");
        copyfile(context, "images/hls.png", "images/hls.png");
        copyfile(context, "images/mshttp.png", "images/mshttp.png");
        copyfile(context, "images/pd.png", "images/pd.png");
        copyfile(context, "images/rtsp.png", "images/rtsp.png");
        copyfile(context, "images/ss.png", "images/ss.png");

        copyfile(context, "images/logo.png", "images/logo.png");
        copyfile(context, "images/video.png", "images/video.png");
        copyfile(context, "images/audio.png", "images/audio.png");
        copyfile(context, "images/local.png", "images/local.png");
        copyfile(context, "images/folder.png", "images/folder.png");
        copyfile(context, "images/background.png", "images/background.png");
    }

    /**
     * Streams one asset into the data directory in 4 KB chunks, replacing any existing file of
     * that name. I/O errors while opening or copying are caught, and both streams are closed in
     * finally.
     */
    private static void copyfile(Context context, String filename, String desName) {
        AssetManager assetmgr = context.getAssets();

        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = assetmgr.open(filename);
            File outFile = new File(getUserPath(context) + "/" + desName);
            outFile.createNewFile();
            fos = new FileOutputStream(outFile);

            int size = 0;
            byte[] buffer = new byte[4096];
            while ((size = is.read(buffer)) != -1) {
                fos.write(buffer, 0, size);
            }
            fos.flush();

        } catch (IOException ioe) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                    is = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                    fos = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public static int checkFileExt(String name) {
        int nRet = 1;
        Pattern re = Pattern.compile(".+\\.(mp3|amr|aac|wma|m4a|wav|ec3|ac3|mp2|ogg|ra|isma|flac|evrc|qcelp|pcm|adpcm|au|awb)$", Pattern.CASE_INSENSITIVE); // 正则表达式
        // audio
        Matcher resu = re.matcher(name);
        if (resu.find()) {

        }
        Pattern re2 = Pattern.compile(".+\\.(avi|asf|rm|rmvb|mp4|m4v|3gp|3g2|wmv|3g2|mpg|mpeg|qt|mkv|flv|mov|asx|m3u8|m3u|manifest|mpd|ts|webm|ismv|ismc|k3g|sdp|265|h265|264|h264)$", Pattern.CASE_INSENSITIVE); // 正则表达式
        Matcher resu2 = re2.matcher(name);
        if (resu2.matches()) {

        }

        return nRet;
    }

    /**
     * Matches ASCII digits only, with no sign or decimal point, so "-1" and "1.5" give false.
     * Because of the star, "" also gives true.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (isNum.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Appends strUrl as a line of strFile unless a line equal to it, ignoring case, is already
     * present. Missing parent folders and the file itself are created first.
     */
    public static void addStringToFile(String strFile, String strUrl) {
        boolean bNewCreate = false;
        File urlFile = new File(strFile);
        if (!urlFile.exists()) {
            try {
                int nSlash = strFile.lastIndexOf("/");
                // A path without any slash stops here when the file does not exist yet, so nothing
                // is written.
                if (nSlash == -1) {
                    return;
                }
                String strFolder = strFile.substring(0, nSlash);
                File folder = new File(strFolder);
                if (!folder.exists()) {
                    boolean ret = folder.mkdirs();
                    if (!ret) {
                        return;
                    }
                }
                urlFile.createNewFile();
                bNewCreate = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String strLine = "";
        try {
            FileReader fileread = new FileReader(urlFile);
            BufferedReader bfr = new BufferedReader(fileread);
            try {
                // Scans every line. Finding a case-insensitive match closes the readers and
                // returns, which keeps the file free of duplicates.
                while (strLine != null) {
                    strLine = bfr.readLine();
                    if (strLine != null) {
                        if (strLine.equalsIgnoreCase(strUrl)) {
                            bfr.close();
                            fileread.close();
                            return;
                        }
                    }
                }

                bfr.close();
                fileread.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        try {
            RandomAccessFile output = new RandomAccessFile(strFile, "rw");
            try {
                long filelength = output.length();
                output.seek(filelength); /*将文件记录指针定位到文件尾部*/
                // The separator comes before the new entry, and only for a file that already
                // existed. Entries end up separated by CRLF, with no line break after the last
                // one.
                if (bNewCreate == false) {
                    output.writeBytes("\r\n");
                }

                output.writeBytes(strUrl);
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    public static boolean isFileExist(String strPathFilename) {
        File file = new File(strPathFilename);
        return file.exists();
    }

    /**
     * A null path is ignored, and the result of mkdirs is not checked.
     */
    public static void ensureDirExist(String strPath) {
        if (strPath != null) {
            File f = new File(strPath);
            if (!f.exists()) {
                f.mkdirs();
            }
        }
    }

    public static boolean isLink(String str) {
        int nPos = str.lastIndexOf(".");
        boolean bRet = false;
        if (nPos == -1) {
            bRet = false;
        }

        return bRet;
    }

    /**
     * Prefers the dataDir reported by PackageManager and falls back to "/data/data/" plus the
     * package name when the lookup fails.
     */
    @SuppressLint("SdCardPath")
    public static String getUserPath(Context c) {
        PackageManager m = c.getPackageManager();
        String packageName = c.getPackageName();
        String userPath = "/data/data/" + packageName;
        try {
            PackageInfo p = m.getPackageInfo(packageName, 0);
            userPath = p.applicationInfo.dataDir;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return userPath;
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Gives "" rather than null when the package has no version name or cannot be found.
            versionName = pinfo.versionName == null ? "" : pinfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {

        }
        return versionName;
    }

    /**
     * ResourceId 转 dimen
     *
     * @param context
     * @param nResId
     * @return
     */
    public static int getDimens(Context context, int nResId) {
        // getDimension returns pixels as a float, and the cast truncates it, so 12.7 becomes 12.
        int nDimens = (int) context.getResources().getDimension(nResId);
        return nDimens;
    }

    /**
     * Same as the overload above, but it resolves through the shared application context.
     */
    public static int getDimens(int nResId) {
        int nDimens = (int) NfApplication.getSharedContext().getResources().getDimension(nResId);
        return nDimens;
    }

    /**
     * get window width
     *
     * @return
     */
    public static int getScreenWidth() {
        // Measured once from the default display and cached. Later calls return the first value
        // even if the display size changes.
        if (screen_width == 0) {
            WindowManager wm = (WindowManager) NfApplication.getSharedContext().getSystemService(Context.WINDOW_SERVICE);
            screen_width = wm.getDefaultDisplay().getWidth();
        }
        return screen_width;
    }

    /**
     * get window height
     *
     * @return
     */
    public static int getScreenHeight() {
        // Cached the same way as the width.
        if (screen_height == 0) {
            WindowManager wm = (WindowManager) NfApplication.getSharedContext().getSystemService(Context.WINDOW_SERVICE);
            screen_height = wm.getDefaultDisplay().getHeight();
        }
        return screen_height;
    }

    public static DisplayMetrics getDisplayMetrics(Context c) {
        return c.getResources().getDisplayMetrics();
    }

    public static int getPxFromDp(Context c, int nDp) {
        DisplayMetrics dm = CommonFunc.getDisplayMetrics(c);
        // Scales by density relative to 160 dpi and truncates: 10 dp at 480 dpi gives 30 px.
        return (int) (dm.densityDpi / 160f * nDp);
    }

    public static long get1900From1970(long l1970Time) {
        // Adds a fixed offset, so 0 gives 2208988800 and 1 gives 2208988801. The input must be in
        // the same unit as that constant.
        return 2208988800L + l1970Time;
    }

    /**
     * All formatting overloads in this group resolve a pattern, either from a string resource or
     * passed directly, and end in getFormatDateString or getFormatCalendarString with a String
     * pattern. Calendar and Date inputs give the same text for the same instant.
     */
    public static String getFormatCalendarString(Context c, int nFormatRes, long lDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(lDate);
        Date dt = cal.getTime();
        return getFormatDateString(c.getResources().getString(nFormatRes), dt);
    }

    public static String getFormatDateString(Context c, int nFormatRes, long lDate) {
        Date dt = new Date(lDate);
        return getFormatDateString(c.getResources().getString(nFormatRes), dt);
    }

    public static String getFormatCalendarString(String strFormat, long lDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(lDate);
        Date dt = cal.getTime();
        return getFormatDateString(strFormat, dt);
    }

    public static String getFormatDateString(String strFormat, long lDate) {
        Date dt = new Date(lDate);
        return getFormatDateString(strFormat, dt);
    }

    public static String getFormatCalendarString(Context c, int nFormatRes, Calendar cal) {
        return getFormatCalendarString(c.getResources().getString(nFormatRes), cal);
    }

    public static String getFormatDateString(Context c, int nFormatRes, Date dt) {
        return getFormatDateString(c.getResources().getString(nFormatRes), dt);
    }

    public static String getFormatCalendarString(String strFormat, Calendar cal) {
        // A new SimpleDateFormat is built on each call in the default locale, so no formatter
        // instance is shared between callers or threads.
        DateFormat df = new SimpleDateFormat(strFormat, Locale.getDefault());
        String strTime = df.format(cal.getTime());
        return strTime;
    }

    public static String getFormatDateString(String strFormat, Date dt) {
        DateFormat df = new SimpleDateFormat(strFormat, Locale.getDefault());
        String strTime = df.format(dt);
        return strTime;
    }

    public static long getCalendarFromFormatString(Context c, int nFormatRes, String strDate) {
        Date dt = getFormatDateFromString(c.getResources().getString(nFormatRes), strDate);
        // getFormatDateFromString returns null for text that does not match the pattern, and
        // getTime then throws NullPointerException. The same holds for the three parsing overloads
        // below.
        return dt.getTime();
    }

    public static long getDateFromFormatString(Context c, int nFormatRes, String strDate) {
        Date dt = getFormatDateFromString(c.getResources().getString(nFormatRes), strDate);
        return dt.getTime();
    }

    public static long getCalendarFromFormatString(String strFormat, String strDate) {
        Date dt = getFormatDateFromString(strFormat, strDate);
        return dt.getTime();
    }

    public static long getDateFromFormatString(String strFormat, String strDate) {
        Date dt = getFormatDateFromString(strFormat, strDate);
        return dt.getTime();
    }

    public static Date getFormatDateFromString(Context c, int nFormatRes, String strDate) {
        return getFormatDateFromString(c.getResources().getString(nFormatRes), strDate);
    }

    public static Calendar getFormatCalendarFromString(String strFormat, String strDate) {
        long lTime = getCalendarFromFormatString(strFormat, strDate);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(lTime);
        return cal;
    }

    public static Date getFormatDateFromString(String strFormat, String strDate) {
        // The parse is lenient by SimpleDateFormat's default. A ParseException is printed and
        // yields null instead of propagating.
        SimpleDateFormat df = new SimpleDateFormat(strFormat, Locale.getDefault());
        Date dt = null;
        try {
            dt = df.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dt;
    }

    public static String formatDistanceString(double dDistance) {

        String strText = null;
        String strRet = String.valueOf(dDistance);
        // String.valueOf of a double never returns null, so strText is still null here and the
        // unit-based formatting below always runs.
        if (strRet != null) {
        } else
            strText = strRet;

        if (strText == null) {
            //< km
            if (dDistance < 1.0) {
                // Below 1 the value is shown as whole metres: 0.25 gives "250" followed by the
                // metre unit string.
                strText = String.format("%d" + ContextUtils.getSharedContext().getString(R.string.chatrow_distance_unit_m),
                        (int) (dDistance * 1000));
            }
            //< 100 km
            else if (dDistance >= 1.0 && dDistance < 100.0) {
                // From 1 to under 100 it shows one decimal: 12.34 gives "12.3" followed by the km
                // unit string.
                strText = String.format("%.1f" + ContextUtils.getSharedContext().getString(R.string.chatrow_distance_unit_km),
                        dDistance);
            }
            //> 100km
            else {
                // At 100 and above the value is truncated to whole kilometres: 150.9 gives "150".
                strText = String.format("%d" + ContextUtils.getSharedContext().getString(R.string.chatrow_distance_unit_km),
                        (int) dDistance);
            }
        }

        return strText;
    }

    public static String formatDistanceString(Resources res, double dDistance) {
        // Negative values act as markers. Below -1 gives an empty string, and from -1 up to 0
        // gives the so_far string; for example, -2 gives "" and -0.5 gives so_far.
        String strText = dDistance < -1 ? "" : dDistance < 0 ? res.getString(R.string.so_far) : formatDistanceString(dDistance);
        return strText;
    }

    public static String formatDistanceStringForKm(Resources res, double dDistance) {
        // Same markers as above. Anything else is always shown in km, with values below 0.1 raised
        // to "0.1" so 0.03 displays as 0.1 km, and 100 or more truncated to an integer.
        String strText = dDistance < -1 ? "" : dDistance < 0 ? res.getString(R.string.so_far)
                : dDistance < 0.1f ? String.format("%.1f" + ContextUtils.getSharedContext().getString(R.string.chatrow_distance_unit_km),
                0.1) : dDistance >= 0.1f && dDistance < 100.0 ? String.format("%.1f" + ContextUtils.getSharedContext().getString(R.string.chatrow_distance_unit_km), dDistance) : String.format("%d" + ContextUtils.getSharedContext().getString(R.string.chatrow_distance_unit_km), (int) dDistance);
        return strText;
    }

    public static String formatAgeString(int age) {
        // Caps the display at two digits: 100 or more shows "99". Smaller values, including
        // negatives, pass through unchanged.
        return String.valueOf(age >= 100 ? 99 : age);
    }

    public static String getGroupTypeSmallPicUrl(String strBigPicUrl) {
        return getSmallPicUrl(strBigPicUrl, "_68_68");
    }

    public static String getOriginalPicUrl(String strBigPicUrl) {
        return getSmallPicUrl(strBigPicUrl, "-origin");
    }

    public static String getScaledPicUrlFromOriginalPicUrl(String strOriginalPicUrl) {
        return getPicUrlWipeOffSuffixedPicUrl(strOriginalPicUrl, "-origin");
    }

    /**
     * Undoes getSmallPicUrl. Everything from the last occurrence of suffix before the final dot up
     * to that dot is removed, so ".../b-origin.jpg" becomes ".../b.jpg". Null gives null.
     */
    public static String getPicUrlWipeOffSuffixedPicUrl(String strPicUrlWithSuffix, String suffix) {
        if (strPicUrlWithSuffix == null) {
            return null;
        }

        String ret = strPicUrlWithSuffix;
        int nSuffixPos = ret.lastIndexOf(".");
        int nLastSlash = ret.lastIndexOf("/");
        if ((nSuffixPos >= 0 && (nLastSlash <= 0 || nLastSlash <= nSuffixPos)) || ret.endsWith(suffix)) {
            int nSuffixStart = ret.lastIndexOf(suffix, nSuffixPos - 1);
            // 没有找到后缀时保持原样
            if (nSuffixStart >= 0) {
                String strPicName = ret.substring(0, nSuffixStart);
                String strSuffix = ret.substring(nSuffixPos);
                ret = strPicName + strSuffix;
            }
        }
        return ret;
    }

    public static String getSmallPicUrl(String strBigPicUrl, String smallSuffix) {
        if (strBigPicUrl == null) {
            return null;
        }

        String ret = strBigPicUrl;
        int nSuffixPos = ret.lastIndexOf(".");
        int nLastSlash = ret.lastIndexOf("/");
        if (nSuffixPos >= 0 && (nLastSlash <= 0 || nLastSlash <= nSuffixPos)) {
            String strPicName = ret.substring(0, nSuffixPos);
            String strSuffix = ret.substring(nSuffixPos);
            ret = strPicName + smallSuffix + strSuffix;
        } else {
            ret = ret + smallSuffix;
        }
        return ret;
    }

    /**
     * Creates the shared keyguard lock on first use, tagged with the package name or a fixed
     * fallback tag, then re-enables the keyguard through it.
     */
    public static void reenableKeyguardLock(Context c) {
        String pkgName = AvqUtils.context.getPackageName(c);
        if (pkgName == null) {
            pkgName = "Topcmm";
        }

        KeyguardManager km = ((KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE));
        if (mKeyguardLock == null) {
            mKeyguardLock = km.newKeyguardLock(pkgName);
        }

        mKeyguardLock.reenableKeyguard();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void unlockScreen(final Context c) {
        String pkgName = AvqUtils.context.getPackageName(c);
        if (pkgName == null) {
            pkgName = "Topcmm";
        }

        KeyguardManager km = ((KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE));
        if (mKeyguardLock == null) {
            mKeyguardLock = km.newKeyguardLock(pkgName);
        }

        //解除屏幕锁
        if (km.inKeyguardRestrictedInputMode()) {
            // Re-enables through the shared lock first, then disables it. Both steps act on the
            // same mKeyguardLock instance.
            Runnable unlock_runnable = new Runnable() {
                @Override
                public void run() {
                    reenableKeyguardLock(c);
                    mKeyguardLock.disableKeyguard();
                }
            };

            // When AvqUtils.context.isAboveVersionJellyBean() is true, the keyguard is disabled
            // only if isKeyguardLocked also reports locked; otherwise it is disabled whenever
            // input is restricted.
            if (AvqUtils.context.isAboveVersionJellyBean()) {
                if (km.isKeyguardLocked()) {
                    unlock_runnable.run();
                }
            } else {
                unlock_runnable.run();
            }
        }

        PowerManager pm = ((PowerManager) c.getSystemService(Context.POWER_SERVICE));
        if (mWakelock == null) {
            // Created once per acquire cycle. The flags wake the screen at full brightness when
            // acquired and keep it on briefly after release.
            mWakelock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, pkgName);
        }

        // 屏幕常亮
        if (!mWakelock.isHeld()) {
            // Acquired without a timeout. The delayed lockScreen call 30 seconds later is what
            // releases it. A repeat call while it is still held neither reacquires it nor
            // schedules another release.
            mWakelock.acquire();
            UiHandlers.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lockScreen();
                }
            }, MAX_UNLOCK_SCREEN_MILLISECONDS);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void lockScreen() {
        // Releases only a held lock and then clears the field, so the next unlockScreen creates a
        // new wake lock.
        if (mWakelock != null && mWakelock.isHeld()) {
            mWakelock.release();
            mWakelock = null;
        }
    }

    public static boolean isListEmpty(List<String> list) {
        return list == null || list.size() == 0;
    }

    /**
     * Covers newline, plain space and the no-break space U+00A0; trim alone leaves the no-break
     * space in place.
     */
    public static boolean isNeedTirmChar(char c) {
        return c == '\n' || c == ' ' || c == '\u00A0';
    }

    public static String TirmString(String strDetailInfo) {
        String strRet = strDetailInfo;
        if (strRet == null || strRet.isEmpty()) {
            return strRet;
        }
        // trim removes characters up to U+0020, which exposes any no-break spaces at the ends for
        // the loop below.
        strRet = strRet.trim();
        if (strRet.isEmpty()) {
            return strRet;
        }

        int i_start = 0;
        int i_end = strRet.length() - 1;
        char c_start, c_end;
        boolean bNeedTirm = false;
        // Each pass moves the start and end inward by one trimmable character each, and stops on a
        // pass that moves neither.
        while (i_start < i_end) {
            int nOldStart = i_start;
            int nOldEnd = i_end;

            c_start = strRet.charAt(i_start);
            c_end = strRet.charAt(i_end);
            if (isNeedTirmChar(c_start)) {
                ++i_start;
                bNeedTirm = true;
            }

            if (isNeedTirmChar(c_end)) {
                --i_end;
                bNeedTirm = true;
            }

            if(i_start ==nOldStart && i_end ==nOldEnd) {
                break;
            }
        }

        if(bNeedTirm) {
            strRet = strRet.substring(i_start, Math.max(i_start, i_end + 1));
        }
        return strRet;
    }

    /**
     * Requires an exact process-name match with IMPORTANCE_FOREGROUND. A null process list gives
     * false.
     */
    public static boolean isAppOnForeground(Context c, String strPackageName) {
        boolean bRet = false;
        ActivityManager activityManager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) return bRet;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(strPackageName) && appProcess.importance ==
                    ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                bRet = true;
            }
        }
        return bRet;
    }

    public static boolean isPhoneInUse(Context c) {
        boolean bInCalling = false;
        TelephonyManager telephonyManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        Class clazz;
        try {
            clazz = Class.forName(telephonyManager.getClass().getName());
            Method m = clazz.getDeclaredMethod("getITelephony");
            m.setAccessible(true);
            // Obtains the internal telephony object through reflection, then reads its isIdle
            // result through reflection as well.
            Object telephonyService = m.invoke(telephonyManager); // 获取 Telephony 实例.

            clazz = Class.forName(telephonyService.getClass().getName());
            m = clazz.getDeclaredMethod("isIdle");
            m.setAccessible(true);
            boolean isIdle = (boolean) m.invoke(telephonyService); // 获取 isIdle() 的返回值.

            if (!isIdle) {
                bInCalling = true;
            } else {
                bInCalling = false;
            }
        } catch (ClassNotFoundException |
                NoSuchMethodException |
                IllegalArgumentException |
                IllegalAccessException |
                InvocationTargetException e) {

        }
        // Any of the caught reflection failures leaves the result false, so the method reports
        // "not in a call" when the lookup cannot be done.
        return bInCalling;
    }

    /**
     * Strips leading ASCII spaces only, so "  ab " becomes "ab "; tabs and trailing spaces stay.
     */
    public static String tirmStringHead(String strText) {
        if (strText == null || strText.isEmpty()) {
            return strText;
        }

        int i_char = 0;
        for (i_char = 0; i_char < strText.length(); ++i_char) {
            char c = strText.charAt(i_char);
            if (c == ' ') {
                continue;
            } else {
                break;
            }
        }

        if (i_char != 0) {
            strText = strText.substring(i_char);
        }
        return strText;
    }

    /**
     * Accepts any 6 to 18 characters other than line terminators, so "abc" and a 19-character
     * string both fail.
     */
    public static boolean isValidPassword(String password) {
        Pattern pattern = Pattern.compile(".{6,18}");
        Matcher matcher = pattern.matcher(password);
        boolean bValid = matcher.matches();
        return bValid;
    }

    /**
     * Null or empty input falls back to the Definition constant; any other text is returned as
     * given.
     */
    public static String getUnknownMessageText(String strAlternativeMessage) {
        if (strAlternativeMessage == null || strAlternativeMessage.isEmpty()) {
            return Definition.UNKNOWN_MESSAGE_TYPE_TEXT_CONTENT;
        } else {
            return strAlternativeMessage;
        }
    }

    /**
     * 通过Permission获取ContentProvider的authority
     *
     * @param context
     * @param permission 是获取provider的读/写权限
     * @return
     */
    private static String getAuthorityFromPermission(Context context, String permission) {
        // Walks every installed package's providers and returns the authority of the first whose
        // read or write permission equals the given one. Empty input or no match gives null.
        if (TextUtils.isEmpty(permission)) {
            return null;
        }
        List<PackageInfo> packInfos = context.getPackageManager().getInstalledPackages(
                PackageManager.GET_PROVIDERS);
        if (packInfos != null) {
            for (PackageInfo info : packInfos) {
                ProviderInfo[] providers = info.providers;
                if (providers != null) {
                    for (ProviderInfo provider : providers) {
                        if (permission.equals(provider.readPermission) || permission.equals(provider.writePermission)) {
                            return provider.authority;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 格式化数据存储大小
     *
     * @param lByteSize
     * @return
     */
    public static String formatSize(long lByteSize) {
        // Zero gives "0B". Values under 103 stay in bytes with one decimal, so 50 gives "50.0B";
        // negative values also take that branch.
        String strSize = null;
        DecimalFormat df = new DecimalFormat("0.0");//格式化小数
        String wrongSize = "0B";
        if (lByteSize == 0) {
            return strSize = wrongSize;
        }
        // Each threshold moves to the next unit at about a tenth of it, so 1500 gives 1500/1024 ≈
        // 1.46 and prints "1.5K".
        if (lByteSize < 103) {
            strSize = df.format((double) lByteSize) + "B";
        } else if (lByteSize < 104858) {
            strSize = df.format((double) lByteSize / 1024) + "K";
        } else if (lByteSize < 107374183) {
            strSize = df.format((double) lByteSize / (1024 * 1024)) + "M";
        } else {
            strSize = df.format((double) lByteSize / (1024 * 1024 * 1024)) + "G";
        }
        return strSize;
    }

    public static String getReplyCount(int count) {

        float _count = count;

        // Above 9000 the count is shown in units of ten thousand, rounded up to one decimal: 9500
        // gives ceil(9.5)=10, then 1.0, which prints "1w".
        if (_count > 9000)
            return String.valueOf(Math.ceil(_count / 1000) / 10).replace(".0", "") + "w";
        // From 1000 it is shown in thousands, rounded up to one decimal: 1234 gives
        // ceil(12.34)=13, then 1.3, which prints "1.3k". The replace removes a trailing ".0".
        if (_count >= 1000)
            return String.valueOf(Math.ceil(_count / 100) / 10).replace(".0", "") + "k";
        // Below 1000 the plain count is shown, and negative counts become "0".
        return String.valueOf(Math.max(count, 0));
    }


    /**
     * 获得系统版本
     *
     * @return
     */
    public static int getAndroidSDKVersion() {
        int version = 0;
        try {

            // Parses the string form of the SDK level; an unparseable value leaves 0.
            version = Integer.valueOf(Build.VERSION.SDK);


        } catch (NumberFormatException e) {

        }
        return version;
    }


    /**
     *隐藏软键盘
     @param editText
     */
    public static void hideKeyboard(EditText editText) {

             // Hides the keyboard using the window token of the field's window, with no flags.
             InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
               imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

   }

         /**
               * 显示软键盘
    * @param editText
    */
         public static void showKeyboard(EditText editText) {

             // Requests the keyboard for this field with no flags.
             InputMethodManager imm = (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
             imm.showSoftInput(editText, 0);

   }

}
