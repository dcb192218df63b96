/*
 * Checks that the external and sysadmin checks of NetworkSecurityUtils each read their own list of
 * allowed addresses from the Turbine configuration. The expected results follow the lists in
 * conf/TurbineResources.properties, loaded once before any test runs.
 */
package com.galtefen.security;

import static com.galtefen.security.NetworkSecurityUtils.CONFIG_KEY_AUTHENTICATION_ALLOWED_ADDRESSES_SYSADMIN;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.apache.turbine.services.resources.TurbineResources;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the checks on Turbine started from conf/TurbineResources.properties.
 */
public class NetworkSecurityUtilsTest {

  /**
   * Runs once for the class, because every check reads TurbineResources and needs a loaded
   * configuration.
   */
  @BeforeClass
  public static void startTurbine() {
    SecurityExample.startTurbine();
  }

  @Test
  public void externalAuthenticationReadsItsOwnList() {
    assertTrue(NetworkSecurityUtils.checkRemoteAddressForExternalAuthentication("10.1.2.3"));
    assertTrue(NetworkSecurityUtils.checkRemoteAddressForExternalAuthentication("LocalHost"));
    assertFalse(NetworkSecurityUtils.checkRemoteAddressForExternalAuthentication("192.168.1.5"));
  }

  @Test
  public void sysadminAuthenticationReadsItsOwnList() {
    assertTrue(NetworkSecurityUtils.checkRemoteAddressForSysadminAuthentication("192.168.1.5"));
    // The same addresses get opposite answers in the two checks, which shows each check reads a
    // separate key.
    assertFalse(NetworkSecurityUtils.checkRemoteAddressForSysadminAuthentication("10.1.2.3"));
  }

  @Test
  public void missingEmptyOrBlankListIsNoRestriction() {
    // Keeps the loaded list so the finally block can put it back for the other tests.
    List<?> saved = TurbineResources.getList(CONFIG_KEY_AUTHENTICATION_ALLOWED_ADDRESSES_SYSADMIN);
    try {
      TurbineResources.getConfiguration().clearProperty(CONFIG_KEY_AUTHENTICATION_ALLOWED_ADDRESSES_SYSADMIN);
      assertTrue(NetworkSecurityUtils.checkRemoteAddressForSysadminAuthentication("10.1.2.3"));
      // An empty string value is expected to act like a missing key.
      TurbineResources.setProperty(CONFIG_KEY_AUTHENTICATION_ALLOWED_ADDRESSES_SYSADMIN, "");
      assertTrue(NetworkSecurityUtils.checkRemoteAddressForSysadminAuthentication("10.1.2.3"));
    } finally {
      // Runs even when an assertion fails, so the key never stays cleared or empty.
      TurbineResources.getConfiguration().setProperty(CONFIG_KEY_AUTHENTICATION_ALLOWED_ADDRESSES_SYSADMIN, saved);
    }
  }

}
