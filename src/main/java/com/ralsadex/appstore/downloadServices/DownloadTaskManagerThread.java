/*
 * Consumer loop: a semaphore with MAX_RUNNING permits gates each take, the fixed pool runs the
 * task, and the permit comes back when the task ends.
 */
package com.ralsadex.appstore.downloadServices;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * 不断从 DownloadTaskManager 取出任务，最多同时执行 MAX_RUNNING 个（DownloadTask.run 阻塞到下载结束）。
 * 只在有空位时才取任务，所以排队中的任务仍可被移除。
 */
public class DownloadTaskManagerThread implements Runnable {
	private static final int MAX_RUNNING = 3;

	private final ExecutorService pool = Executors.newFixedThreadPool(MAX_RUNNING);
	private final Semaphore slots = new Semaphore(MAX_RUNNING);

	@Override
	public void run() {
		DownloadTaskManager manager = DownloadTaskManager.getInstance();
		try {
			while (true) {
				// Taken before takeDownloadTask, so at most three tasks are ever out of the queue
				// at once.
				slots.acquire();
				final DownloadTask task = manager.takeDownloadTask();
				pool.execute(new Runnable() {
					@Override
					public void run() {
						try {
							task.run();
						} finally {
							// Released in finally, so a task that throws still frees its slot.
							slots.release();
						}
					}
				});
			}
		} catch (InterruptedException e) {
			// Interruption ends the loop. shutdown lets running downloads finish but accepts no
			// new ones.
			pool.shutdown();
		}
	}
}
