package com.ralsario.jz.replugin;

/** automatically generated: don't touch! */
public final class R {
	public static final class string {
		public static final int app_name = 2131165230;
	}
}
