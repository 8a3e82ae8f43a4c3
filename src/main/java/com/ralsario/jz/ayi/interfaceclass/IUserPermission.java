/*
 * Declares the questions asked to decide what a user may do. It reports the service line the user
 * belongs to (maternity nurse, nanny or cleaner) and an int identity. It also gives yes/no checks
 * for visitor, registered, departed, lead-providing and blacklisted status. The nested interfaces
 * split each service line into users already registered as sellers and users not yet registered,
 * and the nanny line also has a lead-approved state.
 */
package com.ralsario.jz.ayi.interfaceclass;

/**
 * 用户权限判断
 * 
 */

public interface IUserPermission {



	/** 从本地获取用户属于那个业务（月嫂，保姆，保洁） */
	public int getServiceId();

	public int getIdentity();

	/** 判断用户是否为月嫂 */
	public boolean isYuesao();

	/** 判断用户是否为保姆 */
	public boolean isBaomu();

	/** 判断用户是否为保洁 */
	public boolean isBaojie();

	/** 判断用户是否为访客 */
	public boolean isVisitor();

	/** 判断用户是否已经注册成为阿姨 */
	public boolean isSeller();

	
	/** 判断用户是否为离职阿姨 */
	public boolean isLeaveSeller();
	
	/** 判断用户是否是线索提供者 */
	public boolean isClueSeller();

	/** 判断是否是黑名单阿姨 */
	public boolean isBlackList();

	/**
	 * 月嫂特有权限
	 * 
	 */
	public interface IYuesaoPower {

		/** 月嫂注册成功之后的用户 */
		public boolean isYuesaoSeller();

		/** 月嫂没有注册成功之前的用户 */
		public boolean isYuesaoNoSeller();

	}

	/**
	 * 保姆特有权限
	 *
	 */
	public interface IBaomuPower {

		/** 保姆注册成功之后的用户 */
		public boolean isBaomuSeller();

		/** 保姆没有注册成功之前的用户 */
		public boolean isBaomuNoSeller();

		/** 保姆线索通过之后的用户 */
		public boolean isBaomuClueSeller();

	
	}

	/**
	 * 保洁特有权限
	 *
	 */
	public interface IBaojiePower {

		/** 保洁注册成功之后的用户 */
		public boolean isBaojieSeller();

		/** 保洁没有注册成功之前的用户 */
		public boolean isBaojieNoSeller();

	}

}
