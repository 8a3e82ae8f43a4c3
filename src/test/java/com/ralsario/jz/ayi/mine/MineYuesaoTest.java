/*
 * Checks a maternity nurse's mine tab (logged in as 13800000104): her level text and level icon in
 * the header, her wallet opening a plug-in page, and an evaluation header that shows grab and
 * receive counts.
 */
package com.ralsario.jz.ayi.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.activity.MainActivity;

import org.junit.Test;

import java.util.Arrays;

/** A maternity nurse's mine tab (her level shows) and her evaluation counts. */
public class MineYuesaoTest extends MineTestBase {

    @Test
    public void levelInTheHeader_grabAndReceivedCountsOnTheEvaluationPage() {
        MainActivity main = openMine("13800000104");
        assertEquals(Arrays.asList("李春梅", "工号：YS0104", "北京", "金牌月嫂", "切换身份", "月嫂"), texts(main).subList(1, 7));
        // Compares the resource id the level view's background was created from.
        assertEquals(R.drawable.mine_core, badge(main, R.id.iv_level));
        assertEquals(Arrays.asList("钱包", "评价", "邀请"), rows(main, R.id.id_recyclerview_horizontal));
        open(main, "钱包"); // her wallet is a page of the plug-in
        assertEquals("https://m.service.example/h5/wallet/104", plugin().getStringExtra("loadurl"));
        Activity eva = open(main, "评价");
        // Unlike a nanny's page, this one lists grabbed and received counts before the score.
        assertEquals(Arrays.asList("订单评价", "0", "抢单数", "2", "接单数", "5.0", "评分", "共1条评价"), texts(eva).subList(0, 8));
    }
}
