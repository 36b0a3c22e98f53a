/*
 * Describes one error a component can raise: a kind, a list of category names and a metadata type.
 * It is built through a fluent builder that also carries the shared model reference.
 */
package com.garletia.connectivity.mule.persistence.model;

import java.util.List;
import java.util.Objects;

import org.mule.metadata.api.model.MetadataType;

public class MuleErrorSerializableModel extends SerializableModel {

  protected final String kind;
  protected final List<String> categories;
  protected final MetadataType errorType;

  protected MuleErrorSerializableModel(String kind, List<String> categories, MetadataType errorType, String modelReference) {
    super(modelReference);
    this.kind = kind;
    // A null categories list becomes an empty immutable list, so getCategories never returns null.
    // A non-null list is stored as given, not copied.
    this.categories = Objects.requireNonNullElse(categories, List.of());
    this.errorType = errorType;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static class Builder extends SerializableModel.Builder<Builder> {

    private String kind;
    private List<String> categories;
    private MetadataType errorType;

    private Builder() {}

    public Builder kind(String kind) {
      this.kind = kind;
      return this;
    }

    public Builder categories(List<String> categories) {
      // Keeps the caller's list object itself, so later changes to that list show through any
      // model built from it.
      this.categories = categories;
      return this;
    }

    public Builder errorType(MetadataType errorType) {
      this.errorType = errorType;
      return this;
    }

    @Override
    public MuleErrorSerializableModel build() {
      // Unset fields pass through as null; only categories is defaulted, by the constructor.
      return new MuleErrorSerializableModel(kind, categories, errorType, modelReference);
    }

  }

  public String getKind() {
    return kind;
  }

  public List<String> getCategories() {
    return categories;
  }

  public MetadataType getErrorType() {
    return errorType;
  }

  @Override
  public String toString() {
    return "MuleErrorSerializableModel{" +
        "kind='" + getKind() + "'" +
        ", categories=" + getCategories() + "'" +
        ", errorType='" + getErrorType() + "'" +
        ", modelReference='" + modelReference + "}";
  }

}
