package app.main;

/**
 * One saved answer of a study session: its question and the three selections. Every field starts
 * at its Java default.
 */
public class SessionRecord
{
    public long id;
    public long sessionId;
    public int questionId;
    public boolean optionB;
    public boolean optionC;
    public boolean optionA;
}
