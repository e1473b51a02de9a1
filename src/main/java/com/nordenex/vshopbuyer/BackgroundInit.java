/*
 * Runnable holding the application, started on a new thread during main-process setup.
 */
package com.nordenex.vshopbuyer;

class BackgroundInit implements Runnable {
  final AppContext app;

  BackgroundInit(AppContext app) {
    this.app = app;
  }

  @Override
  public void run() {
  }
}
