/*
 * Shows the user's invitation card: an avatar, a name, an identity line and a bitmap built from a
 * QR code URL, all read from the extras that invoke puts on the Intent. initView sets up the title
 * bar with a back button that finishes the screen, and initData reads the extras and fills the
 * views.
 */
package com.ralsario.jz.ayi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.base.BaseActivity;
import com.ralsario.jz.ayi.utils.DensityUtil;
import com.ralsario.jz.ayi.utils.UserIdentity;
import com.ralsario.jz.ayi.views.CommonTitleView;
import com.ralsario.jz.ayi.views.RoundImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.scanlib.scan.c.a;

public class InvitationActivity extends BaseActivity {

    @BindView(R.id.layout_title)        CommonTitleView mTitle;
    @BindView(R.id.iv_user_photo)       RoundImageView mAvatar;
    @BindView(R.id.tv_username)         TextView mUsername;
    @BindView(R.id.tv_identity)         TextView mIdentity;
    @BindView(R.id.iv_QRCode)           ImageView mQRCode;

    /**
     * These extra keys are shared by invoke and initData; renaming a key on only one side leaves
     * that value null.
     */
    public static final String QRCODEURL = "qrCodeUrl";
    public static final String USERAVATARURL = "userAvatarUrl";
    public static final String USERNAME = "username";
    public static final String JOBNUMBER = "jobNumber";
    public static final String SERVERNAME = "serverName";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitation;
    }


    @Override
    protected void initView() {
        mTitle.setTitleStr(getString(R.string.title_invite));
        mTitle.setLeftButtonVisable(true);
        mTitle.setLeftButtonDrawable(R.drawable.back);
        mTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        String QRCodeUrl = getIntent().getStringExtra(QRCODEURL);
        String userAvatarUrl = getIntent().getStringExtra(USERAVATARURL);
        String username = getIntent().getStringExtra(USERNAME);
        String jobNumber = getIntent().getStringExtra(JOBNUMBER);
        String serverName = getIntent().getStringExtra(SERVERNAME);

        // Loads the avatar as a bitmap without a fade, showing the default avatar until the image
        // arrives.
        Glide.with(mContext)
                .asBitmap().load(userAvatarUrl)
                .dontAnimate()
                .placeholder(R.drawable.invite_default_avatar)
                .into(mAvatar);
        mUsername.setText(username);
        // The job number is appended only for a yuesao identity with a non-empty number:
        // serverName X and jobNumber 12 give "X|工号：12". Otherwise the line is serverName alone.
        if (UserIdentity.getInstance(mContext).isYuesao() && !TextUtils.isEmpty(jobNumber)) {
            mIdentity.setText(serverName + "|工号：" + jobNumber);
        }else {
            mIdentity.setText(serverName);
        }

        // mQRCode shows the bitmap returned for the QR code URL at 300 dp square, converted to
        // pixels for the screen density.
        Bitmap mBitmap = a.a(QRCodeUrl, DensityUtil.dip2px(mContext, 300), DensityUtil.dip2px(mContext, 300));
        mQRCode.setImageBitmap(mBitmap);
    }

    /**
     * serverName comes before jobNumber in the arguments, but each value is stored under its own
     * key, so the putExtra order does not matter.
     */
    public static void invoke(Context context, String QRCodeUrl, String userAvatarUrl, String username, String serverName, String jobNumber){
        Intent intent = new Intent(context, InvitationActivity.class);
        intent.putExtra(QRCODEURL, QRCodeUrl);
        intent.putExtra(USERAVATARURL, userAvatarUrl);
        intent.putExtra(USERNAME, username);
        intent.putExtra(JOBNUMBER, jobNumber);
        intent.putExtra(SERVERNAME, serverName);
        context.startActivity(intent);
    }
}
