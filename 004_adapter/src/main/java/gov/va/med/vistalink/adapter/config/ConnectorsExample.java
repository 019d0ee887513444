/*
 * Parses the connectors file named on the command line and prints whether it validates. It then
 * prints one line per connector with its JNDI name, station, address and enabled flag, plus any
 * timeout and station list it has.
 */
package gov.va.med.vistalink.adapter.config;

import java.io.File;

/**
 * Example: reads a connectors configuration file and prints its connectors.
 * 
 * Usage: ConnectorsExample <connectors file>
 */
public class ConnectorsExample
{
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.out.println("Usage: ConnectorsExample <connectors file>");
            return;
        }
        ConnectorsDocument document = ConnectorsDocument.Factory.parse(new File(args[0]));
        System.out.println("valid: " + document.validate());
        for (Connector connector : document.getConnectors().getConnectorArray()) {
            // getStationNumbers gives null when absent, and getTimeout would give 0, so
            // isSetTimeout tells the cases apart.
            StationNumbers stations = connector.getStationNumbers();
            System.out.println(connector.getJndiName() + ": station " + connector.getPrimaryStation()
                + (connector.isSetPrimaryStationSuffix() ? connector.getPrimaryStationSuffix() : "")
                + " at " + connector.getIp() + ":" + connector.getPort()
                + ", enabled " + connector.getEnabled()
                + (connector.isSetTimeout() ? ", timeout " + connector.getTimeout() : "")
                + (stations == null ? "" : ", stations " + java.util.Arrays.asList(stations.getStationArray())));
        }
    }
}
