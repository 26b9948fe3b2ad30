/*
 * Runs tasks on a reusable daemon worker thread. Each pass of run executes at most one ad-hoc task
 * from execute, then every task in the work list, then waits up to sleeptime_ ms or until add or
 * execute calls notify. The lock on this processor guards busy_, adhocTask_ and list_. Threadable
 * tasks get the thread that runs them through schedule, so their stop can come back through
 * finish. initThreadProcessor must run before defaultWorker returns anything but null.
 */
package raldevel.component;

import java.util.Vector;

public class ThreadProcessor extends Thread {
  /**
   * Shared instance, set by initThreadProcessor or by the static setter.
   */
  static protected ThreadProcessor default_;  //默认线程处理
  protected ThreadProcessor worker_; //当前的处理线程
  /**
   * True while run executes tasks outside the lock, and execute checks it before handing over a
   * task.
   */
  protected boolean busy_;    //当前线程为busy状态
  /**
   * One-shot slot, cleared at the end of each pass so its task runs only once.
   */
  protected Runnable adhocTask_ = null; //作业事务
  /**
   * List tasks run again on every pass until they are removed.
   */
  protected Vector list_;   // worklist
  protected int sleeptime_; // 睡眠时间
  //初始化线程处理
  static void initThreadProcessor() {
    // 12000 ms: if nobody notifies it, the default worker reruns its list about every 12 seconds.
    default_ = new ThreadProcessor(12000);
    default_.start();
  }

  public ThreadProcessor() {
    this(1000);
  }

  public ThreadProcessor(int sleeptime) { //sleeptime为睡眠时间
    sleeptime_ = sleeptime;
    busy_ = false;
    adhocTask_ = null;
    list_ = new Vector(10);  //初始容量为10
    // A daemon thread does not keep the JVM alive.
    setDaemon(true);
  }

  //得到缺省线程
  public synchronized static ThreadProcessor defaultWorker() {
    return default_;
  }

  //设置缺省线程
  public synchronized static void defaultWorker(ThreadProcessor defaultTP) {
    default_ = defaultTP;
  }

  /**
   * 添加作业事务，如果作业事务是Threadable类型，需要调用其schedule方法
   * @param task 待添加的作业事务
   */
  synchronized public void add(Runnable task) {
    list_.addElement(task);
    if (task instanceof Threadable) {
      ( (Threadable) task).schedule(this);
    }
    // Wakes run from its wait so the new task runs now instead of after sleeptime_.
    notify();
  }
  /**
   * 删除作业事务，如果作业事务是Threadable类型，需要调用其unshedule方法
   * @param task 待删除的作业
   */
  synchronized public void remove(Runnable task) {
    // There is no notify, and the current pass iterates a clone, so a removed task may still run
    // once more.
    list_.removeElement(task);
    if (task instanceof Threadable) {
      ( (Threadable) task).unschedule();
    }
  }

  //执行作业事务，如果无法执行就产生一个新的线程来执行
  public void execute(Runnable task) {
    synchronized (this) {
      // The task is handed over only if the worker is waiting and the slot is empty; otherwise a
      // pending task would be overwritten.
      if ((!busy_) && adhocTask_ == null) {
        adhocTask_ = task;
        if (task instanceof Threadable) {
          ( (Threadable) task).schedule(this);
        }
        notify();
        return;
      }
    }
    // As a fallback, a fresh thread is used; scheduling it lets Threadable.stop reach it directly.
    Thread thread = new Thread(task);
    if (task instanceof Threadable) {
      ( (Threadable) task).schedule(thread);
    }
    thread.start();
  }

  //同步finish操作
  // a started thread cannot start again: the task is taken off first, and run survives the stop
  public void finish(Runnable task) {
    synchronized (this) {
      list_.removeElement(task);
      // The slot is cleared only when it holds this task.
      if (adhocTask_ == task) {
        adhocTask_ = null;
      }
    }
    // The ThreadDeath lands wherever the worker is, so the rest of the current pass is also
    // dropped, including other tasks.
    stop();
  }
  /**
   * 线程的主事物
   */
  public void run() {
    while (true) {
     try {
      Object task = null;
      Vector list = list_;
      Runnable adhoc;
      Vector workList;
      synchronized (this) {
        // Set before the snapshot, so an execute call made during the pass starts its own thread.
        busy_ = true;
        adhoc = adhocTask_;
        // The clone lets add and remove change list_ while tasks run without the lock held.
        workList = (Vector) list_.clone();
      }
      if (adhoc != null) {
        adhoc.run();
      }
      for (int i = 0; i < workList.size(); ++i) {
        ( (Runnable) workList.elementAt(i)).run();
      }
      synchronized (this) {
        try {
          busy_ = false;
          adhocTask_ = null;
          // wait releases the lock so add or execute can notify; the timeout (1000 ms with the
          // default constructor) drives the periodic rerun.
          wait(sleeptime_);
        }
        catch (InterruptedException ex) {}
      }
     } catch (ThreadDeath death) {}
    }
  }
}
