/*
 * Rebuilds a number type, turning a "format" annotation into integer and range constraints on the
 * builder instead of attaching it. The private parseAnnotations here takes a NumberTypeBuilder, so
 * buildType's call picks it over the inherited version as the more specific overload. Every other
 * annotation is attached unchanged.
 */
package com.garletia.connectivity.mule.persistence.deserialize.type;

import com.garletia.connectivity.mule.persistence.deserialize.MetadataTypeLoader;
import com.garletia.connectivity.mule.persistence.deserialize.utils.SerializerUtils;
import com.garletia.connectivity.mule.persistence.metadata.FormatAnnotation;
import com.garletia.connectivity.mule.persistence.metadata.MetadataFormatType;

import java.util.Map;

import org.mule.metadata.api.builder.BaseTypeBuilder;
import org.mule.metadata.api.builder.NumberTypeBuilder;
import org.mule.metadata.api.model.NumberType;

/**
 * Number type deserializer
 */
public class NumberTypeDeserializer extends AbstractTypeDeserializer<NumberType, NumberTypeBuilder> {

  NumberTypeDeserializer() {
    super(BaseTypeBuilder::numberType);
  }

  @Override
  public NumberTypeBuilder buildType(Map<?, ?> typeObject, BaseTypeBuilder baseBuilder, MetadataTypeLoader typeLoader) {
    NumberTypeBuilder numberTypeBuilder = supplier.get(baseBuilder);
    parseAnnotations(typeObject, numberTypeBuilder);
    return numberTypeBuilder;
  }

  private void parseAnnotations(Map<?, ?> typeObject, NumberTypeBuilder numberTypeBuilder) {
    // true keeps the format annotation, which is read here rather than attached.
    SerializerUtils.getAnnotations(typeObject, true).forEach(annotation -> {
      if ("format".equals(annotation.getName())) {
        String value = ((FormatAnnotation) annotation).getValue();
        // fromValue maps the format string to a constant; any constant not listed below falls to
        // default and leaves the builder unconstrained.
        switch (MetadataFormatType.fromValue(value)) {
          // INT_32 and INT_64 mark the number as integral and bound it to the Java int or long
          // range, e.g. INT_32 gives -2147483648 to 2147483647; INTEGER marks it integral with no
          // range.
          case INT_32:
            numberTypeBuilder.integer().range(Integer.MIN_VALUE, Integer.MAX_VALUE);
            break;
          case INT_64:
            numberTypeBuilder.integer().range(Long.MIN_VALUE, Long.MAX_VALUE);
            break;
          case INTEGER:
            numberTypeBuilder.integer();
            break;
          case FLOAT:
            // The lower bound is the negated maximum because Float.MIN_VALUE and Double.MIN_VALUE
            // are the smallest positive values, not the most negative; FLOAT and DOUBLE do not
            // mark the number integral.
            numberTypeBuilder.range(-Float.MAX_VALUE, Float.MAX_VALUE);
            break;
          case DOUBLE:
            numberTypeBuilder.range(-Double.MAX_VALUE, Double.MAX_VALUE);
            break;
          default:
            break;
        }

      } else {
        numberTypeBuilder.with(annotation);
      }
    });
  }

}
