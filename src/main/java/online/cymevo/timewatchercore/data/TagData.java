/*
 * A named daily limit in seconds; zero or negative means no limit.
 */
package online.cymevo.timewatchercore.data;

public class TagData {
    public String name;
    public long limitSeconds;

    public TagData(String name, long limitSeconds) {
        this.name = name;
        this.limitSeconds = limitSeconds;
    }
}
