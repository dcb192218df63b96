package com.galtefen.security;

import org.apache.turbine.util.TurbineConfig;

/**
 * Example caller: starts Turbine from conf/TurbineResources.properties as a web application would,
 * then checks each address given on the command line.
 */
public class SecurityExample {

  public static final String TURBINE_PROPERTIES = "conf/TurbineResources.properties";

  public static void startTurbine() {
    new TurbineConfig(".", TURBINE_PROPERTIES).initialize();
  }

  public static void main(String[] args) {
    startTurbine();
    for (String address : args) {
      System.out.println(address
          + " external authentication: " + NetworkSecurityUtils.checkRemoteAddressForExternalAuthentication(address)
          + ", sysadmin authentication: " + NetworkSecurityUtils.checkRemoteAddressForSysadminAuthentication(address));
    }
  }

}
