/*
 * Holds a traffic sign's texts and its drawable name. resolveDrawableId looks the drawable up by
 * name in this app's package each time it is called, so callers must treat 0 as missing.
 */
package app.main;

import android.content.Context;

public class TrafficSign
{
    public String description;
    public String name;
    public String drawableName;
    
    public int resolveDrawableId(Context context)
    {
        int drawableId = 0;
        // getIdentifier gives 0 when no drawable matches, and an exception also yields 0.
        try { drawableId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName()); }
        catch (Exception ignored) { }
        return drawableId;
    }
    
}
