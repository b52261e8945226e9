/*
 * Loads the native "writing" library when the class loads and keeps one process-wide instance. On
 * first creation the instance reads the stroke data from the bundled asset. Later calls return
 * that same instance and ignore new arguments. The native methods then query that loaded data.
 */
package com.calnoto.writing.utility;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

public class BSJniApi {
    static {
        System.loadLibrary("writing");
    }

    static BSJniApi s_Instance = null;

    private BSJniApi() {
    }

    public static BSJniApi createBSJniApi(Context context, int runmode, int codepage) {
        if (null == s_Instance) {
        	s_Instance = new BSJniApi();
            // A load failure is only logged, so the caller still gets an instance that has no
            // data.
            if (null == s_Instance.loadFromAssets(context, runmode, codepage)) {
                Log.i("stroke order", "open stroke data error!");
            }

        }
        return s_Instance;
    }

    public native
    int getStrokeNum();

    public native
    int[] getFlagTab();

    public native
    int getLanguage();
    
    public native
    int prepareData(char dChar);

    public native
    int[] getDrawPoint(int fontSize);

    public String loadFromSd(String path, int runMode, int codePage) {
        // Reads only when external storage is mounted, and passes offset 0 because the file is
        // read from its start.
        Boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (sdCardExist) {
            File file = new File(path);
            if (file.exists()) {
                try (FileInputStream in = new FileInputStream(file)) {
                    return load(in.getFD(), 0, runMode, codePage);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Log.d("file", "can't find file!");
            }
        }
        return null;
    }

    public String loadFromAssets(Context context, int runMode, int codePage) {
        try {
            AssetManager am = context.getAssets();
            // An asset's descriptor can point into a larger file, so its start offset is passed so
            // the native loader can find the data.
            AssetFileDescriptor rd = am.openFd("writing.mp3");
            if (rd != null) {
                FileDescriptor fd = rd.getFileDescriptor();
                long offset = rd.getStartOffset();
                return load(fd, offset, runMode, codePage);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String loadFromAssets(Context context, String path) {
        try {
            AssetManager am = context.getAssets();
            AssetFileDescriptor rd = am.openFd(path);
            if (rd != null) {
                FileDescriptor fd = rd.getFileDescriptor();
                long offset = rd.getStartOffset();
                rd.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public native
    String load(FileDescriptor fd, long offset, int runMode, int codePage);

    public native
    void unLoad();
}
