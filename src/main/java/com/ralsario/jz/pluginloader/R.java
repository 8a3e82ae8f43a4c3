package com.ralsario.jz.pluginloader;

public final class R {
	public static final class layout {
		public static final int fragment_pluginloading = 0x7f03005a;
	}
	public static final class string {
		public static final int app_name = 0x7f07002e;
		public static final int plugin_loading = 0x7f0700af;
	}
}
