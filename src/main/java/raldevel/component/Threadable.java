/*
 * Base class for runnable tasks that remember which thread runs them, so that stop can end them.
 */
package raldevel.component;

/**
 * 可执行的线程
 */
public abstract class Threadable implements Runnable {
  protected Thread t_; //线程
  //执行内容
  public abstract void run();

  public void schedule(Thread t) {
    synchronized (this) {//同步各个线程
      t_ = t;
    }
  }
  //取消调度
  public void unschedule() {
    synchronized (this) {
      t_ = null;
    }
  }

  //停止线程
  public void stop() {
    Thread t;
    synchronized (this) {
      t = t_;
      t_ = null;
    }
    // A ThreadProcessor is shared, so it is asked to drop this task; a plain thread is stopped
    // outright.
    if (t instanceof ThreadProcessor) {
      ( (ThreadProcessor) t).finish(this);
    }
    else if (t != null) {
      t.stop();
    }
  }
}
