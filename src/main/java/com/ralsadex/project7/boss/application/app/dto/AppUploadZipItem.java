/*
 * Pairs the raw bytes of one zip entry with a FastFDSFileInfo that describes the entry's name,
 * extension and length.
 */
package com.ralsadex.project7.boss.application.app.dto;

import com.ralsadex.project7.boss.common.vo.FastFDSFileInfo;

import java.io.Serializable;

public class AppUploadZipItem implements Serializable{
	
	private static final long serialVersionUID = -8516651167910221857L;
	
	/**
	 * Keeps the caller's array by reference, without copying it.
	 */
	private byte[] fileData;
	private FastFDSFileInfo fastFDSFileInfo;
	
	public AppUploadZipItem(byte[] fileData, String fileName, String fileExtName, 
			Long fileLength){
		super();
		// A new info object is built for each item, so items never share metadata. The setter can
		// later swap it out.
		this.fastFDSFileInfo = new FastFDSFileInfo();
		this.fileData = fileData;
		this.fastFDSFileInfo.setFileName(fileName);
		this.fastFDSFileInfo.setFileExtName(fileExtName);
		this.fastFDSFileInfo.setFileLength(fileLength);
	}
	
	public byte[] getFileData() {
		return fileData;
	}
	public void setFileData(byte[] fileData) {
		this.fileData = fileData;
	}
	public FastFDSFileInfo getFastFDSFileInfo() {
		return fastFDSFileInfo;
	}
	public void setFastFDSFileInfo(FastFDSFileInfo fastFDSFileInfo) {
		this.fastFDSFileInfo = fastFDSFileInfo;
	}
}
