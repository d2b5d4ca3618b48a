package app.example.collagesoftware.callback;

/**
 * A screen that can send its request again from the retry dialog.
 */
public interface RetryOption {
    void retry();
}
