/*
 * Runnable that removes the callback's animated view from the callback's view group when run.
 */
package ui.heart;

public class RemoveViewTask implements Runnable {
  public final AnimationCallback callback;

  public RemoveViewTask(AnimationCallback callback) {
    this.callback = callback;
  }

  @Override public void run() {
    callback.group.removeView(callback.view);
  }
}
