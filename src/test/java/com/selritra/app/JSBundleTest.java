/*
 * Tests the hot-update flow of JSBundleModule and Global. A bundle's file name is its salted md5,
 * and a zip is unpacked into the update directory. Only a file whose name matches its contents
 * survives verification and becomes the bundle the host restarts on. Files that fail are deleted,
 * and so are all files when no name is given.
 */
package com.selritra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.selritra.app.modules.jsBundle.Global;
import com.selritra.app.modules.jsBundle.JSBundleModule;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class JSBundleTest extends AppTestBase {
    private static final byte[] BUNDLE = "console.log('update');".getBytes(StandardCharsets.UTF_8);

    private static String md5(byte[] data) throws Exception {
        // Signum 1 keeps the digest positive, and %032x pads leading zeros, so a digest whose
        // first byte is 0x0f still gives 32 hex digits.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }

    /** The name that the update server gives a bundle: its salted md5. */
    private static String bundleName(byte[] bundle) throws Exception {
        // The hex md5 of the bundle, with the salt appended, is hashed a second time.
        return md5((md5(bundle) + "kim1android").getBytes(StandardCharsets.UTF_8));
    }

    private static File write(String path, byte[] data) throws Exception {
        File file = new File(path);
        Files.write(file.toPath(), data);
        return file;
    }

    @Test
    public void updateAsJavaScriptRunsIt() throws Exception {
        JSBundleModule bundles = module(JSBundleModule.class);
        Map<String, Object> constants = bundles.getConstants();
        String filePath = (String) constants.get("LocalJSBundleFilePath");
        // Update files are this path with the name appended.
        assertEquals(constants.get("LocalJSBundleDir") + "qxyPatch", filePath);

        TestPromise hash = new TestPromise();
        bundles.stringHash(md5(BUNDLE) + "kim1android", "md5", hash);
        String name = (String) hash.await().value;
        assertEquals(bundleName(BUNDLE), name);

        File zip = new File(activity.getCacheDir(), "update.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("index.android.bundle"));
            out.write(BUNDLE);
        }
        TestPromise unZip = new TestPromise();
        // unZip resolves with the destination path and deletes the zip once it is unpacked.
        bundles.unZip(zip.getPath(), filePath + name, unZip);
        assertEquals(filePath + name, unZip.await().value);
        assertFalse(zip.exists());

        TestPromise verify = new TestPromise();
        bundles.verifyJSBundle(name, verify);
        assertTrue(verify.await().resolved);

        // The restart takes effect only after the main looper runs; the new host then starts on
        // the verified file and holds a new module instance.
        bundles.restart();
        idle();
        assertEquals(filePath + name, host().getJSBundleFile());
        assertNotSame(bundles, module(JSBundleModule.class));
    }

    @Test
    public void dismissSplashLeavesTheRootView() {
        ViewGroup container = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The container holds the root view and the splash, since no player has been shown.
        assertEquals(2, container.getChildCount());
        module(JSBundleModule.class).dismissSplash();
        idle();
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof ReactRootView);
    }

    @Test
    public void rejectsAndDropsBundlesThatDoNotVerify() throws Exception {
        JSBundleModule bundles = module(JSBundleModule.class);
        String filePath = Global.getLocalJSBundleDir() + Global.getJSBundleMatchName();
        TestPromise hash = new TestPromise();
        // With "crc32" as the algorithm, the hash resolves as an empty string.
        bundles.stringHash("x", "crc32", hash);
        assertEquals("", hash.await().value);

        TestPromise missingZip = new TestPromise();
        // A missing zip settles with no value.
        bundles.unZip(filePath + "missing.zip", filePath + "x", missingZip);
        assertNull(missingZip.await().value);

        File empty = write(filePath + "empty", new byte[0]);
        TestPromise verifyEmpty = new TestPromise();
        new Thread(() -> bundles.verifyJSBundle(null, verifyEmpty)).start();
        assertFalse(verifyEmpty.await().resolved);
        // With no name given, an empty file fails verification and is deleted.
        assertFalse(empty.exists());

        // The file is named by the unsalted md5, so its name does not match and it is removed.
        File badName = write(filePath + md5(BUNDLE), BUNDLE);
        TestPromise verify = new TestPromise();
        bundles.verifyJSBundle(md5(BUNDLE), verify);
        assertFalse(verify.await().resolved);
        assertFalse(badName.exists());

        String name = bundleName(BUNDLE);
        File good = write(filePath + name, BUNDLE);
        File old = write(filePath + bundleName(new byte[] {1}), new byte[] {1});
        // With no name to keep, even a file whose name matches its contents is deleted, and the
        // result is empty.
        assertEquals("", Global.verifyJSBundle(null));
        assertFalse(good.exists() || old.exists());

        write(filePath + name, BUNDLE);
        write(filePath + bundleName(new byte[] {1}), new byte[] {1});
        // Given the name, the matching file is kept and returned while the other file is deleted;
        // getJSBundleFile then prefers it to the assets bundle.
        assertEquals(filePath + name, Global.verifyJSBundle(name));
        assertFalse(old.exists());
        assertEquals(filePath + name, MainApplication.sApp.getJSBundleFile());
    }
}
