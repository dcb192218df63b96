package com.galtefen.security;

import com.galtefen.commons.utils.NetworkHelper;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;
import org.apache.turbine.services.resources.TurbineResources;

/**
 * Checks a remote address against allow lists read from Turbine configuration.
 */
public class NetworkSecurityUtils {

  public static final String CONFIG_KEY_EXTERNAL_AUTHENTICATION_ALLOWED_ADDRESSES = "com.galtefen.security.ExternalAuthenticationAction.allowedAddresses";
  public static final String CONFIG_KEY_AUTHENTICATION_ALLOWED_ADDRESSES_SYSADMIN = "com.galtefen.security.Authentication.allowedAddresses.sysadmin";

  private NetworkSecurityUtils() {
  }

  /**
   * Check the current request with allowed authorized remote addresses for external authentication.
   *
   * @param remoteAddressToCheck The remote address to check
   * @return True if the current request authenticate is authorized by address
   */
  public static boolean checkRemoteAddressForExternalAuthentication(String remoteAddressToCheck) {
    String[] authorizedAddresses = TurbineResources.getStringArray(CONFIG_KEY_EXTERNAL_AUTHENTICATION_ALLOWED_ADDRESSES);
    return checkAuthorizedAddresses(remoteAddressToCheck, authorizedAddresses);
  }

  /**
   * Check the current request with allowed authorized remote addresses for sysadmin authentication.
   *
   * @param remoteAddressToCheck The remote address to check
   * @return True if the current request authenticate is authorized by address
   */
  public static boolean checkRemoteAddressForSysadminAuthentication(String remoteAddressToCheck) {
    String[] authorizedAddresses = TurbineResources.getStringArray(CONFIG_KEY_AUTHENTICATION_ALLOWED_ADDRESSES_SYSADMIN);
    return checkAuthorizedAddresses(remoteAddressToCheck, authorizedAddresses);
  }

  /**
   * Check the current request with allowed authorized remote addresses.
   *
   * @param remoteAddressToCheck The remote address to check
   * @param authorizedAddresses   Authorized addresses
   * @return True if the current request authenticate is authorized by address
   */
  private static boolean checkAuthorizedAddresses(String remoteAddressToCheck, String[] authorizedAddresses) {
    // A missing key, an empty list, or a single blank value all mean no address restriction.
    if (authorizedAddresses == null) {
      return true;
    }
    if (authorizedAddresses.length == 0) {
      return true;
    }
    // Without this check, a lone blank entry would reach checkIpAddresses. There it would be
    // skipped, leaving nothing to match, and every address would be refused.
    if (authorizedAddresses.length == 1 && StringUtils.isBlank(authorizedAddresses[0])) {
      return true;
    }
    // Each configured entry may itself hold several masks separated by ";" or ",".
    return NetworkHelper.checkIpAddresses(Arrays.asList(authorizedAddresses), remoteAddressToCheck);
  }

}
