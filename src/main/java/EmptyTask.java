/**
 * Runnable that ignores the scene passed to its constructor and does nothing when run.
 */
public final class EmptyTask implements Runnable
{

    public EmptyTask(GameCanvas scene)
    {
    }

    // Does nothing
    public final void run()
    {
    }
}
