/*
 * Maps a fixed set of numeric error codes to messages in both directions through one static
 * BidiMap, filled once when the class loads. It also defines two no-data codes.
 */
package com.dalrevex.sharemine.config;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class NoDataCode {
	private NoDataCode(){}
	/**
     * 错误码与错误消息的双向映射
     */
    private static final BidiMap error;
	static{
		// A BidiMap keeps each message once, so putting a message that is already present drops
		// its earlier code. The messages below must stay distinct for getErrorCode to find the
		// right code.
		error = new TreeBidiMap();
        error.put(9999, "失败");
        error.put(1000, "参数缺失");
        error.put(1001, "正在处理");
        error.put(1002, "用户中\ufffd?取消");
        error.put(1003, "用户名不存在");
        error.put(1004, "密码错误");
    }
	
	/**
	 * 查询自定义错误码对应的错误消息
	 *
	 * @param code
	 *            自定义错误码
	 * @return 错误消息
	 */
	public static String getErrorMessage(int code) {
		// A code that is not in the map makes get return null, so the toString call throws
		// NullPointerException.
		return error.get(code).toString();
	}

	/**
	 * 查找错误码所在的KEY
	 *
	 * @param msg
	 *            错误消息
	 * @return 错误码
	 */
	public static int getErrorCode(String msg) {
		return Integer.parseInt(error.getKey(msg).toString());
	}
	
	public static final int NO_DATA_PERSON_LIST=98;
	public static final int NO_DATA_ORDER_LIST=99;
}
