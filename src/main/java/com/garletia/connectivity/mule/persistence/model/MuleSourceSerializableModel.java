/*
 * Source form of the executable component model, structurally identical to the operation form. It
 * stores nothing beyond the shared base fields and differs only in its kind label and builder
 * type. It carries input type, pagination flag and provider maps like any other component.
 */
package com.garletia.connectivity.mule.persistence.model;

import com.garletia.connectivity.mule.persistence.model.provider.SerializedObjectFieldSelector;
import com.garletia.connectivity.mule.persistence.model.provider.SerializedProviderReferences;

import java.util.List;
import java.util.Map;

import org.mule.metadata.api.model.MetadataType;

public class MuleSourceSerializableModel extends MuleExecutableComponentSerializableModel {

  protected MuleSourceSerializableModel(String name, String displayName, MetadataType outputType,
                                        MetadataType errorOutputType,
                                        MetadataType inputType,
                                        boolean isPaginated,
                                        List<MuleErrorSerializableModel> errorModelList,
                                        Map<SerializedObjectFieldSelector, SerializedProviderReferences> inputResolvedProviders,
                                        Map<SerializedObjectFieldSelector, SerializedProviderReferences> outputResolvedProviders,
                                        String modelReference) {

    super(name, displayName, outputType, errorOutputType, inputType, isPaginated, errorModelList, inputResolvedProviders,
          outputResolvedProviders, modelReference);
  }

  @Override
  public String getExecutableComponentKind() {
    // This fixed string prefixes toString output, giving text like
    // MuleSourceSerializableModel{name='...' and so on.
    return "MuleSourceSerializableModel";
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Binds the base builder's self type to this class, so inherited setters such as outputType
   * return this Builder. Its implicit public constructor lets callers create it directly as well
   * as through builder().
   */
  public static class Builder extends MuleExecutableComponentSerializableModel.Builder<Builder> {

    @Override
    public MuleSourceSerializableModel build() {
      // Argument order must match the base constructor: the three metadata types come as output,
      // error output, then input. Each call yields a new model sharing the builder's current list
      // and map objects, which are not copied.
      return new MuleSourceSerializableModel(name,
                                             displayName,
                                             outputType,
                                             errorOutputType,
                                             inputType,
                                             isPaginated,
                                             errorModelList,
                                             inputResolvedProviders,
                                             outputResolvedProviders,
                                             modelReference);
    }

  }

}
