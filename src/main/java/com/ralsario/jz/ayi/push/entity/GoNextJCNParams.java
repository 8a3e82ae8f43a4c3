/*
 * Adds custom-menu settings to the web page parameters. convertOld2New turns the single custom
 * title and customurl pair into a MenuItem in custommenus, and the getters read that list with
 * null and range checks.
 */
package com.ralsario.jz.ayi.push.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class GoNextJCNParams extends JCNParams {
	public String tag;// 键值
	public String custom; // 自定义菜单
	public String customurl; // 自定义菜单跳转地址
	public int jumptype; // 网页跳转类型
	public List<MenuItem> custommenus;

	{
		tag = "";
		custom = "";
		customurl = "";
		jumptype = 0;
	}

	/**
	 * 将old自定义菜单配置转成new格式
	 */
	public void convertOld2New() {
		// Both fields must be non-empty; each call appends one more item, so calling twice gives a
		// duplicate entry.
		if (!TextUtils.isEmpty(custom) && !TextUtils.isEmpty(customurl)) {
			if (null == custommenus) {
				custommenus = new ArrayList<MenuItem>();
			}

			MenuItem item = new MenuItem();
			item.menutitle = custom;
			item.menuuri = customurl;
			custommenus.add(item);
		}
	}

	/**
	 * 获取自定义菜单格数
	 */
	public int getMenuCount() {
		// A null or empty list counts as 0 menus.
		return (custommenus != null && custommenus.size() > 0) ? custommenus.size() : 0;
	}

	/**
	 * 获取自定义菜单数据，下标越界时返回null
	 */
	public MenuItem getCustomMenu(int index) {
		// A null list or an index outside 0 to size-1 returns null instead of throwing.
		if (custommenus != null && index >= 0 && index < custommenus.size()) {
			return custommenus.get(index);
		}
		return null;
	}
}
