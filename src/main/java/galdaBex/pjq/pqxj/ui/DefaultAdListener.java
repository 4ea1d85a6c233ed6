/*
 * Gives every listener hook an empty default body, so a subclass overrides only the calls it
 * needs.
 */
package galdaBex.pjq.pqxj.ui;

public class DefaultAdListener {
  public void refresh() {
  }

  public void onRequest() {
  }

  public void onAttached() {
  }

  public void onBind() {
  }

  public void onRetry() {
  }

  public void onDefault() {
  }

  public void onParams(String s, String s1) {
  }

  public void onFetch() {
  }

  public void onReady() {
  }

  public void onLoadStart() {
  }
}
