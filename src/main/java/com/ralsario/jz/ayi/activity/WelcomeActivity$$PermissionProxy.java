/*
 * Routes MPermissions results for WelcomeActivity to its annotated handlers by request code. Code
 * 2 is the phone-state request and 7 the storage request, with grant and denial each going to the
 * matching success or failure method.
 */
package com.ralsario.jz.ayi.activity;

import com.zhy.m.permission.PermissionProxy;

public class WelcomeActivity$$PermissionProxy implements PermissionProxy<WelcomeActivity> {
        @Override
        public void grant(WelcomeActivity host, int requestCode) {
        // Request codes other than 2 and 7 are ignored.
        switch (requestCode) {
        case 2:
        host.requestPhoneStatusSuccess();
        break;
        case 7:
        host.requestSdcardSuccess();
        break;
        default:
        break;
        }
        }

        @Override
        public void denied(WelcomeActivity host, int requestCode) {
        switch (requestCode) {
        case 2:
        host.requestPhoneStatusFailed();
        break;
        case 7:
        host.requestSdcardFailed();
        break;
        default:
        break;
        }
        }

        @Override
        public void rationale(WelcomeActivity host, int requestCode) {
        }

        /**
         * No rationale is ever asked for, so rationale stays empty.
         */
        @Override
        public boolean needShowRationale(int requestCode) {
        return false;
        }

}
