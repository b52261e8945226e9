/*
 * Reads a UTF-16 text file or stream line by line and hands each line to a subclass through
 * processLine, with start before the first line and end after the last. Subclasses call read in
 * their constructor body, after their own fields are initialized. Exceptions are printed and
 * swallowed, so a failed read leaves whatever earlier lines had stored.
 */
package com.calnoto.writing.utility.parsedata;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class TxtParser{
	//从文件中读入有关内容
	public void read(String filename) {
		try{
			readText(filename,"UTF-16");	
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void read(InputStream in) {
		try{
			readText(in,"UTF-16");	
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	//读文本数据文件
	void readText(String filename,String encoding) {
		File file = new File(filename);
		// A missing file prints a message and returns without calling start or end.
		if (file.isFile() && file.exists()) {
			try{
				readText(new FileInputStream(file), encoding);
			}catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} else
			System.out.println("找不到指定的文件！");
	}

	//读文本数据文件
	void readText(InputStream in,String encoding) {
			// Closing the reader also closes the caller's stream, even when a line fails.
			try(InputStreamReader read = new InputStreamReader(in,encoding)){
				BufferedReader bufferedReader = new BufferedReader(read);
				String lineTXT = null;
				
				// Any exception skips end, so work done in end is lost.
				start();			
				while ((lineTXT = bufferedReader.readLine()) != null) {
					processLine(lineTXT);
				}
				end();
			}catch (Exception e) {
				e.printStackTrace();
			}
	}

	//开始读一个文件
	void start() {
	}
	
	//逐行处理文件
	abstract void processLine(String line);
	
	//完成读一个文件就要整理内容
	void end() {
	}
}
