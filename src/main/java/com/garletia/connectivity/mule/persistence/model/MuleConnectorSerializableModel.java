/*
 * Immutable connector description assembled through a fluent builder. The builder gathers
 * providers, operations, sources and value providers in mutable lists. The constructor snapshots
 * those lists into unmodifiable copies, so the built model is detached from the builder. After
 * building, value providers can be looked up by name.
 */
package com.garletia.connectivity.mule.persistence.model;

import com.garletia.connectivity.mule.persistence.model.connection.MuleConnectionProviderSerializableModel;
import com.garletia.connectivity.mule.persistence.model.connection.MuleTestConnectionSerializableModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.mule.runtime.api.meta.Category;

/**
 * Main model representing a Mule connector
 */
public class MuleConnectorSerializableModel extends SerializableModel implements Serializable {

  /**
   * Fixed so that serialized instances stay readable while the class shape stays compatible.
   */
  private static final long serialVersionUID = 1L;
  private final String name;
  private final String displayName;
  private final String version;
  private final String description;
  private final String vendor;
  private final Category category;
  /**
   * This and the other three list fields hold unmodifiable copies made in the constructor, so
   * mutating a returned list throws UnsupportedOperationException.
   */
  private final List<MuleConnectionProviderSerializableModel> connectionProviderModelList;
  private final MuleTestConnectionSerializableModel testConnectionModel;
  private final List<MuleOperationSerializableModel> operationModelList;
  private final List<MuleSourceSerializableModel> sourceModelList;
  private final List<MuleValueProviderSerializableModel> valueProviderModelList;

