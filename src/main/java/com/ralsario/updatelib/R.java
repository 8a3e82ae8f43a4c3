package com.ralsario.updatelib;

public final class R {
    public static final class color {
        public static final int updatelib_dialog_btn_sel_bg = 0x7F0C00A4;
        public static final int updatelib_dialog_btn_text = 0x7F0C00A5;
        public static final int updatelib_dialog_content_text = 0x7F0C00A6;
        public static final int updatelib_dialog_progress = 0x7F0C00A7;
        public static final int updatelib_dialog_progress_button_bg_normal = 0x7F0C00A8;
        public static final int updatelib_dialog_progress_button_bg_pressed = 0x7F0C00A9;
        public static final int updatelib_dialog_progress_text = 0x7F0C00AA;
        public static final int updatelib_dialog_space_line = 0x7F0C00AB;
        public static final int updatelib_dialog_title_text = 0x7F0C00AC;
    }
    public static final class dimen {
        public static final int updatelib_activity_horizontal_margin = 0x7F08001E;
		public static final int updatelib_activity_vertical_margin = 0x7F0800EA;
    }
    public static final class drawable {
        public static final int updatelib_dialog_bg = 0x7F020158;
        public static final int updatelib_dialog_button_selector = 0x7F020159;
        public static final int updatelib_dialog_progressbar_bg = 0x7F02015A;
    }
    public static final class id {
        public static final int btn_cancel = 0x7F0D01F1;
        public static final int btn_sure = 0x7F0D01F2;
        public static final int layout_content = 0x7F0D01D9;
        public static final int layout_parent = 0x7F0D01EF;
        public static final int lineLay_cancel = 0x7F0D01F0;
        public static final int pb_progressbar = 0x7F0D01F4;
        public static final int tv_content = 0x7F0D01E4;
        public static final int tv_download_speed = 0x7F0D01F5;
        public static final int tv_download_time = 0x7F0D01F6;
        public static final int tv_progress = 0x7F0D01F3;
        public static final int tv_title = 0x7F0D01E3;
    }
    public static final class layout {
        public static final int updatelib_layout_dialog_common = 0x7F03009A;
        public static final int updatelib_layout_dialog_progress = 0x7F03009B;
    }
    public static final class string {

		public static final int app_name = 0x7F07002E;

		public static final int updatelib_dialog_btn_cancel_later = 0x7F07015D;
        public static final int updatelib_dialog_btn_cancel_normal = 0x7F07015E;
        public static final int updatelib_dialog_btn_sure_know = 0x7F07015F;
        public static final int updatelib_dialog_btn_sure_normal = 0x7F070160;
        public static final int updatelib_dialog_btn_sure_update = 0x7F070161;
        public static final int updatelib_dialog_choose_update_remind_content = 0x7F070162;
        public static final int updatelib_dialog_common_title = 0x7F070163;
        public static final int updatelib_dialog_download_failure = 0x7F070164;
        public static final int updatelib_dialog_has_apk_remind_content = 0x7F070165;
		public static final int updatelib_app_name = 0x7F07015C;
		public static final int updatelib_dialog_install_apk_alert_content = 0x7F070166;
		public static final int updatelib_dialog_network_nowifi_remind_content = 0x7F070167;
        public static final int updatelib_dialog_network_remind_title = 0x7F070168;
        public static final int updatelib_dialog_network_unsafe_remind_content = 0x7F070169;
        public static final int updatelib_dialog_no_network = 0x7F07016A;
        public static final int updatelib_dialog_progress_title_default = 0x7F07016B;
        public static final int updatelib_dialog_sdcard_remind_content = 0x7F07016C;
        public static final int updatelib_dialog_sdcard_remind_title = 0x7F07016D;
        public static final int updatelib_dialog_update_title = 0x7F07016E;
    }
    public static final class style {
        public static final int updatelib_activity_them = 0x7F0901B0;
        public static final int updatelib_dialog_theme = 0x7F0901B1;
    }
}
