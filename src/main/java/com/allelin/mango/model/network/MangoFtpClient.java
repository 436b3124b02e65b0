/*
 * Uploads a local file to a fixed remote profile directory over FTP and reports the outcome
 * through the inherited result handler. uploadFile builds the remote name and starts
 * FtpWorkerTask. The task connects to the host from getIP, logs in, stores the file in binary mode
 * on a background thread, and hands a status string back on the main thread. uploadFileSimple
 * instead uses SimpleFTP on port 21 to log in, switch to binary mode and change to the remote
 * directory on the calling thread.
 */
package com.allelin.mango.model.network;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.SocketException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.jibble.simpleftp.SimpleFTP;

public class MangoFtpClient extends MangoClient {

    public void uploadFileSimple(File file, String fileName) {
        SimpleFTP ftp = new SimpleFTP();
        try {
            // Connect to an FTP server on port 21.
            ftp.connect(getIP(), 21, "FTP_USER", "FTP_PASSWORD");

            // Set binary mode.
            ftp.bin();

            // Change to a new working directory on the FTP server.
            ftp.cwd(getRemotePath());

            // Quit from the FTP server.
            ftp.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void uploadFile(File file, String fileName) {
        // For example, fileName "a.jpg" becomes the remote directory followed by "a.jpg". The
        // directory already ends in a slash, so fileName must not start with one.
        String remoteFileName = getRemotePath() + fileName;
        new FtpWorkerTask(file, remoteFileName).execute("");
    }

    /**
     * Expects a client that is already connected and logged in. It logs out and disconnects
     * afterwards, so the client cannot be reused.
     */
    private void uploadFile(FTPClient mFtpClient, File file, String remoteFileName) {
        try {
            mFtpClient.setFileType(FTP.BINARY_FILE_TYPE, FTP.BINARY_FILE_TYPE);
            mFtpClient.setFileTransferMode(org.apache.commons.net.ftp.FTPClient.BINARY_FILE_TYPE);

            FileInputStream srcFileStream = new FileInputStream(file);
            boolean status = mFtpClient.storeFile(remoteFileName, new BufferedInputStream(srcFileStream));
            Log.e("Status", String.valueOf(status));

            srcFileStream.close();

            mFtpClient.logout();
            mFtpClient.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getRemotePath() {
        String remotePathName = "/var/mango/profile/";

        return remotePathName;
    }

    /**
     * This is an inner (non-static) class, so it reads the outer instance's mCallback and getIP.
     */
    class FtpWorkerTask extends AsyncTask<String, Void, String> {
        private File mFile;
        private String mFileName;

        public FtpWorkerTask(File file, String fileName) {
            mFile = file;
            mFileName = fileName;
        }

        @Override
        protected String doInBackground(String... params) {

            // Stays "error" when connecting or logging in fails, or when an IOException occurs
            // before the upload finishes. Otherwise it becomes "true" or "false" from storeFile.
            String status = "error";

            FTPClient ftpClient = new FTPClient();
            try {
                ftpClient.connect(getIP());
            } catch (SocketException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A failed connect only prints the exception, so this check is what skips the upload
            // in that case.
            if (ftpClient.isConnected()) {
                try {
                    if (ftpClient.login("FTP_USER", "FTP_PASSWORD")) {
                        ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
                        ftpClient.setFileTransferMode(org.apache.commons.net.ftp.FTPClient.BINARY_FILE_TYPE);

                        FileInputStream srcFileStream = new FileInputStream(mFile);
                        BufferedInputStream bufferedInputStream = new BufferedInputStream(srcFileStream);
                        boolean result = ftpClient.storeFile(mFileName, bufferedInputStream);

                        srcFileStream.close();

                        ftpClient.logout();
                        ftpClient.disconnect();

                        status = String.valueOf(result);
                        Log.e("Status", String.valueOf(status));

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return status;
        }

        /**
         * Runs on the main thread and always reports through onSuccess(String), even for "error",
         * so receivers must check the string.
         */
        @Override
        protected void onPostExecute(String result) {
            Log.e("Status", String.valueOf(result));

            if (mCallback != null) {
                mCallback.onSuccess(result);
            }
        }
    }
}
