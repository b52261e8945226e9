package com.calnoto.writing;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

	/**
	 * Writes the entry called name of the zip into outDir and returns the written file's path, or
	 * null when the zip has no such entry. The zip stream is left open for the caller to close.
	 */
	public static String unzip(InputStream zip, String outDir, String name) throws IOException {
		ZipInputStream in = new ZipInputStream(zip);
		for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
			if (!entry.isDirectory() && entry.getName().equals(name)) {
				File out = new File(outDir, name);
				OutputStream os = new FileOutputStream(out);
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					os.write(buffer, 0, n);
				}
				os.close();
				return out.getPath();
			}
		}
		return null;
	}
}
