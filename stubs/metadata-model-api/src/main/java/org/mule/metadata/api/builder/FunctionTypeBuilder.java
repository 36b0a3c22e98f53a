/*
 * Stand-in for the 1.1.1 FunctionTypeBuilder, replacing it in the re-published jar: it keeps what
 * BaseTypeBuilder and the module call, and adds addOptionalParameterOf.
 */
package org.mule.metadata.api.builder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.mule.metadata.api.annotation.TypeAnnotation;
import org.mule.metadata.api.model.FunctionParameter;
import org.mule.metadata.api.model.FunctionType;
import org.mule.metadata.api.model.MetadataFormat;
import org.mule.metadata.api.model.impl.DefaultFunctionType;

public class FunctionTypeBuilder extends AbstractBuilder<FunctionType>
    implements TypeBuilder<FunctionType>, WithAnnotation<FunctionTypeBuilder> {

  private final List<Parameter> parameters = new ArrayList<>();
  private TypeBuilder<?> returnType;

  protected FunctionTypeBuilder(MetadataFormat format) {
    super(format);
  }

  @Override
  public FunctionTypeBuilder with(TypeAnnotation extension) {
    addExtension(extension);
    return this;
  }

  public FunctionTypeBuilder addParameterOf(String name, TypeBuilder<?> type) {
    parameters.add(new Parameter(name, type, false));
    return this;
  }

  public FunctionTypeBuilder addOptionalParameterOf(String name, TypeBuilder<?> type) {
    parameters.add(new Parameter(name, type, true));
    return this;
  }

  public FunctionTypeBuilder returnType(TypeBuilder<?> returnType) {
    this.returnType = returnType;
    return this;
  }

  @Override
  public FunctionType build() {
    List<FunctionParameter> built = new ArrayList<>();
    for (Parameter parameter : parameters) {
      built.add(new FunctionParameter(parameter.name, parameter.type.build(), parameter.optional));
    }
    return new DefaultFunctionType(format, annotations, Optional.ofNullable(returnType).map(TypeBuilder::build), built);
  }

  private static final class Parameter {

    private final String name;
    private final TypeBuilder<?> type;
    private final boolean optional;

    private Parameter(String name, TypeBuilder<?> type, boolean optional) {
      this.name = name;
      this.type = type;
      this.optional = optional;
    }
  }
}
