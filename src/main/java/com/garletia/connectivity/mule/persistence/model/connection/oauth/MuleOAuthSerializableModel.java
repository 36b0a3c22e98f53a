/*
 * The OAuth settings of a connection provider: where authorization is asked for, where tokens are
 * got and refreshed, and the scopes requested.
 */
package com.garletia.connectivity.mule.persistence.model.connection.oauth;

import com.garletia.connectivity.mule.persistence.model.SerializableModel;

public class MuleOAuthSerializableModel extends SerializableModel {

  /**
   * Each URL is kept as a plain string; nothing here parses or checks it.
   */
  private final String authorizationUrl;
  private final String tokenUrl;
  private final String refreshUrl;
  /**
   * All requested scopes are held in one string, not a list; this class sets no separator.
   */
  private final String scopes;

  /**
   * Argument order matters: the three URLs, then scopes, with modelReference last for the base
   * class.
   */
  protected MuleOAuthSerializableModel(String authorizationUrl, String tokenUrl, String refreshUrl, String scopes,
                                       String modelReference) {
    super(modelReference);
    this.authorizationUrl = authorizationUrl;
    this.tokenUrl = tokenUrl;
    this.refreshUrl = refreshUrl;
    this.scopes = scopes;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each setter returns this Builder, and the inherited modelReference(...) does too through the
   * self type, so every value can be set in one chain.
   */
  public static class Builder extends SerializableModel.Builder<Builder> {

    private String authorizationUrl;
    private String tokenUrl;
    private String refreshUrl;
    private String scopes;

    /**
     * Private, so builder() is the only way to get a Builder.
     */
    private Builder() {}

    public Builder authorizationUrl(String authorizationUrl) {
      this.authorizationUrl = authorizationUrl;
      return this;
    }

    public Builder tokenUrl(String tokenUrl) {
      this.tokenUrl = tokenUrl;
      return this;
    }

    public Builder refreshUrl(String refreshUrl) {
      this.refreshUrl = refreshUrl;
      return this;
    }

    public Builder scopes(String scopes) {
      this.scopes = scopes;
      return this;
    }

    @Override
    public MuleOAuthSerializableModel build() {
      // Unset values stay null; build checks none of them.
      return new MuleOAuthSerializableModel(authorizationUrl, tokenUrl, refreshUrl, scopes, modelReference);
    }

  }

  public String getAuthorizationUrl() {
    return authorizationUrl;
  }

  public String getTokenUrl() {
    return tokenUrl;
  }

  public String getRefreshUrl() {
    return refreshUrl;
  }

  public String getScopes() {
    return scopes;
  }

  @Override
  public String toString() {
    // Every value is printed through its getter, so a null one shows as "null".
    return "MuleOAuthSerializableModel{" +
        "authorizationUrl='" + getAuthorizationUrl() + "'" +
        ", tokenUrl='" + getTokenUrl() + "'" +
        ", refreshUrl='" + getRefreshUrl() + "'" +
        ", scopes='" + getScopes() + "'" +
        ", modelReference='" + modelReference + "}";
  }

}
