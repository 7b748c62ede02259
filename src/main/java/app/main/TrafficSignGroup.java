/*
 * Holds one traffic-sign group: its id, its name and its signs.
 */
package app.main;

import java.util.ArrayList;

public class TrafficSignGroup
{
    public long groupId;
    public String name;
    public ArrayList<TrafficSign> signs;
}
