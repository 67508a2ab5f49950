/*
 * Serializable holder for a stored file's name, extension and length in bytes, exposed through
 * getters and setters.
 */
package com.ralsadex.project7.boss.common.vo;

import java.io.Serializable;

/**
 * FastDFS文件信息。
 */
public class FastFDSFileInfo implements Serializable {

	private static final long serialVersionUID = 875266756677747481L;

	private String fileName;

	private String fileExtName;

	/**
	 * Boxed Long, so an unknown length stays null instead of 0.
	 */
	private Long fileLength;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileExtName() {
		return fileExtName;
	}

	public void setFileExtName(String fileExtName) {
		this.fileExtName = fileExtName;
	}

	public Long getFileLength() {
		return fileLength;
	}

	public void setFileLength(Long fileLength) {
		this.fileLength = fileLength;
	}
}
