/*
 * One custom-menu entry with title, icon, target URI and target page title, plus two nested entry
 * lists; isShowMenuDialog reports whether menuitems holds any entries.
 */
package com.ralsario.jz.ayi.push.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 新-自定义菜单
 */
public class MenuItem implements Serializable {

		public String menutitle;		// 菜单标题
		public String menuicon;			// 菜单图标
		public String menuuri;			// 跳转URL
		public List<MenuItem> pagemenu;

		public String pagetitle;		// 跳转目标页面标题
		public List<MenuItem> menuitems;

		{
			// Strings default to "" while both lists stay null until filled.
			menutitle = "";
			menuicon = "";
			menuuri = "";

			pagetitle = "";
		}

		public boolean isShowMenuDialog() {
			return (null != menuitems && menuitems.size() > 0);
		}
}
