/*
 * Rebuilds an EnumAnnotation from a map that holds a "type" tag naming the array class and a
 * "values" list, under the key "enum".
 */
package com.garletia.connectivity.mule.persistence.deserialize.annotations;

import java.util.List;
import java.util.Map;

import org.mule.metadata.api.annotation.EnumAnnotation;

/**
 * JSON deserializer for the {@link EnumAnnotation} annotation
 */
public class EnumAnnotationDeserializer extends TypeAnnotationDeserializer<EnumAnnotation<?>> {

	public EnumAnnotationDeserializer() {
		super((Class<EnumAnnotation<?>>) (Class<?>) EnumAnnotation.class);
	}

	@Override
	public String getKey() {
		return "enum";
	}

	@Override
	public EnumAnnotation<?> create(Object data) {
		Map<?, ?> value = (Map<?, ?>) data;

		final String type = (String) value.get("type");
		final List<?> values = (List<?>) value.get("values");

		// Only the Java array names for String and Number are accepted; for example, type
		// "[Ljava.lang.Number;" with values [1, 2.5] gives a Number[] of both, and any other tag
		// falls through to the exception.
		switch (type) {
			case "[Ljava.lang.String;":
				return new EnumAnnotation<>(values.stream().map(o -> ((String) o)).toArray(String[]::new));
			case "[Ljava.lang.Number;":
				return new EnumAnnotation<>(values.stream().map(o -> (Number) o).toArray(Number[]::new));
		}

		throw new UnsupportedOperationException(
				"Enums with values other than string or number (like " + type + ") are not supported at this time");
	}
}
