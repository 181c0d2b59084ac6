/*
 * Reads proxy settings from a key/value settings file and applies them to the whole JVM through
 * system properties. When both a username and a password are given, it also installs a default
 * Authenticator. loadProxySettings is the entry point: it fetches six proxy- keys and fills in
 * defaults for missing ones. It returns false without changing anything when the address or port
 * is empty, and otherwise passes the lowercased methods to applyProxyProperties. The only shared
 * state is the static authenticator, which holds the last credentials object installed.
 */
package veltavel.global;

import java.io.File;
import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.Proxy;

import veltavel.global.util.CredentialAuthenticator;
import veltavel.global.util.FileTools;

public final class ProxySettings {

    private static CredentialAuthenticator authenticator;

    /**
     * Expects lowercase methods because the comparisons are case-sensitive. A global method of
     * "all" sets the http, https and socks host and port properties, while an unrecognised value
     * sets none of them.
     */
    private static void applyProxyProperties(String globalMethod, String directMethod, String serverAddress, String serverPort){
        //Global proxy system properties
        if (globalMethod.equals("http") || globalMethod.equals("all")) {
            System.setProperty("http.proxyHost", serverAddress);
            System.setProperty("http.proxyPort", serverPort);
        }

        if (globalMethod.equals("https") || globalMethod.equals("all")) {
            System.setProperty("https.proxyHost", serverAddress);
            System.setProperty("https.proxyPort", serverPort);
        }

        if (globalMethod.equals("socks") || globalMethod.equals("all")) {
            System.setProperty("socksProxyHost", serverAddress);
            System.setProperty("socksProxyPort", serverPort);
        }

        //Direct
        if (directMethod.equals("http") || directMethod.equals("https")) {
            // A non-numeric port makes Integer.parseInt throw here outside any catch. The
            // exception then leaves loadProxySettings after the global properties have already
            // been set.
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(serverAddress, Integer.parseInt(serverPort)));
        } else if (directMethod.equals("socks")) {
                Proxy proxy = new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(serverAddress, Integer.parseInt(serverPort)));
        } else{
            // In this branch any exception from building the DIRECT proxy, including one from a
            // non-numeric port, is only printed and the method carries on.
            try {
                Proxy proxy = new Proxy(Proxy.Type.DIRECT, new InetSocketAddress(serverAddress, Integer.parseInt(serverPort)));
            } catch (Exception e) {
                System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                System.out.println("ERROR SETTING PROXY: " + e.getMessage());
                System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                e.printStackTrace();
            }
            System.out.println("Setting direct proxy.");
        }

    }

    /**
     * A missing file returns false before any property is touched.
     */
    public static boolean loadProxySettings(File settingsFile){
        if (!settingsFile.exists())
            return false;

        // Load proxy settings from file's "proxy-" tags
        String fetchedGlobalMethod = FileTools.readProperty(settingsFile.getAbsolutePath(), "proxy-global-connection-type");
        String fetchedDirectMethod = FileTools.readProperty(settingsFile.getAbsolutePath(), "proxy-direct-connection-type");
        String fetchedAddress = FileTools.readProperty(settingsFile.getAbsolutePath(), "proxy-address");
        String fetchedPort = FileTools.readProperty(settingsFile.getAbsolutePath(), "proxy-port");
        String fetchedUsername = FileTools.readProperty(settingsFile.getAbsolutePath(), "proxy-username");
        String fetchedPassword = FileTools.readProperty(settingsFile.getAbsolutePath(), "proxy-password");

        // The fetched values are kept unchanged so that the log lines below show exactly what the
        // file contained.
        String globalMethod = fetchedGlobalMethod;
        String directMethod = fetchedDirectMethod;
        String serverAddress = fetchedAddress;
        String serverPort = fetchedPort;
        String serverUsername = fetchedUsername;
        String serverPassword = fetchedPassword;

        // Prepare default values if variables are empty
        if (globalMethod == null)
            globalMethod = "http";
        // Because the direct method defaults to "all", applyProxyProperties matches neither http,
        // https nor socks and takes its final branch.
        if (directMethod == null)
            directMethod  = "all";
        if (serverAddress == null)
            serverAddress = "";
        if (serverPort == null)
            serverPort = "";
        if (serverUsername == null)
            serverUsername = "";
        if (serverPassword == null)
            serverPassword = "";

        // If required fields are empty do not set proxy
        if(serverAddress.equals("") || serverPort.equals("")){
            // One of the proxy settings are null, so no proxy will be set
            System.out.println("Proxy was not set for the application.");
            // Return as not set
            return false;
        }

        // Both credentials must be non-empty. A username without a password falls through to the
        // branch without authentication, and the username is then ignored.
        if(!serverUsername.equals("") && !serverPassword.equals("")){
            // Settings with credentials found, so set them

            // Lowercase methods
            String lowerGlobalMethod = globalMethod.toLowerCase();
            String lowerDirectMethod = directMethod.toLowerCase();

            // The SOCKS credential properties are set only when the global method covers socks.
            if(lowerGlobalMethod.equals("socks") || lowerGlobalMethod.equals("all")){
                // Set username and password to command line
                System.setProperty( "java.net.socks.username", serverUsername);
                System.setProperty("java.net.socks.password", serverPassword);
            }

            //Use password authentication for the settings file
            authenticator = new CredentialAuthenticator(serverUsername,
                    serverPassword);
            // Authenticator.setDefault applies to the whole JVM and replaces any default installed
            // earlier, including one set by a previous call.
            Authenticator.setDefault(authenticator);

            applyProxyProperties(lowerGlobalMethod,
                    lowerDirectMethod,
                    serverAddress,
                    serverPort);

            // Print details to user
            System.out.println("Proxy global method " + globalMethod + " has been set to application with authentication!");
            System.out.println("Proxy direct method " + directMethod + " has been set to application with authentication!");
            System.out.println("Proxy username: " + fetchedUsername);
            // Only a mask is printed, never the password itself.
            System.out.println("Proxy password: ********");
            System.out.println("Proxy address: " + fetchedAddress);
            System.out.println("Proxy port: " + fetchedPort);

        } else {
            // No credentials found, just use the proxy methods

            // Lowercase methods
            String lowerGlobalMethod = globalMethod.toLowerCase();
            String lowerDirectMethod = directMethod.toLowerCase();

            applyProxyProperties(lowerGlobalMethod,
                    lowerDirectMethod,
                    serverAddress,
                    serverPort);

            // Print details to user
            System.out.println("Proxy method " + globalMethod + " has been set to application without authentication!");
            System.out.println("Proxy direct method " + directMethod + " has been set to application without authentication!");
        }


        // Return as set
        return true;
    }
}
