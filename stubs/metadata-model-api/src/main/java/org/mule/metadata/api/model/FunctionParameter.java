/*
 * Stand-in for the 1.1.1 FunctionParameter, replacing it in the re-published jar: the same members,
 * plus the optional flag that FunctionTypeBuilder.addOptionalParameterOf sets.
 */
package org.mule.metadata.api.model;

public class FunctionParameter {

  private final String name;
  private final MetadataType type;
  private final boolean optional;

  public FunctionParameter(String name, MetadataType type) {
    this(name, type, false);
  }

  public FunctionParameter(String name, MetadataType type, boolean optional) {
    this.name = name;
    this.type = type;
    this.optional = optional;
  }

  public String getName() {
    return name;
  }

  public MetadataType getType() {
    return type;
  }

  public boolean isOptional() {
    return optional;
  }
}
