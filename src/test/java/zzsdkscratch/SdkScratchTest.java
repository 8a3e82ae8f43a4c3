package zzsdkscratch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.a_2;
import com.alibaba.android.vlayout.a.g;
import com.alibaba.android.vlayout.a.i;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.growingio.android.sdk.agent.VdsAgent;
import com.gyf.barlibrary.ImmersionBar;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.m.permission.MPermissions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SdkScratchTest {
    public static class Host extends Activity {
        public List<String> calls = new ArrayList<>();
    }

    static Activity activity() {
        Activity a = Robolectric.buildActivity(Host.class).setup().get();
        a.setTheme(android.R.style.Theme_Material_Light);
        return a;
    }

    @Test
    public void permissions() {
        Host a = Robolectric.buildActivity(Host.class).setup().get();
        shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        assertFalse(MPermissions.shouldShowRequestPermissionRationale(a, android.Manifest.permission.CAMERA, 4));
        MPermissions.requestPermissions(a, 4, android.Manifest.permission.CAMERA);
        assertEquals(Arrays.asList("grant4"), a.calls);
        MPermissions.requestPermissions(a, 5, android.Manifest.permission.READ_PHONE_STATE);
        assertEquals(5, shadowOf(a).getLastRequestedPermission().requestCode);
        MPermissions.onRequestPermissionsResult(a, 5, new String[]{"x"}, new int[]{PackageManager.PERMISSION_DENIED});
        MPermissions.onRequestPermissionsResult(a, 6, new String[]{"x"}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList("grant4", "denied5", "grant6"), a.calls);
    }

    @Test
    public void vds() {
        Activity a = activity();
        Dialog d = new Dialog(a);
        VdsAgent.showDialog(d);
        assertTrue(d.isShowing());
        VdsAgent.showToast(Toast.makeText(a, "hi", Toast.LENGTH_SHORT));
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        EditText e = new EditText(a);
        e.setText("abc");
        assertEquals("abc", VdsAgent.trackEditTextSilent(e).toString());
        WebView w = new WebView(a);
        VdsAgent.loadUrl((View) w, "https://x.example/");
        assertEquals("https://x.example/", shadowOf(w).getLastLoadedUrl());
    }

    static class Sub extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
        int count; String tag; a_2 helper; List<String> log;
        Sub(String tag, int count, a_2 helper, List<String> log) { this.tag = tag; this.count = count; this.helper = helper; this.log = log; }
        public a_2 onCreateLayoutHelper() { return helper; }
        public int getItemViewType(int p) { return 1; }
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            TextView t = new TextView(parent.getContext()); t.setTag(tag);
            return new RecyclerView.ViewHolder(t) {};
        }
        public void onBindViewHolder(RecyclerView.ViewHolder h, int p) {
            assertEquals(tag, h.itemView.getTag());
            ((TextView) h.itemView).setText(tag + p);
        }
        protected void onBindViewHolderWithOffset(RecyclerView.ViewHolder h, int p, int off) { log.add(tag + p + "@" + off); }
        public int getItemCount() { return count; }
    }

    @Test
    public void vlayout() {
        Activity a = activity();
        RecyclerView rv = new RecyclerView(a);
        VirtualLayoutManager lm = new VirtualLayoutManager(a);
        rv.setLayoutManager(lm);
        DelegateAdapter da = new DelegateAdapter(lm);
        rv.setAdapter(da);
        List<String> log = new ArrayList<>();
        Sub s1 = new Sub("a", 2, new i(), log);
        g grid = new g(); grid.a(10, 0, 10, 5); grid.d(4);
        Sub s2 = new Sub("b", 3, grid, log);
        Sub s3 = new Sub("c", 2, new i(), log);
        da.a(s1); da.a(s2); da.a(s3);
        a.setContentView(rv, new ViewGroup.LayoutParams(1000, 2000));
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        assertEquals(7, da.getItemCount());
        assertNotEquals(da.getItemViewType(0), da.getItemViewType(2));
        assertNotEquals(da.getItemViewType(2), da.getItemViewType(5));
        assertEquals(da.getItemViewType(0), da.getItemViewType(1));
        assertEquals(3, lm.getSpanCount());
        assertEquals(7, rv.getChildCount());
        assertTrue(log.toString(), log.contains("b1@3") && log.contains("c1@6"));
        // grid row: three children share a row, same top
        View b0 = rv.getChildAt(2), b1 = rv.getChildAt(3), b2 = rv.getChildAt(4);
        assertEquals(b0.getTop(), b2.getTop());
        System.out.println("grid: " + b0.getLeft() + "-" + b0.getRight() + " " + b1.getLeft() + "-" + b1.getRight() + " " + b2.getLeft() + "-" + b2.getRight() + " rowTop " + b0.getTop() + " c0top " + rv.getChildAt(5).getTop());
        final List<String> ev = new ArrayList<>();
        da.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onItemRangeRemoved(int s, int c) { ev.add("rm" + s + "," + c); }
            public void onItemRangeChanged(int s, int c) { ev.add("ch" + s + "," + c); }
            public void onItemRangeInserted(int s, int c) { ev.add("in" + s + "," + c); }
        });
        s3.count = 1; s3.notifyItemRemoved(1);
        s2.notifyItemChanged(2);
        s1.count = 3; s1.notifyItemInserted(2);
        assertEquals(Arrays.asList("rm6,1", "ch4,1", "in2,1"), ev);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        assertEquals(7, da.getItemCount());
    }

    @Test
    public void banner() {
        Activity a = activity();
        Banner b = new Banner(a, null);
        final List<Object> loaded = new ArrayList<>();
        final List<Integer> clicks = new ArrayList<>();
        b.setBannerStyle(1); b.setIndicatorGravity(7); b.isAutoPlay(true); b.setDelayTime(2000);
        b.setImageLoader(new ImageLoader() {
            public void displayImage(Context c, Object path, ImageView iv) { loaded.add(path); }
        });
        b.setImages(Arrays.asList("u0", "u1", "u2"));
        b.start();
        b.setOnBannerListener(new OnBannerListener() { public void OnBannerClick(int p) { clicks.add(p); } });
        FrameLayout root = new FrameLayout(a);
        root.addView(b, new FrameLayout.LayoutParams(800, 300));
        a.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup pager = (ViewGroup) b.getChildAt(0);
        assertTrue(loaded.toString(), loaded.contains("u0"));
        pager.getChildAt(0).performClick();
        assertEquals(Arrays.asList(0), clicks);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        assertEquals(1, ((android.support.v4.view.ViewPager) pager).getCurrentItem());
        assertTrue(loaded.toString(), loaded.contains("u2"));
        System.out.println("banner loaded " + loaded);
    }

    @Test
    public void location() {
        LocationClient c = new LocationClient(null);
        final List<Integer> got = new ArrayList<>();
        c.registerLocationListener(new BDAbstractLocationListener() {
            public void onReceiveLocation(BDLocation l) { got.add(l.getLocType()); }
        });
        c.start();
        assertTrue(c.isStarted());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(BDLocation.TypeServerError), got);
    }

    @Test
    public void qrAndShareAndPay() {
        Bitmap bm = com.scanlib.scan.c.a.a("https://x.example/code", 120, 120);
        assertEquals(120, bm.getWidth());
        int black = 0;
        for (int y = 0; y < 120; y++) for (int x = 0; x < 120; x++) if (bm.getPixel(x, y) == 0xFF000000) black++;
        System.out.println("qr black " + black);
        assertTrue(black > 1000);
        Platform p = ShareSDK.getPlatform("Wechat");
        final List<String> r = new ArrayList<>();
        p.setPlatformActionListener(new PlatformActionListener() {
            public void onComplete(Platform pl, int i, java.util.HashMap<String, Object> h) { r.add("ok"); }
            public void onError(Platform pl, int i, Throwable t) { r.add("err"); }
            public void onCancel(Platform pl, int i) { r.add("cancel"); }
        });
        p.share(new Platform.ShareParams());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("err"), r);
        assertEquals("6001", new com.alipay.sdk.app.PayTask(null).payV2("x", true).get("resultStatus"));
    }

    @Test
    public void immersion() {
        Activity a = Robolectric.buildActivity(Host.class).create().get();
        ImmersionBar.with(a).statusBarDarkFont(true, 0.2f).keyboardEnable(true).init();
        assertTrue((a.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        assertEquals(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
                a.getWindow().getAttributes().softInputMode & android.view.WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST);
    }
}
