/*
 * Rebuilds a function type from its "parameters" list and optional "returnType". Each nested type
 * is resolved through the type loader, and the function's annotations are attached last.
 */
package com.garletia.connectivity.mule.persistence.deserialize.type;

import com.garletia.connectivity.mule.persistence.deserialize.MetadataTypeLoader;
import com.garletia.connectivity.mule.persistence.deserialize.utils.SerializerUtils;

import java.util.List;
import java.util.Map;

import org.mule.metadata.api.builder.BaseTypeBuilder;
import org.mule.metadata.api.builder.FunctionTypeBuilder;
import org.mule.metadata.api.builder.TypeBuilder;
import org.mule.metadata.api.model.FunctionType;

/**
 * Function type deserializer
 */
final class FunctionTypeDeserializer extends AbstractTypeDeserializer<FunctionType, FunctionTypeBuilder> {

  FunctionTypeDeserializer() {
    super(BaseTypeBuilder::functionType);
  }

  @Override
  public FunctionTypeBuilder buildType(Map<?, ?> typeObject, BaseTypeBuilder baseBuilder, MetadataTypeLoader typeLoader) {
    FunctionTypeBuilder functionTypeBuilder = supplier.get(baseBuilder);
    // The "parameters" key must hold a list; entries that are not maps are skipped without error,
    // and parameters are added in list order.
    for (Object parameterObject : (List<Object>) typeObject.get("parameters")) {
      if (parameterObject instanceof Map<?, ?>) {
        Map<?, ?> parameterMap = (Map<?, ?>) parameterObject;
        String name = (String) parameterMap.get("name");
        // A parameter is required by default; only an explicit "required" of false makes it
        // optional, e.g. {"name":"a","required":false} goes to addOptionalParameterOf, while a
        // missing or true flag goes to addParameterOf.
        boolean optional = false;
        if (parameterMap.get("required") != null) {
          optional = !(Boolean) parameterMap.get("required");
        }
        // Each parameter type is built on its own fresh volatile-format builder.
        TypeBuilder<?> type = typeLoader.buildType(parameterMap.get("type"),
                                                   new BaseTypeBuilder(SerializerUtils.VOLATILE_FORMAT));
        if (optional) {
          functionTypeBuilder.addOptionalParameterOf(name, type);
        } else {
          functionTypeBuilder.addParameterOf(name, type);
        }
      }
    }

    // Without a "returnType" value the builder's return type is left unset.
    if (typeObject.get("returnType") != null) {
      functionTypeBuilder.returnType(typeLoader.buildType(typeObject.get("returnType"),
                                                          new BaseTypeBuilder(SerializerUtils.VOLATILE_FORMAT)));
    }
    parseAnnotations(typeObject, functionTypeBuilder);
    return functionTypeBuilder;
  }
}
