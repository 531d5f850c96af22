package app.ai.blur;

/** Closes the AI Cut screen once its Done has pushed the result to the editor. */
public class DoneClickRunnable implements Runnable {
    public DoneClickRunnable(AiCutoutFragment fragment) {
    }

    @Override
    public void run() {
        CoarseBackPressRunnable.INSTANCE.run();
    }
}
