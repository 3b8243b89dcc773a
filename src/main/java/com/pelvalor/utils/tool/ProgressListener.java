package com.pelvalor.utils.tool;

/**
 * Callers read isCancelled to stop long work early.
 */
public interface ProgressListener {
	/**
	 * 回调。
	 *
	 * @param totalSize   数据总大小
	 * @param currentSize 当前已处理
	 */
	void updateProgress(long totalSize, long currentSize);

	/**
	 * 判断是否已取消。
	 *
	 * @return 是否已取消
	 */
	boolean isCancelled();
}
