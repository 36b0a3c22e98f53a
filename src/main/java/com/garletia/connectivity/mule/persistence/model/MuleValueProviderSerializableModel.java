/*
 * Describes one value provider of a connector, which the connector model looks up by name.
 */
package com.garletia.connectivity.mule.persistence.model;

public class MuleValueProviderSerializableModel extends SerializableModel {

  /**
   * Set only through the builder and never changed afterwards.
   */
  private final String name;

  /**
   * Protected, so instances come from the builder or a subclass.
   */
  protected MuleValueProviderSerializableModel(String name, String modelReference) {
    super(modelReference);
    this.name = name;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Binding the base builder's self type to this class makes an inherited modelReference(...) call
   * return this Builder, so the chain can go on to name(...).
   */
  public static class Builder extends SerializableModel.Builder<Builder> {

    private String name;

    private Builder() {}

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    @Override
    public MuleValueProviderSerializableModel build() {
      // Passes the values as they stand; a setter never called leaves its value null.
      return new MuleValueProviderSerializableModel(name, modelReference);
    }

  }

  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    return "MuleValueProviderSerializableModel{" +
        "name='" + getName() + "'" +
        ", modelReference='" + modelReference + "}";
  }

}
