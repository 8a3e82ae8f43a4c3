/*
 * Shared order constants: service-type ids kept as strings, integer status and message codes, and
 * nested classes of sub-category ids.
 */
package com.ralsario.jz.ayi.helper;

public class OrderUtil {
	/**
	 * 订单类型开荒清洁
	 */
	public static final String RECLAIMCLEAN="545";
	/**
	 * 订单类型开荒清洁
	 */
	public static final String KAIHUANGCLEAN="545";
	/**
	 * 订单类型深度清洁
	 */
	public static final String DEEPCLEAN="3301";
	/**
	 * 订单类型日常清洁
	 */
	public static final String DAILYCLEAN="3252";
	/**
	 * 	家电清洗类型
	 */
	public static final String JDQXCLEANING="3274";
	/**
	 * 	玻璃清洁类型
	 */
	public static final String GLASSCLEANING="4026";
	/**
	 * 	豪华深度清洁
	 */
	public static final String LUXURIOUSCLEAN="5302";
	/**
	 * 	家庭膳食
	 */
	public static final String FAMILYMEAL="3279";
	/**
	 * 	家居清洁类型
	 */
	public static final String HOMECLEAN="3275";

	/**
	 * Shares the value 2 with CANCEL, so one switch cannot use both as case labels.
	 */
	public static final int ROB_DELETE = 2;

	/**
	 * String markers such as this and ROBBED should be compared with equals.
	 */
	public static final String ROBING = "ROBING";

	/**
	 * DONE is 0 and UNDONE is 1, not the other way round.
	 */
	public static final int UNDONE=1;
	public static final int DONE=0;

	public static final int CANCEL=2;
	public static final String ROBBED = "ROBBED";

	public static final int ORDER_READ=1;
	public static final int ORDER_FAIL=3;
	/**
	 * The two message codes differ from each other and from ORDER_READ and ORDER_FAIL, so one
	 * handler can switch on all four.
	 */
	public static final int MESSAGE_MIPUSH_REFRESH=11;
	public static final int MESSAGE_REFRESHROB=10;
	/**
	 * Sub-category ids for appliance cleaning, also held as strings.
	 */
	public  static class  JDQX_SCATEID{
		/**
		 * 	冰箱
		 */
		public static final String FRIDGECLEAN="32741";
		/**
		 * 	空调
		 */
		public static final String AIRCONDITIONCLEAN="32742";

		/**
		 * 	微波炉
		 */
		public static final String MICROWAVECLEAN = "32743";

		/**
		 * 	洗衣机
		 */
		public static final String WASHINGMACHINECLEAN ="4102";

		/**
		 * 	油烟机
		 */
		public static final String LAMPBLACKMACHINECLEAN = "4101";
	}

	/**
	 * A further group of sub-category ids, kept as strings like the rest.
	 */
	public static class JJYH_SCATEID{
		public static final String CCCM = "678364";

		public static final String DBDL = "678363";

		public static final String PSFHL = "678404";
	}
}
