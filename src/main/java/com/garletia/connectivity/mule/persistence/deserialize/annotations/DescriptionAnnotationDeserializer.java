/*
 * Builds a DescriptionAnnotation from the entry keyed "description".
 */
package com.garletia.connectivity.mule.persistence.deserialize.annotations;

import java.util.Map;

import org.mule.metadata.api.annotation.DescriptionAnnotation;

/**
 * A {@link TypeAnnotationDeserializer} implementation that creates {@link DescriptionAnnotation} type annotations.
 *
 */
public class DescriptionAnnotationDeserializer extends TypeAnnotationDeserializer<DescriptionAnnotation> {

	public DescriptionAnnotationDeserializer() {
		super(DescriptionAnnotation.class);
	}

	@Override
	public String getKey() {
		return "description";
	}

	@Override
	public DescriptionAnnotation create(Object data) {
		// The data is a map with the text under "value", so a bare string here fails with
		// ClassCastException.
		final Map<?, ?> mapData = (Map<?, ?>) data;
		String value = (String) mapData.get("value");
		return new DescriptionAnnotation(value);
	}
}
