package app.ai.blur;

/** Closes the AI Cut screen once its Done has pushed the result to the editor. */
public class DoneClickRunnable implements Runnable {
    public final AiCutFragment2 fragment;

    public DoneClickRunnable(AiCutFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CoarseBackPressRunnable.INSTANCE.run();
    }
}
