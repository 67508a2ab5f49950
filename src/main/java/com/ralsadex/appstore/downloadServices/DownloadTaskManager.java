/*
 * Singleton producer-consumer queue guarded by its own monitor. addDownloadTask appends a task and
 * wakes waiters, takeDownloadTask blocks until work exists, and removeTaskField releases a file
 * id. The fileIds set is the duplicate guard, and taking a task does not clear it, so the id stays
 * blocked until removeTaskField runs.
 */
package com.ralsadex.appstore.downloadServices;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

/**
 * 下载任务队列：AppDownloadService 加入任务，DownloadTaskManagerThread 取出执行。
 * 任务以文件 id（下载地址）区分，直到服务移除它为止。
 */
public class DownloadTaskManager {
	private static DownloadTaskManager instance;

	private final LinkedList<DownloadTask> tasks = new LinkedList<DownloadTask>();
	private final Set<String> fileIds = new HashSet<String>();

	private DownloadTaskManager() {
	}

	/**
	 * Synchronized on the class, so two first callers cannot create two instances.
	 */
	public static synchronized DownloadTaskManager getInstance() {
		if (instance == null) {
			instance = new DownloadTaskManager();
		}
		return instance;
	}

	/**
	 * 同一文件 id 的任务已在队列中或正在下载时，不再加入。
	 */
	public synchronized void addDownloadTask(DownloadTask task) {
		// Set.add returns false for an id already present, so a duplicate task is dropped
		// silently.
		if (fileIds.add(task.getFileId())) {
			tasks.addLast(task);
			// notifyAll wakes any consumer blocked in takeDownloadTask.
			notifyAll();
		}
	}

	/**
	 * 忘记该文件 id；任务若还在排队，一并移出队列。
	 */
	public synchronized void removeTaskField(String fileId) {
		// Clearing the id first lets the same file be queued again later, even if its task was
		// already taken.
		fileIds.remove(fileId);
		Iterator<DownloadTask> it = tasks.iterator();
		while (it.hasNext()) {
			if (it.next().getFileId().equals(fileId)) {
				it.remove();
			}
		}
	}

	/**
	 * 等待并取出下一个排队的任务。
	 */
	synchronized DownloadTask takeDownloadTask() throws InterruptedException {
		while (tasks.isEmpty()) {
			// wait runs inside a loop so that a spurious or shared wakeup rechecks the queue
			// before removeFirst, which would throw on an empty list.
			wait();
		}
		return tasks.removeFirst();
	}
}
