package com.vo.yunsdk.sdk0.upgrade;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

/**
 * Wraps a RandomAccessFile opened in "rw" mode, which creates the file if it does not exist.
 */
public class FileAccessI implements Serializable {
	RandomAccessFile oSavedFile; // 輸出文件 
	long nPos; // 開始

	/**
	 * FileAccessI构造器，对RandomAccessFile进行了初始化
	 * @throws IOException
	 */
	public FileAccessI() throws IOException {
		this("", 0);
	}

	/**
	 * 
	 * @param sName 文件名称
	 * @param nPos 开始位置
	 * @throws IOException
	 */
	public FileAccessI(String sName, long nPos) throws IOException {
		oSavedFile = new RandomAccessFile(sName, "rw");
		this.nPos = nPos;
		// Seeking past the end is allowed; the file grows only when data is written there.
		oSavedFile.seek(nPos);
	}

	/**
	 * 以同步的方式向输出文件中写入nLen个字节
	 * @param b 写入的数据数组
	 * @param nStart 起始位置
	 * @param nLen 写入长度
	 * @return 写入长度，失败时为-1
	 */
	public synchronized int write(byte[] b, int nStart, int nLen) {
		// Failures are reported by returning -1, never by throwing. Writes on the same instance
		// are serialized.
		int n = -1;
		try {
			oSavedFile.write(b, nStart, nLen);
			n = nLen;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return n;
	}
	
	public void closeRandomAccessFile(){
		try {
			oSavedFile.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
