/*
 * Builds a FormatAnnotation from the "value" entry of its data map, stored under the annotation
 * class's fully qualified name; MetadataTypeLoader reads these annotations to choose Date or
 * DateTime deserializers.
 */
package com.garletia.connectivity.mule.persistence.deserialize.annotations;

import com.garletia.connectivity.mule.persistence.metadata.FormatAnnotation;

import java.util.Map;

/**
 * JSON deserializer for {@link FormatAnnotation} type annotations.
 *
 */

public class FormatAnnotationDeserializer extends TypeAnnotationDeserializer<FormatAnnotation> {

	public FormatAnnotationDeserializer() {
		super(FormatAnnotation.class);
	}

	@Override
	public String getKey() {
		return FormatAnnotation.class.getName();
	}

	@Override
	public FormatAnnotation create(Object data) {
		return new FormatAnnotation((String) ((Map<?, ?>) data).get("value"));
	}
}
