/*
 * Collects validation errors over chained validate calls, in call order.
 */
package com.qualeto.android.model.helper;

import java.util.*;

public class ValidatorHelper {
	/** Validators are {pattern of a valid value, error}. */
	public static final String[] EMAIL_VALIDATOR = { "[^@\\s]+@[^@\\s]+\\.\\w+", "请输入正确的邮箱" },
			PASSWORD_VALIDATOR = { ".{6,}", "密码至少需要6位" };
	final List<String> errors = new ArrayList<>();
	public ValidatorHelper validate(String[] validator, String value) {
		// matches needs the whole value to fit the pattern.
		if (!value.matches(validator[0])) {
			errors.add(validator[1]);
		}
		return this;
	}
	public boolean hasError() { return !errors.isEmpty(); }
	/**
	 * Throws IndexOutOfBoundsException when there is no error, so check hasError first.
	 */
	public String getFirstError() { return errors.get(0); }
}
