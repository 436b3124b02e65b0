/*
 * Reports whether the device looks rooted, using two checks in order. First it tries to start an
 * su process. Only if that throws does it look for any of four fixed paths as regular files.
 * Instances hold no state besides the path list, so isRooting can be called repeatedly.
 */
package com.allelin.mango.util;

import java.io.File;

public class RootingCheck {

    private static final String ROOTING_PATH_1 = "/system/bin/su";
    private static final String ROOTING_PATH_2 = "/system/xbin/su";
    private static final String ROOTING_PATH_3 = "/system/app/SuperUser.apk";
    private static final String ROOTING_PATH_4 = "/data/data/com.noshufou.android.su";
    private String[] RootFilesPath = {
            ROOTING_PATH_1, ROOTING_PATH_2,
            ROOTING_PATH_3, ROOTING_PATH_4 };

    public RootingCheck() {
        super();
    }

    public boolean isRooting() {
        // 1차 루팅체크 - Runtime exec(!)
        boolean isRoot = false;
        try {
            // A successful exec alone counts as rooted. The started process is never waited for or
            // read.
            Runtime.getRuntime().exec("su");
            isRoot = true;
        } catch (Exception e) {
        }
        // 2차 루팅체크 - File Open Check
        if (!isRoot) {
            File[] rootingFiles = this.createFiles(this.RootFilesPath);
            isRoot = this.checkRootingFiles(rootingFiles);
        }
        return isRoot;
    }

    private File[] createFiles(String[] paths) {
        File[] files = new File[paths.length];
        for (int i = 0; i < paths.length; i++) {
            File file = new File(paths[i]);
            files[i] = file;
        }

        return files;
    }

    private boolean checkRootingFiles(File... files) {
        boolean isRoot = false;
        for (File file : files) {
            // Only an existing regular file counts. After a hit the loop keeps running, but the
            // result stays true.
            if (file != null && file.exists() && file.isFile()) {
                isRoot = true;
            }
        }
        return isRoot;
    }

}
