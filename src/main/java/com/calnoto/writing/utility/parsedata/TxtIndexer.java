/*
 * Builds and reads a fixed-size offset index into a UTF-8 source file whose lines each begin with
 * a character between START_CODE and END_CODE. makeIndex writes one 4-byte big-endian offset per
 * character in that range, and getPinyin or getPinyinFromAsset look up a character's slot, jump to
 * its line and decode it. The index must be rebuilt whenever the source changes, since it stores
 * raw byte positions.
 */
package com.calnoto.writing.utility.parsedata;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.StringBufferInputStream;

public class TxtIndexer {
	final static char START_CODE = 0x4e00;
	final static char END_CODE = 0x9fa5;
	static boolean isChinese(char ch){if(ch>=START_CODE&&ch<=END_CODE) return true; else return false;}
	static String getPinyin(String srcPath,String idxPath,char ch){
		String pinyin = null;
		if(isChinese(ch)){
			try(RandomAccessFile fSrc = new RandomAccessFile(srcPath, "r");
					RandomAccessFile fIdx = new RandomAccessFile(idxPath, "r")){
				// Each slot is 4 bytes, so the character START_CODE + 2 is read from byte 8.
				int idxOffset = (ch-START_CODE)*4;
				fIdx.seek(idxOffset);
				int pyOffset = fIdx.readInt();
				// Offset 0 marks a character that the source lacks; its entries start after the BOM.
				if(pyOffset == 0) return null;
				fSrc.seek(pyOffset);
				// RandomAccessFile.readLine turns each byte into one char, so decodeString
				// reassembles the bytes and decodes them as UTF-8.
				pinyin = decodeString(fSrc.readLine());
				System.out.println(pinyin);
			}catch (Exception e) {
				e.printStackTrace();
			}			
		}
		else
			System.err.println("can't find this char。 code = "+" "+ch);
		return pinyin;
	}

	
	static String decodeString(String src) {
		String line = null;
		try {
			InputStreamReader reader = new InputStreamReader(
					new StringBufferInputStream(src), "UTF-8");
			BufferedReader br = new BufferedReader(reader);
			line = br.readLine();
			reader.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return line;
	}
	
	/**
	 * Only the text up to the first line break in the buffer is returned.
	 */
	static String decodeString(byte[] src) {
		String line = null;
		try {
			InputStreamReader reader = new InputStreamReader(
					new ByteArrayInputStream(src), "UTF-8");
			BufferedReader br = new BufferedReader(reader);
			line = br.readLine();
			reader.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return line;
	}

	
	
	static void makeIndex(String srcPath,String idxPath){
		try (RandomAccessFile raf = new RandomAccessFile(srcPath, "r")) {
			// One slot per character in range. Characters absent from the source keep offset 0,
			// which no entry has, since the file starts with a 3-byte BOM.
			int idxs[] = new int[END_CODE-START_CODE+1]; 
			int pos = 3;
			raf.skipBytes(3);
			// pos is updated to the file pointer after each read, so it always holds the start of
			// the next line. If a character appears on two lines, the later offset wins.
			for(String lineTXT = null; (lineTXT = raf.readLine()) != null; pos = (int)raf.getFilePointer()){
				String line = decodeString(lineTXT);
				char ch = line.charAt(0);
				if(isChinese(ch))
				idxs[ch-START_CODE] = pos;
				else
					System.err.println(line);
			}
			raf.close();
			RandomAccessFile fos = new RandomAccessFile(idxPath, "rw");
			for(int offset : idxs){
				fos.writeInt(offset);
			}			
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	static int makeInt(byte[] b) {  
        // The masks stop sign extension; bytes 00 00 01 2C give 300, which matches what writeInt
        // stores.
        return (b[0] << 24) & 0xFF000000  
                | (b[1] << 16) & 0xFF0000  
                | (b[2] << 8) & 0xFF00  
                | (b[3]) & 0xFF;  
    }  

	static public String getPinyinFromAsset(InputStream inSrc, InputStream inIdx, char ch){
		String pinyin = null;
		if(isChinese(ch)){
			try{
				byte[] line = new byte[64];
				byte[] offset = new byte[4];
				int idxOffset = (ch-START_CODE)*4;
				// skip moves relative to the stream's current position, so both streams must be
				// freshly opened at their start for each lookup.
				inIdx.skip(idxOffset);
				inIdx.read(offset);
				int pyOffset = makeInt(offset);
				// Offset 0 marks a character that the source lacks.
				if(pyOffset == 0) return null;
				inSrc.skip(pyOffset);
				// At most 64 bytes are read, so a longer line comes back cut short.
				inSrc.read(line);
				pinyin = decodeString(line);
			}catch (Exception e) {
				e.printStackTrace();
			}			
		}
		else
			System.err.println("can't find this char。 code = "+" "+ch);
		return pinyin;
	}

}
