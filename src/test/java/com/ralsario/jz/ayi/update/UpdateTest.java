/*
 * Drives the app's update flow end to end in Robolectric against the local backend. Each test sets
 * the version and package the backend announces, logs in through start(), then clicks through the
 * update dialogs and checks their texts, the backend's request log, the downloaded file and the
 * install intent. start() waits for exactly one version-check request. dialog() polls the shown
 * dialogs for one that has a confirm button. started() returns the next activity start, which on
 * the download paths is the package installer. storage() runs before every test, so each test
 * begins with mounted external storage, ample free space and an empty FileProvider root cache.
 */
package com.ralsario.jz.ayi.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.ralsario.jz.ayi.AppTestBase;
import com.ralsario.jz.ayi.AyiApp;
import com.ralsario.jz.ayi.StartApp;
import com.ralsario.jz.ayi.activity.MainActivity;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.updatelib.R;
import com.ralsario.updatelib.view.UpdateLibActivity;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** The update check MainActivity starts, against the backend's /app/grayRelease. Tests share app singletons: name order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UpdateTest extends AppTestBase {
    /**
     * checks() counts the logged requests that begin with exactly this text, so a check sent with
     * other query parameters or another path would not be counted.
     */
    private static final String CHECK = "GET /app/grayRelease/?mainver=2.2.1&";

    @Before
    public void storage() throws ReflectiveOperationException {
        // The three counts are total, free and available blocks; all 100000 lets the app's
        // free-space check pass, and g_ registers zero free blocks after this has run.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // Each test has storage dirs of its own; the FileProvider keeps the first one's roots in a static cache.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so reflection has to open it before the map can be
        // cleared.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** A fresh start and login; returns the update flow's dialog once it shows (null if none does). */
    private Dialog start() {
        // Clears what the app's DAO stores, so state written by an earlier test in the same
        // process does not carry over into this one.
        AYiDBDao.getInstance(AyiApp.getInstance()).delete();
        loginAs("13800000105");
        // Polls up to 50 times at 100 ms (about 5 s) for the first check; the assertion after it
        // then fails on a duplicated check as well as on a missing one.
        for (int i = 0; i < 50 && checks() == 0; i++) driver.run(100);
        assertEquals(1, checks());
        // Waits up to 3 s; a_ and j_ expect null here because the backend announces no newer
        // version.
        return dialog(3000);
    }

    private long checks() {
        return server.requests().stream().filter(r -> r.startsWith(CHECK)).count();
    }

    /** The last update dialog showing, waited for up to the given time. */
    private Dialog dialog(long millis) {
        // Each miss runs the app for another 100 ms; with millis 0 the dialogs are polled once, or
        // twice when the clock has not yet moved past end.
        for (long end = System.currentTimeMillis() + millis; ; driver.run(100)) {
            Dialog d = null;
            // The last matching dialog in shown order wins, so a dialog stacked over the update
            // dialog is the one returned; btn_sure tells the update library's dialogs apart from
            // others.
            for (Dialog x : ShadowDialog.getShownDialogs()) if (x.isShowing() && x.findViewById(R.id.btn_sure) != null) d = x;
            if (d != null || System.currentTimeMillis() > end) return d;
        }
    }

    private static List<String> texts(Dialog d) {
        return StartApp.texts(d.getWindow().getDecorView());
    }

    /**
     * Returns whatever update dialog shows 700 ms after the click, or null once the flow has
     * closed them all.
     */
    private Dialog click(Dialog d, int id) {
        d.findViewById(id).performClick();
        driver.run(700);
        return dialog(0);
    }

    /**
     * A negative type means no active network at all (null NetworkInfo); otherwise a connected
     * network of that type.
     */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) driver.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper (the driver drops started intents it cannot start) until an activity start. */
    private Intent started(long millis) throws InterruptedException {
        // Idles the looper directly instead of calling driver.run, because the driver's step()
        // would consume the installer intent, which has no component, and drop it; the 20 ms
        // sleeps let the download thread advance.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (shadowOf(driver.app).peekNextStartedActivity() != null) return shadowOf(driver.app).getNextStartedActivity();
        }
        return null;
    }

    /** From Android 7.0 a file uri may not leave the app: the installer gets a content uri of the app's FileProvider. */
    private Uri uri(File apk) {
        // The authority must match the one the app's FileProvider is declared with, or
        // getUriForFile throws IllegalArgumentException; the equality check in installed()
        // compares against the uri the app itself built.
        return FileProvider.getUriForFile(driver.app, "com.ralsario.jz.ayi.photolib.fileprovider", apk);
    }

    /** The downloaded package, as an install intent lets the installer read it. */
    private byte[] installed(Intent install) throws IOException {
        File apk = new File(downloadDir(), "ayi-2.3.0.apk");
        assertEquals(uri(apk), install.getData());
        // Without the read grant the installer could not open the content uri.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        return Files.readAllBytes(apk.toPath());
    }

    private boolean updateScreenOpen() {
        // Scans the whole stack, not just the top; an UpdateLibActivity that is finishing counts
        // as closed even before step() removes it.
        return driver.stack.stream().anyMatch(c -> c.get() instanceof UpdateLibActivity && !c.get().isFinishing());
    }

    private File downloadDir() {
        // Created on demand, so h_ and i_ can place files there before the app first downloads
        // anything.
        File dir = new File(driver.app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ".daojiadownload/2.3.0");
        dir.mkdirs();
        return dir;
    }

    @Test
    public void a_noNewerVersionClosesTheUpdateScreen() {
        assertNull(start());
        assertFalse(updateScreenOpen());
        assertTrue(driver.top() instanceof MainActivity);
    }

    @Test
    public void b_optionalUpdateShowsContentAndLaterDismisses() {
        server.setAppVersion("2.3.0", false);
        Dialog d = start();
        assertEquals(Arrays.asList("阿姨端新版本", "修复已知问题", "以后再说", "现在升级"), texts(d));
        assertNull(click(d, R.id.lineLay_cancel));
        assertFalse(updateScreenOpen());
        assertTrue(driver.top() instanceof MainActivity);
        // No request containing ".apk" means the later choice started no download.
        assertFalse(server.requests().toString().contains(".apk"));
    }

    @Test
    public void c_nowOnWifiDownloadsWithProgressAndInstalls() throws Exception {
        server.setAppVersion("2.3.0", false);
        // Seed 7 makes the 700 KiB package the same on every run.
        byte[] apk = new byte[700 * 1024];
        new Random(7).nextBytes(apk);
        while ((MessageDigest.getInstance("MD5").digest(apk)[0] & 0xf0) != 0) apk[0]++; // md5 "0..." (leading zero kept)
        server.setApk(apk);
        Dialog d = start();
        // Set after the dialog shows but before the click, because the network type is checked
        // when "now" is pressed.
        network(ConnectivityManager.TYPE_WIFI);
        d.findViewById(R.id.btn_sure).performClick();
        Intent install = started(10000);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, installed(install));
        List<String> progress = texts(ShadowDialog.getLatestDialog());
        assertEquals("正在下载阿姨一点通", progress.get(0));
        // The last progress dialog must show a two-digit percentage from 10 to 99, so it was
        // captured mid-download; speed is given in whole kb/s and remaining time as hh:mm:ss.
        assertTrue(progress.toString(), progress.get(1).matches("已完成[1-9]\\d%") && progress.get(2).matches("速度\\d+kb/s")
                && progress.get(3).matches("剩余时间\\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void d_forcedUpdateOffersOnlyUpdateAndOnMobileDataOnlyGoesOn() {
        server.setAppVersion("3.0", true);
        Dialog d = start();
        assertEquals(Arrays.asList("阿姨端新版本", "修复已知问题", "立即升级"), texts(d));
        network(ConnectivityManager.TYPE_MOBILE);
        // On mobile data a forced update offers only "continue", with no way back out of the flow.
        assertEquals(Arrays.asList("网络提示", "当前不是WiFi网络，下载将消耗流量，是否继续？", "确定"), texts(click(d, R.id.btn_sure)));
    }

    @Test
    public void e_apkNotMatchingTheAnnouncedMd5IsRefused() throws Exception {
        server.setAppVersion("2.3.0", false);
        Dialog d = start();
        // Set after start(), so the check response announced the default package's MD5 while the
        // download now serves 1000 zero bytes, and verification must fail.
        server.setApk(new byte[1000]);
        network(ConnectivityManager.TYPE_WIFI);
        d.findViewById(R.id.btn_sure).performClick();
        // No installer may start within 3 s once verification has failed.
        assertNull(started(3000));
        d = dialog(0);
        assertEquals(Arrays.asList("网络提示", "当前网络不安全，安装包校验失败，请稍后重试", "知道了"), texts(d));
        assertNull(click(d, R.id.btn_sure));
        assertFalse(updateScreenOpen());
    }

    @Test
    public void f_withoutNetworkNowSaysSo() {
        server.setAppVersion("2.3.0", false);
        Dialog d = start();
        network(-1);
        d = click(d, R.id.btn_sure);
        assertEquals(Arrays.asList("网络提示", "网络连接失败，请检查您的网络连接", "知道了"), texts(d));
        // Confirming the network error closes the last dialog and the update screen with it.
        assertNull(click(d, R.id.btn_sure));
        assertFalse(updateScreenOpen());
    }

    @Test
    public void g_fullStorageShowsOnlyItsDialog() {
        // Zero free and available blocks make the download's space check fail.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 0, 0);
        server.setAppVersion("2.3.0", false);
        Dialog d = start();
        network(ConnectivityManager.TYPE_WIFI);
        d.findViewById(R.id.btn_sure).performClick();
        driver.run(1500);
        // Only the storage dialog may show; a generic download-failure dialog showing next to it
        // fails the test.
        for (Dialog x : ShadowDialog.getShownDialogs()) assertFalse(x.isShowing() && texts(x).contains("下载失败，请稍后重试"));
        assertEquals(Arrays.asList("存储空间不足", "存储空间不足，无法下载新版本", "知道了"), texts(dialog(0)));
    }

    @Test
    public void h_partialDownloadResumesFromItsOffset() throws Exception {
        server.setAppVersion("2.3.0", false);
        byte[] apk = server.file("/app/apk/ayi-2.3.0.apk");
        Dialog d = start();
        // A .tmp file holding the first 20000 bytes, and a .cache file holding 20000 as text, make
        // up a partial download that the app should resume from that offset.
        Files.write(new File(downloadDir(), "ayi-2.3.0.apk.tmp").toPath(), Arrays.copyOf(apk, 20000));
        Files.write(new File(downloadDir(), "ayi-2.3.0.apk.cache").toPath(), "20000".getBytes());
        network(ConnectivityManager.TYPE_WIFI);
        d.findViewById(R.id.btn_sure).performClick();
        // The installed file must equal the whole package, so the resumed bytes have to be
        // appended to the 20000 already on disk.
        assertArrayEquals(apk, installed(started(10000)));
        assertEquals(Arrays.asList("bytes=20000-"), server.headers("/app/apk/ayi-2.3.0.apk").get("Range"));
    }

    @Test
    public void i_apkAlreadyDownloadedIsInstalledWithoutDownload() throws Exception {
        server.setAppVersion("2.3.0", false);
        Dialog d = start();
        File apk = new File(downloadDir(), "old.apk");
        // The file has another name but the package's exact bytes; the app must find it, offer to
        // install it, and send its uri without requesting the package.
        Files.write(apk.toPath(), server.file("/app/apk/ayi-2.3.0.apk"));
        network(ConnectivityManager.TYPE_WIFI);
        d = click(d, R.id.btn_sure);
        assertEquals(Arrays.asList("发现新版本", "新版本安装包已下载，是否立即安装？", "取消", "确定"), texts(d));
        d.findViewById(R.id.btn_sure).performClick();
        assertEquals(uri(apk), started(3000).getData());
        assertFalse(server.requests().toString().contains(".apk"));
    }

    @Test
    public void j_checkWithoutNetworkRunsAgainWhenNetworkComesBack() {
        // The first check reports no newer version; only then is a newer one announced, so the
        // second check is the one that finds it.
        assertNull(start());
        server.setAppVersion("2.3.0", false);
        network(-1);
        driver.start(new Intent(driver.app, MainActivity.class));
        driver.run(1500);
        assertFalse(updateScreenOpen());
        // With no network, relaunching MainActivity must not add a check.
        assertEquals(1, checks());
        network(ConnectivityManager.TYPE_WIFI);
        // The connectivity broadcast alone must trigger the second check once WiFi is back.
        driver.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(Arrays.asList("阿姨端新版本", "修复已知问题", "以后再说", "现在升级"), texts(dialog(5000)));
        assertEquals(2, checks());
    }

    @Test
    public void k_cancelDuringDownloadEndsTheFlow() throws Exception {
        server.setAppVersion("2.3.0", false);
        // 8 MiB of zeros keeps the download running long enough to cancel it while it is still at
        // 0%.
        server.setApk(new byte[8 << 20]);
        Dialog d = start();
        network(ConnectivityManager.TYPE_WIFI);
        d.findViewById(R.id.btn_sure).performClick();
        Dialog p = null;
        // Runs one main-looper task at a time, at most 500 of them, so the progress dialog is
        // caught as soon as it shows; driver.run would process 100 ms of tasks at once and could
        // skip past 0%.
        for (int i = 0; i < 500 && (p == null || !p.isShowing()); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).runOneTask();
            p = ShadowDialog.getLatestDialog();
            // The latest dialog can still be the update dialog, so only one that has a progress
            // bar counts.
            if (p.findViewById(R.id.pb_progressbar) == null) p = null;
        }
        assertEquals(Arrays.asList("正在下载阿姨一点通", "已完成0%", "取消"), texts(p));
        p.findViewById(R.id.btn_cancel).performClick();
        // After cancelling, no installer may start within 2 s.
        assertNull(started(2000));
        assertFalse(updateScreenOpen());
    }

    @Test
    public void l_resumeZeroDownloadsInOnePlainGet() throws Exception {
        server.setAppVersion("2.3.0", false);
        // server.setApkResume("0") configures the backend; the assertions then require the package
        // in a single .apk request with no Range header.
        server.setApkResume("0");
        Dialog d = start();
        network(ConnectivityManager.TYPE_WIFI);
        d.findViewById(R.id.btn_sure).performClick();
        assertArrayEquals(server.file("/app/apk/ayi-2.3.0.apk"), installed(started(10000)));
        assertEquals(1, server.requests().stream().filter(r -> r.endsWith(".apk")).count());
        assertNull(server.headers("/app/apk/ayi-2.3.0.apk").get("Range"));
    }
}
