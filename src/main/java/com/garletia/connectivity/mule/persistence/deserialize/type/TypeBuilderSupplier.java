/*
 * Functional interface that takes a specific builder from a BaseTypeBuilder, given as method
 * references such as BaseTypeBuilder::stringType.
 */
package com.garletia.connectivity.mule.persistence.deserialize.type;

import org.mule.metadata.api.builder.BaseTypeBuilder;

/**
 * Supplier for {@link org.mule.metadata.api.builder.TypeBuilder}
 */
@FunctionalInterface
interface TypeBuilderSupplier<T> {

  T get(BaseTypeBuilder baseTypeBuilder);

}
