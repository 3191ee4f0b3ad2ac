/*
 * Client copy of the last remaining seconds received; -1 means show nothing.
 */
package online.cymevo.timewatchercore.network;

public class ClientTimeData {
    public static long remainingSeconds = -1;
}
