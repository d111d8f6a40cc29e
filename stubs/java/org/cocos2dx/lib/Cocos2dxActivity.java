/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity, which is not served. It loads no native
 * library and draws nothing: onCreate makes a GLSurfaceView without a renderer its content, and
 * runOnGLThread runs each Runnable later, in order, on one thread that stands for the GL thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Cocos2dxActivity extends Activity {
  private static final ExecutorService GL_THREAD = Executors.newSingleThreadExecutor(new ThreadFactory() {
    @Override
    public Thread newThread(Runnable runnable) {
      final Thread thread = new Thread(runnable, "GLThread");
      thread.setDaemon(true);
      return thread;
    }
  });
  private GLSurfaceView mGLSurfaceView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mGLSurfaceView = new GLSurfaceView(this);
    setContentView(mGLSurfaceView);
  }

  public GLSurfaceView getGLSurfaceView() {
    return mGLSurfaceView;
  }

  public void runOnGLThread(final Runnable runnable) {
    GL_THREAD.execute(runnable);
  }
}
