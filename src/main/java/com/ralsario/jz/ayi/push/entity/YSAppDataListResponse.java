package com.ralsario.jz.ayi.push.entity;

import java.util.List;

/**
 * A list reply of the message pool: {code, msg, data: {list: [T]}}.
 */
public class YSAppDataListResponse<T> extends BaseResponse {
	private ListData<T> data;

	public ListData<T> getData() {
		return data;
	}

	/**
	 * Number of entries in data.list; 0 when either is missing.
	 */
	public int size() {
		return data == null || data.list == null ? 0 : data.list.size();
	}

	public static class ListData<T> {
		private List<T> list;

		public List<T> getList() {
			return list;
		}
	}
}
