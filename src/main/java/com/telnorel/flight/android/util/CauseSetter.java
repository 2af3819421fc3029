package com.telnorel.flight.android.util;

import java.lang.reflect.Method;

/**
 * Exception Cause Setter, attaches the cause via reflection
 */
public final class CauseSetter {

	private CauseSetter() {
		// Never Invoked...
	}

	/**
	 * 创建cause
	 * @param target Throwable实例
	 * @param cause 异常
	 * @return 设置了cause的Throwable实例
	 */
	public static Throwable attachCause(Throwable target, Throwable cause) {
		try {
			Class c = target.getClass();
			Method m = c.getMethod("initCause", Throwable.class);
			m.invoke(target, cause);
		} catch (Exception e) {
			// ignore
		}
		
		return target;
	}

}
