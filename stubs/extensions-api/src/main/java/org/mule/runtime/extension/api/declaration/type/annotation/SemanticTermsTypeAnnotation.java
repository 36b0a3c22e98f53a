/*
 * Stand-in: the extensions API 1.1.1 has no SemanticTermsTypeAnnotation. It holds the semantic terms
 * of a type, as SemanticTermsAnnotationDeserializer creates it.
 */
package org.mule.runtime.extension.api.declaration.type.annotation;

import java.util.Set;

import org.mule.metadata.api.annotation.TypeAnnotation;

public class SemanticTermsTypeAnnotation implements TypeAnnotation {

  public static final String NAME = "semanticTerms";

  private final Set<String> semanticTerms;

  public SemanticTermsTypeAnnotation(Set<String> semanticTerms) {
    this.semanticTerms = semanticTerms;
  }

  public Set<String> getSemanticTerms() {
    return semanticTerms;
  }

  @Override
  public String getName() {
    return NAME;
  }
}
