/*
 * Static helpers whose only shared state is one Random and a map of throttle times. The throttle
 * methods all go through pass, each with its own key, so their intervals never block one another.
 * The asset, file and Uri helpers all stream bytes through copy, and formatSize builds its numbers
 * with formatDouble.
 */
package app.prinenix.cn.www.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small helpers: throttles, settings and notifications, clipboard, formatting, files and assets,
 * random picks and the device id.
 */
public class MiscUtils {

    private static final Random random = new Random();
    /**
     * The groups come in order: province, city, county, town and village. County and town are
     * optional, and village takes whatever is left, so it may be empty.
     */
    private static final Pattern ADDRESS = Pattern.compile(
            "(?<province>[^省]+自治区|.*?省|.*?行政区|.*?市)(?<city>[^市]+自治州|.*?地区|.*?行政单位|.+盟|市辖区|.*?市|.*?县)"
                    + "(?<county>[^县]+县|.+?区|.+?市|.+?旗)?(?<town>[^区]+区|.+镇)?(?<village>.*)");

    /**
     * Last accepted time for each throttle key; entries are never removed.
     */
    private static final Map<String, Long> lastRuns = new HashMap<>();

    /** A throttle: true, and the time is taken, when the last accepted run of key is at least intervalMs ago. */
    private static synchronized boolean pass(String key, long intervalMs) {
        // The method is synchronized, so checking and storing the time happen as one step, and two
        // threads can't both pass the same key within one interval.
        long now = System.currentTimeMillis();
        Long last = lastRuns.get(key);
        // A rejected call does not update the time. With 2000 ms, calls at 0, 1500 and 2100 ms
        // pass, fail and pass.
        if (last != null && now - last < intervalMs) {
            return false;
        }
        lastRuns.put(key, now);
        return true;
    }

    public static boolean canRunEvery10Seconds() {
        return pass("run10s", 10000);
    }

    public static boolean canRunEvery2Seconds() {
        return pass("run2s", 2000);
    }

    /** One call from a chat every 10 seconds. */
    public static boolean isCallAllowed() {
        return pass("call", 10000);
    }

    /** One message send a second. */
    public static boolean isSendAllowed() {
        return pass("send", 1000);
    }

    /** A stable id of this device, made from its build fingerprint. */
    public static String getUuid() {
        // The same build values always give the same name-based (MD5, version 3) UUID. getBytes
        // uses the platform charset.
        return UUID.nameUUIDFromBytes((Build.FINGERPRINT + Build.MANUFACTURER + Build.MODEL).getBytes()).toString();
    }

    public static String readAssetFile(Context context, String name) throws IOException {
        // The stream is closed in finally, even when reading or decoding fails.
        InputStream in = context.getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** Between min and max, both included. */
    public static int randomInt(int min, int max) {
        // max must be at least min, or nextInt receives a bound of zero or less and throws. With 3
        // and 5, nextInt(3) gives 0 to 2, so the result is 3 to 5.
        return min + random.nextInt(max - min + 1);
    }

    /** Up to count elements of the list, picked at random, each at most once. */
    public static List<String> randomSubList(ArrayList<String> list, int count) {
        // Shuffling a copy leaves the caller's list in its order. The result is a view of that
        // copy.
        List<String> copy = new ArrayList<>(list);
        Collections.shuffle(copy, random);
        // A count above the size returns every element, and a negative count makes subList throw.
        return copy.subList(0, Math.min(count, copy.size()));
    }

    /**
     * Splits a Chinese address into province, city, county, town and village. The list holds one
     * map when the address reads as one, else none.
     */
    public static List<Map<String, String>> parseChineseAddress(String address) {
        List<Map<String, String>> list = new ArrayList<>();
        if (address == null) {
            return list;
        }
        // Example: "广东省广州市天河区" gives one map with province "广东省", city "广州市" and county "天河区".
        // Town and village are empty there, so they are left out.
        Matcher m = ADDRESS.matcher(address);
        while (m.find()) {
            Map<String, String> row = new HashMap<>();
            for (String key : new String[]{"province", "city", "county", "town", "village"}) {
                String value = m.group(key);
                // Null or blank groups are left out of the map instead of being stored as empty
                // strings.
                if (value != null && !value.trim().isEmpty()) {
                    row.put(key, value.trim());
                }
            }
            list.add(row);
        }
        return list;
    }

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets a context that is not an activity start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flags 0 because only whether the package exists matters; NameNotFoundException means
            // it is not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void copyFile(String from, String to) {
        // Both streams are closed by try-with-resources. An IOException is printed and not passed
        // on.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            copy(in, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** At most two decimals, none when whole: 70.0 gives "70", 70.456 gives "70.46". */
    public static String formatDouble(Double value) {
        // DecimalFormat rounds half-even by default, so 0.125 gives "0.12". A null value makes
        // format throw.
        return new DecimalFormat("0.##").format(value);
    }

    /** Seconds as "mm:ss". */
    public static String formatDuration(long seconds) {
        // Minutes are not wrapped into hours: 3725 seconds gives "62:05".
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes;
        // Starts at -1 because any value of 1024 or more goes through the loop at least once.
        int unit = -1;
        // Divides until the value is below 1024 or the unit is GB. 1536 takes one step, giving
        // "1.5KB". 5368709120 takes three steps, giving "5GB". Larger values stay in GB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return formatDouble(size) + units[unit];
    }

    public static long getFolderSize(File file) {
        // A null or missing path counts as zero, so any child can be passed to the recursion.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error or when access is denied, and such folders add
        // nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * The file path behind a file or content Uri. Content that has no file path is copied into
     * the cache directory first.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Asks the provider for the DATA column. If it has none or throws, the code falls through
        // to the copy.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
        }
        // Named by the current millisecond, so each call that reaches this point writes a new file
        // in the cache directory.
        File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
            return file.getPath();
        } catch (IOException | RuntimeException e) {
            // Any read or write failure, including a null stream from the resolver, gives null.
            return null;
        }
    }

    /** True when the text holds an emoji, which typed input may not. */
    public static boolean isInvalidInput(String text) {
        // Null text throws, and empty text returns false.
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            // Any code point above the Basic Multilingual Plane counts, plus one range inside it.
            // A supplementary CJK character is therefore rejected too, unlike in EmojiInputFilter.
            if (Character.isSupplementaryCodePoint(cp) || (cp >= 0x2600 && cp <= 0x27BF)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    public static String removeFirstOccurrence(String text, String part) {
        // Only the first match is cut: removing "ab" from "abcab" gives "cab". An empty part
        // matches at 0 and removes nothing.
        int index = text.indexOf(part);
        if (index < 0) {
            return text;
        }
        return text.substring(0, index) + text.substring(index + part.length());
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Reads in 8 KB chunks until the end of the stream. Both streams stay open for the caller
        // to close.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
