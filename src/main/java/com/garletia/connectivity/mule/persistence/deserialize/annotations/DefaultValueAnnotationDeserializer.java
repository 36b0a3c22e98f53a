/*
 * Turns the value stored under the "default" key into a DefaultValueAnnotation; the data must
 * already be a string, because create casts it directly.
 */
package com.garletia.connectivity.mule.persistence.deserialize.annotations;

import org.mule.metadata.api.annotation.DefaultValueAnnotation;

/**
 * JSON deserializer for {@link DefaultValueAnnotation}
 */
public class DefaultValueAnnotationDeserializer extends TypeAnnotationDeserializer<DefaultValueAnnotation> {

	public DefaultValueAnnotationDeserializer() {
		super(DefaultValueAnnotation.class);
	}

	@Override
	public String getKey() {
		return "default";
	}

	@Override
	public DefaultValueAnnotation create(Object data) {
		return new DefaultValueAnnotation((String) data);
	}
}
