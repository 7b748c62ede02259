package app.main;

/**
 * Plain data holder with no behaviour; every field starts at its Java default.
 */
public class SessionRecord
{
    public long id;
    public long sessionId;
    public int categoryCode;
    public boolean startDate;
    public boolean endDate;
    public boolean finished;
}
