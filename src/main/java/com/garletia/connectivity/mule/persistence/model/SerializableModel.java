/*
 * Base of every persisted model: it carries the reference to the model it was made from. Its
 * self-typed builder lets the reference be set in the same chain as the subclass's own values.
 */
package com.garletia.connectivity.mule.persistence.model;

public abstract class SerializableModel {

  protected final String modelReference;

  protected SerializableModel(String modelReference) {
    this.modelReference = modelReference;
  }

  public String getModelReference() {
    return modelReference;
  }

  public static abstract class Builder<T extends Builder<T>> {

    protected String modelReference;

    public T modelReference(String modelReference) {
      this.modelReference = modelReference;
      return (T) this;
    }

    public abstract SerializableModel build();
  }

}