  protected MuleConnectorSerializableModel(String name,
                                           String displayName,
                                           String version,
                                           String description,
                                           String vendor,
                                           Category category,
                                           List<MuleConnectionProviderSerializableModel> connectionProviderModelList,
                                           MuleTestConnectionSerializableModel testConnectionModel,
                                           List<MuleOperationSerializableModel> operationModelList,
                                           List<MuleSourceSerializableModel> sourceModelList,
                                           List<MuleValueProviderSerializableModel> valueProviderModelList,
                                           String modelReference) {
    super(modelReference);
    this.name = name;
    this.displayName = displayName;
    this.version = version;
    this.description = description;
    this.vendor = vendor;
    this.category = category;
    // List.copyOf rejects a null list or a null element with NullPointerException. The copy also
    // means later addConnectionProvider calls on the same builder do not change an already built
    // model.
    this.connectionProviderModelList = List.copyOf(connectionProviderModelList);
    // Stored as given and may be null, since the builder never sets a default.
    this.testConnectionModel = testConnectionModel;
    this.operationModelList = List.copyOf(operationModelList);
    this.sourceModelList = List.copyOf(sourceModelList);
    this.valueProviderModelList = List.copyOf(valueProviderModelList);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Starts with empty mutable lists and null scalars. Any field left unset is passed to the
   * constructor as null, except the lists, which arrive empty.
   */
  public static class Builder extends SerializableModel.Builder<Builder> {

    private String name;
    private String displayName;
    private String version;
    private String description;
    private String vendor;
    private Category category;
    /**
     * Kept as a mutable ArrayList so addConnectionProvider can append to it.
     */
    private List<MuleConnectionProviderSerializableModel> connectionProviderModelList = new ArrayList<>();
    private MuleTestConnectionSerializableModel testConnectionModel;
    private List<MuleOperationSerializableModel> operationModelList = new ArrayList<>();
    private List<MuleSourceSerializableModel> sourceModelList = new ArrayList<>();
    private List<MuleValueProviderSerializableModel> valueProvidersModelList = new ArrayList<>();

    private Builder() {}

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder displayName(String displayName) {
      this.displayName = displayName;
      return this;
    }

    public Builder version(String version) {
      this.version = version;
      return this;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    public Builder vendor(String vendor) {
      this.vendor = vendor;
      return this;
    }

    public Builder category(Category category) {
      this.category = category;
      return this;
    }

    public Builder connectionProviders(List<MuleConnectionProviderSerializableModel> connectionProviderModelList) {
      // Replaces the current list with a copy, discarding anything added before. For example,
      // adding A and then calling connectionProviders with [B] leaves [B]. Later changes to the
      // caller's list are not seen.
      this.connectionProviderModelList = new ArrayList<>(connectionProviderModelList);
      return this;
    }

    /**
     * Appends to whatever list is current, so provider order follows call order.
     */
    public Builder addConnectionProvider(MuleConnectionProviderSerializableModel connectionProvider) {
      connectionProviderModelList.add(connectionProvider);
      return this;
    }

    /**
     * There is no single-item add for operations, sources or value providers; these setters
     * replace the whole list with a copy.
     */
    public Builder operations(List<MuleOperationSerializableModel> operationModelList) {
      this.operationModelList = new ArrayList<>(operationModelList);
      return this;
    }

    public Builder sources(List<MuleSourceSerializableModel> sourceModelList) {
      this.sourceModelList = new ArrayList<>(sourceModelList);
      return this;
    }

    public Builder valueProviders(List<MuleValueProviderSerializableModel> valueProvidersModelList) {
      this.valueProvidersModelList = new ArrayList<>(valueProvidersModelList);
      return this;
    }

    public Builder testConnection(MuleTestConnectionSerializableModel testConnectionModel) {
      this.testConnectionModel = testConnectionModel;
      return this;
    }

    @Override
    public MuleConnectorSerializableModel build() {
      return new MuleConnectorSerializableModel(name,
                                                displayName,
                                                version,
                                                description,
                                                vendor,
                                                category,
                                                connectionProviderModelList,
                                                testConnectionModel,
                                                operationModelList,
                                                sourceModelList,
                                                valueProvidersModelList,
                                                modelReference);
    }

  }

  public String getVersion() {
    return version;
  }

  public Category getCategory() {
    return category;
  }

  public String getDescription() {
    return description;
  }

  public String getVendor() {
    return vendor;
  }

  public List<MuleConnectionProviderSerializableModel> getConnections() {
    return connectionProviderModelList;
  }

  public MuleTestConnectionSerializableModel getTestConnection() {
    return testConnectionModel;
  }

  public List<MuleOperationSerializableModel> getOperations() {
    return operationModelList;
  }

  public List<MuleSourceSerializableModel> getSources() {
    return sourceModelList;
  }

  public List<MuleValueProviderSerializableModel> getValueProviders() {
    return valueProviderModelList;
  }

  /**
   * Scans the value providers in order and returns the first whose name equals the reference
   * exactly. For example, with providers named a and b, the lookup "b" returns the second. When
   * none matches, an IllegalStateException naming the reference is thrown instead of returning
   * null.
   */
  public MuleValueProviderSerializableModel getValueProvider(String valueProviderReference) {
    return getValueProviders().stream()
        .filter(provider -> provider.getName().equals(valueProviderReference))
        .findFirst()
        .orElseThrow(() -> new IllegalStateException("Value provider not found: " + valueProviderReference));
  }

  public String getName() {
    return name;
  }

  public String getDisplayName() {
    return displayName;
  }

  @Override
  public String toString() {
    // Concatenates raw fields, so unset values print as null and lists print through their own
    // toString.
    return "MuleConnectorSerializableModel{" +
        "name='" + getName() + "'" +
        "displayName='" + getDisplayName() + "'" +
        "version='" + version + "'" +
        "description='" + description + "'" +
        "vendor='" + vendor + "'" +
        "modelReference='" + modelReference + "'" +
        "category=" + category + "'" +
        "connections='" + connectionProviderModelList + "'" +
        "testConnection='" + testConnectionModel + "'" +
        "operations='" + operationModelList + "'" +
        "sources='" + sourceModelList + "'" +
        "valueProviders='" + valueProviderModelList + "'" +
        "}";
  }

}
