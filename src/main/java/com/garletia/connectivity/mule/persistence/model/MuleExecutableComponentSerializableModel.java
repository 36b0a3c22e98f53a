/*
 * Shared base for runnable connector components. It holds the name, display name, input, output
 * and error output metadata types, a pagination flag, the error models, and input and output maps
 * from field selectors to provider references. Subclasses add only a kind label and a concrete
 * builder. The self-typed generic builder lets chained setters keep returning the subclass
 * builder, so its build sees every value set.
 */
package com.garletia.connectivity.mule.persistence.model;

import com.garletia.connectivity.mule.persistence.model.provider.SerializedObjectFieldSelector;
import com.garletia.connectivity.mule.persistence.model.provider.SerializedProviderReferences;

import java.util.List;
import java.util.Map;

import org.mule.metadata.api.model.MetadataType;

public abstract class MuleExecutableComponentSerializableModel extends SerializableModel {

  protected final String name;
  protected final String displayName;
  protected final MetadataType outputType;
  protected final MetadataType errorOutputType;
  protected final MetadataType inputType;
  protected final boolean isPaginated;
  /**
   * Neither provider map is ever null after construction, because the constructor swaps a null for
   * an empty map. Both are stored by reference, not copied.
   */
  protected final Map<SerializedObjectFieldSelector, SerializedProviderReferences> inputResolvedProviders;
  protected final Map<SerializedObjectFieldSelector, SerializedProviderReferences> outputResolvedProviders;
  /**
   * Unlike the provider maps, this list gets no null default in the constructor, so a null passed
   * through the builder comes back from getErrorModelList as null.
   */
  private final List<MuleErrorSerializableModel> errorModelList;

  /**
   * Used as the prefix of toString; each subclass returns a fixed string.
   */
  public abstract String getExecutableComponentKind();

  protected MuleExecutableComponentSerializableModel(String name,
                                                     String displayName,
                                                     MetadataType outputType,
                                                     MetadataType errorOutputType,
                                                     MetadataType inputType,
                                                     boolean isPaginated,
                                                     List<MuleErrorSerializableModel> errorModelList,
                                                     Map<SerializedObjectFieldSelector, SerializedProviderReferences> inputResolvedProviders,
                                                     Map<SerializedObjectFieldSelector, SerializedProviderReferences> outputResolvedProviders,
                                                     String modelReference) {
    super(modelReference);
    this.name = name;
    this.displayName = displayName;
    this.outputType = outputType;
    this.errorOutputType = errorOutputType;
    this.inputType = inputType;
    this.isPaginated = isPaginated;
    this.errorModelList = errorModelList;
    this.inputResolvedProviders = inputResolvedProviders != null ? inputResolvedProviders : Map.of();
    this.outputResolvedProviders = outputResolvedProviders != null ? outputResolvedProviders : Map.of();
  }

  /**
   * T is the concrete builder type. Each setter returns this cast to T, so a chain such as
   * builder().name(n).isPaginated(true).build() stays typed as the subclass builder and reaches
   * its build.
   */
  public static abstract class Builder<T extends Builder<T>> extends SerializableModel.Builder<T> {

    protected String name;
    protected String displayName;
    protected MetadataType outputType;
    protected MetadataType errorOutputType;
    protected MetadataType inputType;
    protected boolean isPaginated;
    /**
     * Defaults are empty immutable collections and isPaginated is false, so a builder with no
     * calls yields an empty error list and empty provider maps.
     */
    protected List<MuleErrorSerializableModel> errorModelList = List.of();
    protected Map<SerializedObjectFieldSelector, SerializedProviderReferences> inputResolvedProviders = Map.of();
    protected Map<SerializedObjectFieldSelector, SerializedProviderReferences> outputResolvedProviders = Map.of();

    protected Builder() {}

    public T name(String name) {
      this.name = name;
      return (T) this;
    }

    public T displayName(String displayName) {
      this.displayName = displayName;
      return (T) this;
    }

    public T outputType(MetadataType outputType) {
      this.outputType = outputType;
      return (T) this;
    }

    public T errorOutputType(MetadataType errorOutputType) {
      this.errorOutputType = errorOutputType;
      return (T) this;
    }

    public T inputType(MetadataType inputType) {
      this.inputType = inputType;
      return (T) this;
    }

    public T isPaginated(boolean isPaginated) {
      this.isPaginated = isPaginated;
      return (T) this;
    }

    public T inputResolvedProviders(Map<SerializedObjectFieldSelector, SerializedProviderReferences> inputResolvedProviders) {
      // Null is accepted here, and the constructor turns it into an empty map.
      this.inputResolvedProviders = inputResolvedProviders;
      return (T) this;
    }

    public T outputResolvedProviders(Map<SerializedObjectFieldSelector, SerializedProviderReferences> outputResolvedProviders) {
      this.outputResolvedProviders = outputResolvedProviders;
      return (T) this;
    }

    public T errorModelList(List<MuleErrorSerializableModel> errorModelList) {
      this.errorModelList = errorModelList;
      return (T) this;
    }
  }

  public String getName() {
    return name;
  }

  public String getDisplayName() {
    return displayName;
  }

  public MetadataType getOutputType() {
    return outputType;
  }

  public MetadataType getErrorOutputType() {
    return errorOutputType;
  }

  public MetadataType getInputType() {
    return inputType;
  }

  public boolean isPaginated() {
    return isPaginated;
  }

  public List<MuleErrorSerializableModel> getErrorModelList() {
    return errorModelList;
  }

  public Map<SerializedObjectFieldSelector, SerializedProviderReferences> getInputResolvedProviders() {
    return inputResolvedProviders;
  }

  public Map<SerializedObjectFieldSelector, SerializedProviderReferences> getOutputResolvedProviders() {
    return outputResolvedProviders;
  }

  @Override
  public String toString() {
    // Prints the subclass kind followed by the scalar fields; error models and provider maps are
    // left out.
    return getExecutableComponentKind() + "{" +
        "name='" + getName() + "'" +
        ", displayName='" + getDisplayName() + "'" +
        ", inputType='" + getInputType() + "'" +
        ", outputType=" + getOutputType() + "'" +
        ", errorOutputType=" + getErrorOutputType() + "'" +
        ", isPaginated=" + isPaginated() + "'" +
        ", modelReference='" + modelReference + "}";
  }

}
