/*
 * Checked exception for a failed launcher badge update, optionally wrapping the exception that
 * caused it.
 */
package app.example.collagesoftware.FCM;

public class ShortcutBadgeException extends Exception
{
    public ShortcutBadgeException(String message)
    {
        super(message);
    }

    public ShortcutBadgeException(String message, Exception e)
    {
        super(message, e);
    }
}
