/*
 * Pairs a user token string with a use-once flag. The private constructor leaves the two static of
 * factories as the only way to create an instance, but the public setters can still change both
 * fields afterwards.
 */
package com.drarenor.dap.middleware.dmc.model;

public class IamUserToken {

  private IamUserToken() {}

  public static IamUserToken of(String userToken) {
    IamUserToken iamUserToken = new IamUserToken();
    iamUserToken.userToken = userToken;
    return iamUserToken;
  }

  /**
   * autoClear is stored as useOnce; the one-argument factory leaves useOnce at the boolean
   * default, false.
   */
  public static IamUserToken of(String userToken, boolean autoClear) {
    IamUserToken iamUserToken = new IamUserToken();
    iamUserToken.userToken = userToken;
    iamUserToken.useOnce = autoClear;
    return iamUserToken;
  }

  private String userToken;

  private boolean useOnce;

  public String getUserToken() {
    return userToken;
  }

  public void setUserToken(String userToken) {
    this.userToken = userToken;
  }

  public boolean isUseOnce() {
    return useOnce;
  }

  public void setUseOnce(boolean useOnce) {
    this.useOnce = useOnce;
  }
}
