/*
 * Static helpers that manage a downloaded JS bundle in the app's private files directory: locating
 * the bundle directory, verifying candidate bundle files, hashing files and strings, and unpacking
 * a downloaded archive. A bundle file is named with the match prefix followed by an MD5 of the
 * file's own MD5, the text "kim", the app version code and "android". `verifyJSBundle` recomputes
 * that value through `hash`, `stringHash` and `getAppVersionCode`. A bundle accepted under one
 * version code therefore fails once the version code changes. `unzip` reports through a promise,
 * resolving the destination path on success and null otherwise.
 */
package com.selritra.app.modules.jsBundle;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.selritra.app.MainApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class Global {

    /**
     * Falls back to 0 when the package lookup fails; that 0 then enters the salted hash and
     * changes every expected bundle name.
     */
    public static int getAppVersionCode() {
        int versionCode = 0;
        try {
            PackageManager packageManager = MainApplication.sApp.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    MainApplication.sApp.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private static final String JS_BUNDLE_LOCAL_DIR_NAME = "qyx";
    /**
     * Every bundle file's name starts with this prefix; the remainder of the name is the salted
     * hash checked in `verifyJSBundle`.
     */
    private static final String MATCH_NAME = "qxyPatch";


    public static final String getLocalJSBundleDir() {
        // Ends with a slash so callers can append a file name directly; `mkdir` creates only the
        // last level, under the files directory.
        String path = MainApplication.sApp.getFilesDir() + "/" + JS_BUNDLE_LOCAL_DIR_NAME + "/";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdir();
        }
        return path;
    }

    /**
     * 校验下载好的js bundle
     *
     * @return java.lang.String  SUCCESS js更新包所在路径，FAILED 表示不存在或非法
     */
    public static String verifyJSBundle(String md5) {
        // Cases by number of prefixed files: none returns ""; one is checked against its name and
        // optional `md5`; two keep the one whose name contains `md5`; three or more delete all.
        File dir = new File(getLocalJSBundleDir());
        if (!dir.isDirectory()) {
            // 如果不是目录，不合法，直接返回"";
            return "";
        }

        File jsBundleFile[] = new File[2];
        File[] files = dir.listFiles();
        for (File file : files) {
            Log.e("jsbundle", file.getName());
            if (file.getName().startsWith(getJSBundleMatchName())) {
                if (jsBundleFile[0] == null) {
                    jsBundleFile[0] = file;
                } else {
                    //0不为空，1查找
                    // 查找的时候如果md5值为空 或者 以及查找到两个，不合法 直接删除
                    if (TextUtils.isEmpty(md5) || jsBundleFile[1] != null) {
                        Log.e("jsbundle", "不合法");
                        deleteAllJSBundle();
                        return "";
                    }
                    jsBundleFile[1] = file;
                }
            }
        }

        // 检查两个都是空的情况 直接返回
        //说明没有jsbundle 啊
        if (jsBundleFile[0] == null && jsBundleFile[1] == null) {
            return "";
        }

        // Single-candidate case. With version code 3 the salted input is the file MD5 followed by
        // "kim3android", and the file name must be the prefix plus the MD5 of that text.
        if (jsBundleFile[1] == null) {
            Log.e("jsbundle", jsBundleFile[0].getPath());
            String fileMD5 = hash(jsBundleFile[0].getPath(), "md5");
            String result = Global.stringHash(fileMD5 + "kim" + getAppVersionCode() + "android", "md5");
            Log.e("jsbundle", "test:" + fileMD5);
            // `replace` strips every occurrence of the prefix, so the leftover is compared whole
            // against the salted hash.
            String nameMD5 = jsBundleFile[0].getName().replace(getJSBundleMatchName(), "");
            //校验分为加盐后的文件md5和名字的md5
            if (result.equals(nameMD5)) {
                //如果文件md5和名字md5相同，在与服务器上比较
                if (result.equals(md5) || md5 == null) {
                    Log.e("jsbundle", "fileMD5:" + result);
                    Log.e("jsbundle", "nameMD5:" + nameMD5);
                    return jsBundleFile[0].getPath();
                }
            }
            Log.e("jsbundle", "不合法");
            jsBundleFile[0].delete();
            return "";
        }

        File successFile = null;
        File failedFile = null;
        // 如果扫描到了两个
        if (jsBundleFile[0].getName().indexOf(md5) != -1) {
            successFile = jsBundleFile[0];
            failedFile = jsBundleFile[1];
        } else if (jsBundleFile[1].getName().indexOf(md5) != -1) {
            successFile = jsBundleFile[1];
            failedFile = jsBundleFile[0];
        } else {
            deleteAllJSBundle();
            Log.e("jsbundle", "不合法");
            return "";
        }

        String fileMD5 = hash(successFile.getPath(), "md5");
        String result = Global.stringHash(fileMD5 + "kim" + getAppVersionCode() + "android", "md5");
        String nameMD5 = successFile.getName().replace(getJSBundleMatchName(), "");

        // With two candidates a matching `md5` is mandatory; on success the other file is deleted
        // so the next check sees a single bundle.
        if (result.equals(nameMD5) && result.equals(md5)) {
            failedFile.delete();
            return successFile.getPath();
        }
        Log.e("jsbundle", "不合法");
        // Only the chosen candidate is deleted on failure; the other prefixed file stays in the
        // directory.
        successFile.delete();
        return "";
    }

    /**
     * Removes only prefixed files; anything else in the bundle directory is left.
     */
    private static void deleteAllJSBundle() {
        File dir = new File(getLocalJSBundleDir());
        if (!dir.isDirectory()) {
            return;
        }

        for (File file : dir.listFiles()) {
            if (file.getName().startsWith(getJSBundleMatchName())) {
                file.delete();
            }
        }
    }

    /**
     * 文件hash计算
     */
    private static String hash(String path, String type) {
        try {
            Map<String, String> hashType = new HashMap<>();
            hashType.put("md5", "MD5");
            hashType.put("sha1", "SHA-1");
            hashType.put("sha224", "SHA-224");
            hashType.put("sha256", "SHA-256");
            hashType.put("sha384", "SHA-384");
            hashType.put("sha512", "SHA-512");
            if (!hashType.containsKey(type)) {
                // Caught by the catch at the end of the method, so an unsupported type name yields
                // "" rather than an exception.
                throw new Exception("Invalid hash algorithm");
            }

            File f = new File(path);
            if (f.isDirectory()) {
                return "";
            }
            if (!f.exists()) {
                return "";
            }

            MessageDigest md = MessageDigest.getInstance(hashType.get(type));
            FileInputStream stream = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            stream.close();
            StringBuilder builder = new StringBuilder();
            for (byte b : md.digest()) {
                // Two hex digits per byte, so MD5 gives 32 characters and SHA-256 gives 64.
                builder.append(String.format("%02x", b));
            }

            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 字符串hash计算
     */
    public static String stringHash(String str, String type) {
        try {
            Map<String, String> hashType = new HashMap<>();
            hashType.put("md5", "MD5");
            hashType.put("sha1", "SHA-1");
            hashType.put("sha224", "SHA-224");
            hashType.put("sha256", "SHA-256");
            hashType.put("sha384", "SHA-384");
            hashType.put("sha512", "SHA-512");
            if (!hashType.containsKey(type)) {
                throw new Exception("Invalid hash algorithm");
            }
            // Null or empty input returns "" instead of the hash of empty data.
            if (TextUtils.isEmpty(str)) {
                return "";
            }

            MessageDigest md = MessageDigest.getInstance(hashType.get(type));
            // `getBytes()` uses the platform default charset, so non-ASCII input hashes according
            // to that charset.
            md.update(str.getBytes());


            StringBuilder builder = new StringBuilder();
            for (byte b : md.digest()) {
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Never rejects the promise: a missing or null source and every failure resolve null, and
     * success resolves `de`. Every non-directory entry is written to the same path `de`, each
     * overwriting the last.
     */
    public static void unzip(String src, String de, Promise promise) {
        FileInputStream fin = null;
        try {
            // Opened only to test that `src` is readable; the stream is closed again before the
            // archive is read.
            fin = new FileInputStream(src);
        } catch (FileNotFoundException | NullPointerException e) {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException ioe) {
                }
            }
            // 文件不存在时不报错
            promise.resolve(null);
            return;
        }
        try {
            fin.close();
            // Is -1 when the archive cannot be opened, and it is the divisor in the progress
            // percentage below.
            long uncompressedSize = getUncompressedSize(src);
            File dest = new File(de);
            if (dest.exists()) {
                dest.delete();
            }
            // One-element arrays let the anonymous callback update counters; `copiedSize`
            // accumulates bytes across all entries.
            final long[] copiedSize = {0};
            final int[] lastSented = {0};
            StreamUtil.ProgressCallback progressCallback = new StreamUtil.ProgressCallback() {
                @Override
                public void onCopyProgress(long length) {
                    copiedSize[0] += length;
                    // For example, 512 bytes copied of 2048 total gives 25.
                    int current = (int) (copiedSize[0] * 100.0 / uncompressedSize);
                    if (current > lastSented[0]) {
                        lastSented[0] = current;
                    }
                }
            };

            ZipFile zfile = new ZipFile(src);
            Enumeration<? extends ZipEntry> zList = zfile.entries();
            ZipEntry ze = null;
            while (zList.hasMoreElements()) {
                ze = zList.nextElement();
                if (ze.isDirectory()) {
                    continue;
                }
                // Creates the destination's parent directories when the file does not exist yet.
                if (!dest.exists()) {
                    File parent = new File(dest.getParent());
                    parent.mkdirs();
                }
                InputStream is = null;
                BufferedOutputStream out = null;
                try {
                    is = zfile.getInputStream(ze);
                    out = new BufferedOutputStream(new FileOutputStream(dest));
                    StreamUtil.copy(is, out, progressCallback);
                    out.close();
                    is.close();
                } catch (IOException e) {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception ee) {
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (Exception ee) {
                        }
                    }
                    // Rethrown after both streams are closed, so the outer catch deletes the
                    // source and resolves null.
                    throw e;
                }
            }
            zfile.close();
            File file = new File(src);
            // The source archive is deleted on success as well as in the failure path.
            file.delete();
            promise.resolve(de);
        } catch (Exception e) {
            File file = new File(src);
            file.delete();
            promise.resolve(null);
        }
    }

    public static final String getJSBundleMatchName() {
        return MATCH_NAME;
    }

    /**
     * 获取zip原始文件大小，内存大小
     */
    private static long getUncompressedSize(String filePath) {
        try {
            ZipFile zipFile = new ZipFile(filePath);
            long uncompressedSize = 0;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                long size = entry.getSize();
                if (size == -1) {
                    continue;
                }
                uncompressedSize += size;
            }
            zipFile.close();
            return uncompressedSize;
        } catch (IOException ioe) {
            return -1;
        }
    }

    private static final String EVENT_KEY_PROGRESS = "progress";
    private static final String EVENT_KEY_FILENAME = "filename";


}
