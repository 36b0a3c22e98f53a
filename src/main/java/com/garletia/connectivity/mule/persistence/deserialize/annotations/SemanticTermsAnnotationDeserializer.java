/*
 * Rebuilds a SemanticTermsTypeAnnotation from data stored under that annotation class's fully
 * qualified name.
 */
package com.garletia.connectivity.mule.persistence.deserialize.annotations;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.mule.runtime.extension.api.declaration.type.annotation.SemanticTermsTypeAnnotation;

/**
 * JSON deserializer for the {@link SemanticTermsTypeAnnotation}
 */
public class SemanticTermsAnnotationDeserializer extends TypeAnnotationDeserializer<SemanticTermsTypeAnnotation> {

	public SemanticTermsAnnotationDeserializer() {
		super(SemanticTermsTypeAnnotation.class);
	}

	@Override
	public String getKey() {
		return "org.mule.runtime.extension.api.declaration.type.annotation.SemanticTermsTypeAnnotation";
	}

	@Override
	public SemanticTermsTypeAnnotation create(Object data) {
		// The data map must hold a "semanticTerms" list of strings; collecting them into an
		// unmodifiable set drops duplicates and their order.
		List<?> semanticTerms = (List<?>) ((Map<?, ?>) data).get("semanticTerms");
		return new SemanticTermsTypeAnnotation(semanticTerms.stream().map(o -> ((String) o)).collect(Collectors.toUnmodifiableSet()));
	}
}
