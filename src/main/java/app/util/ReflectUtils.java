/*
 * Finds the class of a field's first generic type argument, or returns null when the field's type
 * is not parameterized.
 */
package app.util;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ReflectUtils {

	/**
	 * 获取泛型实际类型
	 */
	public static Class<?> getGenericTypeArgument(Field field) {
		// 如果字段类型不带泛型参数，genericType不为ParameterizedType实例
		Type genericType = field.getGenericType();
		if (genericType instanceof ParameterizedType) {
				ParameterizedType pType = (ParameterizedType) genericType;
				Type[] tArgs = pType.getActualTypeArguments();
				// Wildcards and type variables, as in List<?> or List<T>, are not Class objects,
				// so this cast throws ClassCastException for them.
				return (Class<?>) tArgs[0];

		}
		return null;
	}
}
